/*
 * A row that takes no data. bind leaves the inflated view exactly as it is.
 */
package app.dashboard.holder

import android.view.View
import dashboard.DashboardRecyclerAdapter

internal class EmptyViewHolder(dashboardRecyclerAdapter: DashboardRecyclerAdapter,
                               v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {
    override fun bind(position: Int) {
    }
}
