/*
 * Shows one page of the dashboard pager, chosen by the "KEY_POSITION" argument, as a RecyclerView
 * whose adapter renders a Dashboard model. On resume it picks what to show. That is a visitor page
 * when there is no session identity and the device is online, a Caraibes page, a placeholder type
 * derived from the contract at this position, or a dashboard loaded through DashboardVM and
 * observed. Every model shown passes through refreshDashboard, which sets up the list on first
 * use, pushes the model into the adapter and adjusts the activity's bottom navigation. As a
 * StatusContract it also relays HomelanVM service-status and standby results to registered
 * StatusCallback listeners, for the cid set by onContractSelected.
 */
package com.orange.care.dashboard.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.StatusCallback
import com.orange.care.core.ui.StatusContract
import com.orange.care.core.ui.common.LinearLayoutManagerWrapper
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.dashboard.model.DashboardContract
import com.orange.care.mlb.model.vm.HomelanVM
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.model.Contracts
import app.common3.AppLogger
import app.common3.InAppReviewHelper
import dashboard.DashboardRecyclerAdapter
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.network2.MicroSpeedTest
import androidx.core.content.PermissionChecker
import com.orange.orangeetmoi.R
import app.speedtest.SpeedTestFactory
import app.appointment.state.LoadResult
import app.garsavio.GarsaVioManager

class DashboardPagerItemFragment : Fragment(), StatusContract {

    /**
     * Stays null until refreshDashboard first runs initRecyclerView, so the null check there
     * doubles as "list not yet set up".
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Created once, on the first non-null dashboard; later dashboards are pushed in through
     * setDashboard instead of a new adapter.
     */
    private var adapter: DashboardRecyclerAdapter? = null
    private var sectionFound = false
    /**
     * Set by onContractSelected and read by performStatusRequest to find the MLB external id and
     * the matching DashboardContract.
     */
    private var cid: String? = null
    /**
     * Set when a home-LAN status request starts and cleared only by a Success or Failure in
     * handleDashboardLoadState; Loading leaves it set.
     */
    private var requestInProgress :Boolean = false
    val dashboardVM: DashboardVM by viewModels()
    val homelanVM: HomelanVM by viewModels()

    /**
     * Falls back to 0 when there are no arguments; newInstance is what stores the key.
     */
    val position: Int get() = arguments?.run { getInt("KEY_POSITION") } ?: 0
    /**
     * Iteration in the handlers walks a snapshot, so listeners added or cleared during a dispatch
     * do not disturb the loop in progress.
     */
    private val listeners =  CopyOnWriteArrayList<StatusCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard_pager_item, container, false)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose("DashboardPagerItemFragment", "onResume")
        // Show the visitor dashboard when no session is authenticated and the device is online
        if(!AuthentManager.peekInstance().hasSessionIdentity() && NetworkUtils.getInstance().isOnline()) {
            refreshDashboard(Dashboard().apply { dashboardType = Dashboard.Type.VISITOR })
        } else {
            // Offline visitors also take this path, as do authenticated sessions.
            observeDashboardUnlessCaraibes()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loading placeholder is drawn before anything else, and initRecyclerView can call
        // requireView here because the view was just created.
        refreshDashboard(Dashboard().apply { dashboardType = Dashboard.Type.LOADING })
        super.onViewCreated(view, savedInstanceState)
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed;
        // they only forward results to the listeners.
        homelanVM.servicesStatus.observe(viewLifecycleOwner) { state ->
            handleDashboardLoadState(state = state) }
        homelanVM.setStandby.observe(viewLifecycleOwner) { state ->
          handleSetStandbyState(state)
        }
    }


    private fun initRecyclerView() {
        recyclerView = requireView().findViewById(R.id.dashboard_recycler_view)
        recyclerView?.apply {
            // Keeps up to 20 off-screen item views bound, so scrolling back does not rebind them.
            setItemViewCacheSize(20)
            isDrawingCacheEnabled = true
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            layoutManager=  LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun callDashboard() {
        AppLogger.verbose("DashboardPagerItemFragment", "callDashboard")

        // A dashboard already held by the ViewModel is shown at once, so the page is not blank
        // while it reloads.
        val existing = dashboardVM.getDashboard(position)
        if (existing == null) {
            refreshDashboard(Dashboard().apply { dashboardType = Dashboard.Type.LOADING })
        } else {
            refreshDashboard(existing)
        }
        // A review request is made on every call, i.e. on each resume that reaches a valid
        // contract and each onLoadError.
        val review : InAppReviewHelper  =InAppReviewHelper(requireActivity(),SessionManager.contractsManager.getLoggedContractId())
        review.requestReview()
        // The load is started before the request LiveData for this position is fetched and
        // observed below.
        dashboardVM.loadDashboard(position)
        // Observers from an earlier call are removed first, so repeated calls from onResume or
        // onLoadError keep a single observer on the request.
        dashboardVM.getRequest(position)?.removeObservers(viewLifecycleOwner)
        dashboardVM.getRequest(position)?.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadResult.Loading -> {
                    (activity as? BaseActivity)?.setMenuVisible(true)
                }

                is LoadResult.Success<*> -> {
                    // Network results and cache-after-network-error hide the menu; any other
                    // source hides it only when the result reports being offline.
                    when (state.source) {
                        DataSource.NETWORK, DataSource.CACHE_WITH_NETWORK_ERROR -> (activity as? BaseActivity)?.setMenuVisible(false)

                        else -> run {
                            if (!state.isOnline) {
                                (activity as? BaseActivity)?.setMenuVisible(false)
                            }
                        }
                    }
                    // A null payload reaches refreshDashboard as null, which skips the adapter
                    // update and leaves the current content on screen.
                    refreshDashboard(dashboardRep = state.data as Dashboard?)
                }

                is LoadResult.Failure -> {
                    (activity as? BaseActivity)?.setMenuVisible(false)
                    onDashboardError(throwable = state.exception)
                }
            }
        }
    }


    /**
     * Shows the stored dashboard for this position, or an error view built from the throwable.
     */
    private fun onDashboardError(throwable: Throwable?) {
        AppLogger.verbose("DashboardPagerItemFragment", "onDashboardError")
        // A stored dashboard takes precedence over the error; with neither a stored dashboard nor
        // a throwable nothing changes.
        dashboardVM.getDashboard(position)?.let { refreshDashboard(it) } ?: throwable?.apply {
            showErrorFromThrowable(this)
        }
    }

    private fun showErrorFromThrowable(throwable: Throwable) {
        // Only ErableException carries user-facing texts; any other throwable yields null texts,
        // which buildErrorView turns into empty strings.
        val (title, subtitle) = if (throwable is ErableException) throwable.userMessage to throwable.userSubMessage else null to null
        buildErrorView(title, subtitle)
    }

    /**
     * Single entry point for display, which buildErrorView and every placeholder path also use;
     * initialises the list on first call.
     */
    private fun refreshDashboard(dashboardRep: Dashboard?) {
        AppLogger.verbose("DashboardPagerItemFragment", "refreshDashboard")
        if (recyclerView == null) {
            initRecyclerView()
        }

        // A null model skips the content update, but the navigation logic below still runs.
        dashboardRep?.let {
            refreshDataDashboard(dashboardRep)
        }

        // Navigation is adjusted only once the ViewModel holds a dashboard for this position, and
        // the casts require the host to be a DashboardActivity. An authenticated, non-forbidden,
        // non-Caraibes session gets the bottom bar. Otherwise tabs are locked, the bar hidden and
        // the activity asked to refresh its fragment.
        if (dashboardVM.getDashboard(position) != null) {
            if (AuthentManager.peekInstance().hasSessionIdentity() &&
                AppRemoteConfig.INSTANCE.getAppStatus().status != ApplicationStatus.AppStatus.FORBIDDEN &&
                !SessionManager.contractsManager.hasCaraibeProfile()){
                (activity as DashboardActivity).showBottomNavigation()
            }else{
                (activity as DashboardActivity).setLockedTabMode(true)
                (activity as DashboardActivity).hideBottomNavigation()
                (activity as DashboardActivity).refreshFragment()
            }
        }
    }

    private fun refreshDataDashboard(dashboard: Dashboard?) {
        AppLogger.verbose("DashboardPagerItemFragment", "refreshDataDashboard")

        if (dashboard == null) {
            buildErrorView(null, null)
        } else {
            adapter?.run {
                setDashboard(dashboard)
            } ?: run {
                // If the list were still null, the adapter stays null and creation is retried on
                // the next dashboard.
                adapter = recyclerView?.let {
                    DashboardRecyclerAdapter(this@DashboardPagerItemFragment, this@DashboardPagerItemFragment, dashboard, it)
                }
                recyclerView?.adapter = adapter
            }

            // Add network quality if any
            if (AppRemoteConfig.INSTANCE.isNetworkFunctions() == true) {
                // Takes the first section holding any item with networkQuality, then finds that
                // same first item inside it.
                val section = dashboard.sections?.firstOrNull { section ->
                    section.items?.firstOrNull { item -> item.deviceSIM?.networkQuality != null } != null
                }
                section?.also {
                    val item = section.items?.firstOrNull { item -> item.deviceSIM?.networkQuality != null }
                    val networkQuality = item?.deviceSIM?.networkQuality
                    sectionFound = true

                    // check permission
                    if (networkQuality?.callQuality == true &&
                        networkQuality.internetQuality == true &&
                        PermissionChecker.checkSelfPermission(requireContext(),
                            android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                        PermissionChecker.checkSelfPermission(requireContext(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ){
                        // An expired measurement gets level -1; a fresh one is computed from the
                        // memory tier and voice bearer.
                        if (isNetworkQualityExpired()) {
                            updateNetworkQuality(level = -1)
                        } else {
                            updateNetworkQuality()
                        }
                    }
                }
            }
        }
    }

    // Expired when the voice quality status (if enabled) or the last speed test is older than the refresh delay
    private fun isNetworkQualityExpired(): Boolean {
        // Example: servicesStatusTime 1000, delay 500, now 1600, so 1500 < 1600 and the data is
        // expired. A missing delay counts as 0, so any past timestamp is expired. Any exception
        // reports not expired.
        return try {
            var data = if (AppRemoteConfig.INSTANCE.isVoiceQuality() == true) {
                GarsaVioManager.getInstance().servicesStatusTime +
                        (AppRemoteConfig.INSTANCE.getNetworkQualityRefreshDelay() ?: 0L) < Date().time
            } else false

            // The speed-test age is checked whether or not voice quality is enabled, and either
            // check alone is enough to mark the data expired.
            data = data || (MicroSpeedTest.getInstance(context).lastTestTime +
                    (AppRemoteConfig.INSTANCE.getNetworkQualityRefreshDelay() ?: 0L) < Date().time)
            data
        } catch (e: Exception) {
            false
        }
    }

    // **********************
    // Network quality
    // **********************
    fun updateNetworkQuality(level: Int? = null) {
        // A given level is passed straight to the adapter; null means compute it from the current
        // measurements.
        AppLogger.verbose("DashboardPagerItemFragment", "updateNetworkQuality position = $position")
        if (level != null) {
            adapter?.setNetworkQualityLevel(level)
        } else {
            // Compute network quality
            val memoryClassMobile = SpeedTestFactory.getMemoryTier(requireContext())
            val quality = GarsaVioManager.getInstance().findBearerStatus("voix")?.level

            // Without voice quality the memory tier alone is the level. With it, the lower value
            // wins, e.g. tier 3 and voice level 2 give 2; if the "voix" bearer has no level,
            // nothing is set.
            if (AppRemoteConfig.INSTANCE.isVoiceQuality() != true) {
                adapter?.setNetworkQualityLevel(memoryClassMobile)
            } else quality?.run {
                adapter?.setNetworkQualityLevel(min(memoryClassMobile, quality))

            }
        }
    }

    /**
     * Scroll the list view to position 0
     */
    fun scrollUp() {
        AppLogger.verbose("DashboardPagerItemFragment", "scrollUp...")
        // Does nothing before the list exists.
        recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Error message
     */

    private fun buildErrorView(errorText: String?, errorButton: String?) {
        AppLogger.warning("DashboardPagerItemFragment", "buildErrorView")
        (activity as DashboardActivity).clearBackStack()
        refreshDashboard(Dashboard().apply {
            dashboardType = Dashboard.Type.ERROR
            // Null texts become empty strings on the ERROR dashboard.
            title = errorText ?: ""
            subtitle = errorButton ?: ""
        })
    }

    companion object {
        /**
         * Use this rather than the constructor, since position is read only from these arguments.
         */
        fun newInstance(fragmentPosition: Int) = DashboardPagerItemFragment().apply {
            arguments = Bundle().apply { putInt("KEY_POSITION", fragmentPosition) }
        }
    }

    private fun observeDashboardUnlessCaraibes() {
        // A Caraibes profile shows its own page for every position and never loads a dashboard.
        if (SessionManager.contractsManager.hasCaraibeProfile()) {
            refreshDashboard(Dashboard().apply { dashboardType = Dashboard.Type.CARAIBES })
        } else {
            observeDashboardIfApplicable()
        }
    }


    private fun observeDashboardIfApplicable() {

        //Should always call dashboard again, except for some types of dashboard
        AppLogger.verbose("DashboardPagerItemFragment", "observeDashboardIfApplicable")
        val contractsManager = SessionManager.contractsManager
        val contracts: Contracts? = contractsManager.currentContracts
        // Null when there are no contracts or the carousel has no entry at this position.
        val memberId = contracts?.carrousel?.getOrNull(position)?.memberId

        // Placeholder types are checked only when there is no member id and shared services are
        // not selected. The first match wins, so order matters: a suggested contract that is also
        // closed shows SUGGESTED_CONTRACT.
        if (memberId == null && !contractsManager.isSharedServicesSelected()) {
            // Not a shared service
            if (contractsManager.hasNoContractItems()) {
                // No contract
                refreshDashboard(Dashboard().apply { dashboardType = Dashboard.Type.NO_CONTRACT })
                // With no contracts, the add item of the carousel is selected as well.
                val item = contractsManager.getAddCarrouselItem()
                item?.also {
                    SessionManager.contractsManager
                        .setSelectedCarrouselItemValue(it)
                }
            } else if (contractsManager.isSuggested(position)) {
                // I am suggested
                refreshDashboard(Dashboard().apply {
                    dashboardType = Dashboard.Type.SUGGESTED_CONTRACT
                    telcoType = contractsManager.getTypeAt(position)
                    title = contractsManager.getOfferNameAt(position)
                    cid = contractsManager.getCidAt(position)
                })
            } else if (contractsManager.hasOldSecurityVersion(position)) {
                // I have old security
                refreshDashboard(Dashboard().apply {
                    dashboardType = Dashboard.Type.MAISON_PROTEGEE
                    title = contractsManager.getOfferNameAt(position)
                    isActive = contractsManager.isActive(position)
                    cid = contractsManager.getCidAt(position)
                })
            } else if (contractsManager.hasNewSecurityVersion(position)) {
                // I have new security
                refreshDashboard(Dashboard().apply {
                    dashboardType = Dashboard.Type.MAISON_PROTEGEE_V2
                    title = contractsManager.getOfferNameAt(position)
                    isActive = contractsManager.isActive(position)
                    cid = contractsManager.getCidAt(position)
                })
            } else if (contractsManager.isContractClosed(position)) {
                // I'm closed
                refreshDashboard(Dashboard().apply {
                    dashboardType = Dashboard.Type.CLOSED_TERMINATED
                    title = contractsManager.getOfferNameAt(position)
                    cid = contractsManager.getCidAt(position)
                    brand = contractsManager.getBrandAt(position)
                })
            } else if (contractsManager.isAddItem(position)) {
                // I'm the + card
                refreshDashboard(Dashboard().apply {
                    dashboardType = Dashboard.Type.ADD_CONTRACT
                    hasFamily = contractsManager.hasFamilies()
                })
            } else {
                // I'm a valid contract
                callDashboard()
            }
        } else callDashboard()
    }


    override fun onRetry() {
        AppLogger.verbose("DashboardPagerItemFragment", "pauseUi")
        // Only shows the loading placeholder; no load is started here.
        val dashboard =  Dashboard();
        dashboard.dashboardType= Dashboard.Type.LOADING
        refreshDashboard(dashboardRep = dashboard)}


    override fun onLoadError() {

        AppLogger.verbose("DashboardPagerItemFragment", "reloadData")
        // Flags this position's manager for reload before callDashboard starts the load again.
        dashboardVM.getDashboardManager(position).shouldReload = true
        callDashboard()
    }

    override fun onResumeRequest() {
        AppLogger.verbose("DashboardPagerItemFragment", "reloadUi")
        // Adapter data is refreshed first; the full redraw is then launched on the main scope.
        adapter?.refreshData()
        MainScope().launch {
            adapter?.notifyDataSetChanged()
        }
    }

    fun handleDashboardLoadState(state: LoadResult<*>) {
        // Loading shows the menu and calls onFinished on each listener. Success and Failure hide
        // it, pass the data or the exception with its code (0 when null), and release the
        // requestInProgress guard.
        if(state is LoadResult.Loading) {
            (requireActivity() as BaseActivity).setMenuVisible(true)
            for(listener  in listeners){
                listener.onFinished()
            }
        } else if(state is LoadResult.Success<*> ) {
            (requireActivity() as BaseActivity).setMenuVisible(false)
            for(listener  in listeners){
                listener.handleResult(state.data)
            }
            requestInProgress =false
        } else if(state is LoadResult.Failure) {

            (requireActivity() as BaseActivity).setMenuVisible(false)
            for(listener  in listeners){
                listener.handleResult(state.exception,state.code ?: 0)
            }
            requestInProgress =false
        }
    }

    override fun performStatusRequest(forceRefresh: Boolean) {
        // A second request is dropped while one is pending, unless forceRefresh is true.
        if(requestInProgress && !forceRefresh){
            AppLogger.verbose("DashboardPagerItemFragment", "request already launched")
            return;
        }
        AppLogger.verbose("DashboardPagerItemFragment", "performRequest forceRefresh $forceRefresh cid : $cid")

        // Without an MLB external id for cid, no request starts and the guard stays unset.
        val mlbExternalId = SessionManager.contractsManager.getMlbExternalId(cid)
        val contract  = (this.adapter?.getDashboard()?.contracts?.find { x-> (x as DashboardContract).cid== cid }) as DashboardContract?
        if(mlbExternalId!=null){
            requestInProgress =true
            homelanVM.cid = cid
            // Falls back to "all" when no dashboard contract matches cid or it names no services.
            val toCall = contract?.servicesToCall ?: "all"
            AppLogger.verbose("DashboardPagerItemFragment", "call homelan with services $toCall")
            homelanVM.getServiceStatus(forceRefresh,toCall)
        }
    }

    override fun setStandby(standby:Boolean){
        // The result comes back through the setStandby observer into handleSetStandbyState.
        homelanVM.setStandby(standby)
    }

    private fun handleSetStandbyState(state: LoadResult<*>?) {
        // Success passes the data and Failure the exception to each listener's onUpdate; a null
        // state does nothing.
        if(state is LoadResult.Loading) {
            (requireActivity() as BaseActivity).setMenuVisible(true)
        } else if(state is LoadResult.Success<*>) {
            (requireActivity() as BaseActivity).setMenuVisible(false)
            for(listener  in listeners){
                listener.onUpdate(state.data)
            }

        } else if(state is LoadResult.Failure) {
            (requireActivity() as BaseActivity).setMenuVisible(false)
            for(listener  in listeners){
                listener.onUpdate(state.exception)
            }

        }
    }


    override fun onRefresh() {
        // All listeners are dropped; they receive nothing until registered again through
        // onDataReceived.
        listeners.clear()
        AppLogger.verbose("DashboardPagerItemFragment", "Clean Register. Size "+listeners.size)

    }

    override fun onDataReceived(any: Any) {
        // Only StatusCallback instances are registered, and the same object added twice is called
        // twice per event.
        if( any is StatusCallback){
            listeners.add(any)


            AppLogger.verbose("DashboardPagerItemFragment", "Add $any Register size "+listeners.size)

        }
    }

    override fun onContractSelected(cid: String?) {
        // Takes effect on the next performStatusRequest; no request is made here.
        this.cid = cid
    }


}
