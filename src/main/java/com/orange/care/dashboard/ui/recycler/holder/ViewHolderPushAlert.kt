package com.orange.care.dashboard.ui.recycler.holder

import android.graphics.Typeface
import android.view.View
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardPush
import com.orange.ob1.ui.Ob1ListItem
import dashboard.DashboardRecyclerAdapter
import app.dashboard.holder.DashboardViewHolder
import app.analytics.LinkProvider

class ViewHolderPushAlert(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    private val listItem = (v as Ob1ListItem)

    override fun bind(position: Int) {
        // A hard cast: an item at this position that is not a DashboardPush throws.
        val push = items[position] as DashboardPush
        listItem.setTitle(push.title)
        // Keeps the current typeface and only adds bold.
        listItem.tvTitle.setTypeface(listItem.tvTitle.typeface, Typeface.BOLD)
        // Only the first content entry is shown; an empty list shows none.
        push.content?.firstOrNull()?.let { listItem.setDescription(it) }

        AnalyticsManager.sendSelectContent(
            "care_dashboard_top_alerte",
            "vue_" + push.code,
            "dashboard_accueil",
            "zone_info"
        )

        // The chevron is reset first because recycled views may keep one from a push with a link;
        // the click listener is reset the same way.
        listItem.showChevron(false)
        listItem.setOnClickListener(null)
        push.link?.let { link ->
            listItem.showChevron(true)
            listItem.setSafeClickListener {
                LinkProvider(link).launchWithAnalyticsDefaults(
                    context,
                    "care_dashboard_top_alerte",
                    push.code,
                    "zone_info",
                    "dashboard_accueil"
                )
            }
        }
    }
}
