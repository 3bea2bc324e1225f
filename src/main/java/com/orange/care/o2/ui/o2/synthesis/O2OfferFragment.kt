/*
 * Shows one contract's offer screen. On resume it either shows a suspension error (unpaid or
 * lost/stolen) and stops, or observes the offer load states: the first success swaps in a recycler
 * list and later ones rebind the adapter. The contract id, suspension reason and a one-shot
 * auto-scroll flag come from the arguments in onCreateView. Both view models get the same contract
 * id, and the discount-rights one also supplies the contract used for the phone number, contract
 * type and adapter. Errors arriving before the list exists fall back to a generic feedback view,
 * while later errors leave the list in place.
 */
package com.orange.care.o2.ui.o2.synthesis

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.UiUtils
import resources.StringIds
import app.managers.LayoutRes
import app.managers.O2ManagerRegistry
import app.managers.ViewIds
import com.orange.care.billsummaries.model.BillSummaryItem
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.dashboard.model.DashboardSuspendedReason
import com.orange.care.o2.business.O2OfferManager
import com.orange.care.o2.model.o2.O2Offer
import com.orange.care.o2.ui.o2.O2OfferVM
import com.orange.care.o2.ui.o2.discountrights.O2DiscountRightsVM
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.ob1.ui.Ob1FeedbackView
import model.TitleWrapper
import bratavex.BrataVexRecyclerAdapter

class O2OfferFragment : BaseFragment() {
    private val discountRightsVM: O2DiscountRightsVM by viewModels()
    private val offerVM: O2OfferVM by viewModels()

    /**
     * Non-null only when the arguments carried a DashboardSuspendedReason, and then it replaces
     * the whole offer flow in onResume.
     */
    private var suspendedReason: DashboardSuspendedReason? = null
    private var recyclerView: RecyclerView? = null
    /**
     * True only between reading the argument and the next onPause, so the scroll to the options
     * section runs at most on the first binds after creation.
     */
    private var autoScroll: Boolean = false
    /**
     * Created on the first successful bind, then reused so that later results only swap the offer.
     */
    private var adapter: BrataVexRecyclerAdapter? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both view models are keyed by the same contract id, read from the same arguments.
        discountRightsVM.contractId = ContractIdUtils.getContractIdFromBundle(arguments)
        offerVM.contractId = ContractIdUtils.getContractIdFromBundle(arguments)
        // Any other value under this key, or none, leaves suspendedReason null and the normal
        // offer flow runs.
        if (arguments?.getSerializable("SUSPENDED_REASON") is DashboardSuspendedReason) {
            suspendedReason = arguments?.getSerializable("SUSPENDED_REASON") as DashboardSuspendedReason
        }
        if (arguments?.containsKey("KEY_AUTO_SCROLL_OPTION") == true) {
            autoScroll = arguments?.getBoolean("KEY_AUTO_SCROLL_OPTION", false) ?: false
            // The key is removed so a view recreated from the same arguments does not scroll
            // again.
            arguments?.remove("KEY_AUTO_SCROLL_OPTION")
        }
        (activity as BottomNavigationActivity).setupBackAction()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        autoScroll = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume, cid " + (discountRightsVM.contractId ?: ""))
        // The suspended branch returns before any fetch, so no offer is requested or observed for
        // a suspended contract.
        if (suspendedReason != null) {
            if (suspendedReason == DashboardSuspendedReason.NONPAYMENT) {
                showErrorView(getString(StringIds.suspended_unpaid_title), getString(StringIds.suspended_unpaid_description), true)
                AnalyticsManager.sendViewItem(
                    "hp_rubrique",
                    "offreoptions_suspendue_impaye",
                    "offre_options",
                    cid = discountRightsVM.contractId)
            } else {
                // Falls back to an empty string when the contract or its public number is absent.
                val normalizedNumber = UiUtils.normalizePhoneNumber(discountRightsVM.contract?.telco?.publicNumber ?: "")
                showErrorView(getString(StringIds.suspended_lost_stolen_title, normalizedNumber), getString(StringIds.suspended_lost_stolen_description), false)
                AnalyticsManager.sendViewItem(
                    "hp_rubrique",
                    "offreoptions_suspendue_volperte",
                    "offre_options",
                    cid = discountRightsVM.contractId)
            }
            return
        }

        // autoRefresh
        setRefreshing(false)
        // Requires a contract id and a manager registered for it; either being null throws here.
        val offerManager: O2OfferManager = O2ManagerRegistry.getOfferManager(discountRightsVM.contractId!!)!!
        // A pending refresh flag is consumed: reload once, then clear it so the next resume does
        // not reload again.
        if (offerManager.isRefreshing) {
            offerManager.forceReload()
            offerManager.isRefreshing = false
        }

        offerVM.fetchOffer()
        // Observers are cleared first because onResume runs on every return; without this, each
        // resume would add another observer and handleSuccess would run several times per
        // emission.
        offerVM.offerLiveData.removeObservers(viewLifecycleOwner)
        offerVM.offerLiveData.observe(viewLifecycleOwner) { state ->
            if (state is LoadResult.Loading) {
                (activity as? BaseActivity)?.setMenuVisible(true)
            } else if (state is LoadResult.Success) {
                // A cached result while online leaves the menu visible; network data or any
                // offline result hides it.
                if (state.source == DataSource.NETWORK || !state.isOnline) {
                    (activity as? BaseActivity)?.setMenuVisible(false)
                }
                handleSuccess(state.data)
            } else if (state is LoadResult.Failure) {
                (activity as? BaseActivity)?.setMenuVisible(false)
                handleError(state.exception)
            }
        }
    }

    /**
     * Replaces the content with the generic error layout and fills its texts. With showInfo, it
     * then checks this contract's bill summary and, if the bill is unpaid, turns the default
     * button into a pay-bill action.
     */
    private fun showErrorView(errorMessage: String?, errorSubMessage: String?, showInfo: Boolean) {
        AppLogger.warning(TAG, "buildErrorView")
        setContentLayout(LayoutRes.generic_error_layout)
        val errorView = requireView().findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback)
        errorView.setTitleOrGenericMessage(errorMessage)
        errorView.setDescriptionOrGenericMessage(errorSubMessage)
        if (showInfo) {
            val bills = SessionManager.getBillSummariesManager().billSummaries
            if (bills != null) {
                // Picks the first bill item whose cid matches the contract; no match gives null,
                // and no pay button is shown.
                val billInfo: BillSummaryItem? = bills.billItems!!.find { item -> item.cid == discountRightsVM.contractId }
                if (billInfo?.billSummary?.unpaidBill == true) {
                    AnalyticsManager.sendViewItem(
                        "hp_rubrique",
                        "offreoptions_suspendue_impaye",
                        "offre_options",
                        cid = discountRightsVM.contractId)
                    // The default button gets a handler that tracks the tap and opens the in-app
                    // bill link only when handleSpecialContractType returns false, but it is
                    // relabelled and made visible either way.
                    if (!UIUtils.handleSpecialContractType(requireContext(), null, errorView.btMain, discountRightsVM.contract, true)) {
                        errorView.btDefault.setSafeOnClickListener {
                            AnalyticsManager.sendViewItem(
                                "Payer votre facture",
                                "offreoptions_suspendue_impaye",
                                "offre_options",
                                params = hashMapOf("track_cible" to "facture/" + discountRightsVM.contractId),
                                cid = discountRightsVM.contractId)
                            LinkProvider(Link(inApp = "facture/" + discountRightsVM.contractId))
                                .launchWithAnalyticsDefaults(requireContext(), cid = discountRightsVM.contractId)
                        }
                    }
                    errorView.btDefault.text = getString(StringIds.pay_bill_button)
                    errorView.tvTitle.text = getString(StringIds.suspended_unpaid_title)
                    errorView.setDescriptionOrGenericMessage(getString(StringIds.suspended_unpaid_description))
                    errorView.btDefault.visibility = View.VISIBLE
                    // Must run after the generic unpaid texts above, because it overwrites them
                    // for internet contracts.
                    if (discountRightsVM.contract?.telco?.subType === PortfolioItemType.INTERNET) {
                        errorView.tvTitle.text = getString(StringIds.suspended_unpaid_internet_title)
                        errorView.setDescriptionOrGenericMessage(getString(StringIds.suspended_unpaid_internet_description))
                    }
                }
            }
        }
        setLoading(true)
    }

    /**
     * Runs only while recyclerView is null, so the list layout is installed and the home view
     * event is sent once per view.
     */
    private fun setupRecyclerView() {
        setContentLayout(LayoutRes.offer_list_layout)
        recyclerView = getContentView().findViewById(ViewIds.offer_recycler_view)
        if (recyclerView != null) {
            recyclerView!!.layoutManager = LinearLayoutManager(activity)
        }
        AnalyticsManager.sendViewItem(
            "hp_rubrique",
            "offreoptions_accueil",
            "offre_options",
            cid = discountRightsVM.contractId)
    }

    private fun handleError(throwable: Throwable?) {
        AppLogger.verbose(TAG, "onError : $throwable")
        // Once the list exists, failures are only logged and the shown offer stays.
        if (recyclerView == null) {
            var userMessage: String? = null
            var userSubMessage: String? = null
            // Only ErableException carries user-facing texts; other failures pass nulls to the
            // error view's generic-message setters.
            if (throwable is ErableException) {
                userMessage = throwable.userMessage
                userSubMessage = throwable.userSubMessage
            }
            showErrorView(userMessage, userSubMessage, false)
        }
    }

    private fun handleSuccess(offer: O2Offer?) {
        AppLogger.verbose(TAG, "onSuccess")
        if (recyclerView == null) {
            setupRecyclerView()
        }
        bindOffer(offer)
    }

    /**
     * The first call builds the adapter with stable ids and attaches it, and later calls hand the
     * new offer to the existing adapter. A null offer or contract id throws here.
     */
    private fun bindOffer(offerDetail: O2Offer?) {

        if (adapter == null) {
            adapter = BrataVexRecyclerAdapter(requireActivity(), offerDetail!!, discountRightsVM.contractId!!, recyclerView!!, discountRightsVM, viewLifecycleOwner)
            adapter!!.setHasStableIds(true)
            recyclerView!!.adapter = adapter
        } else {
            adapter!!.setOffer(offerDetail!!)
        }

        if (autoScroll) {
            var index = -1
            val adapterItems: List<Any>? = adapter?.items

            if (adapterItems != null) {
                // Finds the first TitleWrapper whose title equals the localized options section
                // title; with no match, find returns null and indexOf(null) gives -1. For example,
                // if the list is [title A, row, options title], the index is 2.
                index = adapterItems.indexOf(adapterItems.find { adapterItem -> (adapterItem is TitleWrapper) && adapterItem.title == context?.getString(StringIds.options_section_title) })
            }

            // The range check drops the -1 no-match case.
            if (adapterItems != null && index in 0..<adapterItems.size) {
                // this code forces the item to the top of the RecyclerView
                val smoothScroller = TopSnapSmoothScroller(context)
                smoothScroller.targetPosition = index
                recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }
        setLoading(true)
    }

    /**
     * SNAP_TO_START aligns the target item's top with the list's top, instead of the default of
     * scrolling only until the item is visible.
     */
    class TopSnapSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }

    companion object {
        private const val TAG = "O2OfferFragment"
    }

}
