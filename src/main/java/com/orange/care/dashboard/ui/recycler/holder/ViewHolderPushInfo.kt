/*
 * Binds an informational push into a device-style row with an icon. bind resets the labels and
 * layout; for a DashboardPush it shows the layout, sends one display event and calls handlePush.
 * The display event is an advise event with a width-sized image URL when advTracker is set,
 * otherwise a select-content event keyed by vue_ plus the push code. The icon is loaded on every
 * bind with the themed placeholder, and is tinted only when an image URL exists. handlePush fills
 * the title, renders content as a single line or a bulleted list, and wires the link click.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.dashboard.model.DashboardPush
import app.common3.ImageLoader
import app.common3.UiUtils
import dashboard.DashboardRecyclerAdapter
import app.dashboard.holder.DeviceViewHolder
import app.dashboard.holder.PushAnalytics
import app.analytics.LinkProvider
import notification.NotifCenterModule
import app.core.resources.AttrIds
import com.orange.orangeetmoi.R
import app.core.resources.StringIds

class ViewHolderPushInfo(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DeviceViewHolder(dashboardRecyclerAdapter, v) {

    private val rootView: View = v
    private val firstLabel: TextView = v.findViewById(R.id.dashboard_new_item_tv_labels)
    private val secondLabel: TextView = v.findViewById(R.id.dashboard_new_item_tv_labels2)
    private val thirdLabel: TextView = v.findViewById(R.id.dashboard_new_item_tv_labels3)
    private val iconView: ImageView = v.findViewById(R.id.dashboard_new_item_iv_icon)

    override fun bind(position: Int) {
        super.bind(position)
        val push = items[position] as? DashboardPush

        // hide labels
        firstLabel.visibility = View.GONE
        secondLabel.visibility = View.GONE
        thirdLabel.visibility = View.GONE
        itemLayout.visibility = View.GONE

        // bind
        if (push != null) {
            itemLayout.visibility = View.VISIBLE
            if (push.advTracker != null) {
                AnalyticsManager.sendAdvise("display",
                        PushAnalytics.getAnalyticsLabel(push),
                        PushAnalytics.buildPushCode(push),
                        UiUtils.buildImageUrlForWidth(push.imageUrl, context),
                        push.advTracker)
            } else {
                AnalyticsManager.sendSelectContent(
                    "care_dashboard_top_helping",
                    "vue_" + push.code,
                    "dashboard_accueil",
                    "zone_info")
            }

            handlePush(push)
        }
        // This is outside the null check, so an item that is not a push still loads the
        // placeholder, with a null URL.
        ImageLoader.loadImage(push?.imageUrl,
                iconView, UiUtils.getResourceIdFromAttr(context, AttrIds.icon_placeholder),
                context)

        // Clearing the filter in the no-image case keeps a tint from an earlier bind off this row.
        if (push?.imageUrl == null) {
            iconView.colorFilter = null
        } else {
            iconView.setColorFilter(UiUtils.getColorFromAttr(context, AttrIds.icon_tint))
        }
    }

    private fun handlePush(dashboardPush: DashboardPush?) {
        if (dashboardPush != null) {
            // There is no fallback to label here, so a push without a title leaves the title
            // empty.
            titleView.text = dashboardPush.title

            dashboardPush.content?.let {
                firstLabel.visibility = View.VISIBLE
                // With two or more entries, each becomes a line of the bullet string, a space, and
                // the text. For example, entries a and b build bullet+" a\n"+bullet+" b\n", and
                // the substring drops the final newline. Null entries become empty text.
                if (it.size > 1) {
                    var result: String = ""
                    for (value in it) {
                        result = "$result${context.getString(StringIds.bullet)} ${value ?: ""}\n"
                    }
                    firstLabel.text = result.substring(0, result.length - 1)
                } else {
                    // A single entry is shown as it is, with no bullet.
                    firstLabel.text = it[0] ?: ""
                }
            }

            dashboardPush.link?.let {
                // When advTracker is set, the capping click event is posted before the link opens.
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
                    // Unlike the default push holder, the click reports under the fixed name
                    // care_dashboard_top_helping, with the push code and zone_info, and does not
                    // use the displayed title.
                    LinkProvider(dashboardPush.link).launchWithAnalyticsDefaults(context,
                            "care_dashboard_top_helping",
                            dashboardPush.code,
                            "zone_info",
                            "dashboard_accueil")
                }
            }
        }
    }
}
