/*
 * bind sets nothing here, so the row appears exactly as inflated and uses no data from items.
 */
package app.dashboard.holder

import android.view.View
import dashboard.DashboardRecyclerAdapter

internal class SpaceViewHolder(dashboardRecyclerAdapter: DashboardRecyclerAdapter,
                               v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {
    override fun bind(position: Int) {
        //this is intentionally left blank
    }
}
