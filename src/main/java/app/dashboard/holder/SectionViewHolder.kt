/*
 * Sets a section header's label from the title of the DashboardSection at the given position.
 */
package app.dashboard.holder

import android.text.TextUtils
import android.view.View
import com.orange.orangeetmoi.R
import com.orange.care.dashboard.model.DashboardSection
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import dashboard.DashboardRecyclerAdapter

internal class SectionViewHolder(dashboardRecyclerAdapter: DashboardRecyclerAdapter,
                                 v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {
    private val sectionTitleView: Ob1SubtitleBarBigTextView = v.findViewById(R.id.dashboard_item_section_tv_title)

    override fun bind(position: Int) {
        val section = items[position] as DashboardSection
        // A null or empty title leaves the previous label in place. TextUtils.isEmpty returns true
        // for null, so the !! below cannot throw.
        if (!TextUtils.isEmpty(section.title)) {
            sectionTitleView.setLabel(section.title!!)
        }
    }
}
