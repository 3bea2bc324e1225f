/*
 * Shows a contract's customer advantages as a list, or a generic error view in its place.
 * onCreateView hands the contract id from the arguments to the view model and sets a default
 * title. Each onResume sends an analytics view, starts loading and observes the view model's
 * LiveData, whose states go to onStateChanged. Success data flows into showAdvantages, and
 * failures go to handleError. The advantages and recyclerView fields mark whether the content
 * layout and list are on screen. Both are cleared when data fails isValidForCache, so the next
 * result builds them again.
 */
package com.orange.care.o2.ui.o2.familyadvantage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.managers.LayoutRes
import app.managers.StringIds
import app.managers.ViewIds
import advantage.adapter.O2AdvantageAdapter
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.o2.model.o2.O2ResponseAdvantage
import com.orange.ob1.ui.Ob1FeedbackView

/**
 * Fragment pour les avantages client
 */

class O2AdvantagesFragment : BaseFragment() {

     /**
      * Stays null until a list has been shown; handleError checks it to decide whether to replace
      * the screen with the error view.
      */
     private var recyclerView: RecyclerView? = null
    /**
     * Kept across results so later data only updates it; the object is not cleared when the error
     * view is shown.
     */
    private var adapter: O2AdvantageAdapter? = null
    /**
     * Non-null once the content layout has been set, which stops showAdvantages from setting it
     * again on each result.
     */
    private var advantages: O2ResponseAdvantage? = null

    private val viewModelDelegate by viewModels<O2AdvantagesVM>()
    private val viewModel: O2AdvantagesVM get() = viewModelDelegate


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // May be null when the arguments carry no id; loadAdvantages then starts nothing.
        viewModel.contractId = ContractIdUtils.getContractIdFromBundle(arguments)

        val bottomNavActivity = activity as BottomNavigationActivity?
        bottomNavActivity?.setupBackAction()

        // Default title; showAdvantages replaces it with the edito title when one is present.
        requireActivity().setTitle(StringIds.advantagesTitle)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun showAdvantages(advantages: O2ResponseAdvantage) {
        if (this.advantages == null) {
            this.advantages = advantages
            setLayout(LayoutRes.advantagesContent)
        }
        // Without an edito the earlier title stays.
        advantages.edito?.let { activity?.title = it.title }
        if (recyclerView == null) {
            recyclerView = requireView().findViewById(ViewIds.advantagesRecycler)
            val layoutManager = LinearLayoutManager(activity)
            recyclerView?.layoutManager = layoutManager
        }
        if (adapter == null) {
            // If the fragment has no activity at this point the adapter stays null, and the next
            // result tries again.
            adapter = activity?.let { O2AdvantageAdapter(it, advantages) }
            recyclerView?.adapter = adapter
        } else {
            adapter?.setAdvantages(advantages)
            adapter?.notifyDataSetChanged()
            // Attached again because the recycler may have been looked up anew after an error
            // cleared recyclerView.
            recyclerView?.adapter = adapter
        }
        // Data not valid for cache shows the generic error in place of the list; the content
        // layout and recycler are set up again on the next result.
        if (advantages.isValidForCache()) {
            setContentVisible(true)
        } else {
            this.advantages = null
            recyclerView = null
            showErrorView(null, null)
        }
    }

    override fun onResume() {
        super.onResume()

        AppLogger.verbose(TAG, "onResume")

        // The contract id goes along so the view is tied to the contract being shown.
        AnalyticsManager.sendViewItem(
                "avantages",
                "oo_avantages_client",
                "offre_options",
            cid = viewModel.contractId)

        // Loading and observing run on every resume; the manager hands back the same LiveData, so
        // the observer of an earlier resume is removed first.
        viewModel.loadAdvantages()
        viewModel.advantagesLiveData.removeObservers(viewLifecycleOwner)
        viewModel.advantagesLiveData.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }
    }

    private fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")

        setLayout(LayoutRes.genericError)
        requireView().findViewById<Ob1FeedbackView>(ViewIds.genericErrorFeedback).run {
            setTitleOrGenericMessage(message)
            setDescriptionOrGenericMessage(subMessage)
        }

        setContentVisible(true)
    }

    private fun handleError(throwable: Throwable?) {
        // The error view is only shown when no content has been displayed yet
        if (recyclerView == null) {
            // An ErableException carries user-facing texts; any other throwable, or null, leaves
            // both texts null.
            val message: String?
            val subMessage: String?
            if (throwable is ErableException) {
                message = throwable.userMessage
                subMessage = throwable.userSubMessage
            } else {
                message = null
                subMessage = null
            }
            showErrorView(message, subMessage)
        }
    }

    private fun onStateChanged(state: LoadResult<O2ResponseAdvantage>) {
        // Loading shows the menu and Failure hides it. Success hides it only for network data or
        // when offline; for example, cached data while online keeps the menu visible.
        if (state is LoadResult.Loading) {
            (activity as? BaseActivity)?.setMenuVisible(true)
        } else if (state is LoadResult.Success) {
                if (state.source == DataSource.NETWORK || !state.isOnline) {
                    (activity as? BaseActivity)?.setMenuVisible(false)
            }
            setAdvantages(state.data)
        } else if (state is LoadResult.Failure) {
            (activity as? BaseActivity)?.setMenuVisible(false)
            // Once a list is on screen, this failure leaves it in place.
            handleError(state.exception)
        }
    }

    /**
     * The only path from a Success state to the display.
     */
    private fun setAdvantages(advantages: O2ResponseAdvantage) {
        showAdvantages(advantages)
    }

    companion object {
        private const val TAG = "O2AdvantagesFragment"
    }
}
