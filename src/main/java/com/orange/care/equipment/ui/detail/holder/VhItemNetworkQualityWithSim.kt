/*
 * Binds an ItemNetworkQualityWithSim into an Ob1ListItem found inside the root view, with the
 * title in bold and no separator or description. The icon mapping and click handling follow the
 * level and link of the item. A tap launches the link with cid from the constructor, after filling
 * in a missing webview title.
 */
package com.orange.care.equipment.ui.detail.holder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemNetworkQualityWithSim
import com.orange.ob1.ui.Ob1ListItem
import app.common3.AnimatedVectorUtils
import app.common3.AppLogger
import app.common3.UiUtils
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint
import com.orange.care.equipment.R
import equipment.detail.holders.EquipmentItemViewHolder
import app.analytics.LinkProvider

class VhItemNetworkQualityWithSim(val context: Context, equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View, val cid: String?) :
    EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    /**
     * Unlike a plain list row, the Ob1ListItem is a child looked up by R.id.list_item, not the
     * root view.
     */
    private val listItem = v.findViewById<View>(R.id.list_item) as Ob1ListItem

    override fun bindItem(position: Int) {
        val item = items[position] as ItemNetworkQualityWithSim
        // An item without an id throws NullPointerException here, and the id is only logged.
        val id = item.id!!
        AppLogger.verbose("EquipmentDisplayAdapter", "Equipment section item id : $id")
        // The separator stays hidden whatever the item's position.
        listItem.showSeparator(false)
        listItem.showChevron(true)
        listItem.tvTitle.text = item.title
        // Passing null as the family keeps the current typeface and only makes it bold.
        listItem.tvTitle.setTypeface(null, Typeface.BOLD)
        listItem.tvComplement.visibility = View.GONE
        listItem.setSafeClickListener {
            item.link?.let {
                // Default the webview title to the item title
                if (it.getLinkFromReference() != null && it.getLinkFromReference()!!.webview != null) {
                    if (it.getLinkFromReference()!!.webview!!.title == null) {
                        it.getLinkFromReference()!!.webview!!.title = item.title
                    }
                }
                LinkProvider(it).launch(
                    equipmentFragment.requireContext(),
                    item.contentType,
                    item.itemId,
                    item.itemName,
                    item.itemCategory,
                    cid = cid
                )
            }
        }
        // The description is never shown for this row type.
        listItem.tvDescription.visibility = View.GONE
        // For example, level 0, 1 or 2 maps to red, 4 to green and -1 to the animation, while any
        // unlisted value maps to grey.
        val colorId: Int = when (item.level) {
            -1 -> R.attr.animation
            0, 1, 2 -> R.attr.red
            3 -> R.attr.orange
            4, 5 -> R.attr.green
            else -> R.attr.grey
        }
        listItem.ivDrawableLeft.visibility = View.VISIBLE
        if (colorId == R.attr.animation) {
            AnimatedVectorUtils.startAnimatedVector(listItem.ivDrawableLeft, UiUtils.getResourceIdFromAttr(equipmentFragment.requireContext(), colorId))
        } else {
            listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(equipmentFragment.requireContext(), colorId))
            // The tint list is cleared before the drawable is tinted white.
            listItem.ivDrawableLeft.imageTintList = null
            DrawableTint.setTint(listItem.ivDrawableLeft.drawable, context.resources.getColor(R.color.white))
        }
    }
}
