/*
 * Decides whether the contract selector shows a list or goes straight to a destination, after
 * filtering contracts from the launch params. In the phygital case it opens a prospect link when
 * no contracts remain, or the single contract's usage link, and then finishes the activity.
 * Otherwise it may launch the passed link instead. setupRecyclerView fills the adapter made by
 * createAdapter with the filtered items.
 */
package app.routing.selector

import android.content.Context
import android.content.Intent
import app.analytics.LinkProvider
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.selector.BaseSelectorAdapter
import com.orange.care.core.ui.selector.BaseSelectorFragment
import com.orange.care.portfolio.model.PortfolioItemBrand

class ContractSelectorFragment : BaseSelectorFragment() {

    companion object {}

    override fun createAdapter(
        onClickListener: (Any) -> Unit,
        context: Context,
        logoutListener: () -> Unit
    ): BaseSelectorAdapter {
        return ContractSelectorAdapter(onClickListener, context, logoutListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 133 together with one of these three result codes closes the activity.
        if (requestCode == 133 &&
            (resultCode == 99 || resultCode == 1042 || resultCode == 1069)
        ) {
            activity?.finish()
        }
    }

    override fun showList() {
        applyFilterParams()
        if (fromPocPhygital) {
            val contracts = contractItems
            if (contracts == null || contracts.isEmpty()) {
                // Swaps everything before the first question mark for the prospect path and keeps
                // the query, so "a/selecteur-contrat?x=1" becomes "boutique/mobile/prospect?x=1".
                // A deeplink with no question mark stays unchanged, and a null one gives an empty
                // string.
                val redirectLink = deeplink?.replaceBefore("?", "boutique/mobile/prospect") ?: ""
                SelectorUtils.openUsageLink(
                    this,
                    PortfolioItemBrand.UNDEFINED,
                    "",
                    "",
                    redirectLink,
                    startForResult
                )
                activity?.finish()
            } else {
                val items = contractItems
                if (items != null) {
                    // A single contract opens its usage link directly, but only when both its
                    // brand and cid are present; the activity finishes only in that case.
                    if (items.size == 1) {
                        val brand = items[0].brand
                        if (brand != null) {
                            val cid = items[0].cid
                            if (cid != null) {
                                SelectorUtils.openUsageLink(
                                    this,
                                    brand,
                                    cid,
                                    "",
                                    deeplink ?: "",
                                    startForResult
                                )
                                activity?.finish()
                            }
                        }
                    } else {
                        setupRecyclerView()
                    }
                }
            }
        } else if (contractItems.isNullOrEmpty() && link != null) {
            LinkProvider(link).launchWithAnalyticsDefaults(requireContext())
            activity?.finish()
        } else {
            setupRecyclerView()
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // A null contract list is shown as an empty one.
        adapter?.setItems(contractItems ?: ArrayList(), displayFooter)

        fromPocPhygital = true
    }

    fun applyFilterParams() {
        // With no params, the contract items set earlier are kept unfiltered.
        params?.let {
            val filteredContractItems = SelectorUtils.filterContracts(it)
            setContractItems(filteredContractItems)
        }
    }

    override fun getRoute(): InAppRouter.Route {
        // first throws NoSuchElementException if no registered route pattern contains
        // "selecteur-contrat".
        return InAppRouter.INSTANCE.routes.first { element ->
            element.pattern.contains("selecteur-contrat")
        }
    }
}
