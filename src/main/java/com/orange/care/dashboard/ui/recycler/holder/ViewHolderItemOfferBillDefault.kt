/*
 * Binds one dashboard row that shows either an offers entry or a bills entry in an Ob1ListItem,
 * and hides the row when the item has neither. bind checks offers first, then bills, and passes
 * the chosen data to bindOffers or bindBills. Those methods set the title, icon, status and
 * description, then decide how the row reacts to a tap. setSafeClick and clearClick switch the
 * chevron, clickability, listener and background together, so a recycled row never keeps a tap
 * target from an earlier bind. A tap follows the item's own link. When there is no link and
 * clickable is true, it sends select analytics and opens an in-app path built from cid.
 */
package com.orange.care.dashboard.ui.recycler.holder

import dashboard.DashboardRecyclerAdapter
import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardItem
import com.orange.care.dashboard.model.DashboardItemBills
import com.orange.care.dashboard.model.DashboardItemOffers
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import app.common3.UiUtils
import app.dashboard.holder.DashboardViewHolder
import app.analytics.LinkProvider
import app.core.resources.AttrIds
import app.core.resources.StringIds
import app.core.resources.AbstractCoreSettings

class ViewHolderItemOfferBillDefault(dashboardRecyclerAdapter: DashboardRecyclerAdapter, view: View) : DashboardViewHolder(dashboardRecyclerAdapter, view) {
    private val rootView = view
    private val listItem = view as Ob1ListItem

    /**
     * Offers win when both offers and bills are set. Visibility is reset to VISIBLE first because
     * a recycled holder may have been hidden by an earlier bind. The item at position must be a
     * DashboardItem, or the cast throws.
     */
    override fun bind(position : Int) {
        val listItems = (items[position] as DashboardItem).offers
        val billsItem = (items[position]  as DashboardItem).bills
        rootView.visibility = View.VISIBLE
        if (listItems != null) {
            bindOffers(listItems)
        } else if (billsItem != null){
            bindBills(billsItem)
        } else {
            rootView.visibility = View.GONE
        }
    }

    private fun bindBills(dashboardItemBills: DashboardItemBills) {
        listItem.setDescription(dashboardItemBills.detail)
        // Status is reset to NO_STATUS before the check so a recycled row does not keep WARNING.
        // It becomes WARNING only when pictoWarn is exactly true; a null pictoWarn counts as
        // false.
        listItem.setStatus(Ob1ListItemStatus.NO_STATUS)
        listItem.getvSeparator()?.visibility = View.GONE
        if (dashboardItemBills.pictoWarn == true) {
            listItem.setStatus(Ob1ListItemStatus.WARNING)
        }
        val title = context.getString(StringIds.dashboard_bills_title)
        listItem.setTitle(title)
        listItem.ivDrawableLeft.visibility = View.VISIBLE
        listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(context, AttrIds.bills_icon))
        listItem.setDescription(dashboardItemBills.detail)

        // Tap priority: an explicit link wins. Otherwise clickable == true builds an in-app path,
        // so a cid of 123 gives /facture/123. Otherwise the row is made inert.
        if (dashboardItemBills.link != null) {
            setSafeClick {
                // The link branch passes the screen, title and zone labels to the launch. The
                // clickable branch sends select analytics itself and launches with defaults only.
                LinkProvider(dashboardItemBills.link).launchWithAnalyticsDefaults(context, SCREEN, title, "zone_contrat", "dashboard_accueil", cid = dashboardItemBills.cid)
            }
        } else if (dashboardItemBills.clickable == true) {
            setSafeClick {
                sendSelectAnalytics(title, dashboardItemBills.cid)
                LinkProvider(Link(inApp = "/facture/${dashboardItemBills.cid}")).launchWithAnalyticsDefaults(context, cid = dashboardItemBills.cid)
            }
        } else {
            clearClick()
        }

    }

    private fun bindOffers(dashboardItemOffers: DashboardItemOffers) {
        listItem.setStatus(Ob1ListItemStatus.NO_STATUS)
        listItem.getvSeparator()?.visibility = View.GONE
        val title = context.getString(StringIds.dashboard_offers_title)
        listItem.setTitle(title)
        listItem.ivDrawableLeft.visibility = View.VISIBLE
        listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(context, AttrIds.offers_icon))
        // Items whose contractType equals "F" never get a tap action and ignore their own detail.
        // The description is empty in release builds and a fixed string resource in other builds.
        if (dashboardItemOffers.contractType == "F") {
            if (AbstractCoreSettings.isReleaseBuild) listItem.setDescription("") else {
                listItem.setDescription(context.resources.getString(StringIds.dashboard_offers_fixed_detail))
            }
            clearClick()
        } else {
            listItem.setDescription(dashboardItemOffers.detail)
            if (dashboardItemOffers.link != null) {
                setSafeClick {
                    LinkProvider(dashboardItemOffers.link).launchWithAnalyticsDefaults(context, SCREEN, title, "zone_contrat", "dashboard_accueil", cid = dashboardItemOffers.cid)
                }
            } else if (dashboardItemOffers.clickable == true) {
                setSafeClick {
                    sendSelectAnalytics(title, dashboardItemOffers.cid)
                    // cid is put into the template as it is, so a null cid gives the path
                    // /offre-options/null.
                    LinkProvider(Link(inApp = "/offre-options/${dashboardItemOffers.cid}")).launchWithAnalyticsDefaults(context, cid = dashboardItemOffers.cid)
                }
            } else {
                clearClick()
            }
        }
    }

    /**
     * Makes the whole row tappable: the chevron is shown, the listener is installed through
     * setSafeClickListener, and the themed item background is applied. clearClick undoes each of
     * these steps.
     */
    private fun setSafeClick(onSafeClick: (View) -> Unit) {
        listItem.ivChevron.visibility = View.VISIBLE
        listItem.isClickable = true
        listItem.setSafeClickListener(onSafeClick)
        listItem.setBackgroundResource(UiUtils.getResourceIdFromAttr(context, AttrIds.item_background))
    }

    private fun clearClick() {
        listItem.ivChevron.visibility = View.GONE
        listItem.isClickable = false
        listItem.setOnClickListener(null)
        //remove the highlight background set for clickable items
        listItem.background = null
    }

    /**
     * itemId receives the row title. The screen and zone labels are fixed for this holder.
     */
    private fun sendSelectAnalytics(itemId: String, cid: String?) {
        AnalyticsManager.sendSelectContent(SCREEN, itemId, "dashboard_accueil", "zone_contrat", cid = cid)
    }

    companion object {
        /**
         * This screen name is used both by the link launches and by the select analytics in this
         * holder.
         */
        const val SCREEN = "care_dashboard_entrees"
    }
}
