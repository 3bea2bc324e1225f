/*
 * Binds an ItemNetworkQuality into an Ob1ListItem row with its title, an optional description and
 * a separator that is hidden on the last item. The left icon is picked from the item's level.
 * Tapping the row launches the item's link with cid from the constructor, after filling in a
 * missing webview title with the item title. Theme attributes are resolved through the fragment's
 * context, while the white tint colour comes from the constructor context.
 */
package com.orange.care.equipment.ui.detail.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemNetworkQuality
import com.orange.ob1.ui.Ob1ListItem
import app.common3.AnimatedVectorUtils
import app.common3.AppLogger
import app.common3.UiUtils
import com.orange.care.equipment.R
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint
import equipment.detail.holders.EquipmentItemViewHolder
import app.analytics.LinkProvider

class VhItemNetworkQuality(val context: Context, equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View, val cid: String?) :
    EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    /**
     * The root view is cast directly, so the layout's root must be an Ob1ListItem.
     */
    private val listItem: Ob1ListItem = v as Ob1ListItem

    override fun bindItem(position: Int) {
        val item = items[position] as ItemNetworkQuality
        // If the item has no id, the !! throws NullPointerException before any view is bound, even
        // though the id is only logged.
        val id = item.id!!
        AppLogger.verbose("EquipmentDisplayAdapter", "Equipment section item id : $id")
        // The separator is drawn under every row except the one flagged as last.
        listItem.showSeparator(!item.lastItem)
        listItem.showChevron(true)
        listItem.tvTitle.text = item.title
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
        // isEmpty treats both null and "" as empty and hides the description view.
        if (TextUtils.isEmpty(item.description)) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = item.description
        }
        // The level picks a theme attribute. For example, 3 gives orange, 5 gives green, and 7 or
        // -2 fall through to grey. The special value -1 selects the animation attribute.
        val colorId: Int = when (item.level) {
            -1 -> R.attr.animation
            0, 1, 2 -> R.attr.red
            3 -> R.attr.orange
            4, 5 -> R.attr.green
            else -> R.attr.grey
        }
        listItem.ivDrawableLeft.visibility = View.VISIBLE
        // The animation attribute resolves to an animated vector that is started, not tinted.
        if (colorId == R.attr.animation) {
            AnimatedVectorUtils.startAnimatedVector(listItem.ivDrawableLeft, UiUtils.getResourceIdFromAttr(equipmentFragment.requireContext(), colorId))
        } else {
            listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(equipmentFragment.requireContext(), colorId))
            // Any view-level tint list is cleared first, and then the drawable itself is tinted
            // white.
            listItem.ivDrawableLeft.imageTintList = null
            DrawableTint.setTint(listItem.ivDrawableLeft.drawable, context.resources.getColor(R.color.white))
        }
    }
}
