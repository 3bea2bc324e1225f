/*
 * Shows the detail of one O2 offer for a contract, titled by its universe. onCreateView reads the
 * contract id and universe and sets the title. Each onResume asks O2OfferVM to fetch the offer and
 * routes every LoadResult through handleState. A success lazily inflates the list layout and
 * creates or refreshes the adapter. A failure replaces the content with a generic error view only
 * while no list exists yet.
 */
package com.orange.care.o2.ui.o2.detail

import o2.offer.O2OfferDetailAdapter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.o2.model.o2.O2Offer
import com.orange.care.o2.ui.o2.O2OfferVM
import com.orange.ob1.ui.Ob1FeedbackView
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.managers.LayoutRes
import app.managers.StringIds
import app.managers.ViewIds
import app.appointment.state.LoadResult

class O2OfferDetailFragment : BaseFragment() {
    companion object {
        private const val EXTRA_UNIVERSE = "UNIVERSE"
        private const val TAG = "O2OfferFragment"
    }

    /**
     * Both values are read once in onCreateView and later passed to the view model and the
     * adapter.
     */
    private var contractId: String? = null
    private var universe: String? = null
    /**
     * Stays null until the first successful load, so null means the list layout is not shown yet.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: O2OfferDetailAdapter? = null

    private val viewModel: O2OfferVM by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val intent = arguments
        contractId = ContractIdUtils.getContractIdFromBundle(intent)
        if (intent != null) {
            universe = intent.getString(EXTRA_UNIVERSE, null)
        }
        // A missing or empty universe falls back to "MOBILE", so universe is never null once
        // onCreateView returns.
        if (TextUtils.isEmpty(universe)) {
            universe = "MOBILE"
        }
        // Unknown universes also get the mobile title, for example "TV" gives titleMobile while
        // "FIXE" gives titleFixe.
        val titleId = when (universe) {
            "MOBILE" -> StringIds.titleMobile
            "FIXE" -> StringIds.titleFixe
            "HOME" -> StringIds.titleHome
            "4GHOME" -> StringIds.title4gHome
            else -> StringIds.titleMobile
        }
        requireActivity().setTitle(titleId)
        // Hard cast: the host must be a BottomNavigationActivity or this throws
        // ClassCastException.
        val activity = getActivity() as BottomNavigationActivity
        activity.setupBackAction()
        return super.onCreateView(inflater, container, savedInstanceState)
    }



    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        AnalyticsManager.sendViewItem(itemName = "forfait_mobile_en_detail", cid = contractId)
        setProgressShown(false)
        // The contract id is handed to the view model before fetchOffer is called.
        viewModel.contractId = contractId
        viewModel.fetchOffer()
        viewModel.offerLiveData.observe(viewLifecycleOwner) { result: LoadResult<O2Offer?>? -> handleState(result) }
    }

    private fun setupRecyclerView() {
        // Swaps the fragment content for the offer layout before looking up the list inside it.
        setContentLayout(LayoutRes.offerDetail)
        val rootView = requireView()
        val recyclerView = rootView.findViewById<RecyclerView>(ViewIds.offerDetailList)
        this.recyclerView = recyclerView
        if (this.recyclerView != null) {
            this.recyclerView!!.layoutManager = LinearLayoutManager(activity)
        }
    }

    private fun showError(throwable: Throwable) {
        // Once an offer has been shown, later failures are ignored and the old data stays visible.
        if (recyclerView == null) {
            var errorMessage: String? = null
            var subErrorMessage: String? = null
            // Only ErableException carries user-facing texts; any other throwable passes null for
            // both.
            if (throwable is ErableException) {
                errorMessage = throwable.userMessage
                subErrorMessage = throwable.userSubMessage
            }
            showErrorView(errorMessage, subErrorMessage)
        }
    }

    fun showErrorView(errorMessage: String?, subErrorMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        setContentLayout(LayoutRes.genericError)
        val errorView = requireView().findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback)
        errorView.setTitleOrGenericMessage(errorMessage)
        errorView.setDescriptionOrGenericMessage(subErrorMessage)
        setContentShown(true)
    }

    private fun handleState(result: LoadResult<O2Offer?>?) {
        when (result) {
            is LoadResult.Loading -> {
                (getActivity() as? BaseActivity)?.setMenuVisible(true)
            }
            is LoadResult.Success -> {
                // The menu stays visible only for non-network data while online, for example
                // cached data with isOnline true keeps it shown.
                if (result.source == DataSource.NETWORK || !result.isOnline) {
                    (getActivity() as? BaseActivity)?.setMenuVisible(false)
                }
                showOffer(result.data)
            }
            is LoadResult.Failure -> {
                (getActivity() as? BaseActivity)?.setMenuVisible(false)
                showError(result.exception)
            }
            else -> {}
        }
    }

    private fun showOffer(offer: O2Offer?) {
        // The list layout is built only on the first success; later successes reuse it.
        if (recyclerView == null) {
            setupRecyclerView()
        }

        updateAdapter(offer)
    }

    private fun updateAdapter(offerDetail: O2Offer?) {
        if (adapter == null) {
            // Requires non-null offer, contractId and recyclerView here, or the !! operators
            // throw; universe is always set by onCreateView.
            adapter = O2OfferDetailAdapter(requireActivity(), offerDetail!!, contractId!!, recyclerView!!, universe!!)
            // Stable ids must be enabled before the adapter is attached, because RecyclerView
            // rejects this change once the adapter has observers.
            adapter!!.setHasStableIds(true)
            recyclerView!!.adapter = adapter
        } else {
            // Later loads reuse the same adapter with the new offer.
            adapter!!.setOffer(offerDetail!!)
            recyclerView!!.adapter = adapter
        }
        setContentShown(true)
    }
}
