/*
 * Binds the offers entry row of the dashboard. If the DashboardItem at the position has offers, it
 * shows the Ob1ListItem with a services icon and the offers title. A click then sends an analytics
 * select event and starts ContractOptionActivity. Without offers the row is hidden, and the
 * separator is hidden only on the last item.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.dashboard.model.DashboardItem
import com.orange.care.dashboard.ui.contractoptions.ContractOptionActivity
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.ob1.ui.Ob1ListItem

import shared.mobile.base.common.util.ResourceHelper
import app.core.resources.DrawableIds as Drawables
import app.core.resources.StringIds
import shared.mobile.base.dashboard.ui.recycler.DashboardRecyclerAdapter
import shared.mobile.base.dashboard.ui.recycler.holder.BaseViewHolder

class ViewHolderItemOffers internal constructor(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : BaseViewHolder(dashboardRecyclerAdapter, v) {

    val listItem: Ob1ListItem = v as Ob1ListItem

    override fun bind(position: Int) {

        // Separator (hidden on the last item)
        val dashboardItem = items[position] as DashboardItem
        listItem.getvSeparator()!!.visibility = if (dashboardItem.isLastItem) View.GONE else View.VISIBLE

        // Offers entry
        val dashboardItem2 = items[position] as DashboardItem
        val offers = dashboardItem2.offers
        if (offers != null) {
            // Visibility is restored explicitly since a recycled row may have been hidden by an
            // earlier bind with null offers.
            listItem.visibility = View.VISIBLE
            listItem.ivDrawableLeft.setImageResource(ResourceHelper.getIconResId(context, Drawables.ico_m_services))
            listItem.ivDrawableLeft.visibility = View.VISIBLE

            val title = context.getString(StringIds.dashboard_offers_title)
            listItem.tvTitle.text = title

            listItem.setSafeOnClickListener {
                // The same title string shown in the row is sent as the analytics content label.
                AnalyticsManager.sendSelectContent("care_dashboard_entrees", title, "accueil_dashboard", "zone_entrees")
                this.context.startActivity(ContractOptionActivity.newIntent(context))
            }
        } else
            listItem.visibility = View.GONE

    }

}
