/*
 * Shows the bill settings screen for one contract: notification channels, communication details
 * and bill format, each with a button that opens its editing flow. The contract id read from the
 * fragment arguments is handed to EvvaLorViewModel, which onResume asks to fetch the settings. The
 * LiveData result then drives either showError or onServicesLoaded. onServicesLoaded stores the
 * data and calls updateInfos, which fills each section through a ViewStub and wires its button to
 * a companion click handler. Each handler either shows an explanatory dialog or sends an analytics
 * event and starts another activity.
 */
package com.orange.care.evvalor.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.care.evvalor.model.BillDetail
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.evvalor.model.Format
import com.orange.care.evvalor.model.Notif
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.ui.vim.VimActivity
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import app.appointment.state.LoadResult

class BillPFDParamFragment : BaseFragment() {

    /**
     * Scoped to this fragment by viewModels(), so its contractId must be set in onActivityCreated
     * before onResume calls fetchEvvaLor.
     */
    val viewModel: EvvaLorViewModel by viewModels()
    // View content
    var valueView: TextView? = null
    /**
     * These view fields are overwritten by every inflateStub call, so they always refer to the
     * most recently inflated section. Each section must set its texts right after its own
     * inflateStub call.
     */
    var titleView: TextView? = null
    var subLabelView: TextView? = null

    // Data
    var evvaLor: EvvaLor? = null
    /**
     * Used for analytics, for the contract lookup and as the argument of every activity started
     * from this screen; being nullable, it is passed on as is.
     */
    var contractId: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        requireActivity().setTitle(StringIds.bs_main_title)
        showLayout(LayoutIds.bs_activity_evvalor_detail)
        setLoading(false)

        contractId = ContractIdUtils.getContractIdFromBundle(arguments)

        // The view model needs the id for the fetch that onResume starts after this method.
        viewModel.contractId = contractId
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose("BillPFDParamFragment", "onResume")

        // Sent on every resume, not only when the screen is first displayed.
        AnalyticsManager.sendViewItem(
            null,
            itemName = "parametres_facture",
            itemCategory = "factures",
            cid = contractId
        )
        // The placeholder is shown and the menu refreshed before the fetch, so the screen has
        // content while the result is pending.
        showPlaceholder()
        refresh()

        // The fetch starts before the observer is added. A LiveData hands its latest value to a
        // newly active observer, so a result set in between is still delivered.
        viewModel.fetchEvvaLor()
        // onResume runs each time the screen comes back. Removing earlier observers first keeps a
        // single observer, so each result is handled once.
        viewModel.evvaLor.removeObservers(viewLifecycleOwner)
        // Failure carries the exception to showError. Success passes its data, which
        // onServicesLoaded accepts as nullable.
        viewModel.evvaLor.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadResult.Loading -> setLoading(false)
                is LoadResult.Success -> onServicesLoaded(state.data)
                is LoadResult.Failure -> showError(state.exception)
            }
        }
    }

    /***
     * Inflate stub and set the views
     */
    fun inflateStub(stub: ViewStub) {
        // inflate replaces the stub in its parent with the stub's layout and returns that layout's
        // root, in which the three child views are looked up.
        val view = stub.inflate()
        valueView = view.findViewById(IdRes.card_detail_stub_value)
        titleView = view.findViewById(IdRes.card_detail_stub_title)
        subLabelView = view.findViewById(IdRes.card_detail_stub_sub_label)
    }

    /**
     * Refresh action
     */
    fun refresh() {
        setLoading(false)
        // Asks the activity to rebuild its options menu, which this fragment takes part in since
        // setHasOptionsMenu(true).
        requireActivity().supportInvalidateOptionsMenu()
    }

    /**
     * Show error
     */
    fun showError(throwable: Throwable?) {
        // The error layout is requested before the feedback view is searched by id in the
        // fragment's view.
        showLayout(LayoutIds.bs_activity_evvalor_error)

        // These stay null for any throwable that is not an ErableException, including null. The
        // feedback view then receives null through its OrGenericMessage setters.
        var title: String? = null
        var message: String? = null
        var errorCode: String? = null
        if (throwable is ErableException) {
            title = throwable.userMessage
            message = throwable.userSubMessage
            errorCode = throwable.error?.code
        }

        requireView().findViewById<Ob1FeedbackView>(IdRes.generic_error_fv_feeback)
            .also {
                with(it) {
                    setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
                    setTitleOrGenericMessage(title)
                    setDescriptionOrGenericMessage(message)
                    // Vim
                    if (errorCode == "omoifars-455") {
                        btDefault.visibility = View.VISIBLE
                        btDefault.setText(StringIds.bs_vim_bt_action)
                        btDefault.setOnClickListener(DebouncedClickListener {
                            requireContext().startActivity(VimActivity.createIntent(this@BillPFDParamFragment.context))
                        })
                    }
                }
            }

        // Called once the error content is set, as onServicesLoaded does after filling its
        // content.
        setLoading(true)
    }

    /**
     * Bill services loaded
     */
    fun onServicesLoaded(pEvvaLor: EvvaLor?) {
        // The data is stored before updateInfos runs, because updateInfos reads evvaLor and
        // returns early while it is null.
        evvaLor = pEvvaLor
        // The detail layout is requested again because an earlier showError may have shown the
        // error layout.
        showLayout(LayoutIds.bs_activity_evvalor_detail)
        updateInfos()
        setLoading(true)
    }

    /**
     * Show in subscription dialog
     */
    fun showInSubscriptionDialog() {
        // Fixed resource texts; all three click handlers show this dialog when their section
        // reports isInSubscription.
        showDialog(resources.getString(StringIds.bs_alert_in_subscription_title), resources.getString(StringIds.bs_alert_in_subscription_description))
    }

    /**
     * Show a dialog with the given title and message
     */
    fun showDialog(title: String?, message: String?) {
        // Cancelable dialog with a single OK button. Its null listener only dismisses the dialog,
        // and either text may be null.
        AlertDialog.Builder(requireActivity(), CoreApplication.getAlertDialogTheme())
            .setCancelable(true)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(StringIds.bs_alert_ok, null)
            .show()
    }

    /**
     * Show placeholder
     */
    fun showPlaceholder() {
        setLoading(false)
        // view is null before onCreateView or after onDestroyView. The check keeps requireView
        // from throwing when this is called at those times.
        if (view != null) {
            val textView = requireView().findViewById<TextView>(IdRes.txt_placeholder)
            textView.setText(StringIds.bs_placeholder)
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * Update informations
     */
    fun updateInfos() {
        // contentView is checked together with evvaLor, so the method does nothing until both
        // the layout and the data are present.
        val view = contentView
        if (view != null && evvaLor != null) {
            // Recovery
            val ob1MessageView = view.findViewById<Ob1MessageView>(IdRes.recovery_message)
            ob1MessageView.visibility = View.GONE
            // Recovery data shows this message and also disables the edit buttons of the sections
            // below, since each enables its button only while recovery is null. The message's
            // action button finishes the hosting activity.
            if (evvaLor?.recovery != null) {
                ob1MessageView.visibility = View.VISIBLE
                ob1MessageView.setTitleAndLabel(evvaLor?.recovery!!.title, evvaLor?.recovery!!.text)
                setSafeOnClickListener(ob1MessageView.btAction) { activity?.finish() }
            }

            // Contract type
            val portfolioItem = SessionManager.getContractsManager().getContractItem(contractId)
            val isInternet = portfolioItem?.telco?.type === PortfolioItemType.INTERNET || portfolioItem?.telco?.type === PortfolioItemType.FIXE

            // Notifications
            val notifsBarTextView = view.findViewById<Ob1SubtitleBarBigTextView>(IdRes.title_bill_notif)
            val notifsButton = view.findViewById<Button>(IdRes.bt_bill_notif)
            // Each section's button starts hidden and is shown only inside that section's branch,
            // so a section missing from the data shows no button.
            notifsButton.visibility = View.GONE
            // When notif is present its title fills the bar, and that title must be non-null or
            // the !! throws.
            if (evvaLor?.notif != null) {
                val notif = evvaLor!!.notif!!
                notifsBarTextView.setLabel(notif.title!!)
                notifsButton.visibility = View.VISIBLE
                if (evvaLor?.recovery == null) {
                    notifsButton.isEnabled = true
                    notifsButton.setOnClickListener { v -> onNotifClick(notif, this, v) }
                } else {
                    notifsButton.isEnabled = false
                }

                // Email
                if (notif.notifEmail != null) {
                    val notifEmail = notif.notifEmail!!
                    val stub = view.findViewById<ViewStub>(IdRes.lt_bill_mail_notif)
                    // From here the shared view fields point to the email row. They are filled
                    // now, before the SMS stub below replaces them.
                    inflateStub(stub)
                    titleView!!.text = notifEmail.title
                    titleView!!.tag = "ttl_mail_notification"
                    valueView!!.text = notifEmail.value
                    valueView!!.tag = "dsc_mail_notification"
                    subLabelView!!.visibility = View.GONE
                }
                // SMS
                if (notif.notifSMS != null) {
                    val notifSMS = notif.notifSMS!!
                    val stub = view.findViewById<ViewStub>(IdRes.lt_bill_sms_notif)
                    inflateStub(stub)
                    titleView!!.text = notifSMS.title
                    titleView!!.tag = "ttl_sms_notification"
                    // isActivated is nullable. Only true shows the normalized phone number; false
                    // or null shows notActivatedLabel.
                    if (notifSMS.isActivated == true) {
                        valueView!!.text = UiUtils.normalizePhoneNumber(notifSMS.value)
                    } else {
                        valueView!!.text = notifSMS.notActivatedLabel
                    }
                    valueView!!.tag = "dsc_sms_notification"
                    subLabelView!!.visibility = View.GONE
                }
            } else {
                // Only the bar is hidden here, because the button was already hidden above.
                notifsBarTextView.visibility = View.GONE
            }

            // Details
            val detailsBarTextView = view.findViewById<Ob1SubtitleBarBigTextView>(IdRes.title_bill_com_details)
            val detailsButton = view.findViewById<Button>(IdRes.bt_bill_com_details)
            detailsButton.visibility = View.GONE
            val detailsComment = view.findViewById<TextView>(IdRes.txt_bill_com_details_comment)
            if (evvaLor!!.billDetail != null) {
                val billDetail = evvaLor!!.billDetail!!
                detailsBarTextView.setLabel(billDetail.title!!)
                val stub = view.findViewById<ViewStub>(IdRes.lt_bill_com_details)
                inflateStub(stub)
                // TextUtils.isEmpty is true for both null and an empty string, so either falls
                // back to the default section title.
                if (!TextUtils.isEmpty(billDetail.sectionTitle)) {
                    titleView!!.text = billDetail.sectionTitle
                } else {
                    titleView!!.setText(StringIds.bs_com_details_default_title)
                }
                titleView!!.tag = "ttl_display_number"
                valueView!!.text = billDetail.label
                valueView!!.tag = "dsc_display_number"
                subLabelView!!.text = billDetail.subLabel
                subLabelView!!.tag = "txt_display_number"
                // A non-null comment is shown even when it is an empty string; only null hides the
                // comment view.
                if (billDetail.comment != null) {
                    detailsComment.visibility = View.VISIBLE
                    detailsComment.text = billDetail.comment
                } else {
                    detailsComment.visibility = View.GONE
                }
                detailsButton.visibility = View.VISIBLE

                // Same rule as the other sections: editing is enabled only while there is no
                // recovery data.
                if (evvaLor?.recovery == null) {
                    detailsButton.isEnabled = true
                    detailsButton.setOnClickListener { v -> onDetailClick(billDetail, this, v) }
                } else {
                    detailsButton.isEnabled = false
                }
            } else {
                detailsBarTextView.visibility = View.GONE
            }

            // Format
            val formatBarTextView = view.findViewById<Ob1SubtitleBarBigTextView>(IdRes.title_bill_format)
            val formatButton = view.findViewById<Button>(IdRes.bt_bill_format)
            formatButton.visibility = View.GONE
            // isSubscribed is true only when format.button and its paperBill are both non-null. It
            // is captured here for onFormatClick, where true opens the unsubscribe flow.
            if (evvaLor!!.format != null) {
                val format = evvaLor!!.format!!
                formatBarTextView.setLabel(format.title!!)

                // Status
                val isSubscribed = format.button != null && format.button!!.paperBill != null

                val stub = view.findViewById<ViewStub>(IdRes.lt_bill_format)
                inflateStub(stub)
                if (!TextUtils.isEmpty(format.sectionTitle)) {
                    titleView!!.text = format.sectionTitle
                } else {
                    // Same fallback as the details section: a null or empty sectionTitle uses the
                    // default format title.
                    titleView!!.setText(StringIds.bs_format_default_title)
                }

                titleView!!.tag = "ttl_bill_type"
                valueView!!.text = format.label
                valueView!!.tag = "dsc_bill_type"
                subLabelView!!.text = format.subLabel
                subLabelView!!.tag = "txt_bill_type"

                formatButton.visibility = View.VISIBLE
                // The elvis yields null in both cases, so this is the same recovery check as in
                // the other sections.
                if ((evvaLor?.recovery ?: null) == null) {
                    formatButton.isEnabled = true
                    formatButton.setOnClickListener { v -> onFormatClick(format, this, isSubscribed, v) }
                } else {
                    formatButton.isEnabled = false
                }
            } else {
                formatBarTextView.visibility = View.GONE
            }
            // Run after every section is filled, so the options menu is rebuilt against the loaded
            // data.
            requireActivity().supportInvalidateOptionsMenu()
        }
    }

    /**
     * The click handlers are static and receive the fragment explicitly. They use it for
     * contractId, its dialogs and its activity or context.
     */
    companion object {
        fun newInstance(): BillPFDParamFragment {
            return BillPFDParamFragment()
        }


        /**
         * Notif click event
         */
        fun onNotifClick(notif: Notif, fragment: BillPFDParamFragment, view: View) {
            // modificationsError is checked before isInSubscription. For example, a notif with
            // both set shows the error's label and subLabel, not the subscription dialog. Only
            // when neither applies is analytics sent and the notification editor started.
            if (notif.modificationsError != null) {
                fragment.showDialog(notif.modificationsError!!.label, notif.modificationsError!!.subLabel)
            } else if (notif.isInSubscription == true) {
                fragment.showInSubscriptionDialog()
            } else {
                AnalyticsManager.sendSelectContent(
                    contentType = "notifications",
                    itemId = "modifier",
                    itemName = "parametres_facture",
                    itemCategory = "factures",
                    cid = fragment.contractId
                )

                BillParamNotifActivity.start(fragment.requireActivity(), fragment.contractId)
            }
        }

        /**
         * Detail click event
         */
        fun onDetailClick(detail: BillDetail, fragment: BillPFDParamFragment, view: View) {
            // Unlike the notif case, there is no error check here: a detail in subscription shows
            // the dialog, and any other detail opens the contract detail screen.
            if (detail.isInSubscription) {
                fragment.showInSubscriptionDialog()
            } else {

                AnalyticsManager.sendSelectContent(
                    contentType = "detail_des_communications",
                    itemId = "modifier",
                    itemName = "parametres_facture",
                    itemCategory = "factures",
                    cid = fragment.contractId
                )

                BillParamDetailActivity.startContractDetail(fragment.requireActivity(), fragment.contractId, null)
            }
        }

        /**
         * Format click event
         */
        fun onFormatClick(format: Format, fragment: BillPFDParamFragment, isSubscribed: Boolean, view: View) {
            // A format in subscription shows only the dialog; no analytics event is sent and no
            // activity is started.
            if (format.isInSubscription) {
                fragment.showInSubscriptionDialog()
            } else {
                AnalyticsManager.sendSelectContent(
                    contentType = "format_de_facture",
                    itemId = "modifier",
                    itemName = "parametres_facture",
                    itemCategory = "factures",
                    cid = fragment.contractId
                )

                // isSubscribed comes from updateInfos. True starts the unsubscribe home and false
                // starts the subscribe home, both with the same contract id.
                if (isSubscribed) {
                    BillUnSubscribeHomeActivity.start(fragment.requireContext(), fragment.contractId)
                } else {
                    BillSubscribeHomeActivity.start(fragment.requireContext(), fragment.contractId, false)
                }
            }
        }
    }
}
