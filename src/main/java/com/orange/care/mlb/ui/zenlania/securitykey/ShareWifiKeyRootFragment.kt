/*
 * Shows a contract's Wi-Fi security keys in a tabbed pager, with one page per Wi-Fi standard, or a
 * single page with no tabs when every standard has the same SSID and key. On each resume it loads
 * the contract into the view model, then either fetches parameters and observes the result or
 * reapplies the parameters the view model already holds. Results go through handleWifiResource to
 * applyParameters, which records analytics and then either redraws the pager through
 * showParameters or replaces the content with an error view. The fragment flags and the view
 * model's parameters, loading, standardCount and cid carry state between these steps.
 */
package com.orange.care.mlb.ui.zenlania.securitykey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import wifi.share.WifiShareAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.mlb.model.WifiParameters
import com.orange.care.mlb.model.WifiParametersStandard
import com.orange.ob1.ui.Ob1FeedbackView
import bindings.TabPagerBinding
import app.core.resources.LayoutIds
import app.core.resources.ViewIds
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils

class ShareWifiKeyRootFragment : BaseFragment() {
    /**
     * Set in onCreateView. getBinding asserts it is non-null, so it must not be used before the
     * view is created.
     */
    private var binding: TabPagerBinding? = null

    private val viewModelDelegate: ShareWifiKeyVM by viewModels()
    /**
     * Reset on every onCreateView so that a recreated view redraws the pager even when the cached
     * parameters have not changed.
     */
    private var parametersLoaded = false
    /**
     * Re-armed on every onResume so that trackView sends at most one analytics event per resume.
     */
    private var pendingViewTracking = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parametersLoaded = false
        binding = TabPagerBinding.inflate(inflater, container, false)
        // The returned view comes from the base class, and the binding root is installed later by
        // setContentView in onResume.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // This must run before any fetch, because fetchWifiParameters does nothing until
        // loadContract has resolved a manager.
        ContractIdUtils.getContractIdFromBundle(requireArguments())?.let { getViewModel().loadContract(it) }
        pendingViewTracking = true
        setContentView(getBinding().root)
        // A missing cache or a reload request from the manager triggers a network fetch. Otherwise
        // the cached parameters are shown again without a request.
        if (getViewModel().hasNoParameters()) {
            observeWifiParameters()
        } else {
            getViewModel().parameters?.let { applyParameters(it) }
        }
    }

    private fun showErrorView() {
        AppLogger.warning(TAG, "buildErrorView")
        setContentLayout(LayoutIds.errorLayout)
        with(requireView().findViewById<Ob1FeedbackView>(ViewIds.feedbackView)) {
            setTitleOrGenericMessage(null)
            setDescriptionOrGenericMessage(null)
        }
        showContent(true)
    }

    private fun showParameters(wifiParameters: WifiParameters) {
        if (!wifiParameters.standard.isNullOrEmpty()) {
            getViewModel().parameters = wifiParameters
            // For example, 2.4 GHz and 5 GHz standards that share an SSID and key give one page
            // built from the first standard, with the tab strip and divider hidden.
            if (hasSingleParameterSet(wifiParameters.standard!!)) {
                getBinding().tabLayout.visibility = View.GONE
                getBinding().divider.visibility = View.GONE
                setupPager(listOf(wifiParameters.standard!![0]))
            } else {
                getBinding().tabLayout.visibility = View.VISIBLE
                getBinding().divider.visibility = View.VISIBLE
                setupPager(wifiParameters.standard!!)
            }
            parametersLoaded = true
        } else {
            // An empty standard list is treated as a load failure, and showContent still runs
            // afterwards.
            handleLoadError()
        }
        showContent(true)
    }

    private fun observeWifiParameters() {
        getViewModel().fetchWifiParameters()
        getViewModel().wifiParametersData.observe(
            viewLifecycleOwner,
            Observer { result -> handleWifiResource(result) },
        )
    }

    private fun handleWifiResource(result: LoadResult<WifiParameters>?) {
        when (result) {
            is LoadResult.Success -> {
                // Only these sources count as final, so they alone clear the loading flag and hide
                // the menu. Other successful sources leave both unchanged.
                if (result.source == DataSource.NETWORK || result.source == DataSource.CACHE_WITH_NETWORK_ERROR) {
                    getViewModel().loading = false
                    (activity as? BaseActivity)?.setMenuVisible(false)
                }
                // The payload is used without a null check, so a success result must carry data.
                applyParameters(result.data as WifiParameters)
            }
            is LoadResult.Failure -> {
                handleLoadError()
            }
            is LoadResult.Loading -> {
                (activity as? BaseActivity)?.setMenuVisible(true)
            }
            null -> {}
        }
    }

    private fun handleLoadError() {
        getViewModel().loading = false
        (activity as? BaseActivity)?.setMenuVisible(false)
        showErrorView()
    }

    private fun applyParameters(wifiParameters: WifiParameters) {
        trackView(wifiParameters)
        // If the new data has no standards and nothing is cached, an error is shown. If it has no
        // standards but something is cached, the cache is shown once per view. Non-empty data
        // redraws the pager only when it differs from the cache or the view has not been filled
        // yet, so identical data arriving twice is drawn once.
        if (wifiParameters.standard.isNullOrEmpty() && getViewModel().parameters == null) {
            handleLoadError()
        } else if (wifiParameters.standard.isNullOrEmpty()) {
            if (!parametersLoaded) getViewModel().parameters?.let { showParameters(it) }
        } else if (wifiParameters != getViewModel().parameters || getViewModel().parameters == null || !parametersLoaded) {
            showParameters(wifiParameters)
        }
    }

    private fun trackView(wifiParameters: WifiParameters) {
        val vm = getViewModel()
        // The count is 0 when all standards collapse to one page, and otherwise the number of
        // standards, for example 3 for three distinct standards. It runs before showParameters, so
        // setupPager passes this value as nbTab.
        vm.standardCount =
            if (!hasSingleParameterSet(wifiParameters.standard ?: emptyList())) wifiParameters.standard?.size ?: 0 else 0
        if (pendingViewTracking) {
            pendingViewTracking = false
            // The item name ends with the count, for example "_0" for the single-page case.
            AnalyticsManager.sendViewItem(
                itemId = "digital_home",
                itemName = "cle_securite_wifi_elbedex_" + vm.standardCount,
                itemCategory = "cle_securite_wifi_elbedex",
                cid = getViewModel().cid,
            )
        }
    }

    private fun setupPager(wifiParameters: List<WifiParametersStandard>) {
        val adapter =
            activity?.let {
                WifiShareAdapter(
                    fragmentManager = childFragmentManager,
                    lifecycle = viewLifecycleOwner.lifecycle,
                    wifiParameters = wifiParameters,
                    intent = if (it.intent.extras != null) it.intent else null,
                    nbTab = getViewModel().standardCount,
                    cid = getViewModel().cid,
                )
            }
        getBinding().pager.adapter = adapter
        // The mediator labels each tab from the same list the adapter pages, so tab positions
        // always index that list.
        TabLayoutMediator(getBinding().tabLayout, getBinding().pager) { tab: TabLayout.Tab, position: Int ->
            configureTab(wifiParameters, tab, position)
        }.attach()
    }

    // True when every standard shares the SSID and security key of the first one.
    private fun hasSingleParameterSet(wifiParameters: List<WifiParametersStandard>): Boolean =
        wifiParameters.size == 1 ||
            wifiParameters.all { standard ->
                wifiParameters[0].ssid == standard.ssid &&
                    wifiParameters[0].securityKey == standard.securityKey
            }

    fun getViewModel() = viewModelDelegate

    /**
     * This throws if called before onCreateView has set the binding.
     */
    private fun getBinding(): TabPagerBinding = binding!!

    companion object {
        private const val TAG = "ShareWifiKeyRootFragment"

        private fun configureTab(
            wifiParameters: List<WifiParametersStandard>,
            tab: TabLayout.Tab,
            position: Int,
        ) {
            // The tab shows its frequency and is tagged with its pager position.
            tab.text = wifiParameters[position].frequency
            tab.tag = position
        }
    }
}
