/*
 * Binds a dashboard multi-SIM row from the device inside a DashboardMultiSim item. It hides the
 * row and its three optional text views first. It shows the row with the device name and a click
 * link only when both the item and its device exist. The click launches the device link, tracked
 * with a fixed label and the device's equipmentId.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.TextView

import app.analytics.LinkProvider
import app.dashboard.holder.DeviceViewHolder
import com.orange.care.dashboard.ui.recycler.data.DashboardMultiSim
import dashboard.DashboardRecyclerAdapter
import com.orange.orangeetmoi.R

class ViewHolderDashboardDeviceMultisim(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DeviceViewHolder(dashboardRecyclerAdapter, v) {

    private val labelView = itemLayout.findViewById<TextView>(R.id.dashboard_new_item_tv_labels)
    private val detailView = itemLayout.findViewById<TextView>(R.id.dashboard_new_item_tv_detail)
    private val actionView = itemLayout.findViewById<TextView>(R.id.dashboard_new_item_tv_action)

    override fun bind(position: Int) {
        itemLayout.visibility = View.GONE
        // Safe calls allow layouts without these views; none of them is shown again in this bind.
        labelView?.visibility = View.GONE
        detailView?.visibility = View.GONE
        actionView?.visibility = View.GONE

        // A null item or a null device leaves the row hidden; an item of another type throws
        // ClassCastException.
        val multisim = items[position] as DashboardMultiSim?
        multisim?.item?.let { device ->
            itemLayout.visibility = View.VISIBLE
            titleView.text = device.name
            setSafeClickListener {
                // The equipmentId is passed where other rows pass a zone category, with
                // "dashboard_accueil" as zone.
                LinkProvider(device.link).launchWithAnalyticsDefaults(context, trackingName, "multi-sim appels internet", device.equipmentId, "dashboard_accueil")
            }
            // Uses the device name as the spoken description, matching the visible title.
            itemLayout.contentDescription = titleView.text.toString()
        }
    }
}
