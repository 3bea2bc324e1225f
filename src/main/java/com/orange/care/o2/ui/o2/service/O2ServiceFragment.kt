/*
 * Shows the detail screen for one service option. It reads a contract id, an option code and
 * optional editorial content from the arguments, then either observes an offer fetch from
 * O2OfferVM or builds the list straight from the supplied content. Loaded offers go through
 * onOfferLoaded, and failures go through showError. recyclerView also acts as the "list is
 * showing" flag: buildContentView sets it, and it is cleared whenever the error layout replaces
 * the list, so later results know whether to rebuild or only update.
 */
package com.orange.care.o2.ui.o2.service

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
import app.managers.O2ManagerRegistry
import app.managers.ViewIds
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.o2.model.o2.EditorialContent
import com.orange.care.o2.model.o2.O2Offer
import com.orange.care.o2.ui.o2.O2OfferVM
import com.orange.ob1.ui.Ob1FeedbackView
import ui.service.O2ServiceAdapter

class O2ServiceFragment : BaseFragment() {
    private var serviceCode: String? = null
    private var optionCode: String? = null
    private var recyclerView: RecyclerView? = null

    val viewModel: O2OfferVM by viewModels()

    private var adapter: O2ServiceAdapter? = null

    private var editorialContent: EditorialContent? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // serviceCode holds the contract id. It is later handed to the view model and used as the
        // key for the offer manager registry.
        serviceCode = ContractIdUtils.getContractIdFromBundle(arguments)

        // optionCode decides in onResume whether the offer is fetched or the list is built from
        // the editorialContent passed in.
        if (arguments !== null) {
            optionCode = requireArguments().getString("OPTION_CODE_KEY")
            editorialContent =
                requireArguments().getSerializable("EDITORIAL_CONTENT_KEY") as EditorialContent?
        }

        (activity as BottomNavigationActivity?)!!.setupBackAction()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")

        // With an option code the offer is fetched again on every resume. Without one, the list is
        // built only once, because recyclerView stays set after the first build.
        if (optionCode != null) {

            //Fetch
            viewModel.contractId = serviceCode
            viewModel.fetchOffer()

            //Render
            viewModel.offerLiveData.removeObservers(viewLifecycleOwner)
            // The old observers are removed just before this, so repeated resumes do not stack
            // observers that each render the same state.
            viewModel.offerLiveData.observe(viewLifecycleOwner) { state ->
                if (state is LoadResult.Loading) {
                    (activity as? BaseActivity)?.setMenuVisible(true)
                } else if (state is LoadResult.Success) {
                    // The menu shown during Loading is hidden for network results or when offline,
                    // so a cached result while online leaves it visible.
                    if (state.source == DataSource.NETWORK || !state.isOnline) {
                        (activity as? BaseActivity)?.setMenuVisible(false)
                    }
                    // This cast assumes every Success state of this LiveData carries an O2Offer.
                    onOfferLoaded(state.data as O2Offer)
                } else if (state is LoadResult.Failure) {
                    (activity as? BaseActivity)?.setMenuVisible(false)
                    showError(state.exception)
                }
            }
        } else if (recyclerView == null && null != editorialContent) {
            buildContentView()
        }

        AnalyticsManager.sendViewItem(
            itemName = "votre_service_en_detail",
            cid = serviceCode
        )
    }

    /**
     * The content layout is replaced by the generic error layout. Null texts are passed on to the
     * OrGenericMessage setters.
     */
    fun showErrorView(title: String?, description: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        setContentLayout(LayoutRes.generic_error)

        requireView().findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback).apply {
            setTitleOrGenericMessage(title)
            setDescriptionOrGenericMessage(description)
        }
        showContent(true)
    }

    fun buildContentView() {
        setContentLayout(LayoutRes.service_detail)
        recyclerView = requireView().findViewById(ViewIds.service_recycler_view)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(activity)
        }
        // Both assertions require serviceCode to be set and a manager to be registered for it;
        // otherwise a NullPointerException is thrown.
        val manager = O2ManagerRegistry.getOfferManager(serviceCode!!)!!
        val o2Offer = manager.offer
        // The adapter is created once. On a later rebuild it is reused with new content, and
        // editorialContent must then be non-null.
        if (adapter == null) {
            adapter = O2ServiceAdapter(requireActivity(), editorialContent, recyclerView!!)
            recyclerView?.adapter = adapter
        } else {
            adapter!!.setContent(editorialContent!!)
            adapter!!.notifyDataSetChanged()
            recyclerView?.adapter = adapter
        }

        var catalog = o2Offer?.catalogDetails

        // The list stays only if the manager's offer has catalogDetails. Otherwise recyclerView is
        // cleared so that the next result rebuilds.
        if (catalog != null) {
            showContent(true)
        } else {
            recyclerView = null
            showErrorView(null, null)
        }
    }

    fun showError(throwable: Throwable) {
        // The error is shown only while no list is displayed, so a failed refresh leaves an
        // existing list on screen.
        if (recyclerView == null) {
            var message: String? = null
            var subMessage: String? = null
            if (throwable is ErableException) {
                message = throwable.userMessage
                subMessage = throwable.userSubMessage
            }
            showErrorView(message, subMessage)
        }
    }

    fun onOfferLoaded(o2Offer: O2Offer) {
        // recyclerView is null until the list is built, and again after it is swapped for the
        // error view, so such a result builds the view and later results only update it.
        if (recyclerView == null) {
            editorialContent = o2Offer.getEditorialContent(optionCode!!)
            // An existing adapter cannot take empty content, so the error view stays instead.
            if (editorialContent == null && adapter != null) showErrorView(null, null) else buildContentView()
        } else {
            updateContent(o2Offer)
        }
    }

    fun updateContent(o2Offer: O2Offer) {
        val editorialContent = o2Offer.getEditorialContent(
            optionCode!!
        )
        if (editorialContent != null) {
            // The adapter is refreshed only when the new content differs from the current content
            // by equals.
            if (editorialContent != this.editorialContent) {
                this.editorialContent = editorialContent
                adapter!!.setContent(editorialContent)
                adapter!!.notifyDataSetChanged()
            }
        } else {
            // Clearing recyclerView sends the next loaded offer down the build path in
            // onOfferLoaded.
            recyclerView = null
            showErrorView(null, null)
        }
    }

    companion object {
        private const val TAG = "O2ServiceFragment"
    }
}
