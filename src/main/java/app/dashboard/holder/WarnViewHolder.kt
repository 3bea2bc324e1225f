/*
 * Fills a message view from the item's warn content. The title and label are each shown only when
 * non-null, and the whole view is hidden when the item has no warn.
 */
package app.dashboard.holder

import android.content.Context
import android.view.View
import com.orange.care.dashboard.model.DashboardItem
import com.orange.ob1.ui.Ob1MessageView
import dashboard.DashboardRecyclerAdapter

internal class WarnViewHolder(dashboardRecyclerAdapter: DashboardRecyclerAdapter,
                              v: View, context: Context) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    private val messageView: Ob1MessageView = v as Ob1MessageView

    override fun bind(position: Int) {
        val dashboardItem = items[position] as DashboardItem
        val cellWarn = dashboardItem.warn

        if (cellWarn != null) {
            messageView.visibility = View.VISIBLE

            // Only null hides the title; an empty string keeps it visible with no text.
            if (cellWarn.title != null) {
                messageView.tvTitle.visibility = View.VISIBLE
                messageView.tvTitle.text = cellWarn.title
            } else {
                messageView.tvTitle.visibility = View.GONE
            }

            // The label follows the same rule: only a null text hides it.
            if (cellWarn.text != null) {
                messageView.tvLabel.visibility = View.VISIBLE
                messageView.tvLabel.text = cellWarn.text
            } else {
                messageView.tvLabel.visibility = View.GONE
            }
        } else {
            messageView.visibility = View.GONE
        }
    }
}
