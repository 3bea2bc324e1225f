/*
 * Shows the details of one installed option from a contract's offer, or an error view.
 * onCreateView reads the contract id and option code. Each onResume asks O2OfferVM to fetch the
 * offer and observes its LiveData. handleOfferState sets the activity menu and sends successes to
 * onOfferLoaded and failures to handleError. The first success builds the list through
 * showOptionList, and later ones go to updateOption. A null recyclerView means the list is not
 * built yet, and both the load and error paths branch on it.
 */
package com.orange.care.o2.ui.o2.option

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
import app.option.recycler.OptionRecyclerAdapter
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.o2.model.o2.InstalledOption
import com.orange.care.o2.model.o2.O2Offer
import com.orange.care.o2.ui.o2.O2OfferVM
import com.orange.ob1.ui.Ob1FeedbackView

class O2OptionFragment : BaseFragment() {

    private var contractId : String? = null
    /**
     * Stays null until showOptionList runs; onOfferLoaded and handleError treat null as "list not
     * built yet".
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Created once and then reused; later data reaches it through setOption and
     * notifyDataSetChanged.
     */
    private var adapter: OptionRecyclerAdapter? = null
    private var optionCode: String? = null
    /**
     * Last option handed to the adapter; updateOption compares a new option against it to skip
     * needless refreshes.
     */
    private var installedOption: InstalledOption? = null
    private val viewModelDelegate = viewModels<O2OfferVM>()

    companion object {
        private const val TAG = "O2OptionFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without arguments optionCode stays null, and the later optionCode!! lookups would then
        // throw, so the arguments must carry INSTALLED_OPTION_KEY.
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)
        if (arguments != null) {
            optionCode = requireArguments().getString("INSTALLED_OPTION_KEY")
        }
        (activity as BottomNavigationActivity?)!!.setupBackAction()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        // The contract id is set on the view model before fetchOffer so the fetch targets this
        // contract.
        viewModel.contractId = contractId
        viewModel.fetchOffer()
        // This runs on every resume, so earlier observers on the same view lifecycle are removed
        // first.
        viewModel.offerLiveData.removeObservers(viewLifecycleOwner)
        viewModel.offerLiveData.observe(viewLifecycleOwner) { handleOfferState(it) }
        AnalyticsManager.sendViewItem(
            null,
            "votre_option_en_detail",
            null,
            null,
            null,
            null,
            contractId
        )
        // An offer manager must be registered for this contract; while it is still refreshing, the
        // activity closes instead of showing the option.
        val offerManager = O2ManagerRegistry.getOfferManager(contractId!!)!!
        if (offerManager.isRefreshing){
            requireActivity().finish()
        }
    }

    private fun handleOfferState(state: LoadResult<O2Offer>) {

        when (state) {
            is LoadResult.Loading -> {
                (activity as? BaseActivity)?.setMenuVisible(true)
            }

            is LoadResult.Success -> {
                // The menu is hidden once data comes from the network or the device is offline; a
                // cached result while online keeps the menu from Loading visible.
                if (state.source == DataSource.NETWORK || state.isOnline.not()) {
                    (activity as? BaseActivity)?.setMenuVisible(false)
                }

                onOfferLoaded(state.data)
            }

            is LoadResult.Failure -> {
                (activity as? BaseActivity)?.setMenuVisible(false)
                handleError(state.exception)
            }
        }
    }

    fun showOptionList() {
        setContentLayout(LayoutRes.optionDetail)
        recyclerView = requireView().findViewById(ViewIds.optionRecycler)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(activity)
        }

        val offerManager = O2ManagerRegistry.getOfferManager(contractId!!)!!
        val offer = offerManager.offer
        // This reads the offer manager's current offer, not the offer passed to onOfferLoaded; a
        // null offer or an unknown code gives null and leads to the error view below.
        installedOption = offer?.getInstalledOption(optionCode!!)
        if (adapter == null) {
            adapter = OptionRecyclerAdapter(
                requireActivity(),
                installedOption,
                recyclerView,
                contractId,
                optionCode
            )
            recyclerView?.adapter = adapter
        } else {
            adapter!!.setOption(installedOption)
            adapter!!.notifyDataSetChanged()
            // The recycler view was just looked up again after setContentLayout, so the existing
            // adapter is attached to it.
            recyclerView?.adapter = adapter
        }
        if (installedOption != null) {
            setContentShown(true)
        } else {
            showErrorView(null, null)
        }
    }

    fun handleError(throwable: Throwable) {
        // Once the list is built, errors are ignored, so a failed refresh leaves the shown option
        // on screen.
        if (recyclerView == null) {

            val message: String?
            val subMessage: String?
            if (throwable is ErableException) {
                // use an error-specific message if available
                message = throwable.userMessage
                subMessage = throwable.userSubMessage
            } else {
                // use a generic error message if no specific message
                message = null
                subMessage = null
            }

            showErrorView(message, subMessage)
        }
    }


    fun onOfferLoaded(o2Offer: O2Offer) {
        if (recyclerView == null) {
            // showOptionList recomputes this value from the offer manager right away.
            installedOption = o2Offer.getInstalledOption(optionCode!!)
            showOptionList()
        } else {
            updateOption(o2Offer)
        }
    }

    fun updateOption(o2Offer: O2Offer) {
        val option = o2Offer.getInstalledOption(optionCode!!)
        if (option != null) {
            // This compares with equals, so an equal option from a new fetch leaves the adapter
            // untouched.
            if (option != installedOption) {
                installedOption = option
                adapter!!.setOption(installedOption!!)
                adapter!!.notifyDataSetChanged()
            }
        } else {
            // recyclerView keeps its old reference here, so later successful loads still go to
            // updateOption rather than rebuilding the list.
            showErrorView(null, null)
        }
    }

    fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        // This replaces whatever content is shown, list included, and needs the fragment's view to
        // exist because requireView throws otherwise.
        setContentLayout(LayoutRes.genericError)
        val errorView = requireView().findViewById<Ob1FeedbackView>(ViewIds.genericErrorFeedback)

        errorView.setTitleOrGenericMessage(message)
        errorView.setDescriptionOrGenericMessage(subMessage)
        setContentShown(true)
    }

    /**
     * The delegate comes from viewModels(), so this view model is scoped to the fragment.
     */
    val viewModel: O2OfferVM by viewModelDelegate
}
