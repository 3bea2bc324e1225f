/*
 * Shows a fixed family-advantages entry, with an icon taken from a theme attribute and a title
 * from a string resource, when the item at the position has non-null familyAdvantages. Otherwise
 * it hides the row.
 */
package app.dashboard.holder

import android.view.View
import app.common3.UiUtils
import com.orange.orangeetmoi.R
import com.orange.care.dashboard.model.DashboardItem
import com.orange.ob1.ui.Ob1ListItem
import dashboard.DashboardRecyclerAdapter

internal class FamilyAdvantagesViewHolder(dashboardRecyclerAdapter: DashboardRecyclerAdapter,
                                          v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    private val listItem: Ob1ListItem = v as Ob1ListItem

    override fun bind(position: Int) {
        val item = items[position] as DashboardItem

        // Set before the null check, so even a hidden row gets its separator state updated.
        listItem.getvSeparator()!!.visibility = if (item.isLastItem) View.GONE else View.VISIBLE

        // With no family advantages the row is hidden; the visible branch sets the row back
        // to VISIBLE.
        if ((items[position] as DashboardItem).familyAdvantages != null) {
            listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(context, R.attr.family_advantages_icon))
            listItem.tvTitle.text = context.resources.getString(R.string.family_advantages_menu_title)
            // The icon is made visible explicitly each time because this holder never hides it.
            listItem.ivDrawableLeft.visibility = View.VISIBLE
            listItem.visibility = View.VISIBLE
        } else {
            listItem.visibility = View.GONE
        }
    }
}
