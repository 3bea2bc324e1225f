package com.orange.care.dashboard.ui.recycler.holder

import dashboard.DashboardRecyclerAdapter
import android.graphics.Typeface
import android.view.View
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardPush
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.dashboard.holder.DashboardViewHolder
import app.analytics.LinkProvider
import com.orange.orangeetmoi.R
import app.common3.ImageLoader
import app.common3.UiUtils

/**
 * The root view must be an Ob1ListItem, or construction throws ClassCastException.
 */
class ViewHolderPushWarn (dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v){

    val item = v as Ob1ListItem

    override fun bind(position: Int) {
        // A hard cast, unlike the other push holders, so a non-DashboardPush item throws here.
        val push = items[position] as DashboardPush

        item.setTitle(push.title)
        item.tvTitle.setTypeface(item.tvTitle.typeface, Typeface.BOLD)
        item.setDescription("")
        push.content?.let {
            // The description is reset above, so a row with no content shows no older
            // description.
            if (it.isNotEmpty()) {
                item.setDescription(it[0])
            }
        }

        ImageLoader.loadImage(push.imageUrl , item.ivDrawableLeft,
                Ob1CoreUIUtils.getRessourceValue(context, R.attr.warnIconPlaceholder), context)

        // Without an image the tint is cleared, so a recycled row does not keep it on the
        // placeholder.
        if (push.imageUrl != null) {
            item.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, R.attr.pushIconTint))
        } else {
            item.ivDrawableLeft.clearColorFilter()
        }

        // Send display event
        val page_id = "vue_${push.code}"
        AnalyticsManager.sendSelectContent("care_dashboard_top_alerte", page_id,"dashboard_accueil", "zone_info")


        val link = push.link
        if (link != null) {
            // Without a link the listener is removed, so a recycled item does not keep an earlier
            // push's click handler.
            item.setSafeClickListener {
                LinkProvider(link)
                        .launchWithAnalyticsDefaults(
                                context,
                                "care_dashboard_top_alerte",
                                push.code,
                                "zone_info",
                                "dashboard_accueil"
                        )
            }
        } else {
            item.setOnClickListener(null)
        }
    }
}
