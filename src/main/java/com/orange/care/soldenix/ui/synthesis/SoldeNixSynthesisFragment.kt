/*
 * Shows the payment means for the user's contracts as a list, or else a notice when no contract
 * qualifies or an error view when loading fails. On each resume, loadContracts reads the session's
 * cached contracts, first fetching them through the view model if the cache is empty. From the
 * contract types and statuses, and from whether a contract id was given with forceRequest not
 * true, it asks the view model either for one contract or for all payment means. Each LiveData
 * result goes through a state handler to a display method. The list layout is inflated once into
 * the container kept from onCreateView; its adapter is created with the first data and refilled
 * after that.
 */
package com.orange.care.soldenix.ui.synthesis

import app.soldenix.ui.GraphicHost
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.PaymentMeansResponse
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.ui.vim.VimActivity
import com.orange.ob1.ui.Ob1FeedbackView
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.DebouncedClickListener
import app.binding2.FeedbackScrollBinding
import com.orange.orangeetmoi.R.layout as EditRecapStep
import com.orange.orangeetmoi.R.string as EditRecapStrings
import com.orange.orangeetmoi.R.id as EditRecapViewIds
import app.payment.SoldeNixRegistry
import app.view.binding.RecyclerViewBinding
import app.appointment.state.LoadResult

/**
 * isMultiContract is read only once, to seed viewModel.forceRequest when the view model has no
 * value yet.
 */
class SoldeNixSynthesisFragment(private val isMultiContract: Boolean? = false) : BaseFragment() {

    private lateinit var viewBinding: RecyclerViewBinding
    private lateinit var viewBindingNoContract: FeedbackScrollBinding
    /**
     * The contract list last handed to the adapter; a single contract is stored as a one-element
     * list.
     */
    private lateinit var mSoldeNixContract: List<SoldeNixContract>
    /**
     * The container received in onCreateView, kept so later layouts can be inflated against it
     * without being attached to it.
     */
    private var mContainer: ViewGroup? = null
    /**
     * Stays null until the first successful load; showPaymentMeans creates it then and reuses it
     * afterwards.
     */
    private var adapter: GraphicHost? = null

    /**
     * Scoped to this fragment, so contractId and forceRequest persist across resumes and
     * configuration changes.
     */
    private val viewModel: SoldeNixSynthesisVM by viewModels()


    /**
     * Loading calls setLoading(false), while every display or error path ends with
     * setLoading(true); all three handlers follow this pattern.
     */
    private fun onContractsState(state: LoadResult<Contracts>) {
        when (state) {
            is LoadResult.Loading -> setLoading(false)
            is LoadResult.Success -> onContractsLoaded(state.data)
            is LoadResult.Failure -> showError(state.exception)
        }
    }


    private fun onPaymentMeansState(state: LoadResult<PaymentMeansResponse>) {
        when (state) {
            is LoadResult.Loading -> setLoading(false)
            is LoadResult.Success -> showMultiContracts(state.data)
            is LoadResult.Failure -> showError(state.exception)
        }
    }

    private fun onContractState(state: LoadResult<SoldeNixContract>) {
        when (state) {
            is LoadResult.Loading -> setLoading(false)
            is LoadResult.Success -> showSingleContract(state.data)
            is LoadResult.Failure -> showError(state.exception)
        }
    }

    /**
     * Acts only while the list binding is uninitialised; once a list has been shown, later errors
     * are only logged and the current content stays.
     */
    fun showError(throwable: Throwable) {
        AppLogger.verbose(TAG, "onError :  " + throwable.message)
        if (!::viewBinding.isInitialized) {
            // init generic vars
            var title: String? = null
            var desc: String? = null
            if (throwable is ErableException) {
                //get info to display
                title = throwable.userMessage
                desc = throwable.userSubMessage

                val errorFromBff = throwable.error
                if (errorFromBff != null) {
                    // this error code gets a warning with a button to the VimActivity
                    if (errorFromBff.code == "omoifars-447") {
                        showErrorWithVimButton(title, desc)
                        return
                    }
                }
            }
            showErrorView(title, desc)
        }
    }

    /**
     * Wraps the contract in a one-element list so that the single and multi paths share
     * showPaymentMeans.
     */
    fun showSingleContract(soldeNixContract: SoldeNixContract) {
        AppLogger.verbose(TAG, "onSuccess single")
        mSoldeNixContract = listOf(soldeNixContract)
        if (!::viewBinding.isInitialized) {
            buildUi()
        }
        showPaymentMeans(mSoldeNixContract)
    }

    fun showMultiContracts(soldeNixContract: PaymentMeansResponse) {
        AppLogger.verbose(TAG, "onSuccess multi")
        // The response is used directly as the contract list.
        mSoldeNixContract = soldeNixContract
        if (!::viewBinding.isInitialized) {
            buildUi()
        }
        showPaymentMeans(mSoldeNixContract)
    }

    fun showPaymentMeans(soldeNixContract: List<SoldeNixContract>) {
        val binding = viewBinding
        val adapter = adapter
        val finalAdapter: GraphicHost
        // The first call builds the adapter from the list and stores it in the field. Later calls
        // reattach the existing adapter to the current recycler view and swap its data.
        if (adapter == null) {
            finalAdapter = GraphicHost(requireActivity(), soldeNixContract, binding.recyclerView).also { this.adapter = it }
            binding.recyclerView.adapter = finalAdapter
            finalAdapter.notifyDataSetChanged()
        } else {
            binding.recyclerView.adapter = adapter
            adapter.setPaymentMeans(soldeNixContract)
            adapter.notifyDataSetChanged()
        }
        setLoading(true)
    }

    private fun showEmptyState(isEmpty: Boolean) {
        // Replaces the fragment content with a feedback layout, so the list binding is not touched
        // here.
        val binding = FeedbackScrollBinding.inflate(layoutInflater, mContainer, false).also {
            this.viewBindingNoContract = it
        }
        setContentView(binding.root)
        binding.feedbackView.tvSimpleDescription.visibility = View.VISIBLE
        binding.feedbackView.tvTitle.visibility = View.VISIBLE
        binding.feedbackView.btMain.visibility = View.GONE
        binding.feedbackContent.linkButton.visibility = View.GONE
        binding.feedbackContent.actionButton.visibility = View.GONE
        binding.feedbackView.tvTitle.text = getString(EditRecapStrings.noContractTitle)
        // isEmpty is true when no contract item is of a non-prepaid type. It is false when such an
        // item exists but every item is closed or terminated.
        binding.feedbackView.tvSimpleDescription.text =
            if (isEmpty) getString(EditRecapStrings.emptyDescription)
            else getString(EditRecapStrings.notEligibleDescription)
        binding.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
        binding.feedbackView.btDefault.visibility = View.VISIBLE
        binding.feedbackView.btDefault.text = getString(EditRecapStrings.defaultButton)
        // The only action on this screen leaves it by finishing the host activity.
        binding.feedbackView.btDefault.setSafeClickListener {
            requireActivity().finish()
        }
        setLoading(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The contract id comes from the fragment arguments; it may be null or empty, which sends
        // loadContracts down the payment-means path.
        viewModel.contractId = ContractIdUtils.getContractIdFromBundle(arguments)

        // Only set when null, so a value already held by the retained view model wins over the
        // constructor argument.
        if (viewModel.forceRequest == null) {
            viewModel.forceRequest = isMultiContract
        }

        this.mContainer = container
        (activity as BottomNavigationActivity).setupBackAction()
        // The title depends on the MULTI_CONTRACT_KEY argument, not on isMultiContract or
        // forceRequest.
        if (arguments?.getBoolean("MULTI_CONTRACT_KEY") == true) {
            requireActivity().setTitle(EditRecapStrings.multiContractTitle)
        } else {
            requireActivity().setTitle(EditRecapStrings.singleContractTitle)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")

        AnalyticsManager.sendViewItem(
                itemId = null,
                itemName = "mode_de_paiement",
                itemCategory = "factures",
                cid = if (viewModel.forceRequest == false) viewModel.contractId else null)

        setRefreshing(false)
        // Runs on every resume, so returning to the screen re-checks the cache and reloads data.
        loadContracts()
    }

    private fun showErrorView(title: String?, description: String?) {
        AppLogger.warning(TAG, "buildErrorView")

        showState(EditRecapStep.ERROR)

        // The error view comes from the layout selected by showState(ERROR), so showState must run
        // before this lookup.
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(EditRecapViewIds.genericErrorFeedback)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(description)
        setLoading(true)
    }

    private fun showErrorWithVimButton(title: String?, description: String?) {
        AppLogger.warning(TAG, "buildErrorView")

        showState(EditRecapStep.ERROR)

        val feedbackView = requireView().findViewById<Ob1FeedbackView>(EditRecapViewIds.genericErrorFeedback).apply {
            this.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
            setTitleOrGenericMessage(title)
            setDescriptionOrGenericMessage(description)
            btDefault.visibility = View.VISIBLE
            btDefault.setText(EditRecapStrings.vimButton)
            // The debounced listener stops quick repeated taps from opening VimActivity more than
            // once.
            btDefault.setOnClickListener(DebouncedClickListener {
                openVim(it)
            })
        }

        setLoading(true)
    }

    private fun buildUi() {
        AppLogger.verbose(TAG, "buildUi")

        val binding = RecyclerViewBinding.inflate(layoutInflater, mContainer, false).also {
            this.viewBinding = it
        }
        setContentView(binding.root)

        // On the first build the adapter is still null; showPaymentMeans attaches it right after
        // this method returns.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        setLoading(true)
    }


    private fun loadContracts() {
        val cm = SessionManager.getContractsManager()
        val contracts = cm.contracts
        // A null cache triggers a fetch. onContractsLoaded then calls back into this method, which
        // re-reads the cache.
        if (contracts == null) {
            viewModel.contractsLiveData.removeObservers(viewLifecycleOwner)
            viewModel.loadContracts()
            // This observer is registered on every call that misses the cache. onResume calls this
            // method each time, so the previous observer is removed before a new one is added.
            viewModel.contractsLiveData.observe(viewLifecycleOwner) { result: LoadResult<Contracts> ->
                onContractsState(result)
            }
        } else {
            // at least one contract that is not a prepaid mobile one
            val find = contracts.contractItems?.any {
                it.telco?.type != PortfolioItemType.MOBILE_PREPAID
            } ?: false
            if (find) {
                val hasNonResiliatedContract = contracts.contractItems?.any {
                    it.status != ContractItemStatus.CLOS && it.status != ContractItemStatus.RESILIE
                } ?: false

                if (hasNonResiliatedContract) {
                    // For example, with contractId "123" and forceRequest false, the
                    // single-contract path runs. With an empty id, or with forceRequest true, all
                    // payment means are loaded instead.
                    if (!TextUtils.isEmpty(viewModel.contractId) && viewModel.forceRequest != true) {
                        // The contract id was checked as non-empty just above, so the non-null
                        // assertion holds here.
                        SoldeNixRegistry.getSoldeNixManager(viewModel.contractId!!).forceReload()

                        viewModel.contractId = viewModel.contractId
                        viewModel.soldeNixLiveData.removeObservers(viewLifecycleOwner)
                        // The old observer is removed before the load and a new one is added after
                        // it, so each resume keeps just one observer on this LiveData.
                        viewModel.loadSoldeNixResponse(true)
                        viewModel.soldeNixLiveData.observe(viewLifecycleOwner) { result: LoadResult<SoldeNixContract> ->
                            onContractState(result)
                        }
                    } else {
                        // The shared payment-means manager is reloaded before the view model load
                        // is requested with true.
                        SoldeNixRegistry.paymentMeansManager.forceReload()

                        viewModel.paymentMeansLiveData.removeObservers(viewLifecycleOwner)
                        viewModel.loadPaymentMeans(true)
                        viewModel.paymentMeansLiveData.observe(viewLifecycleOwner) { result: LoadResult<PaymentMeansResponse> ->
                            onPaymentMeansState(result)
                        }
                    }
                } else {
                    showEmptyState(false)
                }
            } else {
                showEmptyState(true)
            }
        }
    }

    private fun openVim(view: View) {
        requireContext().startActivity(VimActivity.createIntent(context))
    }

    fun onContractsLoaded(data: Contracts) {
        // The passed data is ignored; the decision is re-run from the SessionManager cache.
        loadContracts()
    }

    companion object {

        private const val TAG = "SoldeNixSynthesisFragment"

    }
}
