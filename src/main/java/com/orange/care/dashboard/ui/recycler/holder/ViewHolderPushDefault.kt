/*
 * Binds a push item from the dashboard list into a device-style row. bind first hides the three
 * labels and the item layout, then shows the layout and fills it only when the item is a
 * DashboardPush. handlePush sets the title, falling back from title to label to empty text, and
 * shows the first content entry. It wires a click that reports and then opens the link, and sends
 * one display event. Only the first of the three labels is ever made visible.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.TextView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.dashboard.model.DashboardPush
import app.common3.UiUtils
import dashboard.DashboardRecyclerAdapter
import app.dashboard.holder.DeviceViewHolder
import app.dashboard.holder.PushAnalytics
import app.analytics.LinkProvider
import notification.NotifCenterModule
import com.orange.orangeetmoi.R

class ViewHolderPushDefault(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DeviceViewHolder(dashboardRecyclerAdapter, v) {

    private val rootView: View = v
    private val firstLabel: TextView = v.findViewById(R.id.dashboard_new_item_tv_labels)
    private val secondLabel: TextView = v.findViewById(R.id.dashboard_new_item_tv_labels2)
    private val thirdLabel: TextView = v.findViewById(R.id.dashboard_new_item_tv_labels3)

    override fun bind(position: Int) {
        // This runs before the resets below, so their visibility settings win over anything the
        // base bind sets on the same views.
        super.bind(position)
        // A safe cast: an item that is not a push leaves the row with its layout hidden instead of
        // throwing.
        val push = items[position] as? DashboardPush

        // hide labels
        firstLabel.visibility = View.GONE
        secondLabel.visibility = View.GONE
        thirdLabel.visibility = View.GONE
        itemLayout.visibility = View.GONE

        // bind
        if (push != null) {
            itemLayout.visibility = View.VISIBLE
            handlePush(push)
        }
    }

    private fun handlePush(dashboardPush: DashboardPush?) {

        if (dashboardPush != null) {

            titleView.text = dashboardPush.title ?: dashboardPush.label ?: ""

            dashboardPush.content?.let {
                firstLabel.visibility = View.VISIBLE
                // Only the first entry is shown; a null entry shows as empty text.
                val map = it[0]
                firstLabel.text = map ?: ""
            }

            dashboardPush.link?.let {
                // The click is wired only when the push has a link. When advTracker is set, the
                // click first posts a capping event with the image URL sized for this context,
                // then opens the link.
                setSafeClickListener {
                    dashboardPush.advTracker?.let {
                        val manager = NotifCenterModule.getManager()
                        manager.postCappingWithImage("click",
                                PushAnalytics.getAnalyticsLabel(dashboardPush),
                                PushAnalytics.buildPushCode(dashboardPush),
                                UiUtils.buildImageUrlForWidth(dashboardPush.imageUrl, context),
                                it,
                                dashboardPush.cid
                        )
                    }
                    // Analytics uses the displayed title as the item id, so it follows the
                    // title-or-label fallback above. The zone defaults to zone_internet when the
                    // push has no sim usage code.
                    LinkProvider(dashboardPush.link).launchWithAnalyticsDefaults(context,
                            trackingName,
                            titleView.text.toString(),
                            dashboardPush.deviceSimUsageCode ?: "zone_internet",
                            "dashboard_accueil")
                }
            }

            // Each bind sends exactly one display event. Tracked pushes send an advise event,
            // which passes the raw imageUrl, unlike the width-sized URL on the click path. Other
            // pushes send a select-content event.
            if (dashboardPush.advTracker != null) {
                AnalyticsManager.sendAdvise("display",
                        PushAnalytics.getAnalyticsLabel(dashboardPush),
                        PushAnalytics.buildPushCode(dashboardPush),
                        dashboardPush.imageUrl,
                        dashboardPush.advTracker)
            } else {
                AnalyticsManager.sendSelectContent(
                    trackingName,
                    titleView.text.toString(),
                    "dashboard_accueil",
                    dashboardPush.deviceSimUsageCode ?: "zone_internet")
            }
        }
    }
}
