/*
 * Shows an error row: bind casts the item to DashboardError and passes its title and subtitle to
 * the feedback view, which is looked up inside the row on every bind.
 */
package app.dashboard.holder

import android.view.View
import com.orange.care.dashboard.ui.recycler.data.DashboardError
import com.orange.ob1.ui.Ob1FeedbackView
import dashboard.DashboardRecyclerAdapter
import com.orange.orangeetmoi.R

class FeedbackViewHolder(adapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(adapter, v) {

    override fun bind(position: Int) {
        val error = items[position] as DashboardError
        val view = root.findViewById<Ob1FeedbackView>(R.id.dashboard_error_feedback)
        view.setTitleOrGenericMessage(error.title)
        view.setDescriptionOrGenericMessage(error.subtitle)
    }

    val root: View = v
}
