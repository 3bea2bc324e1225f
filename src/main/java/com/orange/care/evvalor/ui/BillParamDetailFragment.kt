/*
 * Shows the bill detail levels as a list of radio rows and sends the one the user picks. The
 * choice comes from one of two sources: a SubscriptFE passed in the arguments (subscription mode),
 * or the EvvaLor held by the registry's manager for the contract (edit mode). The picked item
 * lives in selectedItem. Validating may first show a confirmation popup, then runs submitDetail.
 * In subscription mode the value is written into the SubscriptFE and passed to
 * BillParamNotifActivity. In edit mode it is sent through the view model, and the observed
 * LoadResult leads either to a confirmation screen or to an error fragment.
 */
package com.orange.care.evvalor.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.UiUtils
import evvalor.EvvaLorRegistry
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.google.gson.JsonObject
import com.orange.care.evvalor.business.EvvaLorManager
import com.orange.care.evvalor.model.BillDetail
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.evvalor.model.Item
import com.orange.care.evvalor.model.MessageLabel
import com.orange.care.evvalor.model.SubscriptFE
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.GenericErrorFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.core.ui.common.ConfirmationActivity

class BillParamDetailFragment : BaseFragment(), DialogInterface.OnClickListener {

    companion object {
        private const val TAG = "BillParamDetailFragment"
    }

    /**
     * Read from the arguments and copied into the view model before any update request is made.
     */
    private var contractId: String? = null
    /**
     * Set during setupView from an item that arrives with isActivated exactly TRUE, then by
     * RadioClickListener; while it is null, validating does nothing.
     */
    private var selectedItem: Item? = null
    private var confirmButton: Button? = null
    /**
     * A non-null value switches the fragment into subscription mode, which changes the analytics
     * names, the bill detail source, the confirm button's label and state, and the submit path.
     */
    private var subscription: SubscriptFE? = null
    /**
     * Filled in the same loop and order as the items list, so index i here matches items[i], which
     * RadioClickListener relies on.
     */
    private var radioButtons: MutableList<AppCompatRadioButton> = ArrayList()

    private val viewModel : EvvaLorViewModel by viewModels()

    //---------------------------------------------
    //  LIFECYCLE
    //---------------------------------------------

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppLogger.verbose(TAG,  "onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(StringIds.bill_detail_title)
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)
        // Must be set before setupView and before updateEvvaLor so that the request targets this
        // contract.
        viewModel.contractId = contractId
        if (arguments != null) {
            // Uses the same "SubscriptFE" key that BillParamNotifActivity.createIntent uses for
            // its extra.
            subscription = requireArguments().getSerializable("SubscriptFE") as SubscriptFE?
        }

        requireActivity().supportInvalidateOptionsMenu()
        // setupView branches on subscription and contractId, so it has to run after both are read
        // from the arguments.
        setupView()
    }

    override fun onResume() {
        AppLogger.verbose(TAG, "onResume")
        super.onResume()
        // The screen name depends on the mode: subscription step 1 when a SubscriptFE is present,
        // the detail settings screen otherwise.
        if (subscription != null) {
            AnalyticsManager.sendViewItem(
                null,
                "formulaire_souscription_facture_electronique_etape_1",
                "factures",
                null,
                null,
                null,
                contractId,
                null,
                null
            )
        } else {
            AnalyticsManager.sendViewItem(
                null,
                "modifier_parametres_facture_detail",
                "factures",
                null,
                null,
                null,
                contractId,
                null,
                null
            )
        }
    }


    //---------------------------------------------
    //  LISTENERS
    //---------------------------------------------

    fun onSubmitClicked(view: View) {
        // The submit button only leaves the screen through goBack; nothing is saved.
        UiUtils.hideKeyboard(requireActivity(), view)
        (requireActivity() as BaseActivity).goBack()
    }

    /**
     * The radios sit in separately inflated rows rather than a RadioGroup, so exclusivity is done
     * here. Only a true state acts, so the false callbacks raised by unchecking the others do
     * nothing.
     */
    fun onRadioCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            uncheckOtherRadios(buttonView)
        }
    }

    fun onValidateClicked(view: View) {
        UiUtils.hideKeyboard(requireActivity(), view)
        // The "valider" click is tracked only in edit mode.
        if (subscription == null) {
            AnalyticsManager.sendSelectContent(
                "bandeau",
                "valider",
                "modifier_parametres_facture_detail",
                "factures",
                null,
                null,
                contractId,
                null,
                null
            )
        }
        // Does nothing while no radio is selected. In edit mode the confirm button starts disabled until a
        // radio click, but in subscription mode it stays enabled, so selectedItem is set only if
        // an item arrived activated.
        if (selectedItem == null) return
        // With a popupChange, the dialog's positive button calls onClick, which runs submitDetail;
        // cancelling leaves the selection and the screen unchanged.
        if (selectedItem!!.popupChange != null) {
            showPopup(selectedItem!!.popupChange!!)
        } else
            submitDetail()
    }

    //---------------------------------------------
    //  ACTIONS
    //---------------------------------------------

    private fun submitDetail() {
        // The selected value is stored in the SubscriptFE, which is forwarded to the notification
        // step, and this activity is finished so that back does not return here.
        if (subscription != null) {
            subscription!!.detail = selectedItem!!.value

            val intent = BillParamNotifActivity.createIntent(context, contractId, subscription)
            startActivity(intent)
            requireActivity().finish()
        } else
        {
            // The request body is a JSON object whose single "detail" property holds the selected
            // item's value.
            val bodyEvvaLor = JsonObject().apply {
                addProperty("detail", selectedItem!!.value)
            }
            AppLogger.warning(TAG, "bodyEvvaLor: $bodyEvvaLor")
            viewModel.updateEvvaLor(bodyEvvaLor.toString())
            // The state is observed with the view lifecycle owner, so updates stop when the view
            // is destroyed; each state is routed through handleEvvaLorState.
            viewModel.evvaLor.observe(this@BillParamDetailFragment.viewLifecycleOwner, Observer { handleEvvaLorState(it) })
            // The form is hidden while the request runs.
            showContent(false)
        }
    }

    /**
     * The error fragment is shown only while this fragment is resumed; the content is shown again
     * in every case.
     */
    private fun showError(cause: Throwable?) {
        if (isResumed()) {
            val ft = requireFragmentManager().beginTransaction()
            var message: String? = null
            var title: String? = null
            // Only an ErableException supplies a title and sub message; any other cause, or a null
            // one, falls through to the message-only factory with a null message.
            if (cause is ErableException) {
                title = cause.userMessage
                message = cause.userSubMessage
            }
            val f: Fragment = title?.let{ GenericErrorFragment.newInstance(it, message) }
                ?:GenericErrorFragment.newInstanceWithMessage(message)
             // Replaces the shared container and adds the transaction to the back stack, so back
             // returns to this form.
             ft.replace(IdRes.fragment_container, f)
            ft.addToBackStack(null)
            ft.commit()
        }
        showContent(true)
    }

    private fun showConfirmation(evvaLor: EvvaLor?) {
        AnalyticsManager.sendViewItem(
            null,
            "validation_modification_parametres_facture_detail",
            null,
            null,
            null,
            null,
            contractId,
            null,
            null
        )
        // Opens the shared confirmation screen with the notification confirm text and an empty
        // second string, then finishes this activity.
        ConfirmationActivity.start(
            requireContext(),
            resources.getString(StringIds.bill_notif_confirm_message),
            ""
        )
        requireActivity().finish()
    }

    //---------------------------------------------
    //  VIEW
    //---------------------------------------------

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Reached only from the popup's positive button, because the negative button has no
        // listener; which is not checked.
        submitDetail()
    }

    /**
     * One instance per row, set on both the radio and the whole row, so tapping anywhere on the
     * row selects it.
     */
    private inner class RadioClickListener(
        private val radio: AppCompatRadioButton, private val items: List<Item>
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // Looks up the radio by identity in radioButtons; this index is valid for items
            // because both lists are built in the same loop.
            val position = radioButtons.indexOf(radio)
            selectedItem = items[position]
            // Checking the radio fires onRadioCheckedChanged, which unchecks the other rows.
            radio.isChecked = true
            // Enables confirm, which edit mode disabled in setupView.
            confirmButton!!.isEnabled = true
        }
    }

    private fun uncheckOtherRadios(buttonView: CompoundButton) {
        for (radioButton in radioButtons) {
            if (radioButton !== buttonView) {
                radioButton.isChecked = false
            }
        }
    }

    private fun handleEvvaLorState(state: LoadResult<*>) {
        when (state) {
            is LoadResult.Success -> {
                // A Success result is cast to EvvaLor before the confirmation is shown.
                val evvaLor = state.data as EvvaLor
                showConfirmation(evvaLor)
            }
            is LoadResult.Loading -> {
                showContent(false)
            }
            is LoadResult.Failure -> {
                showError(state.exception)
            }
        }
    }

    private fun showPopup(popupChange: MessageLabel) {
        // Title and message come from the label and subLabel of popupChange; this fragment itself
        // handles the positive button.
        val builder = AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
        builder.setCancelable(true)
            .setTitle(popupChange.label)
            .setMessage(popupChange.subLabel)
            .setPositiveButton(StringIds.dialog_confirm, this)
            .setNegativeButton(StringIds.dialog_cancel, null)
            .show()
    }

    private fun setupView() {
        // The layout must be set before view is read below.
        setContentLayout(LayoutIds.fragment_bill_param_detail)
        val v = view
        // With no view, nothing is wired up, but the content is still shown at the end.
        if (v != null) {
            // Submit.
            val submit = v.findViewById<Button>(IdRes.submit_button)
            submit.setOnClickListener { onSubmitClicked(it) }

            // View data.
            var billDetail: BillDetail?
            if (subscription != null) {
                // In subscription mode the confirm button is relabelled "continue" and stays
                // enabled.
                billDetail = subscription!!.billDetail
                val confirm = v.findViewById<Button>(IdRes.confirm_button)
                confirm.setText(StringIds.button_continue)
            } else {
                val registry = EvvaLorRegistry
                var manager: EvvaLorManager? = null
                // In edit mode a contract id and a registered manager with loaded evvaLor are
                // required; a null at either step throws.
                manager = contractId?.let { registry.getManager(contractId = it) }!!
                billDetail = manager.evvaLor!!.billDetail
                val confirm = v.findViewById<Button>(IdRes.confirm_button)
                // Disabled until a radio is clicked, even when an item arrives activated.
                confirm.isEnabled = false
            }

            // A null billDetail adds no rows and leaves radioButtons as it was.
            if (billDetail != null) {
                val sectionTitle = v.findViewById<TextView>(IdRes.section_title)
                val sectionComment = v.findViewById<TextView>(IdRes.section_comment)
                (activity as SinglePaneActivity).updateSubtitle(billDetail.title)
                // A null or empty section text hides the view instead of showing blank text.
                if (!TextUtils.isEmpty(billDetail.sectionTitle)) {
                    sectionTitle.text = billDetail.sectionTitle
                } else {
                    sectionTitle.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(billDetail.sectionComment)) {
                    sectionComment.text = billDetail.sectionComment
                } else {
                    sectionComment.visibility = View.GONE
                }

                val items: List<Item> = billDetail.items
                val options = v.findViewById<LinearLayout>(IdRes.options_container)
                val inflater = LayoutInflater.from(context)

                // A fresh list on each setup keeps its indexes aligned with this items list.
                radioButtons = ArrayList()
                for (item in items) {
                    // The type comes from a substring check on the title, tested in order. A title
                    // containing "6" gives detailled, so "16 x" is detailled even though it also
                    // contains "10". Otherwise "10" gives full, and anything else, including a
                    // null title, gives basic.
                    var currentType: String? = "basic"
                    val title = item.title
                    if (title != null) {
                        currentType = if (title.contains("6")) {
                            "detailled"
                        } else if (title.contains("10")) {
                            "full"
                        } else {
                            "basic"
                        }
                    }
                    // Inflated without a parent and attached to options at the end of the
                    // iteration.
                    val view = inflater.inflate(LayoutIds.item_bill_param_detail, null)

                    // Title.
                    val itemTitle = view.findViewById<TextView>(IdRes.item_title)
                    // Tags are built from currentType; for example, full gives "ttl_full_bill",
                    // "dsc_full_bill" and "ico_full_bill".
                    itemTitle.setTag("ttl_" + currentType + "_bill")
                    itemTitle.setText(item.title)

                    // Description.
                    val itemLabel = view.findViewById<TextView>(IdRes.item_label)
                    itemLabel.setText(item.label)
                    itemLabel.setTag("dsc_" + currentType + "_bill")

                    // Sub-label.
                    val itemSublabel = view.findViewById<TextView>(IdRes.item_sublabel)
                    if (!TextUtils.isEmpty(item.subLabel)) {
                        itemSublabel.setText(item.subLabel)
                    } else {
                        itemSublabel.visibility = View.GONE
                    }

                    // Radio selection.
                    val radio = view.findViewById<AppCompatRadioButton>(IdRes.radio)
                    radioButtons.add(radio)
                    // Only an exact TRUE checks the radio, so a null isActivated counts as
                    // unchecked.
                    radio.setChecked(java.lang.Boolean.TRUE == item.isActivated)
                    radio.tag = "ico_" + currentType + "_bill"
                    // If several items are activated, the last one becomes selectedItem.
                    if (java.lang.Boolean.TRUE == item.isActivated) {
                        selectedItem = item
                    }
                    val listener: View.OnClickListener = RadioClickListener(radio, items)
                    radio.setOnClickListener(listener)
                    view.setOnClickListener(listener)
                    options.addView(view)
                }
            }

            // Confirm.
            confirmButton = v.findViewById<Button>(IdRes.confirm_button)
            confirmButton?.let {
                it.setOnClickListener { view -> onValidateClicked(view) }
            }
            // The checked-change listeners are attached after the initial setChecked calls, so
            // restoring the initial states does not uncheck other rows.
            for (radioButton in radioButtons) {
                radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                    onRadioCheckedChanged(
                        buttonView,
                        isChecked
                    )
                }
            }
        }
        showContent(true)
    }
}
