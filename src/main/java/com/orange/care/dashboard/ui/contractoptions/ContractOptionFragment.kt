/*
 * Shows the user's contract options once a dashboard, contracts, recommendations and family data
 * are all available. onResume checks for a session, then takes the dashboard either from
 * SessionManager or from ContractOptionVM. onDashboardSuccess then starts or skips a load for each
 * of the three other data sets, depending on the managers' shouldReload flags and what is already
 * held. Each result goes through an on...State handler, which sets a readiness flag and calls
 * renderIfReady. renderIfReady builds or refreshes the adapter only when all three flags are true,
 * and each recommendations result runs onDashboardSuccess again.
 */
package com.orange.care.dashboard.ui.contractoptions

import app.dashboard.contractoptions.ContractOptionRecyclerAdapter
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.account.ui.profile.viewmodels.ProfileVM
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.family.business.NotEligibleFamilyException
import com.orange.care.family.model.Family
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.ui.viewmodel.ContractsVM
import com.orange.care.reco.model.DashboardReco
import com.orange.ob1.ui.Ob1FeedbackView
import app.common3.AppLogger
import app.core.resources.LayoutIds
import com.orange.orangeetmoi.R
import app.appointment.state.LoadResult

class ContractOptionFragment : BaseFragment() {

    private val contractOptionViewModel: ContractOptionVM by viewModels()
    private val profileViewModel: ProfileVM by viewModels()
    private val contractsViewModel: ContractsVM by viewModels()

    /**
     * Null until initRecyclerView runs; once it is non-null, onDashboardError treats the list
     * layout as already shown.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Created on the first complete render and reused afterwards, with its data replaced on each
     * later render.
     */
    private var adapter: ContractOptionRecyclerAdapter? = null

    /**
     * Holds the first non-null dashboard given to onDashboardSuccess; later values are ignored
     * while this is set.
     */
    private var dashboard: Dashboard? = null
    /**
     * Null means no recommendations have arrived, which makes onDashboardSuccess load them; an
     * error stores an empty list instead.
     */
    private var recoList: List<DashboardReco>? = null

    /**
     * Counts renders made with all three flags true; on reaching 3 it goes back to 0 and the menu
     * is hidden.
     */
    private var renderCount = 0
    /**
     * These flags live on the fragment across onResume calls; renderIfReady needs all three true.
     */
    private var contractsReady: Boolean = false
    private var recoReady: Boolean = false
    private var familyReady: Boolean = false
    /**
     * Passed to the adapter through setForceReload: true after a family success or an
     * ErableEmptyBodyException, false after any other family error, including the 403 case.
     */
    private var emptyBodyError: Boolean = false

    private fun onDashboardState(state: LoadResult<Dashboard>) {
        when (state) {
            is LoadResult.Loading -> {
                AppLogger.verbose(TAG, "getDashboard loading")
            }
            is LoadResult.Success -> {
                onDashboardSuccess(state.data)
            }
            is LoadResult.Failure -> {
                onDashboardError(state.exception)
            }
        }

    }

    private fun onContractsState(state: LoadResult<Contracts>) {
        when (state) {
            is LoadResult.Loading -> {
            }
            is LoadResult.Success -> {
                onContractsSuccess(state.data)
            }
            is LoadResult.Failure -> {
                onContractsError(state.exception)
            }
        }
    }

    private fun onFamilyState(state: LoadResult<Family>) {
        when (state) {
            is LoadResult.Loading -> {
            }
            is LoadResult.Success -> {
                onFamilySuccess(state.data)
            }
            is LoadResult.Failure -> {
                // A 403 answer means the account is not eligible for the family offer
                if (state.code == 403) {
                    onFamilyError(NotEligibleFamilyException())
                } else {
                    onFamilyError(state.exception)
                }
            }
        }
    }

    private fun onRecoState(state: LoadResult<List<DashboardReco>>) {
        when (state) {
            is LoadResult.Success -> {
                onRecoSuccess(state.data)
            }
            is LoadResult.Failure -> {
                onRecoError(state.exception)
            }
            is LoadResult.Loading -> {
                AppLogger.verbose(TAG, "waiting for answer")
            }
        }
    }

    /**
     * Treats a failure as an empty result so rendering is not blocked; clearing shouldReload makes
     * the next pass take the cached branch instead of requesting recommendations again.
     */
    private fun onRecoError(throwable: Throwable) {
        AppLogger.verbose(TAG, "onRecoError $throwable")
        recoReady = true
        recoList = emptyList()
        SessionManager.contractsRecoManager.shouldReload = false
        onDashboardSuccess(dashboard)
    }

    /**
     * Stores the list and runs onDashboardSuccess again with the kept dashboard, which rechecks
     * contracts and family and renders if all are ready.
     */
    private fun onRecoSuccess(contractsRecoResponse: List<DashboardReco>) {
        AppLogger.verbose(TAG, "onRecoSuccess $contractsRecoResponse")
        recoReady = true
        recoList = contractsRecoResponse
        onDashboardSuccess(dashboard)
    }

    /**
     * A failure still counts as ready; the adapter then shows whatever
     * SessionManager.contractsManager holds.
     */
    private fun onContractsError(throwable: Throwable) {
        contractsReady = true
        renderIfReady(dashboard)
    }

    /**
     * The received value is unused here; renderIfReady reads contracts from
     * SessionManager.contractsManager.
     */
    private fun onContractsSuccess(contracts: Contracts) {
        contractsReady = true
        renderIfReady(dashboard)
    }


    private fun onFamilyError(throwable: Throwable) {
        familyReady = true
        emptyBodyError = throwable is ErableEmptyBodyException
        renderIfReady(dashboard)
    }

    private fun onFamilySuccess(family: Family) {
        familyReady = true
        // The adapter hands this flag to the contract rows as isFamily, so a family sets it too.
        emptyBodyError = true
        renderIfReady(dashboard)
    }

    /**
     * Runs with a fresh or cached dashboard and again after each recommendations result. Each
     * block below either marks its data ready and renders, or starts a load whose result arrives
     * later through an observer.
     */
    private fun onDashboardSuccess(dashboardRep: Dashboard?) {
        AppLogger.verbose(TAG, "onSuccess $dashboardRep")
        // Keeps an existing dashboard, so the passes started from onRecoSuccess and onRecoError,
        // which hand in the field itself, leave it unchanged.
        dashboard = dashboard ?: dashboardRep

        with(SessionManager) {
            when {
                contractsManager.shouldReload -> {
                    contractsReady = false
                    contractsViewModel.loadContracts()
                    // Earlier observers are removed first so repeated passes don't stack observers
                    // on the same LiveData and receive each state more than once.
                    contractsViewModel.contracts.removeObservers(viewLifecycleOwner)
                    contractsViewModel.contracts.observe(viewLifecycleOwner) { state ->
                        onContractsState(state)
                    }
                }
                else -> {
                    contractsReady = true
                    renderIfReady(dashboard)
                }
            }

            when {
                // Unlike the other two blocks, the reload path below leaves familyReady as it was.
                familyReady && !familyManager.shouldReload -> renderIfReady(dashboard)
                else -> {
                    profileViewModel.loadFamily(true)
                    profileViewModel.familyLiveData.removeObservers(viewLifecycleOwner)
                    profileViewModel.familyLiveData.observe(viewLifecycleOwner) { state ->
                        onFamilyState(state)
                    }
                }
            }

            when {
                // After onRecoError this branch is taken, because recoList is then an empty list
                // rather than null and shouldReload was cleared.
                recoList != null && !contractsRecoManager.shouldReload -> {
                    recoReady = true
                    renderIfReady(dashboard)
                }
                else -> {
                    recoReady = false
                    contractsViewModel.loadContractsReco()
                    // This observer is bound to the view lifecycle, like the contracts and family
                    // observers.
                    contractsViewModel.contractsReco.removeObservers(viewLifecycleOwner)
                    contractsViewModel.contractsReco.observe(viewLifecycleOwner) { state ->
                        onRecoState(state)
                    }
                }
            }
        }
    }

    // Renders only once contracts, recommendations and family data have all been received
    private fun renderIfReady(dashboard: Dashboard?) {
        // The list layout is set on the first call, even if some data are still missing.
        if (recyclerView == null) {
            initRecyclerView()
        }
        if (contractsReady && recoReady && familyReady) {
            // Example: with all three flags already true from an earlier visit, a cached
            // onDashboardSuccess pass calls this three times, so the third call brings the count
            // to 3 and hides the menu.
            renderCount++

            dashboard?.let {
                if (adapter == null) {
                    adapter = ContractOptionRecyclerAdapter(
                            this,
                            requireContext(),
                            SessionManager.contractsManager.contracts,
                            recoList,
                            SessionManager.dashboardManager.dashboard?.hasVim() ?: false,
                            recyclerView!!)
                    // Stable ids are set before the adapter is attached, since RecyclerView
                    // rejects that change once the adapter has observers.
                    adapter!!.setHasStableIds(true)
                    adapter!!.setForceReload(emptyBodyError)
                    recyclerView!!.adapter = adapter
                } else {
                    // Later renders swap in the current contracts and recommendations and redraw
                    // every row.
                    adapter!!.contracts = SessionManager.contractsManager.contracts
                    adapter!!.contractsReco = recoList
                    adapter!!.setForceReload(emptyBodyError)
                    adapter!!.notifyDataSetChanged()
                }
            }

            if (renderCount == 3) {
                renderCount = 0
                (activity as BaseActivity).setMenuVisible(false)
            }

            // With no dashboard the adapter step above was skipped, so the error layout with
            // generic texts is shown.
            if (dashboard != null) {
                showContent(true)
            } else {
                showErrorView(null, null)
            }

        }
    }

    /**
     * Runs on each return to the screen, so the dashboard and the other data sets are checked
     * again every time.
     */
    override fun onResume() {
        super.onResume()

        val parameters: HashMap<String, String> = HashMap()
        // If contracts are null this sends the text "null", since Kotlin's toString on a null
        // receiver returns that string.
        parameters["nb_contrats_rapproches"] = SessionManager.contractsManager.contracts?.suggestedCount.toString()
        AnalyticsManager.addContractInstallationState(parameters)
        AnalyticsManager.addProtectedHomeState(parameters)

        AnalyticsManager.INSTANCE.sendViewItem(itemName = "dashboard_contrats_options", params = parameters)

        AppLogger.verbose(TAG, "onResume")

        val dashboardManager = SessionManager.dashboardManager

        // Without a session identity the hosting activity is closed and nothing is loaded.
        if (AuthentManager.peekInstance().hasSessionIdentity()) {
            val current = dashboardManager.dashboard
            // Loads through the view model when the manager asks for a reload or has no dashboard;
            // otherwise the cached one goes straight to onDashboardSuccess.
            if (dashboardManager.shouldReload || current == null) {
                contractOptionViewModel.loadDashboard()
                contractOptionViewModel.dashboard.removeObservers(viewLifecycleOwner)
                contractOptionViewModel.dashboard.observe(viewLifecycleOwner) { state ->
                    onDashboardState(state)
                }
            } else {
                onDashboardSuccess(current)
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * Shows the error screen only while the list layout has not been set; after that the error is
     * only logged and the current content stays.
     */
    private fun onDashboardError(throwable: Throwable) {
        AppLogger.verbose(TAG, "onError $throwable")

        if (recyclerView == null) {
            val userMessage: String?
            val userSubMessage: String?

            if (throwable is ErableException) {
                userMessage = throwable.userMessage
                userSubMessage = throwable.userSubMessage
            } else {
                userMessage = null
                userSubMessage = null
            }

            showErrorView(userMessage, userSubMessage)
        }
    }

    /**
     * Replaces the content with the error layout; null texts make the feedback view fall back to
     * its generic messages.
     */
    fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        setContentLayout(LayoutIds.errorView)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.feedbackView)

        feedbackView.setTitleOrGenericMessage(message)
        feedbackView.setDescriptionOrGenericMessage(subMessage)
        showContent(true)
    }

    /**
     * Needs the fragment's view to exist, since requireView throws otherwise; afterwards
     * recyclerView is non-null, which renderIfReady and onDashboardError rely on.
     */
    fun initRecyclerView() {
        setContentLayout(LayoutIds.contractOptionsList)
        recyclerView = requireView().findViewById(R.id.recyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
    }

    companion object {
        private const val TAG = "ContractOptionFragment"
    }

}
