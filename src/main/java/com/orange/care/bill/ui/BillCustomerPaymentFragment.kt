/*
 * Shows a contract's payment situation: a status header, the unpaid amount, an optional
 * recovery-times entry and one row per payment option, or an error screen when loading fails. On
 * each resume it first draws any data already cached in SessionManager for the contract. It then
 * asks the view model to load and observes its LoadResult: success goes through onBillsLoaded to
 * displayBillsAndPayment, and failure goes through onError and handleError to showErrorView. The
 * billsAndPayment field holds the data currently drawn, which lets equal data skip a rebuild.
 * contractId, read in onCreateView, keys the cache, the view model session and analytics, so it
 * must be set before onResume.
 */
package com.orange.care.bill.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.appointment.state.LoadResult
import com.orange.care.bill.business.BillsAndPaymentVM
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavFragmentActivity
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import kotlin.math.abs

class BillCustomerPaymentFragment : BaseFragment() {

    /**
     * Scoped to this fragment; its sessionId is set to contractId before every load request.
     */
    val viewModel by viewModels<BillsAndPaymentVM>()

    /**
     * Stays empty until onCreateView; a missing id in the arguments also ends up as an empty
     * string through orEmpty.
     */
    var contractId = ""

    /**
     * Data last drawn by displayBillsAndPayment. Null means nothing is drawn yet or the error
     * screen is showing, and either case forces the next data to rebuild the content layout.
     */
    var billsAndPayment: BillsAndPayment? = null

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Fragment life cycle
    //////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contractId = ContractIdUtils.getContractIdFromBundle(arguments).orEmpty()

        requireActivity().setTitle(StringIds.bill_customer_payment_title)
        (activity as BottomNavFragmentActivity?)!!.setupBackAction()

        // The real content layout is set later through setContentLayout, once data or an error
        // arrives.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Cached data is drawn at once so content appears before the network result. If that
        // result later equals the cached data, displayBillsAndPayment skips it.
        SessionManager.getBillsAndPaymentManager(contractId).billsAndPayment?.run { displayBillsAndPayment(this) }

        viewModel.sessionId = contractId
        // The result comes back only through the LiveData observed below.
        viewModel.getGetBillsAndPayment()
        // Observers from earlier resumes are removed first, as the view lifecycle owner is still
        // alive, so only one registration stays active.
        viewModel.billsAndPayment.removeObservers(viewLifecycleOwner)
        // Loading states are ignored, so whatever is already on screen stays until a success or
        // failure arrives.
        viewModel.billsAndPayment.observe(viewLifecycleOwner) { billsState ->
            when (billsState) {
                is LoadResult.Loading -> { /* Ignore */ }
                is LoadResult.Success -> {
                    // A null result on the first display still passes the check in
                    // displayBillsAndPayment. It then builds an empty content layout, because both
                    // builders skip null data.
                    onBillsLoaded(billsState.data as BillsAndPayment?)
                }
                is LoadResult.Failure -> {
                    onError(billsState.exception)
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Resource update
    //////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * error loading the bill
     */
    fun showErrorView(messageTitle: String?, customerMessage: String?) {
        // The title falls back to the generic error title when empty. Without a network
        // connection, both texts are replaced by the no-network texts whatever was passed.
        // Otherwise an empty description falls back to the generic description. Example: a
        // non-Erable failure while online passes two nulls and shows both generic texts.
        AppLogger.warning("BillCustomerPaymentFragment", "buildErrorView")
        setContentLayout(LayoutIds.generic_error)
        // Clearing this lets the next successful data pass the check in displayBillsAndPayment and
        // redraw the content layout.
        billsAndPayment = null

        val uv = requireView().findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback)
        var loadMessage = messageTitle
        var customerMessageToDisplay = customerMessage

        val genericErrorMessage = getString(StringIds.generic_error_title)
        if (TextUtils.isEmpty(loadMessage)) {
            loadMessage = genericErrorMessage
        }

        val defaultCustomerMessage = getString(StringIds.generic_error_description)
        if (!NetworkUtils.isDataAvailable(activity)) {
            // no internet connection
            loadMessage = getString(StringIds.no_network_title)
            customerMessageToDisplay = getString(StringIds.no_network_description)
        } else if (TextUtils.isEmpty(customerMessageToDisplay)) {
            customerMessageToDisplay = defaultCustomerMessage
        }
        uv.tvTitle.text = loadMessage
        uv.tvSimpleDescription.text = customerMessageToDisplay
    }

    /**
     * Appends one inflated row per payment option to the container. Within this class it is only
     * called right after setContentLayout. A null bills value, a null payment or null options add
     * nothing.
     */
    fun buildPaymentOptions(bills: BillsAndPayment?) {
        if (bills != null) {
            val payment = bills.payment

            val paymentOptionsContainer = requireView().findViewById<LinearLayout>(ViewIds.payment_options_container)
            val inflater = LayoutInflater.from(context)

            payment?.options?.forEach {
                // Destructuring is positional, taking the option's first five components in the
                // order title, info, amount, action, link.
                val (title, _info, amount, action, link) = it
                val item = inflater.inflate(LayoutIds.payment_option_item, paymentOptionsContainer, false)

                item.findViewById<TextView>(ViewIds.payment_option_title).text = title

                // Only null hides the info line; an empty string still leaves it visible.
                if (_info != null) {
                    item.findViewById<TextView>(ViewIds.payment_option_info).visibility = View.VISIBLE
                    item.findViewById<TextView>(ViewIds.payment_option_info).text = _info
                } else {
                    item.findViewById<TextView>(ViewIds.payment_option_info).visibility = View.GONE
                }

                val regularize: Button = item.findViewById(ViewIds.payment_option_button)
                when {
                    // With no action the button is hidden and the option's link is never used.
                    action == null -> {
                        regularize.visibility = View.GONE
                    }

                    else -> {
                        resources.run {
                            val context = requireContext()
                            // The regularize action, matched ignoring case, picks the regularize
                            // label; any other action picks the pay label. Both show the absolute
                            // amount, so -12.5 is formatted as 12.5 euros. The amount must be
                            // non-null whenever an action is set, or amount!! throws.
                            val buttonLabel: String = if (action.equals("facture-paiement:regularizeBalanceCarriedForward", ignoreCase = true)) {
                                this.getString(StringIds.regularize_balance_label, UiUtils.formatEuroPrice(context, abs(amount!!)))
                            } else {
                                this.getString(StringIds.pay_amount_label, UiUtils.formatEuroPrice(context, abs(amount!!)))
                            }
                            regularize.text = buttonLabel
                            // The spoken description is the label passed through
                            // UiUtils.replaceEuroSymbols.
                            regularize.contentDescription = UiUtils.replaceEuroSymbols(context, buttonLabel)
                        }

                        // Without a link the button stays visible but has no click listener.
                        link?.let {
                            if (it.webview != null) {
                                // The webview title defaults to the button label only when unset,
                                // and this changes the link object held in the loaded data.
                                if (it.webview!!.title == null) {
                                    it.webview!!.title = regularize.text.toString()
                                }
                            }
                            regularize.setOnClickListener(DebouncedClickListener { _ ->
                                LinkProvider(it).launchWithAnalyticsDefaults(requireContext(),
                                        "Régulariser",
                                        "ecran_intermediaire",
                                        "explication_avant_paiement",
                                        "factures",
                                        cid = contractId)

                                // Marks the contract's cached bills data for reload before the
                                // host activity closes.
                                SessionManager
                                        .getBillsAndPaymentManager(contractId)
                                        .shouldReload = true

                                requireActivity().finish()
                            })
                        }
                    }
                }
                paymentOptionsContainer.addView(item)
            }
        }
    }

    /**
     * Update payment status
     */
    fun updatePaymentStatus(bills: BillsAndPayment?) {
        // payment must be non-null here or payment!! throws. This differs from
        // buildPaymentOptions, which tolerates a null payment.
        if (bills != null) {
            val view = requireView()
            val paymentInfos = bills.payment!!
            val paymentStatus = paymentInfos.paymentStatus

            // The header colour and icon come from theme attributes of the status id. Both are
            // left at their layout defaults when there is no id.
            paymentStatus?.id?.let {
                val backgroundColor = UiUtils.getColorFromAttr(requireContext(), it.backgroundColorAttr)
                view.findViewById<View>(ViewIds.payment_status_header).setBackgroundColor(backgroundColor)
            }

            paymentStatus?.id?.let {
                val paymentStatusIcon = UiUtils.getResourceIdFromAttr(requireContext(), it.icoAttr)
                view.findViewById<ImageView>(ViewIds.payment_status_icon).setImageResource(paymentStatusIcon)
            }

            // A null label clears the text.
            view.findViewById<TextView>(ViewIds.payment_status_label).text = paymentStatus?.label

            // The unpaid amount is shown as an absolute value and is hidden entirely when null.
            paymentInfos.unpaidAmount?.let { it ->
                view.findViewById<TextView>(ViewIds.payment_unpaid_amount).text = UiUtils.formatEuroPrice(requireContext(), abs(it))
            } ?: run {
                view.findViewById<View>(ViewIds.payment_unpaid_amount).visibility = View.GONE
            }

            // The status detail view is hidden every time, whatever the data.
            view.findViewById<View>(ViewIds.payment_status_detail).visibility = View.GONE

            val recoveryTimes = paymentInfos.support?.recoveryTimes
            // The recovery section appears only when support.recoveryTimes exists, and it becomes
            // clickable only when that entry has an appLink.
            if (recoveryTimes != null) {
                view.findViewById<View>(ViewIds.recovery_times_section).visibility = View.VISIBLE
                view.findViewById<Ob1ListItem>(ViewIds.recovery_times_item).tvTitle.text = recoveryTimes.title

                recoveryTimes.appLink?.let { appLink ->
                    if (appLink.webview != null) {
                        // The webview title defaults to the recovery-times title when unset.
                        if (appLink.webview!!.title == null) {
                            appLink.webview!!.title = recoveryTimes.title
                        }
                    }
                    view.findViewById<View>(ViewIds.recovery_times_item).setOnClickListener(DebouncedClickListener { _ ->
                        LinkProvider(appLink).launchWithAnalyticsDefaults(requireContext(),
                                "ecran_intermediaire",
                                paymentInfos.support!!.recoveryTimes!!.title,
                                "explication_avant_paiement",
                                "factures",
                                cid = contractId)
                    })
                }
            } else {
                view.findViewById<View>(ViewIds.recovery_times_section).visibility = View.GONE
            }
        }
    }


    /**
     * Show bills and payment content
     */
    fun displayBillsAndPayment(billsPayment: BillsAndPayment?) {
        // && binds tighter than ||, so the layout is rebuilt when nothing is drawn, or when new
        // non-null data differs by equals. Example: with cached A drawn, an equal A is skipped, B
        // rebuilds the layout, and null is skipped.
        if (billsAndPayment == null || billsAndPayment != billsPayment && billsPayment != null) {
            billsAndPayment = billsPayment
            AppLogger.warning("BillCustomerPaymentFragment", "buildView")
            setContentLayout(LayoutIds.bill_customer_payment)
            requireView().findViewById<View>(ViewIds.loading_view).visibility = View.GONE

            updatePaymentStatus(billsAndPayment)
            buildPaymentOptions(billsAndPayment)
            // The status is filled before the options rows, and the content is shown only after
            // both.
            setContentShown(true)

            // The view event fires on every rebuild, but not for skipped duplicate data.
            AnalyticsManager.sendViewItem("nr",
                    "explication_avant_paiement",
                    "factures",
                    cid = contractId)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // ViewModel datas
    //////////////////////////////////////////////////////////////////////////////////////////////////

    fun handleError(throwable: Throwable?) {
        // Only an ErableException carries user-facing messages. Any other throwable, or null,
        // passes nulls, so showErrorView uses the generic or no-network texts.
        val userMessage: String?
        val userSubMessage: String?

        when (throwable) {
            is ErableException -> {
                userMessage = throwable.userMessage
                userSubMessage = throwable.userSubMessage
            }
            else -> {
                userMessage = null
                userSubMessage = null
            }
        }
        showErrorView(userMessage, userSubMessage)
    }

    /**
     * Entry point for successful loads from the observer.
     */
    fun onBillsLoaded(billsAndPayment: BillsAndPayment?) {
        displayBillsAndPayment(billsAndPayment)
    }

    /**
     * Entry point for failed loads from the observer.
     */
    fun onError(throwable: Throwable?) {
        handleError(throwable)
    }

    companion object
}
