/*
 * Binds one generic equipment-detail row, an Item taken from the base class's items list, into an
 * Ob1ListItem view. Each bind sets the separator, chevron, title, description and left icon again,
 * so a recycled row does not keep anything from its previous item. Rows without a complement get a
 * click handler that sends analytics and then launches the item's link. Rows with a complement
 * show it and are made non-clickable instead.
 */
package com.orange.care.equipment.ui.detail.holder

import android.text.TextUtils
import android.view.View
import app.care.main.common.navigation.link.LinkLauncher
import app.care.main.common.util.ThemeUtils
import app.care.main.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import app.care.main.equipment.ui.detail.base.BaseFragment
import app.care.main.resources.Drawables
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.summary.model.Item
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.equipment.model.Equipment
import com.orange.ob1.ui.Ob1ListItem

internal class ViewHolderItem(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) : BaseFragment(equipmentDisplayRecyclerAdapter, v) {

    /**
     * The bound view must be an Ob1ListItem; otherwise this cast throws ClassCastException when
     * the holder is built.
     */
    private val listItem: Ob1ListItem = v as Ob1ListItem

    override fun onBindViewHolder(position: Int) {
        val item = items[position] as Item
        // every section item is expected to have an id
        item.id!!
        // The last row of a section hides its separator, so a three-row section draws separators
        // under only its first two rows.
        if (item.lastItem) {
            listItem.showSeparator(false)
        } else {
            listItem.showSeparator(true)
        }
        listItem.showChevron(item.chevron)
        listItem.tvTitle.text = item.title
        if (TextUtils.isEmpty(item.complement)) {
            listItem.tvComplement.visibility = View.GONE
            listItem.setSafeOnClickListener {

                // analytics
                AnalyticsManager.sendSelectContent(
                    item.contentType,
                    item.itemId,
                    item.itemName,
                    item.itemCategory
                )

                // The link is read when the row is clicked, not when it is bound; with no link, a
                // click only sends the analytics event.
                val link = item.link
                if (link != null) {
                    // default the webview title to the item title
                    if (link.getLinkFromReference()?.webview?.title == null) {
                        link.getLinkFromReference()?.webview?.title = item.title
                    }

                    LinkLauncher(link).launch(equipmentFragment.requireContext())
                }
            }
        } else {
            listItem.setComplement(item.complement)
            listItem.setClickable(false)
        }
        if (TextUtils.isEmpty(item.description)) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = item.description
        }
        // getIconId maps the row id to a theme attribute, and 0 means there is no icon, so the
        // image view is hidden and takes no space.
        val iconId = Equipment.getIconId(item.id)
        if (iconId != 0) {
            listItem.ivDrawableLeft.setImageResource(
                ThemeUtils.getAttrResourceId(
                    equipmentFragment.context,
                    iconId
                )
            )
            // The networkQuality icon keeps its own colours. Every other icon is tinted with the
            // theme's default icon colour, and the filter is cleared explicitly so a recycled view
            // does not keep an earlier tint.
            if (item.id.equals("networkQuality")) {
                listItem.ivDrawableLeft.colorFilter = null
            } else {
                listItem.ivDrawableLeft.setColorFilter(
                    ThemeUtils.getAttrColor(
                        equipmentFragment.context,
                        Drawables.default_icon_color
                    ))
            }
            listItem.ivDrawableLeft.visibility = View.VISIBLE
        } else {
            listItem.ivDrawableLeft.visibility = View.GONE
        }
    }
}
