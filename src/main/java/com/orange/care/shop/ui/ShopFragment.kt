/*
 * Shows a shop list built from a JSON string read from remote config, parsed into ShopData and
 * handed to ShopRecyclerAdapter, falling back to an error layout with an info feedback view when
 * the JSON is absent or malformed. Item clicks go through onItemClick: two groups of ids open a
 * filtered contract flow, and other items launch their own link with analytics. The filtered flow
 * builds query parameters, asks SelectorUtils which contracts match, and opens the contract
 * selector, a direct usage link or the item's link depending on the match count. The last clicked
 * item is kept across instance-state saves, and a family load from the view model is observed
 * alongside.
 */
package com.orange.care.shop.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.core.resources.AbstractCoreSettings
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.routing.selector.SelectorUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.selector.ContractSelectorActivity
import com.orange.care.family.business.NotEligibleFamilyException
import com.orange.care.family.model.Family
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.shop.model.ShopData
import com.orange.care.shop.ui.recycler.ShopRecyclerAdapter
import com.orange.care.summary.model.Item
import com.orange.ob1.ui.Ob1FeedbackView
import databinding.FragmentShopBinding

class ShopFragment : BaseFragment() {

    private val viewModel: FamilyVM by viewModels()

    private lateinit var viewBinding: FragmentShopBinding
    private var adapter: ShopRecyclerAdapter? = null
    /**
     * Last clicked item: it is passed to the contract selector, used as the fallback link when no
     * contract matches, and saved under ITEM_CLICKED.
     */
    private var selectedItem: Item? = null
    /**
     * Stays null until a parse succeeds, which lets onResume retry the build after a failed parse.
     */
    private var shopData: ShopData? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onSaveInstanceState stores the item even when it is null, so the restored value can
        // still be null, hence the nullable cast.
        if (savedInstanceState?.containsKey(ITEM_CLICKED) == true) {
            selectedItem = savedInstanceState.get(ITEM_CLICKED) as Item?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding root is not returned here; it is passed to showContent in buildShopView
        // instead.
        viewBinding = FragmentShopBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem("boutique", "boutique", "boutique")
        // onViewCreated has already built the view, so this only rebuilds when that attempt left
        // shopData null.
        if (shopData == null) {
            buildShopView()
        }
        setLoading(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(ITEM_CLICKED, selectedItem)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLoading(false)
        activity?.setTitle(getString(StringIds.shop_title))
        observeFamily()
        buildShopView()
    }

    private fun showErrorState() {
        showErrorMessage(LayoutIds.shop_error)
        requireView().findViewById<Ob1FeedbackView>(ViewIds.feedback_view).status =
            Ob1FeedbackView.FeedbackStatus.INFO
        setLoading(true)
    }

    private fun buildShopView() {
        showContent(viewBinding.root)
        try {
            // Gson returns null for a null or empty string, which lands in the else branch;
            // malformed text throws JsonSyntaxException instead.
            shopData = Gson().fromJson(
                AppRemoteConfig.getString("shop_screen_json"),
                ShopData::class.java
            )

            if (shopData != null) {
                viewBinding.shopRv.layoutManager = LinearLayoutManager(requireContext())
                viewBinding.shopRv.itemAnimator = DefaultItemAnimator();
                // The let is needed because shopData is a mutable property and cannot be
                // smart-cast.
                adapter = shopData?.let {
                    ShopRecyclerAdapter(
                        this::onItemClick,
                        requireActivity(),
                        it,
                        viewBinding.shopRv
                    )
                }
                viewBinding.shopRv.adapter = adapter
                adapter?.reloadItems();
            } else {
                AppLogger.verbose("ShopFragment", "no data found")
                showErrorState()
            }
        } catch (exception: JsonSyntaxException) {
            // Only syntax errors are caught; any other exception from parsing or adapter setup
            // propagates.
            showErrorState()
            AppLogger.debug("ShopFragment", exception.message)
        }
    }

    private fun observeFamily() {
        viewModel.loadFamily(true)
        // The observer is bound to the view lifecycle, so it is removed when the view is destroyed
        // and re-added on the next onViewCreated.
        viewModel.familyResult.observe(
            viewLifecycleOwner
        ) { familyResult: LoadResult<Family> ->
            if (familyResult is LoadResult.Success) {
                onFamilyLoaded(familyResult.data as Family)
            } else if (familyResult is LoadResult.Failure) {
                // HTTP 403 is turned into a not-eligible error; other failures pass their own
                // exception through.
                if (familyResult.code == 403) {
                    onFamilyError(NotEligibleFamilyException())
                } else {
                    onFamilyError(familyResult.exception)
                }
            }
        }
    }

    private fun onFamilyLoaded(family: Family?) {
        setLoading(true)
    }

    private fun onFamilyError(throwable: Throwable) {}

    private fun openFilteredShop(filter: String, deepLink: String) {
        // LinkedHashMap keeps the parameters in insertion order: marque, status, universe,
        // displayable_contracts_filter.
        val queryMap: MutableMap<String, String> = LinkedHashMap()
        val brand: String? = if (filter == "SHOP_FIRST_FILTER" || filter == "SHOP_SECOND_FILTER") {
            "orange"
        } else {
            null
        }
        val status: String? = if (filter == "SHOP_FIRST_FILTER" || filter == "SHOP_SECOND_FILTER") {
            "actif"
        } else {
            null
        }

        val universe: String? = if (filter == "SHOP_FIRST_FILTER") {
            "internet,open,mobile"
        } else if (filter == "SHOP_SECOND_FILTER") {
            "open,mobile"
        } else {
            null
        }

        // Example: SHOP_SECOND_FILTER with "mobile/:cid" gives
        // "mobile/:cid?marque=orange&status=actif&universe=open,mobile"; any other filter leaves
        // deepLink unchanged and queryMap empty.
        val fullDeeplink: String =
            if (filter == "SHOP_FIRST_FILTER" || filter == "SHOP_SECOND_FILTER") {
                deepLink + "?marque=" + brand + "&status=" + status + "&universe=" + universe
            } else {
                deepLink
            }

        val installationSimultaneousFilter: String? = if (
            filter == "SHOP_FIRST_FILTER" || filter == "SHOP_SECOND_FILTER"
        ) {
            "displayable_contracts_filter_yes"
        } else {
            null
        }

        brand?.let { queryMap["marque"] = it }
        status?.let { queryMap["status"] = it }
        universe?.let { queryMap["universe"] = it }
        installationSimultaneousFilter?.let { queryMap["displayable_contracts_filter"] = it }

        // The number of matching contracts chooses the route: a selector for several, a direct
        // link for one, the item link for none.
        val validContractIds = SelectorUtils.filterContracts(queryMap)
        if (validContractIds.size > 1) {

            startActivity(
                ContractSelectorActivity.buildIntent(
                    requireContext(),
                    deepLink,
                    brand,
                    status,
                    null,
                    universe,
                    null,
                    fullDeeplink,
                    selectedItem?.link
                )
            )
        } else if (validContractIds.size == 1) {
            // A missing brand falls back to UNDEFINED, and a missing cid is sent as an empty
            // string.
            val portfolioContractBrand = validContractIds[0].brand
                ?: PortfolioItemBrand.UNDEFINED
            val cid = validContractIds[0].cid
            SelectorUtils.openUsageLink(
                this,
                portfolioContractBrand,
                cid ?: "",
                "",
                deepLink,
                false
            )
        } else {
            LinkProvider(selectedItem?.link).launchWithAnalyticsDefaults(requireContext())
        }
    }

    /**
     * The item is stored first so that openFilteredShop and a later state save both see it; the
     * returns skip the generic link launch below.
     */
    private fun onItemClick(item: Item) {
        selectedItem = item
        when (item.id) {
            "add_option", "change_offer" -> {
                trackItemSelected(item)
                openFilteredShop("SHOP_FIRST_FILTER", "offre-options/:cid")
                return
            }
            "shop_change_mobile" -> {
                trackItemSelected(item)
                openFilteredShop("SHOP_SECOND_FILTER", "mobile/:cid")
                return
            }
        }
        // Ids outside the two filtered groups open their link only when it is non-null, with the
        // analytics category switching on release builds.
        item.link?.let {
            LinkProvider(it).launchWithAnalyticsDefaults(
                requireContext(),
                if (AbstractCoreSettings.isReleaseBuild()) "boutique_sosh" else "boutique",
                item.title,
                item.trackingShopSubsectionName,
                "boutique"
            )
        }
    }

    /**
     * Uses the same release-dependent category as the generic link launch, so filtered and plain
     * clicks are reported alike.
     */
    private fun trackItemSelected(item: Item) {
        AnalyticsManager.sendSelectContent(
            if (AbstractCoreSettings.isReleaseBuild()) "boutique_sosh" else "boutique",
            item.title,
            "boutique",
            item.trackingShopSubsectionName
        )
    }

    fun scrollToTop() {
        // Accesses the binding directly, so it must only be called after onCreateView has run.
        viewBinding.shopRv.smoothScrollToPosition(0)
    }

    companion object {
        private const val ITEM_CLICKED = "ITEM_CLICKED"
    }
}
