/*
 * Binds a dashboard item's push FMO block into a fixed sub-layout. It shows a title, a
 * recommendation list item and, if a recommendation link exists, a click that launches that link.
 * The block is shown only when the item carries a push FMO and the build is not PROD; in every
 * other case it is hidden.
 */
package com.orange.care.dashboard.ui.recycler.holder

import app.analytics.LinkProvider
import android.view.View
import android.widget.TextView
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardItem
import com.orange.care.dashboard.model.DashboardItemPushFMO
import com.orange.ob1.ui.Ob1ListItem
import app.core.resources.AbstractCoreSettings
import dashboard.DashboardRecyclerAdapter
import com.orange.orangeetmoi.R
import app.dashboard.holder.DashboardViewHolder

class ViewHolderItemFmo(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    /**
     * Looked up once per holder and reused on every bind.
     */
    private val pushFmoLayout: View = v.findViewById(R.id.pushFmoMainLayout)

    lateinit var dashboardItem: DashboardItem

    override fun bind(position: Int) {
        // The adapter must put a DashboardItem at this position, or the cast throws.
        dashboardItem = items[position] as DashboardItem
        fillPushFmo(dashboardItem.pushFMO)
    }

    private fun fillPushFmo(pushFMO: DashboardItemPushFMO?) {
        // Both conditions are needed to show the block, so PROD builds never show it, even when
        // pushFMO is present.
        if (pushFMO != null && !AbstractCoreSettings.PROD) {
            pushFmoLayout.visibility = View.VISIBLE
            // Missing title or recommendation parts become empty text, so a recycled view never
            // keeps an earlier item's strings.
            pushFmoLayout.findViewById<TextView>(R.id.pushFmoTitle).text = pushFMO.title?.text ?: ""
            val oliFmo = pushFmoLayout.findViewById<Ob1ListItem>(R.id.pushFmoListItem)
            oliFmo.tvTitle.text = pushFMO.recommendation?.label ?: ""
            oliFmo.tvDescription.text = pushFMO.recommendation?.content ?: ""
            // Any earlier listener is cleared first, so a recycled view without a recommendation
            // link does not keep an earlier item's listener.
            oliFmo.setOnClickListener(null)
            pushFMO.recommendation?.link?.let { link ->
                oliFmo.setSafeClickListener {
                    LinkProvider(link).launch(
                        context,
                        "care_dashboard_mobile",
                        pushFMO.recommendation?.label,
                        "dashboard_accueil",
                        null
                    )
                }
            }
        } else {
            // Hiding here is needed because the holder is reused, and an earlier bind may have
            // made the layout visible.
            pushFmoLayout.visibility = View.GONE
        }
    }
}
