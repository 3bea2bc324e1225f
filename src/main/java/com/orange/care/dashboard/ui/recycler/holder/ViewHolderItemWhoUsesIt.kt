/*
 * Binds the dashboard card that leads to a contract's alerts. bind hides the card and shows it
 * only when the item carries a whoUsesIt entry, then fills its title and icon and sends a view
 * event. It wires the action button only when a cid is present. A click on the button sends a
 * select-content event through trackSelectContent and then starts the alerts activity for that
 * cid.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.graphics.Color
import android.view.View
import app.common3.UiUtils
import app.core.resources.SpeedTestHolder
import app.dashboard.holder.DashboardViewHolder
import app.core.resources.AttrIds
import app.core.resources.StringIds
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardItem
import com.orange.ob1.ui.Ob1MessageView
import dashboard.DashboardRecyclerAdapter

class ViewHolderItemWhoUsesIt(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    private val messageView: Ob1MessageView = v as Ob1MessageView

    override fun bind(position: Int) {
        val item : DashboardItem? = items[position] as DashboardItem?
        val itemWhoUsesIt = item?.whoUsesIt
        // Hiding first means a recycled holder whose item is null or has no whoUsesIt entry stays
        // gone instead of showing earlier content.
        messageView.visibility = View.GONE
        if (itemWhoUsesIt != null) {
            messageView.visibility = View.VISIBLE
            // The view event is sent only when the card is shown.
            AnalyticsManager.sendViewItem(
                "vue_" + context.getString(StringIds.whoUsesItButton), "dashboard_accueil", "zone_info", null, "care_dashboard_whouseit", null, null, null, null
            )
            // A null label falls back to the default title string.
            messageView.setTitle(itemWhoUsesIt.label ?: context.getString(StringIds.whoUsesItTitle))
            messageView.ivIcon.setImageResource(UiUtils.getResourceIdFromAttr(context, AttrIds.whoUsesItIcon))
            if (UIUtils.isDarkThemeEnabled(context)) {
                // In dark theme the icon is tinted opaque white.
                messageView.ivIcon.setColorFilter(Color.argb(255, 255, 255, 255))
            }
            val cid = itemWhoUsesIt.cid
            // Without a cid the click listener is cleared, so a recycled button keeps no listener
            // from an earlier bind.
            if (cid != null) {
                messageView.btAction.setSafeClickListener {
                    // The tracked item id comes from the button string resource, not from the
                    // button's current text.
                    val itemId = context.getString(StringIds.whoUsesItButton)
                    this.trackSelectContent(itemId, cid)
                    val intent = SpeedTestHolder.uiContext!!.intentContractAlerts(context, cid)
                    context.startActivity(intent)
                }
            } else {
                messageView.btAction.setOnClickListener(null)
            }
        }
    }

    private fun trackSelectContent(itemId: String, cid: String?) {
        AnalyticsManager.sendSelectContent(
            "care_dashboard_whouseit", itemId, "dashboard_accueil", "zone_info", null, null, cid, null, null
        )
    }
}
