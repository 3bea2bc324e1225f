/*
 * Drives a dashboard screen with a horizontal carousel of contract items above a ViewPager2 of
 * per-contract pages, and keeps the two in step through the session's selectedCarrouselItem. On
 * each resume it registers on the event bus, asks for fine location if needed, and returns early
 * to the legal screen when the app status is forbidden. A signed-in user then gets contracts from
 * ContractsVM, whose LoadResult goes to handleContracts or handleContractsError. A visitor gets
 * one blank page instead. Speed-test bus events set the network-quality level on the visible page,
 * and onPause undoes the bus registration and monitoring that onResume set up.
 */
package com.orange.care.dashboard.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import bus.BusProvider
import bus.Subscribe
import dashboard.CarrouselAdapter
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.dashboard.ui.recycler.SpeedyLinearLayoutManager
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.model.CarrouselItem
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.ui.viewmodel.ContractsVM
import com.orange.labs.usagesqualityui.events.MicroSpeedTestResultEvent
import com.orange.labs.usagesqualityui.events.ServicesStatusResultEvent
import app.common3.AppLogger
import app.common3.UiUtils
import network.NetworkUtils2
import location.LocationService
import speedtest.SpeedTestManager2
import app.core.resources.SpeedTestHolder
import app.network2.NetworkStateMonitor
import app.network2.MicroSpeedTest
import dashboard.carousel.CarouselPagerAdapter
import resources.BoolResources
import app.core.resources.AttrIds
import app.core.resources.LayoutIds
import resources.ResourceIds
import app.config4.ServiceHolder
import app.network3.SpeedTestConfig
import app.speedtest.SpeedTestFactory
import app.speedtest.SpeedTestNetworkConfig
import app.appointment.state.LoadResult
import app.garsavio.GarsaVioManager
import app.auth.useragent.UserAgentProvider
import java.util.ArrayList
import java.util.HashMap

/**
 * The view references are nullable because they are found lazily after the view exists and are
 * released in onDestroyView.
 */
class DashboardFragment : Fragment() {

    /**
     * A null value means this view's pager has not been wired yet, so updateContracts registers
     * its page callback only once per view.
     */
    private var pager: ViewPager2? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Created only inside setupRecyclerView, which runs in a posted callback. Until then
     * refreshAdapterData, refreshCarrousel and scrollToSelected skip their adapter work.
     */
    private var carrouselAdapter: CarrouselAdapter? = null

    /**
     * Holds the carousel list last applied; handleContracts compares the incoming list with it by
     * equality to decide whether the carousel must be rebuilt.
     */
    private var carrouselItems: List<CarrouselItem>? = null
    private var speedTestManager: GarsaVioManager? = null
    private var netQualityMonitor: LocationService? = null
    /**
     * Set by showLoading and cleared by hideLoading, so the collapse-to-expand transition in
     * hideLoading runs once per loading phase.
     */
    private var layoutCollapsed = false

    /**
     * Copied from DashboardActivity.cid on resume and consumed once to preselect a carousel item.
     */
    private var contractId: String? = null

    /**
     * The Contracts object last bound to the pager; updateContracts rebinds only when a different
     * (non-equal) object arrives, and visitor mode resets it.
     */
    private var contracts: Contracts? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragmentDashboard, container, false)
    }

    @Subscribe
    fun onMicroSpeedTestResultEvent(pMicroSpeedTestResultEvent: MicroSpeedTestResultEvent?) {
        // Only a finished test updates the page, and it passes no level, so the page receives
        // null.
        if (pMicroSpeedTestResultEvent?.state == MicroSpeedTestResultEvent.State.TEST_FINISH) {
            updatePagerLevel()
        }
    }

    /**
     * Mirrors onResume: stops bus delivery and the monitors started there, and resets the shared
     * micro speed test before the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        BusProvider.unregister(this)
        netQualityMonitor?.destroy()
        NetworkStateMonitor.getInstance(context).stopMonitoring()
        MicroSpeedTest.getInstance(context).reset()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.register(this)
        AppLogger.verbose(TAG, "onResume")

        // Fine location is requested only when coarse is already granted and fine is not; with
        // neither granted, nothing is requested here.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_CODE_POSITION
            )
        }

        // A forbidden status opens the legal screen and skips analytics, contract loading and
        // scrolling; the bus registration above stays in place until onPause.
        if (isApplicationForbidden()) {
            startActivity(SpeedTestHolder.getUiContext()?.intentLegal(requireContext()))
            return
        }

        // Filled by the two AnalyticsManager helpers, then sent as parameters of the dashboard
        // view event.
        val associativeArray = HashMap<String, String>()
        AnalyticsManager.run {
            addContractInstallationState(associativeArray)
            addProtectedHomeState(associativeArray)
        }

        AnalyticsManager.INSTANCE.sendViewItem(
            itemName = "dashboard_accueil", params = associativeArray, cid = contractId
        )
        (activity as BottomNavigationActivity).showBottomNavigation()

        // With a session identity, speed-test services and monitors are set up and contracts
        // loaded; otherwise the visitor layout is shown.
        if (AuthentManager.peekInstance().hasSessionIdentity()) {

            val userAgentProvider = UserAgentProvider(requireContext())
            val config = SpeedTestConfig.forProfile(NetworkUtils2.getNetworkInfo(requireContext()).network)
            // Re-initialised on every resume with a config built from the current network's
            // profile, so a network change between resumes is picked up.
            ServiceHolder.init(
                SpeedTestNetworkConfig(requireContext(), config), userAgentProvider
            )
            NetworkStateMonitor.getInstance(context).startMonitoring()

            netQualityMonitor = LocationService.getInstance(context)

            speedTestManager = GarsaVioManager.getInstance()
            // onServicesStatusResultEvent only handles events whose message equals TAG, the same
            // string passed here.
            speedTestManager?.setStatusText(TAG)

            contractId = (requireActivity() as DashboardActivity).cid
            AppLogger.verbose(TAG, "cid is $contractId")

            // Sélection du contrat
            contractId?.let { id ->
                SessionManager.INSTANCE.contractsManager.findCarrouselItem(id)?.let { selectedCarouselItem ->
                    SessionManager.INSTANCE.contractsManager.selectedCarrouselItem = (selectedCarouselItem)
                }
                // Both copies are cleared so a later resume does not force the same selection
                // again over the user's choice.
                contractId = null
                (requireActivity() as DashboardActivity).cid = null
            }
            viewModel.loadContracts()
            // Observers from an earlier resume are removed first, so only one stays bound to
            // viewLifecycleOwner, not the resume cycle.
            viewModel.contracts.removeObservers(viewLifecycleOwner)
            viewModel.contracts.observe(viewLifecycleOwner) { state ->
                handleContractsState(state)
            }
        } else {
            (activity as BottomNavigationActivity).hideBottomNavigation()
            showLoading()
            updateContracts(null, isVisitor = true)
        }
        // Does nothing unless both the adapter and the recycler already exist, so on a first
        // resume the scroll happens later in setupRecyclerView.
        scrollToSelected()
    }

    @Subscribe
    fun onServicesStatusResultEvent(pEvent: ServicesStatusResultEvent) {
        // Events carrying another message are ignored entirely.
        if (pEvent.message == TAG) {
            AppLogger.verbose(TAG, "onServicesStatusResultEvent")
            if (pEvent.state == ServicesStatusResultEvent.State.SERVICE_STATUS_UPDATED) {
                // A micro speed test starts only when the "voix" bearer status has a level;
                // otherwise an updated status triggers nothing.
                if (speedTestManager?.findBearerStatus("voix")?.level != null) {
                    SpeedTestFactory.createSpeedTest(requireContext())
                    MicroSpeedTest.getInstance(context)
                        .startTest(true, SpeedTestManager2.getInstance().contextProvider)
                }
            } else {
                // Any other state shows level 0 on the current page.
                updatePagerLevel(0)
            }
        }
    }

    private fun updatePagerLevel(level: Int? = null) {
        // Finds the visible page's fragment by the tag "f" followed by the pager's current index;
        // if none matches, or it is not a DashboardPagerItemFragment, nothing is updated.
        childFragmentManager.findFragmentByTag("f${pager?.currentItem}")?.let {
            if (it is DashboardPagerItemFragment) {
                it.updateNetworkQuality(level)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pager = null
        recyclerView = null
        carrouselItems = null
        contracts = null
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // Horizontal, not reversed.
        val layoutManager = SpeedyLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        try {
            // requireContext throws IllegalStateException when detached, which the catch below
            // logs instead of crashing the posted callback.
            val context = context ?: activity?.applicationContext ?: requireContext()
            // The recycler's width is read here, where layout has already run because
            // initRecyclerView posts this call.
            carrouselAdapter = CarrouselAdapter(context, recyclerView.width) { carrouselItem, i ->
                onCarrouselItemClick(
                    carrouselItem, i
                )
            }
            // Data is pushed before the adapter is attached, so the first bind already sees the
            // session's list and selection.
            refreshAdapterData()
            recyclerView.adapter = carrouselAdapter
            scrollToSelected()
        } catch (e: IllegalStateException) {
            AppLogger.debug(TAG, "Context is null. ${e.message}")
        }
    }

    /**
     * Keeps the session selection valid for the current carousel. No contracts leaves it
     * unchanged; no selection or a selection not in the list picks the first item; an empty list
     * changes nothing. Example: list [A, B] with selection C becomes A.
     */
    private fun selectDefaultItem() {
        val caroursel =
            SessionManager.INSTANCE.contractsManager.currentContracts?.carrousel ?: return
        if (SessionManager.INSTANCE.contractsManager.selectedCarrouselItem == null) {
            if (caroursel.isNotEmpty()) {
                SessionManager.INSTANCE.contractsManager.selectedCarrouselItem = (caroursel[0])
            }
        } else {
            val currentItem = SessionManager.INSTANCE.contractsManager.selectedCarrouselItem ?: return
            val selectedCarouselItem = caroursel.find {
                it.isEqualTo(currentItem)
            }
            when {
                selectedCarouselItem != null -> {}
                caroursel.isNotEmpty() -> {
                    SessionManager.INSTANCE.contractsManager.selectedCarrouselItem = (caroursel[0])
                }

                else -> {}
            }
        }
    }

    /**
     * Collapses the header: starts the transition to the collapsed state, swaps in the loading
     * background, and sets progress to 1 so the layout shows the end of the transition at once.
     */
    fun showLoading() {
        layoutCollapsed = true

        requireView().findViewById<MotionLayout>(
            ResourceIds.dashboardMotionLayout
        ).run {
            transitionToState(
                ResourceIds.collapsedState
            )
            val v = requireView().findViewById<View>(
                ResourceIds.headerBackground
            )
            v.setBackgroundResource(
                UiUtils.getResourceIdFromAttr(
                    requireContext(), AttrIds.loadingBackground
                )
            )
            requireView().findViewById<MotionLayout>(
                ResourceIds.dashboardMotionLayout
            ).progress = 1f
        }
    }

    /**
     * Restores the default header background. On layouts whose expandedLayout bool is true the
     * header expands. If showLoading ran before, the collapsed flag is cleared once and the layout
     * either expands or returns to the start state and resets its transition pair.
     */
    private fun hideLoading() {
        requireView().findViewById<View>(
            ResourceIds.headerBackground
        ).setBackgroundResource(
            UiUtils.getResourceIdFromAttr(
                requireContext(), AttrIds.defaultBackground
            )
        )
        val layout = requireView().findViewById<MotionLayout>(
            ResourceIds.dashboardMotionLayout
        )
        if (requireContext().resources.getBoolean(
                BoolResources.expandedLayout
            )
        ) {
            layout.transitionToState(
                ResourceIds.expandedState
            )
        }
        if (layoutCollapsed) {
            layoutCollapsed = false
            if (requireContext().resources.getBoolean(
                    BoolResources.expandedLayout
                )
            ) {
                layout.transitionToState(
                    ResourceIds.expandedState
                )
            } else {
                layout.transitionToState(
                    ResourceIds.transitionStart
                )
                layout.setTransition(
                    ResourceIds.transitionStart, ResourceIds.transitionEnd
                )
            }
        }
    }

    /**
     * Scrolls the current page up before switching, then updates the selection and redraws the
     * carousel, and moves the pager last.
     */
    private fun onCarrouselItemClick(carrouselItem: CarrouselItem, position: Int) {
        scrollPagerUp()
        recyclerView?.smoothScrollToPosition(position)
        SessionManager.INSTANCE.contractsManager.selectedCarrouselItem = (carrouselItem)
        refreshAdapterData()
        pager?.currentItem = position
    }

    private fun isApplicationForbidden(): Boolean =
        AppRemoteConfig.getAppStatus().status == ApplicationStatus.AppStatus.FORBIDDEN

    /**
     * Falls back to the contracts already cached in the session when any exist, so a failed
     * refresh still shows data; only without them is the error path taken.
     */
    private fun handleContractsError(throwable: Throwable) {
        AppLogger.verbose(TAG, "Problem retrieving contracts $throwable")
        if (SessionManager.INSTANCE.contractsManager.currentContracts != null) {
            SessionManager.INSTANCE.contractsManager.currentContracts?.let {
                handleContracts(
                    it
                )
            }
        } else {
            showLoading()
            showError(throwable)
        }
    }

    /**
     * A Caraibe profile keeps the collapsed loading header and hides navigation. Otherwise the
     * carousel is rebuilt only when its list changed; the selection is refreshed and the header
     * expanded on every call.
     */
    private fun handleContracts(contracts: Contracts) {
        AppLogger.verbose(TAG, "Contracts $contracts")
        updateContracts(contracts)
        if (SessionManager.INSTANCE.contractsManager.hasCaraibeProfile()) {
            showLoading()
            (activity as BottomNavigationActivity).hideBottomNavigation()
        } else {
            if (carrouselItems == null || carrouselItems != contracts.carrousel) {
                carrouselItems = contracts.carrousel
                if (recyclerView == null) {
                    // The recycler is looked up only once per view; later list changes reuse it.
                    initRecyclerView()
                }
                refreshCarrousel()
                // Called here and again at the end, so the selection is checked both before
                // scrolling and after the adapter refresh.
                selectDefaultItem()
                scrollToSelected()
            }
            refreshAdapterData()
            hideLoading()
            selectDefaultItem()
        }
    }

    /**
     * Always reads the list and selection from the session manager, not from this fragment's
     * cached carrouselItems.
     */
    private fun refreshAdapterData() {
        carrouselAdapter?.carrouselItems =
            SessionManager.INSTANCE.contractsManager.getCarrousel()
        carrouselAdapter?.selectedItem =
            SessionManager.INSTANCE.contractsManager.selectedCarrouselItem
        carrouselAdapter?.notifyDataSetChanged()
    }

    private fun refreshCarrousel() {
        AppLogger.verbose(
            TAG,
            "refreshDataCarrousel"
        )
        // A null list goes to showErrorView, which clears the activity's back stack.
        if (carrouselItems == null) {
            showErrorView(
                null, null
            )
        } else {
            if (carrouselAdapter == null) {
                // With no adapter yet, the recycler setup is posted, and that setup fills the
                // adapter itself.
                initRecyclerView()
            } else {
                if (carrouselItems != null) {
                    carrouselAdapter?.carrouselItems =
                        carrouselItems!!
                }
                carrouselAdapter?.selectedItem =
                    SessionManager.INSTANCE.contractsManager.selectedCarrouselItem
            }
        }
    }

    private fun initRecyclerView() {
        // post defers setup until the recycler has been laid out, so its width is known when the
        // adapter is built.
        recyclerView = requireView().findViewById(ResourceIds.carrouselRecycler)
        recyclerView?.let { recycler ->
            recycler.post { setupRecyclerView(recycler) }
        }
    }

    private fun scrollToSelected() {
        if (carrouselAdapter == null || recyclerView == null) return
        val selectedItem =
            SessionManager.INSTANCE.contractsManager.selectedCarrouselItem
        if (selectedItem != null) {
            // Scrolls to the index the adapter reports for the selected item.
            recyclerView?.smoothScrollToPosition(carrouselAdapter!!.indexOfItem(selectedItem))
        }
    }


    private fun updateContracts(contractsReceived: Contracts?, isVisitor: Boolean = false) {
        // The page callback is registered once per view, the first time its pager is found. It keeps the
        // session selection and the carousel matched to the swiped page.
        if (pager == null) {
            pager = requireView().findViewById(ResourceIds.contractsPager)
            pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    carrouselAdapter?.carrouselItems?.getOrNull(position)?.let { carrouselItem ->
                        SessionManager.INSTANCE.contractsManager.selectedCarrouselItem =
                            carrouselItem
                        scrollToSelected()
                        refreshAdapterData()
                    }
                }
            })
        }

        // Visitors get a pager with one blank CarrouselItem, and the cached contracts are dropped
        // so a later signed-in load rebinds.
        if (isVisitor) {
            contracts = null
            val carrouselItems = ArrayList<CarrouselItem>()
            carrouselItems.add(CarrouselItem())
            pager?.adapter = CarouselPagerAdapter(childFragmentManager, lifecycle, carrouselItems)
        } else if (contractsReceived != null && contractsReceived != contracts) {
            contracts = contractsReceived
            pager?.adapter = contractsReceived.carrousel?.let {
                CarouselPagerAdapter(
                    childFragmentManager, lifecycle, it
                )
            }
            // A Caraibe profile without a carousel still gets one blank page.
            if (SessionManager.INSTANCE.contractsManager.hasCaraibeProfile() && contractsReceived.carrousel == null) {
                pager?.adapter = CarouselPagerAdapter(
                    childFragmentManager, lifecycle, listOf(CarrouselItem())
                )
            }

            // Replays the saved selection as a click, which syncs pager page, carousel scroll and
            // highlight; a selection missing from the current carousel (index -1) is skipped.
            SessionManager.INSTANCE.contractsManager.selectedCarrouselItem?.let { selectedItem ->
                val index =
                    SessionManager.INSTANCE.contractsManager.currentContracts?.carrousel?.indexOf(
                        selectedItem
                    )
                if (index != null && index != -1) {
                    onCarrouselItemClick(selectedItem, index)
                }
            }
        }
    }

    /**
     * Scoped to this fragment, so the same ContractsVM survives across resumes and configuration
     * changes.
     */
    private val viewModel: ContractsVM by viewModels()

    /**
     * Logs the call and clears the back stack of the hosting DashboardActivity.
     */
    private fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        (activity as DashboardActivity).clearBackStack()
    }

    /**
     * User-facing messages are taken only from an ErableException; other throwables pass nulls.
     */
    private fun showError(throwable: Throwable) {
        showErrorView(
            if (throwable is ErableException) throwable.userMessage else null, if (throwable is ErableException) throwable.userSubMessage else null
        )
    }

    /**
     * Loading states are ignored, so the screen keeps whatever it showed until success or failure.
     */
    private fun handleContractsState(state: LoadResult<Contracts>) {
        when (state) {
            is LoadResult.Loading -> return
            is LoadResult.Success -> handleContracts(state.data)
            is LoadResult.Failure -> handleContractsError(state.exception)
        }
    }

    /**
     * Same page lookup as updatePagerLevel; a missing or other fragment type means no scroll.
     */
    fun scrollPagerUp() {
        AppLogger.verbose(TAG, "scrollUp...")
        childFragmentManager.findFragmentByTag("f${pager?.currentItem}")?.let {
            if (it is DashboardPagerItemFragment) {
                it.scrollUp()
            }
        }
    }

    companion object {
        private const val TAG = "DashboardFragment"
        /**
         * Request code used for the fine location permission request in onResume.
         */
        private const val REQUEST_CODE_POSITION = 1
    }

}
