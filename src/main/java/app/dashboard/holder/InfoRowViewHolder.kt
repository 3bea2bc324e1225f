/*
 * Shows a section title row whose root view is itself the container.
 */
package app.dashboard.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dashboard.model.DashboardDeviceSection
import dashboard.DashboardRecyclerAdapter
import com.orange.orangeetmoi.R

class InfoRowViewHolder(adapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(adapter, v) {

    override fun bind(position: Int) {
        val view = container.findViewById<TextView>(R.id.dashboard_section_tv_title)
        // The container is hidden first and shown only for a non-null section. The nullable cast
        // lets a null element through but throws for any other type, and the content description
        // copies whatever the title view holds afterwards.
        container.visibility = View.GONE
        val section = items[position] as DashboardDeviceSection?
        if (section != null) {
            container.visibility = View.VISIBLE
            view.text = section.section
        }
        container.contentDescription = view.text
    }

    val container: LinearLayout = v as LinearLayout
}
