/*
 * Shows a dashboard item's info block as an Ob1MessageView with a title and an action button. The
 * button launches the info link, if one exists, through LinkProvider. The view is hidden whenever
 * the item has no info.
 */
package com.orange.care.dashboard.ui.recycler.holder

import app.analytics.LinkProvider
import android.view.View
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardItem
import com.orange.ob1.ui.Ob1MessageView
import dashboard.DashboardRecyclerAdapter
import app.dashboard.holder.DashboardViewHolder

class ViewHolderItemInfo(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    private val messageView = v as Ob1MessageView

    override fun bind(position: Int) {
        val itemInfo = (items[position] as DashboardItem).info
        // Hidden first, so the view stays GONE unless the let block below runs for non-null info.
        messageView.visibility = View.GONE
        itemInfo?.let { info ->
            messageView.apply {
                setTitle(info.title ?: "")
                visibility = View.VISIBLE
                // The label set here is the same button text later sent as the tracking label when
                // the button is clicked.
                setAction(info.url?.label ?: "")
                // The listener from an earlier bind is cleared first, so without a link the button
                // keeps none.
                messageView.btAction.setOnClickListener(null)
                info.url?.link?.let { infoLink->
                    messageView.btAction.setSafeClickListener {
                        LinkProvider(infoLink).launch(
                            this@ViewHolderItemInfo.context,
                            "care_dashboard_info",
                            messageView.btAction.text.toString(),
                            "dashboard_accueil",
                            "zone_info"
                        )
                    }
                }
            }
        }
    }
}
