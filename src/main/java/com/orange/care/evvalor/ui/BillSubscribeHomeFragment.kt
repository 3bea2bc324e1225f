/*
 * Shows the paperless-bill subscription screen for one contract. On resume it binds cached data
 * from the EvvaLorRegistry manager for contractId, or asks EvvaLorViewModel to fetch it and routes
 * each LoadResult through onServicesState. In both paths a null electronicBill leads to
 * showErrorFeedback, and anything else leads to bindElectronicBill. The companion click and state
 * handlers take the fragment explicitly and read its contractId and subscriptFE fields.
 * onActivityCreated must run before onResume, because onResume dereferences contractId with !!.
 */
package com.orange.care.evvalor.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.UiUtils
import evvalor.EvvaLorRegistry
import com.orange.orangeetmoi.R.dimen as DimenRes
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.care.bill.model.AutoPayment
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.evvalor.model.ElectronicBill
import com.orange.care.evvalor.model.SubscriptFE
import com.orange.care.core.CoreApplication
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView

class BillSubscribeHomeFragment : BaseFragment() {

    companion object {
        fun onContactClick(autoPayment: AutoPayment, fragment: BillSubscribeHomeFragment, view: View) {

            // Both contactButton and its target are forced non-null. The target link takes the
            // button label as its title before it is launched with the analytics values of the
            // non-eligible screen.
            val link = autoPayment.contactButton!!.target!!.apply {
                setTitle(autoPayment.contactButton!!.label)
            }
            val linkProvider = LinkProvider(link)
            linkProvider.launchWithAnalyticsDefaults(
                    fragment.requireActivity(),
                    "contact",
                    "contact service client",
                    "souscription_facture_electronique_non_eligible",
                    "factures",
                    cid = fragment.contractId
            )
        }

        fun onSubscribeClick(fragment: BillSubscribeHomeFragment, view: View) {

            val subscriptFE = fragment.subscriptFE
            // subscriptFE stays null when the bound EvvaLor carried none, so a generic error
            // dialog replaces navigation.
            if(subscriptFE == null){
                AlertDialog.Builder(fragment.requireActivity(), CoreApplication.themeDialog)
                        .setCancelable(true)
                        .setMessage(StringIds.error_global)
                        .setPositiveButton(StringIds.dialog_close, null)
                        .show()
            }else{
                // A non-null modificationsError blocks subscription: its label and subLabel are
                // shown as an alert, and the handler returns before any analytics or navigation.
                subscriptFE.format?.modificationsError?.let { subscriptFormatAvailability ->
                    UiUtils.showAlert(fragment.activity, subscriptFormatAvailability.label, subscriptFormatAvailability.subLabel)
                    return@onSubscribeClick
                }
                AnalyticsManager.sendSelectContent(
                        "souscription",
                        "valider",
                        "formulaire_souscription_facture_electronique_eligible",
                        "factures")
                // The detail screen receives the contract id and subscriptFE. Finishing the host
                // activity afterwards removes this screen from the back stack.
                fragment.startActivity(BillParamDetailActivity.newDetailIntent(
                        fragment.context, fragment.contractId, subscriptFE))
                fragment.requireActivity().finish()
            }

        }

        fun onCloseClick(fragment: BillSubscribeHomeFragment, view: View) {
            fragment.requireActivity().finish()
        }

        /**
         * Loading calls setLoaded(false), Success hands the EvvaLor to bindServices, and Failure
         * goes to onError, which shows the error feedback.
         */
        fun onServicesState(fragment: BillSubscribeHomeFragment, loadResult: LoadResult<EvvaLor>) {
            when(loadResult) {
                is LoadResult.Loading -> {
                    fragment.setLoaded(false)
                }
                is LoadResult.Success -> {
                    fragment.bindServices(loadResult.data)
                }
                is LoadResult.Failure-> {
                    fragment.onError(loadResult.exception)
                }
            }
        }
    }

    val viewModel : EvvaLorViewModel by viewModels()

    /**
     * Read from the arguments in onActivityCreated. onResume uses it with !!, so a missing id
     * throws there.
     */
    var contractId: String? = null

    /**
     * Filled in onResume or bindServices and read by onSubscribeClick when the subscribe button is
     * pressed.
     */
    var subscriptFE: SubscriptFE? = null

    var electronicBill: ElectronicBill? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireArguments().getBoolean("param_from_home")

        contractId = ContractIdUtils.getContractIdFromBundle(arguments)

        // The contract id must reach the view model before onResume, which may call
        // fetchEvvaLor.
        viewModel.contractId = contractId

        requireActivity().setTitle(getString(StringIds.bills_stop_paper_title))
    }

    override fun onResume() {
        super.onResume()

        AppLogger.verbose("BillSubscribeHomeFragme", "onResume")

        // Get bill services
        val evvaLorManager = EvvaLorRegistry.getManager(contractId!!)!!
        // The registry must hold a manager for this contract, since the lookup is forced non-null.
        // Without a cached evvaLor the view model fetches one and the observer binds the result.
        // Otherwise the cached data is bound at once, with the same null check as bindServices.
        if(evvaLorManager.evvaLor == null){
            viewModel.fetchEvvaLor()
            // Observers from an earlier resume are dropped first, so only one stays registered.
            // Observers are scoped to viewLifecycleOwner, so they are removed when the view is destroyed.
            viewModel.evvaLor.removeObservers(viewLifecycleOwner)
            viewModel.evvaLor.observe(viewLifecycleOwner, {
                onServicesState(this, it)
            })
        }else{
            electronicBill = evvaLorManager.evvaLor!!.electronicBill
            subscriptFE = evvaLorManager.evvaLor!!.subscriptFE
            if(electronicBill == null){
                showErrorFeedback()
            }else {
                bindElectronicBill()
            }
        }
    }

    /**
     * Requires electronicBill to be non-null, because it is dereferenced with !!; both callers
     * check this first. It switches to the bill_subscribe_home state, fills the title, bullets,
     * optional auto-payment block and buttons, then calls setLoaded(true).
     */
    fun bindElectronicBill() {
        showState(LayoutIds.bill_subscribe_home)
        // Without a format title the subtitle bar is hidden rather than left empty.
        subscriptFE?.format?.title?.let {
            requireView().findViewById<Ob1SubtitleBarBigTextView>(IdRes.subtitle_bar).setLabel(it)
        } ?: requireView().findViewById<Ob1SubtitleBarBigTextView>(IdRes.subtitle_bar).let {
            it.visibility = View.GONE
        }

        requireView().findViewById<TextView>(IdRes.title).text = electronicBill!!.title

        val ivAdviceBulletLayout = requireView().findViewById<LinearLayout>(IdRes.subscription_advantages)
        val padding = resources.getDimensionPixelSize(DimenRes.grid_100)

        // Bullet rows from an earlier call to bindElectronicBill are cleared before the rows are
        // added again.
        ivAdviceBulletLayout.removeAllViews()
        // Each label item becomes one inflated bullet row. Only row 0 gets grid_50 top padding, so
        // with three items only the first row is padded above. Every row gets grid_100 on the left
        // and right.
        electronicBill!!.labelItems?.forEachIndexed { index, s ->
            val view = View.inflate(context, LayoutIds.customer_common_layout_bullet_label_item, null)
        (view.findViewById(IdRes.tvLabel) as TextView).text = s
        val verticalPadding = requireContext().getResources().getDimensionPixelSize(DimenRes.grid_50)
        if (index == 0) {
            view.setPadding(padding, verticalPadding, padding, 0)
        } else {
            view.setPadding(padding, 0, padding, 0)
        }

            ivAdviceBulletLayout.addView(view)
        }

        // The presence of autoPayment selects the non-eligible case: its title, label and a
        // contact button are shown and a view event is sent. Without it, the whole auto-payment
        // layout is hidden.
        if (electronicBill!!.autoPayment != null) {

            // Analytics view
            AnalyticsManager.sendViewItem(null,
                "souscription_facture_electronique_non_eligible", "factures",
                cid = contractId)

            val autoPayment = electronicBill!!.autoPayment
            // contactButton is forced non-null here and again in onContactClick.
            requireView().findViewById<TextView>(IdRes.auto_payment_title).text = autoPayment!!.title
            requireView().findViewById<TextView>(IdRes.auto_payment_desc).text = autoPayment.label
            requireView().findViewById<Button>(IdRes.contact).apply {
                text = autoPayment.contactButton!!.label
                setOnClickListener {
                    onContactClick(autoPayment, this@BillSubscribeHomeFragment, it)
                }
            }
        }else{
            requireView().findViewById<View>(IdRes.auto_payment_layout).visibility = View.GONE
        }

        val btnClose = requireView().findViewById<Button>(IdRes.button_close)
        val btnParam = requireView().findViewById<Button>(IdRes.button_param)

        // A non-empty buttonLabel enables subscription: the param button becomes visible and the
        // other button reads close. Otherwise only that button remains, labelled cancel.
        if (!TextUtils.isEmpty(electronicBill!!.buttonLabel)) {

            // Analytics view
            AnalyticsManager.sendViewItem(
                itemName = "formulaire_souscription_facture_electronique_eligible",
                cid = contractId)

            btnClose.setText(StringIds.close)
            btnParam.visibility = View.VISIBLE
            btnParam.setOnClickListener {
                onSubscribeClick(this@BillSubscribeHomeFragment, it)
            }
        } else {
            btnParam.visibility = View.GONE
            btnClose.setText(StringIds.cancel)
        }

        // Every outcome of the checks above gives the close button a handler that finishes the
        // activity.
        btnClose.setOnClickListener {
            onCloseClick(this@BillSubscribeHomeFragment, it)
        }

        setLoaded(true)
    }

    /**
     * Reached on a successful load. It stores both parts of the EvvaLor, then chooses the error
     * feedback or the bound layout based on electronicBill alone.
     */
    fun bindServices(evvaLor: EvvaLor) {
        electronicBill = evvaLor.electronicBill
        subscriptFE = evvaLor.subscriptFE
        if(electronicBill == null){
            showErrorFeedback()
        }else{
            bindElectronicBill()
        }
    }

    /**
     * Switches to the feedback layout, sets a technical-error title and the global error text,
     * then calls setLoaded(true).
     */
    fun showErrorFeedback(){
        showState(LayoutIds.bill_subscribe_home_feedback)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(IdRes.feedbackView)
        feedbackView.tvTitle.setText(StringIds.error_technical)
        feedbackView.tvSimpleDescription.setText(StringIds.error_global)
        setLoaded(true)
    }

    /**
     * Every failure leads to the same generic feedback, whatever the throwable.
     */
    fun onError(throwable: Throwable?){
        showErrorFeedback()
    }

}
