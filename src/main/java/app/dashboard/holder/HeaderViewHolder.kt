/*
 * Binds a section header row by casting the item at the position to DashboardHeader and copying
 * its title into the text view.
 */
package app.dashboard.holder

import android.view.View
import android.widget.TextView
import com.orange.care.dashboard.ui.recycler.data.DashboardHeader
import dashboard.DashboardRecyclerAdapter
import com.orange.orangeetmoi.R

class HeaderViewHolder(adapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(adapter, v) {

    override fun bind(position: Int) {
        val item = items[position] as DashboardHeader
        titleView.text = item.title
    }

    val titleView: TextView = v.findViewById(R.id.item_header_tv_title)
}
