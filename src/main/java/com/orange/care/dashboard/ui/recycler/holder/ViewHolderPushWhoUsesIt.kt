/*
 * Renders a dashboard push card with a title, bulleted labels and an icon, and makes a tap open
 * either the push's link or a contract alerts screen. bind resets the card and icon, fills them
 * only when the item is a DashboardPush, sends a view event, then sets one of two click listeners.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.LinkProvider
import app.common3.ImageLoader
import app.core.resources.SpeedTestHolder
import app.dashboard.holder.DeviceViewHolder
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardPush
import dashboard.DashboardRecyclerAdapter
import com.orange.orangeetmoi.R
import app.core.resources.StringIds

class ViewHolderPushWhoUsesIt(dashboardRecyclerAdapter: DashboardRecyclerAdapter,
                              v: View) : DeviceViewHolder(dashboardRecyclerAdapter, v) {

    val labelsView: TextView = v.findViewById(R.id.dashboard_new_item_tv_labels)
    val iconView: ImageView = v.findViewById(R.id.dashboard_new_item_iv_icon)

    override fun bind(position: Int) {
        super.bind(position)

        // Safe cast: any other item type gives null, which keeps the card hidden but still sends
        // the view event and sets the alerts listener.
        val pushWhoUsesIt = items[position] as? DashboardPush

        // Hidden before filling so a recycled view shows nothing stale; bindPushContent shows the
        // labels again only when content is non-null.
        labelsView.visibility = View.GONE
        itemLayout.visibility = View.GONE

        // Generate push content
        pushWhoUsesIt?.let {
            itemLayout.visibility = View.VISIBLE
            titleView.text = pushWhoUsesIt.title
            bindPushContent(pushWhoUsesIt)
        }

        // The icon is cleared first, so a null image URL leaves it empty on a recycled view.
        iconView.setImageDrawable(null)
        pushWhoUsesIt?.imageUrl?.let {
            ImageLoader.loadImage(it, iconView, 0, context)
        }

        // setup analytics access
        AnalyticsManager.sendSelectContent(
                "care_dashboard_whouseit",
                "vue_" + context.resources.getString(StringIds.who_uses_it_title),
                "dashboard_accueil",
                "zone_info")

        // set screen access
        if (pushWhoUsesIt?.link != null) {
            // The tap opens the push's own link, with the push cid added to the launch.
            itemLayout.setSafeClickListener {
                LinkProvider(pushWhoUsesIt.link).launch(context, "care_dashboard_whouseit",
                        context.resources.getString(StringIds.who_uses_it_title), "zone_info",
                        "dashboard_accueil", cid=pushWhoUsesIt.cid)
            }
        } else {
            // Without a link, the tap logs a select event and opens the contract alerts screen;
            // the !! throws if uiContext is null, and a non-push item passes a null cid.
            itemLayout.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                        "care_dashboard_whouseit",
                        context.resources.getString(StringIds.who_uses_it_title),
                        "dashboard_accueil",
                        "zone_info", cid=pushWhoUsesIt?.cid)
                context.startActivity(SpeedTestHolder.uiContext!!.intentContractAlerts(context, pushWhoUsesIt?.cid))
            }
        }
    }


    fun bindPushContent(pushWhoUsesIt: DashboardPush?) {
        pushWhoUsesIt?.let {
            titleView.text = pushWhoUsesIt.title

            // Generate push content
            pushWhoUsesIt.content?.let { content ->

                labelsView.visibility = View.VISIBLE
                if (content.size > 1) {
                    var str = ""
                    for (label in content) {
                        str += context.getString(StringIds.content_bullet) + " " + (label ?: "") + "\n"
                    }

                    // Cuts the last newline: labels A and B build bullet A newline bullet B
                    // newline, shown as two lines with nothing after B.
                    labelsView.text = str.substring(0, str.length - 1)
                } else {
                    // Reached with one label or none; an empty list makes getOrNull(0) null, so
                    // the view stays visible with empty text.
                    labelsView.text = pushWhoUsesIt.content?.getOrNull(0) ?: ""
                }
            }
        }
    }
}
