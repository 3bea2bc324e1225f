/*
 * A divider row. bind does nothing, so the row shows only its inflated layout.
 */
package app.dashboard.holder

import android.view.View
import dashboard.DashboardRecyclerAdapter

internal class DividerViewHolder(dashboardRecyclerAdapter: DashboardRecyclerAdapter,
                                 v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {
    override fun bind(position: Int) {
    }
}
