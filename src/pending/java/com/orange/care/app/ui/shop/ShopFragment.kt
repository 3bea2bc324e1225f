/*
 * Shows a shop screen whose list is built from JSON in remote config, and sends each tapped item
 * either to a link or to a contract-specific screen. When the view is created, the fragment
 * subscribes to family updates and builds the list by parsing the "shop_screen_json" value into
 * ShopData. If that value parses to null or is malformed, a generic error layout is shown instead.
 * A tap stores the item in selectedItem, sends analytics and, for three known ids, filters the
 * session's contracts: none opens the item's link, exactly one goes straight to
 * launchContractAction, and more opens SelectContractActivity, whose returned contract id comes
 * back through onActivityResult. selectedItem is saved in instance state so it survives that round
 * trip.
 */
package com.orange.care.app.ui.shop

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.orange.care.app.AppRemoteConfig
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.business.SessionManager
import com.orange.care.app.data.dashboard.ContractItem
import com.orange.care.app.data.family.Family
import com.orange.care.app.data.portfolio.PortfolioItemBrand
import com.orange.care.app.data.portfolio.PortfolioItemType
import com.orange.care.app.data.shop.ShopData
import com.orange.care.app.data.summary.Item
import com.orange.care.app.ui.shop.recycler.ShopRecyclerAdapter
import com.orange.care.core.common.data.link.Link
import com.orange.ob1.ui.Ob1FeedbackView

import shared.mobile.modules.app.AppModules
import shared.mobile.modules.app.R
import shared.mobile.modules.app.ui.common.MessagingPaneFragment
import shared.mobile.modules.core.navigation.link.LinkLauncher

class ShopFragment : MessagingPaneFragment() {

    /**
     * Created only in buildShopView and only when the config parses to a non-null ShopData;
     * otherwise it stays null.
     */
    private var shopAdapter : ShopRecyclerAdapter? = null
    /**
     * Last tapped item, read by openContractFlow and launchContractAction, including after the
     * contract picker returns, which is why it is saved and restored with instance state.
     */
    private var selectedItem: Item? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentLayout(R.layout.shop_fragment)
        // Content stays hidden until a family emission or onResume makes it visible.
        setContentVisible(false)

        activity?.setTitle("Boutique")

        val ob1Family = SessionManager.familyManager.observe()

        // Family emissions only reveal the content; errors are routed to onFamilyError.
        ob1Family
        .compose(rxComposer<Family>().observableTransformer())
        ?.subscribe(
                { this.onFamilyUpdated(it) },
                { this.onFamilyError(it) }
        )

        buildShopView()
    }

    /*
        LOAD SHOP VIEW RECYCLER
     */

    private fun buildShopView() {
        /*
        Load JSON shop_screen_json from Remote Config !
         */
        try {
            val jsonShopMessage = AppRemoteConfig.getStringValue("shop_screen_json")
            // Malformed JSON throws JsonSyntaxException and is caught below, while a null result
            // takes the else branch; both paths end in showGenericError.
            val shop_data = Gson().fromJson(jsonShopMessage, ShopData::class.java )

            if (shop_data != null) {
                /*
                Init recycler and load datas !
                 */
                with(requireView().findViewById<RecyclerView>(R.id.shop_rv)!!) {
                    layoutManager = LinearLayoutManager(requireContext())
                    itemAnimator = DefaultItemAnimator()
                }
                // onItemClick is passed to the adapter as its click callback, so every tap on a
                // shop item lands there.
                shopAdapter = ShopRecyclerAdapter(
                        ::onItemClick,
                        requireActivity(),
                        shop_data,
                        requireView().findViewById<RecyclerView>(R.id.shop_rv)!!
                )
                requireView().findViewById<RecyclerView>(R.id.shop_rv)!!.adapter = shopAdapter
                // Items are loaded only after the adapter is attached to the RecyclerView.
                shopAdapter!!.loadItems()
            }
            else {
                showGenericError()
            }
        } catch (e: JsonSyntaxException) {
            showGenericError()

            e.message
        }

    }

    private fun showGenericError() {
        // Swaps the whole content area for the error layout, sets its feedback view to INFO status
        // and makes it visible.
        setContentLayout(R.layout.fragment_generic_error)
        (requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback))!!.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
        setContentVisible(true)
    }

    /**
     * update view when family is Updated
     */
    private fun onFamilyUpdated(family: Family?) {
        // The family value is ignored; any emission simply reveals the content.
        setContentVisible(true)
    }

    private fun onItemClick(item: Item) {
        selectedItem = item

        // analytics
        sendSelectContentAnalytics(item)

        // "change_offer" and "add_option" use the first contract filter, "shop_change_mobile" uses
        // the second, and any other id opens the item's own link, doing nothing if that link is
        // null.
        when (item.id) {
            "change_offer" -> {
                openContractFlow("SHOP_FIRST_FILTER")
            }
            "add_option" -> {
                openContractFlow("SHOP_FIRST_FILTER")
            }
            "shop_change_mobile" -> {
                openContractFlow("SHOP_SECOND_FILTER")
            }
            else -> {
                item.link?.also {
                    LinkLauncher(it).launch(requireContext())
                }
            }
        }
    }

    /**
     * Selects the contract the clicked item applies to.
     */
    private fun openContractFlow(filter: String) {
                // Keep only the contracts matching the filter
                val contracts = SessionManager.contractsManager.getContracts()
                // A null contract list becomes empty, which leads to the link fallback. For
                // example, three contracts of which two pass the filter give a size of 2, so the
                // picker is opened.
                val filteredContracts = contracts?.toMutableList()?.let { filterContracts(it, filter) } ?: emptyList()

                when (filteredContracts.size) {
                0 -> {
                    // No valid contract available, redirect using link instead
                    selectedItem!!.link?.also {
                        LinkLauncher(it).launch(requireContext())
                    }
                }
                1 -> {
                    // Redirect directly to the only available contract
                    val selectedContract = filteredContracts.first().cid!!
                    launchContractAction(selectedContract)
                }
                else -> {
                    // Let the user pick a contract
                    startActivityForResult(
                        SelectContractActivity.intents.createIntent(requireContext(), filter, selectedItem!!.title),
                        132
                    )
                }
            }
        }

    private fun launchContractAction(selectedContract: String) {
        // Nothing happens if no item is selected; offer ids open the router's offer intent and the
        // mobile id opens its mobile intent, both for the chosen contract id.
        selectedItem?.also {
            val link = Link()
            when (it.id) {
                "change_offer", "add_option" -> {
                    startActivity(AppModules.getRouter()?.getOfferIntent(requireActivity(), selectedContract, null))
                }
                "shop_change_mobile" -> {
                    startActivity(AppModules.getRouter()?.getMobileIntent(requireActivity(), selectedContract, "31001"))
                }
            }
            LinkLauncher(link).launch(requireContext())
        }
    }

    /**
     * Unknown or null filters return the list unchanged. The first filter keeps brand-matching
     * contracts whose telco type is INTERNET or OPEN, or whose subType is MOBILE; the second drops
     * INTERNET. So a matching-brand INTERNET contract passes the first filter but not the second,
     * and a contract with a null telco passes neither.
     */
    fun filterContracts(items: List<ContractItem>, filter: String?): List<ContractItem> {
        when (filter) {
            "SHOP_FIRST_FILTER" -> {
                val orangeHomeAndMobileContracts = items.filter { contract ->
                    val telco = contract.telco
                    contract.brand == PortfolioItemBrand.ORANGE && telco != null &&
                            (telco.type == PortfolioItemType.INTERNET
                                    || telco.type == PortfolioItemType.OPEN
                                    || telco.subType == PortfolioItemType.MOBILE)
                }

                return orangeHomeAndMobileContracts
            }

            "SHOP_SECOND_FILTER" -> {
                // Filter out lines/offers not supported
                val orangeMobileContracts = items.filter { contract ->
                    val telco = contract.telco
                    contract.brand == PortfolioItemBrand.ORANGE && telco != null &&
                            (telco.type == PortfolioItemType.OPEN
                                    || telco.subType == PortfolioItemType.MOBILE)
                }

                return orangeMobileContracts
            }
        }

        return items
    }

    private fun onFamilyError(throwable: Throwable) {
    }

    private fun scrollToTop() {
        requireView().findViewById<RecyclerView>(R.id.shop_rv)!!.smoothScrollToPosition(0)
    }

    private fun sendSelectContentAnalytics(item: Item) {
        // The section and its category are both sent as "boutique", together with the item title
        // and its shop subsection name.
        AnalyticsManager.sendSelectContent("boutique", item.title, "boutique", item.trackingShopSubsectionName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // restaure selectedItem
        if (savedInstanceState != null && savedInstanceState.containsKey("ITEM_CLICKED")) {
            selectedItem = savedInstanceState.get("ITEM_CLICKED") as Item?
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code combined with result code 133 is handled; any other
        // result is ignored.
        if (requestCode == 132 && resultCode == 133) {
            data?.also { intentResult ->
                intentResult.getSerializableExtra("CONTRACT_ITEM").also {
                    // The extra is first read as a Serializable to check that it is a String, then
                    // read again as a String to get the contract id.
                    if (it is String) {
                        launchContractAction(intentResult.getStringExtra("CONTRACT_ITEM")!!)
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(itemName = "boutique")
        // Every resume logs a view event and reveals the content, even if the family has not
        // emitted yet.
        setContentVisible(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved even when null, so the key is always present for onActivityCreated to check.
        outState.putSerializable("ITEM_CLICKED", selectedItem)
        super.onSaveInstanceState(outState)
    }
}
