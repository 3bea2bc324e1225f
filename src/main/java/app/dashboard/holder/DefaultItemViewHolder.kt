/*
 * Binds a generic dashboard list row from an item's default content: a title, an optional detail
 * line, an optional left image, and a separator that is hidden on the last item. The row starts
 * hidden and is shown only when both the item and its default content are non-null.
 */
package app.dashboard.holder

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.orange.care.dashboard.model.DashboardItem
import com.orange.ob1.ui.Ob1ListItem
import dashboard.DashboardRecyclerAdapter

internal class DefaultItemViewHolder(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View)
    : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    private val listItem: Ob1ListItem = v as Ob1ListItem

    override fun bind(position: Int) {
        listItem.visibility = View.GONE

        val dashboardItem = items[position] as DashboardItem?
        if (dashboardItem != null) {
            val dashboardItemDefault = dashboardItem.default
            if (dashboardItemDefault != null) {
                listItem.visibility = View.VISIBLE
                listItem.getvSeparator()!!.visibility = if (dashboardItem.isLastItem) View.GONE else View.VISIBLE

                // An empty or null label leaves whatever title the row showed before.
                if (!TextUtils.isEmpty(dashboardItemDefault.label)) {
                    listItem.tvTitle.text = dashboardItemDefault.label
                }

                // A null or empty detail hides the description line.
                if (!TextUtils.isEmpty(dashboardItemDefault.detail)) {
                    listItem.tvDescription.text = dashboardItemDefault.detail
                    listItem.tvDescription.visibility = View.VISIBLE
                } else {
                    listItem.tvDescription.visibility = View.GONE
                }

                // With a null imageURL, the left image's visibility is not touched. Otherwise
                // Glide loads the parsed URI into it, using load(0) as the error request.
                if (dashboardItemDefault.imageURL != null) {
                    listItem.ivDrawableLeft.visibility = View.VISIBLE

                    val imgUri = Uri.parse(dashboardItemDefault.imageURL)
                    Glide.with(context)
                            .load(imgUri)
                            .error(Glide.with(context).load(0))
                            .into(listItem.ivDrawableLeft)
                }
            }
        }
    }
}
