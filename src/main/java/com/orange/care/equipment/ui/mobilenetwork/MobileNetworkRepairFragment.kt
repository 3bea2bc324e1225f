/*
 * Fragment that shows network-quality repair content for the contract id read from its arguments.
 * On each resume it registers on the bus, initialises the speed-test service for the current
 * network and looks up the NetworkQualityManager for that customer. It then either redraws from
 * the NetworkQuality it already holds or starts a load through MobileNetworkViewModel. Load
 * results arrive in handleState: a success stores the quality and builds or notifies the recycler
 * adapter, and a failure swaps in an empty or error layout. A Link given through setLink survives
 * state saving and is opened by openLinkWithCid.
 */
package com.orange.care.equipment.ui.mobilenetwork

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.auth.useragent.UserAgentProvider
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.config4.ServiceHolder
import app.core.resources.AbstractCoreSettings
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.network3.SpeedTestConfig
import app.res.ids.NetworkQualityManagerRegistry
import app.speedtest.SpeedTestNetworkConfig
import bus.BusProvider
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.equipment.manager.NetworkQualityManager
import com.orange.care.equipment.model.NetworkQuality
import com.orange.care.equipment.ui.vm.MobileNetworkViewModel
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.ob1.ui.Ob1FeedbackView
import network.NetworkUtils2

class MobileNetworkRepairFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null
    private var adapter: MobileNetworkRepairRecyclerAdapter? = null
    private var networkQualityManager: NetworkQualityManager? = null
    /**
     * Set only when a load succeeds; it stays across pause and resume and drives the
     * redraw-or-reload choice in onResume.
     */
    private var networkQuality: NetworkQuality? = null

    /**
     * Written to the saved state with putSerializable, so Link has to be Serializable.
     */
    private var link: Link? = null

    private val viewModel: MobileNetworkViewModel by viewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The held link is replaced only when the saved bundle has the key, so a link set earlier
        // through setLink is otherwise kept.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_LINK_TO_PARSE)) {
            link = savedInstanceState.get(EXTRA_LINK_TO_PARSE) as Link?
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before onResume, which uses this id for analytics and the manager lookup;
        // initRecyclerView later asserts it is non-null.
        viewModel.customerId = ContractIdUtils.getContractIdFromBundle(arguments)
        activity?.setTitle(getString(StringIds.mobile_network_repair_title))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.verbose(TAG, "onPause")
        // Paired with the register in onResume, so the fragment is on the bus only while resumed.
        BusProvider.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(
            null, "depanner_reseau", "reseau",
            null, cid = viewModel.customerId
        )

        BusProvider.register(this)
        AppLogger.verbose(TAG, "onResume")
        // Init speed test
        val uaProvider = UserAgentProvider(requireContext())
        // The speed-test config is chosen from the network active at each resume and the service
        // is re-initialised with it.
        val config = SpeedTestConfig.forProfile(NetworkUtils2.getNetworkInfo(requireContext()).network)
        ServiceHolder.init(SpeedTestNetworkConfig(requireContext(), config), uaProvider)

        networkQualityManager = NetworkQualityManagerRegistry.getManager(viewModel.customerId)

        // With a quality already held, the page is redrawn from it only when the manager holds the
        // same value and no reload is pending; in every other case, including a first resume
        // with nothing held, data is fetched again through the view model.
        networkQuality?.let {
            if (it == networkQualityManager!!.networkQuality && !networkQualityManager!!.shouldReload) {
                refreshNetworkQuality()
            } else
                observeViewModel()
        } ?: let { observeViewModel() }

        AppLogger.verbose(TAG, "onResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(EXTRA_LINK_TO_PARSE, link)
        super.onSaveInstanceState(outState)
    }

    private fun showEmptyView() {
        AppLogger.warning(TAG, "buildEmptyView")
        setLayout(LayoutIds.empty_view)
        requireView().findViewById<Ob1FeedbackView>(ViewIds.empty_view).setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
        setLoading(true)
    }

    private fun showErrorView(genericErrorTitle: String?, genericErrorMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        setLayout(LayoutIds.empty_view)
        requireView().findViewById<Ob1FeedbackView>(ViewIds.empty_view).apply {
            setTitleOrGenericMessage(genericErrorTitle)
            setDescriptionOrGenericMessage(genericErrorMessage)
        }
        setLoading(true)
    }

    /**
     * Swaps in the repair layout and gives the list a LinearLayoutManager (vertical by default);
     * the adapter is attached later by refreshNetworkQuality.
     */
    fun initRecyclerView() {
        val customerId = viewModel.customerId!!

        AppLogger.verbose(TAG, "buildView $customerId")

        setLayout(LayoutIds.fragment_mobile_network_repair)
        recyclerView = contentView.findViewById(ViewIds.mobile_network_repair_content_recycler_view)

        val repairLayout = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = repairLayout
    }

    // load data and observe the result
    private fun observeViewModel() {
        viewModel.getNetworkQuality()

        // observeViewModel runs on every resume, and clearing earlier observers first keeps each
        // state from being handled once per past resume.
        viewModel.networkQuality.removeObservers(viewLifecycleOwner)
        viewModel.networkQuality.observe(viewLifecycleOwner) { state -> handleState(state) }
    }

    private fun handleState(state: LoadResult<NetworkQuality>) {
        // Loading needs no action here; only Success and Failure change the screen.
        when (state) {
            is LoadResult.Loading -> {
            }

            is LoadResult.Success -> onNetworkQualityLoaded(state.data)
            is LoadResult.Failure -> handleError(state.exception)
        }
    }

    // filter the category depending on the flavor
    fun filterContracts(items: List<ContractItem>, filterCategory: String? = null): List<ContractItem> {

        // Release builds keep SOSH items and other builds keep ORANGE ones. An item also needs a
        // non-null telco and a telcoType of INTERNET or OPEN. For example, a SOSH INTERNET item is
        // kept in a release build and dropped otherwise.
        return items.filter {
            val brandMatches = if (AbstractCoreSettings.getReleaseBuild()) {
                it.brand == PortfolioItemBrand.SOSH
            } else {
                it.brand == PortfolioItemBrand.ORANGE
            }

            brandMatches && it.telco != null &&
                    (it.telcoType == PortfolioItemType.INTERNET ||
                            it.telcoType == PortfolioItemType.OPEN)
        }
    }

    private fun refreshNetworkQuality() {
        AppLogger.verbose(TAG, "handleNetworkQuality")

        // The list layout is built only when no content view exists yet.
        if (contentView == null)
            initRecyclerView()

        if (networkQuality != null) {
            AppLogger.verbose(TAG, "handleNetworkQuality $networkQuality")

            // The adapter is created once, with the quality and customer id held at that moment.
            // Later calls only notifyDataSetChanged.
            if (adapter == null) {
                val customerId = viewModel.customerId
                adapter = MobileNetworkRepairRecyclerAdapter(
                    this,
                    networkQuality!!, customerId
                )
                recyclerView!!.adapter = adapter
            } else {
                adapter!!.notifyDataSetChanged()
            }
        }

        setLoading(true)
    }

    fun openLinkWithCid(customerId: String?) {
        // The given id is set on the referenced link's webview, if there is one, while the launch
        // analytics use the view model's customer id.
        link?.getLinkFromReference()?.webview?.cid = customerId
        LinkProvider(link)
            .launchWithAnalyticsDefaults(requireContext(), cid = viewModel.customerId)
    }

    private fun handleError(throwable: Throwable?) {
        AppLogger.error(
            TAG,
            "Erreur", throwable
        )
        // An empty-body response shows the empty view. Any other throwable, null included, shows
        // the error layout with no title or message passed.
        if (throwable is ErableEmptyBodyException) {
            showEmptyView()
        } else {
            showErrorView(null, null)
        }
    }

    private fun onNetworkQualityLoaded(networkQualityResp: NetworkQuality) {
        AppLogger.verbose(TAG, "onSuccess $networkQuality")
        // Stored before the refresh, because refreshNetworkQuality reads the field and not the
        // parameter.
        networkQuality = networkQualityResp
        refreshNetworkQuality()
    }

    /**
     * Held until openLinkWithCid and carried through onSaveInstanceState.
     */
    fun setLink(link: Link?) {
        this.link = link
    }

    companion object {
        private const val EXTRA_LINK_TO_PARSE = "LINK_TO_PARSE"
        private const val TAG = "MobileNetworkRepairFragment"
    }
}
