/*
 * Binds a card for a closed or terminated contract through a data-binding layout.
 * AbstractCoreSettings.isReleaseBuild picks a matching set of string resources for the store URL,
 * URL scheme and display name. Together with the item's brand, the same flag chooses one of two
 * modes. In button mode, an action button opens an external app at its facture path. In row mode,
 * a clickable list row opens the in-app facture route. Both modes send select events through
 * trackSelectContent with the item's cid, and each bind sends one view event.
 */
package com.orange.care.dashboard.ui.recycler.holder

import dashboard.DashboardRecyclerAdapter
import androidx.core.view.isVisible
import com.orange.care.app.data.common.link.App
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.ui.recycler.data.DashboardClosedOrTerminated
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.orangeetmoi.R
import dashboard.binding.ContractDetailsBinding
import app.analytics.LinkProvider
import app.core.resources.AbstractCoreSettings
import app.dashboard.holder.DashboardViewHolder

class ViewHolderClosedOrTerminated(dashboardRecyclerAdapter: DashboardRecyclerAdapter, private val bindingView: ContractDetailsBinding) : DashboardViewHolder(dashboardRecyclerAdapter, bindingView.root) {

    override fun bind(position: Int) {
        // The cast allows null. A null item leaves contractInfos and cid null and the subtitle
        // label unchanged.
        val item = items[position] as DashboardClosedOrTerminated?
        bindingView.contractInfos = item?.contractInfos

        AnalyticsManager.sendViewItem(
                "vue_contrat_resilie",
                "accueil_dashboard",
                "contrat_resilie",
                contentType = "care_contrat_resilie",
                cid = item?.cid)

        item?.let {
            it.title?.let { title -> bindingView.subtitleBar.setLabel(title) }
        }

        // These three choices switch together on isReleaseBuild: the _orange resources for release
        // builds, and the _sosh resources otherwise.
        val termUrlStore =
                if (AbstractCoreSettings.isReleaseBuild) R.string.renew_deeplink_url_store_orange
                else R.string.renew_deeplink_url_store_sosh

        val termUrlScheme =
                if (AbstractCoreSettings.isReleaseBuild) R.string.renew_deeplink_url_scheme_orange
                else R.string.renew_deeplink_url_scheme_sosh

        val displayValue =
                if (AbstractCoreSettings.isReleaseBuild) R.string.renew_deeplink_display_value_orange
                else R.string.renew_deeplink_display_value_sosh

        // This local function captures the resource ids chosen above. It builds the scheme URL as
        // "<scheme>://facture/<cid>", and the string template writes a null cid as the text
        // "null".
        fun onFactureClick(cid: String?) {
            trackSelectContent(bindingView.actionButton.text.toString(), cid)

            val terminatedAction = App().apply {
                urlStore = context.getString(termUrlStore)
                urlScheme = context.getString(termUrlScheme) + "://facture/$cid"
            }

            LinkProvider(Link(app = terminatedAction)).launchWithAnalyticsDefaults(context, cid = cid)
        }

        // Button mode applies when the brand matches the build: ORANGE in release builds, SOSH
        // otherwise. Any other brand, or a null item, gets row mode. In button mode, row clicks
        // are cleared and disabled so the button is the only action.
        if ((AbstractCoreSettings.isReleaseBuild && item?.portfolioItemBrand == PortfolioItemBrand.ORANGE)
                || (!AbstractCoreSettings.isReleaseBuild && item?.portfolioItemBrand == PortfolioItemBrand.SOSH)) {
            bindingView.listItem.showChevron(false)
            bindingView.listItem.setOnClickListener(null)
            bindingView.listItem.isClickable = false
            bindingView.bottomDivider.isVisible = true
            bindingView.actionButton.isVisible = true
            // The display name is prefixed with a space and passed as the format argument of
            // btn_terminated_label_short.
            bindingView.actionButton.text = context.getString(R.string.btn_terminated_label_short, (" " + context.resources.getString(displayValue)))
            bindingView.actionButton.setOnClickListener {
                onFactureClick(item?.cid)
            }
        } else {
            bindingView.listItem.showChevron(true)
            bindingView.listItem.isClickable = true
            bindingView.listItem.setSafeClickListener {
                // The row's title text is the tracked item id, and the in-app route is built from
                // the cid in the same way as the scheme URL.
                val trackMsg = bindingView.listItem.tvTitle.text.toString()
                trackSelectContent(trackMsg, item?.cid)
                val actionLink = Link(inApp = "/facture/${item?.cid}")
                LinkProvider(actionLink).launchWithAnalyticsDefaults(context, cid = item?.cid)
            }
            bindingView.bottomDivider.isVisible = false
            bindingView.actionButton.isVisible = false
        }
    }

    /**
     * Both modes use this helper with fixed category and name values; only the item id and cid
     * change between calls.
     */
    private fun trackSelectContent(itemId: String, cid: String?) {
        AnalyticsManager.sendSelectContent(
                contentType = "care_contrat_resilie",
                itemId = itemId,
                itemCategory = "accueil_dashboard",
                itemName = "contrat_resilie",
                cid = cid
        )
    }
}
