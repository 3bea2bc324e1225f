/*
 * Binds a push as a clickable row on top of DeviceViewHolder's own binding, with a title, a bullet
 * list of content lines and an icon. The row and labels start hidden and are shown only for a
 * push. The row stays visible only when the push also has a link. Display analytics pick between
 * an advise, when there is an ad tracker, and a select-content event, when there is none. A click
 * posts a capping event and then opens the link with dashboard info analytics.
 */
package com.orange.care.dashboard.ui.recycler.holder

import dashboard.DashboardRecyclerAdapter
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardPush
import app.dashboard.holder.DeviceViewHolder
import app.dashboard.holder.PushAnalytics
import app.analytics.LinkProvider
import notification.NotifCenterModule
import com.orange.orangeetmoi.R
import app.common3.ImageLoader
import app.common3.UiUtils

class ViewHolderPushRelational(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View, context: Context) : DeviceViewHolder(dashboardRecyclerAdapter, v) {


    val labelsView: TextView = v.findViewById(R.id.dashboard_new_item_tv_labels)
    val iconView: ImageView = v.findViewById(R.id.dashboard_new_item_iv_icon)


    override fun bind(position: Int) {
        super.bind(position)
        val item = items[position] as? DashboardPush
        // Hiding both views first keeps a non-push or recycled row from showing stale content.
        labelsView.visibility = View.GONE
        itemLayout.visibility = View.GONE
        item?.let {
            itemLayout.visibility = View.VISIBLE
            // Send display event
            if (it.link != null && it.advTracker != null) {
                AnalyticsManager.sendAdvise("display", PushAnalytics.getAnalyticsLabel(it), PushAnalytics.buildPushCode(it), UiUtils.buildImageUrlForWidth(it.imageUrl, context), it.advTracker)
            } else if (it.link != null) {
                // For example, code "abc" gives "vue_abc", and a null code gives "vue_".
                val pageId = "vue_${it.code ?: ""}"

                AnalyticsManager.sendSelectContent("care_dashboard_info", pageId, "dashboard_accueil", "zone_info")
            }
            fillContent(it)
        }
            // This runs even when item is null, passing a null URL, so the themed placeholder is
            // used.
            ImageLoader.loadImage(item?.imageUrl , iconView, UiUtils.getResourceIdFromAttr(context,
                    R.attr.pushIconPlaceholder), context)

        // The tint is cleared when there is no image, so a recycled icon does not keep an earlier
        // tint.
        if (item?.imageUrl == null) {
            iconView.colorFilter = null
        } else {
            iconView.setColorFilter(UiUtils.getColorFromAttr(context, R.attr.pushIconTint))
        }

        // put link as clicklistener
        if (item?.link != null) {
            itemLayout.setSafeClickListener {
                //NOTIF EVENT
                NotifCenterModule.getManager().postCappingWithImage("click", PushAnalytics.getAnalyticsLabel(item), PushAnalytics.buildPushCode(item), UiUtils.buildImageUrlForWidth(item.imageUrl, context), item.advTracker, item.cid)

                // The link was checked as non-null just above, and the push code is passed as the
                // analytics identifier.
                LinkProvider(item.link!!).launchWithAnalyticsDefaults(
                    context,
                    "care_dashboard_info",
                    item.code,
                    "zone_info",
                    "dashboard_accueil",
                    cid = item.cid
                )
            }
        } else {
            // A push without a link is hidden, and no display analytics were sent for it
            // above.
            itemLayout.visibility = View.GONE
        }

    }

    fun fillContent(item: DashboardPush?) {
        item?.let {
            titleView.text = item.title
            item.content?.let { content ->

                labelsView.visibility = View.VISIBLE
                // For example, content ["A", null] builds one line per element, the bullet then
                // "A", and the bullet then empty text, joined by newlines.
                if (content.size > 1) {
                    var labels = ""
                    for (c in content) {
                        labels += "${context.getString(R.string.content_bullet)} ${c ?: ""}\n"
                    }
                    // drop the trailing newline
                    labelsView.text = labels.substring(0, labels.length - 1)
                } else if (content.size == 1) {
                    // A single null element shows as empty text.
                    labelsView.text = if (item.content != null) item.content!![0] ?: "" else ""
                } else {
                    // An empty list hides the labels; null content skips this block, leaving them
                    // hidden from bind.
                    labelsView.visibility = View.GONE
                }
            }
        }
    }
}
