package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.dashboard.model.DashboardItemAlert
import com.orange.ob1.ui.Ob1AlertPush
import dashboard.DashboardRecyclerAdapter
import app.dashboard.holder.DashboardViewHolder
import app.analytics.LinkProvider
import notification.NotifCenterModule

class ViewHolderItemAlert(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    private val rootView: View = v
    /**
     * The root view must be an Ob1AlertPush, otherwise construction throws a ClassCastException.
     */
    private val alertPush = v as Ob1AlertPush

    public override fun bind(position: Int) {
        val itemAlerts = items[position] as DashboardItemAlert
        alertPush.setTitleAndDescription(itemAlerts.title, itemAlerts.text)
        alertPush.setStatus(Ob1AlertPush.PushStatus.ALERT)

        // This select-content event is sent on every bind, not on click, so it fires each time the
        // row is rebound.
        AnalyticsManager.sendSelectContent("care_dashboard_top_alerte", "vue_${itemAlerts.code}", "zone_info", "dashboard_accueil", cid = itemAlerts.cid)

        alertPush.displayChevron(false)
        alertPush.getChildAt(0).setOnClickListener(null)
        itemAlerts.link?.let { link ->
            alertPush.displayChevron(true)
            // The listener goes on the first child rather than the root, so the click target
            // depends on the Ob1AlertPush layout. With no link, the chevron is hidden and any
            // listener from an earlier bind is cleared.
            alertPush.getChildAt(0).setSafeOnClickListener {
                // The click capping is posted before the link is launched, both with the same code
                // and cid.
                NotifCenterModule.notifCenterManager.postCappingIfTracked("click", itemAlerts.code, itemAlerts.advTracker, itemAlerts.cid)
                LinkProvider(link).launchWithAnalyticsDefaults(context, "care_dashboard_top_alerte", itemAlerts.code, "zone_info", "dashboard_accueil", cid = itemAlerts.cid)
            }
        }
    }
}
