/*
 * Binds a warning item into an Ob1AlertPush with WARNING status, its title and its text. When the
 * item has a link, a chevron is shown. A tap on the first child view then posts a click capping
 * event if tracked and launches the link, using this screen and the warning code as analytics
 * labels. Without a link the alert does nothing when tapped.
 */
package com.orange.care.dashboard.ui.recycler.holder

import dashboard.DashboardRecyclerAdapter
import android.view.View
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardItemWarning
import com.orange.ob1.ui.Ob1AlertPush
import app.dashboard.holder.DashboardViewHolder
import app.analytics.LinkProvider
import notification.NotifCenterModule

class ViewHolderItemWarning(dashboardRecyclerAdapter: DashboardRecyclerAdapter, view: View) : DashboardViewHolder(dashboardRecyclerAdapter, view) {
    private val rootView = view
    private val alertPush = view as Ob1AlertPush

    override fun bind(position: Int) {
        // The item must be a DashboardItemWarning, or the cast throws.
        val warning = items[position] as DashboardItemWarning
        alertPush.setTitleAndDescription(warning.title, warning.text)
        alertPush.setStatus(Ob1AlertPush.PushStatus.WARNING)
        // The chevron and listener are cleared first, as this recycled view may carry them from
        // an earlier bind.
        alertPush.displayChevron(false)
        // The listener sits on child 0 rather than on the alert itself, so clearing it and setting
        // it both target that child.
        alertPush.getChildAt(0).setOnClickListener(null)
        warning.link?.let { link ->
            alertPush.displayChevron(true)
            val openWarning: (View) -> Unit = {
                NotifCenterModule.getManager().postCappingIfTracked("click", warning.code, warning.advTracker, warning.cid)
                LinkProvider(link).launchWithAnalyticsDefaults(context, SCREEN, warning.code, "zone_info", "dashboard_accueil", cid = warning.cid)
            }
            alertPush.getChildAt(0).setSafeClickListener(openWarning)
        }
    }

    companion object {
        const val SCREEN = "care_dashboard_top_alerte"
    }
}
