/*
 * Base holder for device rows: bind resolves the DashboardDevice behind a row, and the helpers
 * handle clicks and analytics naming. trackingName maps the stored device's category to a tag.
 * setSafeClickListener and clearClickListener are paired: one makes a view clickable with the
 * theme's clickable background, and the other undoes all three changes.
 */
package app.dashboard.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.common3.UiUtils
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.dashboard.model.DashboardCategory
import com.orange.care.dashboard.model.DashboardDevice
import com.orange.care.dashboard.model.DashboardItem
import com.orange.care.dashboard.ui.recycler.data.DashboardDeviceHeaderStatus
import dashboard.DashboardRecyclerAdapter
import app.core.resources.AttrIds
import com.orange.orangeetmoi.R

open class DeviceViewHolder(adapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(adapter, v) {

    override fun bind(position: Int) {
        val dashboardItem = items[position]
        // For any other item type, device keeps the value it already had.
        if (dashboardItem is DashboardDevice || dashboardItem is DashboardDeviceHeaderStatus) {
            // Header status rows wrap the device they describe
            device = if (dashboardItem is DashboardItem) {
                dashboardItem as DashboardDevice
            } else {
                (dashboardItem as DashboardDeviceHeaderStatus).item
            }
        }
    }

    var device: DashboardDevice? = null
    val itemLayout: LinearLayout = v.findViewById(R.id.dashboard_item_ll_global)
    val titleView: TextView = v.findViewById(R.id.dashboard_new_item_tv_title)

    /**
     * By default this acts on the whole row layout. The background is resolved from a theme
     * attribute through the adapter's context.
     */
    fun setSafeClickListener(v: View = itemLayout, onSafeClick: (View) -> Unit) {
        v.isClickable = true
        v.setSafeOnClickListener(onSafeClick)
        v.setBackgroundResource(UiUtils.getResourceIdFromAttr(context, AttrIds.clickableBackground))
    }

    fun clearClickListener(v: View) {
        v.isClickable = false
        v.setOnClickListener(null)
        v.background = null
    }

    /**
     * This uses the same mapping as PushAnalytics.getCategoryTag. For example, multisim gives
     * care_dashboard_mobile, while a null device or an unlisted category falls to
     * care_dashboard_maison.
     */
    val trackingName: String
        get() = when (device?.category) {
            DashboardCategory.sim, DashboardCategory.multisim -> "care_dashboard_mobile"
            DashboardCategory.home -> "care_dashboard_maison"
            DashboardCategory.entertainment -> "care_dashboard_tv-divertissement"
            else -> "care_dashboard_maison"
        }

    companion object
}
