package com.orange.care.core.ui.selector

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contract.LogoutEvent
import app.routing.selector.SelectorUtils
import app.routing.selector.UsageSelectorUtils
import bus.BusProvider
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractUsage
import com.orange.care.portfolio.model.PortfolioItemBrand

/**
 * The list of a selector screen (contracts or usages): reads the selector's arguments (the
 * deeplink to open, its filters, the footer and result flags) and opens the deeplink for the item
 * the user picks.
 */
abstract class BaseSelectorFragment : Fragment() {

    var adapter: BaseSelectorAdapter? = null
    var deeplink: String? = null
    var rawUrl: String? = null
    var link: Link? = null
    var displayFooter = true
    var startForResult = false
    var fromPocPhygital = false

    /** The filters of the route query (brand, status, universe, vertical, market type). */
    var params: Map<String, String?>? = null

    private var contractItemsValue: List<ContractItem>? = null
    val contractItems: List<ContractItem>?
        get() = contractItemsValue

    fun setContractItems(items: List<ContractItem>?) {
        contractItemsValue = items
    }

    /** The usages of the signed-in user's contracts that the route accepts. */
    val usages: List<ContractUsage>?
        get() = UsageSelectorUtils.getUsagesForRoute(deeplink, rawUrl, SelectorUtils.splitPath(deeplink ?: ""))

    private var recyclerView: RecyclerView? = null

    abstract fun createAdapter(onClickListener: (Any) -> Unit, context: Context, logoutListener: () -> Unit): BaseSelectorAdapter

    abstract fun showList()

    abstract fun getRoute(): InAppRouter.Route

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            deeplink = args.getString("DEEPLINK")
            rawUrl = args.getString("RAW_URL")
            link = args.getSerializable("LINK") as? Link
            displayFooter = args.getBoolean("DISPLAY_FOOTER", true)
            startForResult = args.getBoolean("START_FOR_RESULT", false)
            fromPocPhygital = args.getBoolean("FROM_POC_PHYGITAL", false)
            params = listOf("marque", "status", "universe", "verticale", "marketType", "displayable_contracts_filter")
                    .filter { args.containsKey(it) }
                    .associateWith { args.getString(it) }
        }
        contractItemsValue = SessionManager.contractsManager.getContractItems()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
        }.also { recyclerView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showList()
    }

    open fun setupRecyclerView() {
        adapter = createAdapter(::onItemClick, requireContext()) {
            BusProvider.post(LogoutEvent())
        }
        recyclerView?.adapter = adapter
    }

    /** Opens the deeplink for the chosen contract or usage, its placeholders filled. */
    private fun onItemClick(item: Any) {
        // The route remembers the deeplink to run once a contract is chosen.
        getRoute().deeplinkToExecuteAfterSelector = deeplink
        when (item) {
            is ContractItem -> SelectorUtils.openUsageLink(this, item.brand ?: PortfolioItemBrand.UNDEFINED, item.cid ?: "", "", deeplink ?: "", startForResult)
            is ContractUsage -> SelectorUtils.openUsageLink(this, item.contractBrand ?: PortfolioItemBrand.UNDEFINED, item.cid ?: "", item.usageCode ?: "", deeplink ?: "", startForResult)
        }
        if (!startForResult) activity?.finish()
    }
}
