/*
 * Binds a dashboard help row from a DashboardHelp item. It hides the row and its three optional
 * text views first. It then shows the row, title and click link only when the item is not null.
 * The click launches the item's link with analytics under fixed zone names.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.TextView

import app.analytics.LinkProvider
import app.dashboard.holder.DeviceViewHolder
import com.orange.care.dashboard.model.DashboardHelp
import dashboard.DashboardRecyclerAdapter
import com.orange.orangeetmoi.R

class ViewHolderDashboardDeviceHelp(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DeviceViewHolder(dashboardRecyclerAdapter, v) {

    private val labelView = itemLayout.findViewById<TextView>(R.id.dashboard_new_item_tv_labels)
    private val detailView = itemLayout.findViewById<TextView>(R.id.dashboard_new_item_tv_detail)
    private val actionView = itemLayout.findViewById<TextView>(R.id.dashboard_new_item_tv_action)

    override fun bind(position: Int) {
        // The label, detail and action views are never shown again in this bind. Safe calls allow
        // layouts that lack them.
        itemLayout.visibility = View.GONE
        labelView?.visibility = View.GONE
        detailView?.visibility = View.GONE
        actionView?.visibility = View.GONE

        // A null item leaves the row hidden; an item of another type throws ClassCastException.
        val help = items[position] as DashboardHelp?
        help?.let {
            itemLayout.visibility = View.VISIBLE
            titleView.text = it.text

            setSafeClickListener {
                // Tracked with the help text as label, "zone_internet" as category and
                // "dashboard_accueil" as zone.
                LinkProvider(help.link).launchWithAnalyticsDefaults(context, trackingName, help.text, "zone_internet", "dashboard_accueil")
            }
            itemLayout.contentDescription = titleView.text.toString()
        }
    }
}
