/*
 * Binds a TV push row using the same view ids as the plain commercial push row. It sets the title,
 * description and divider, and on click opens the item's link through LinkProvider. The button
 * label is not set here, so the button shows its existing text, and that text is what the click
 * passes along with the link.
 */
package com.orange.care.equipment.ui.detail.holder

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemPushTvOrange
import app.analytics.LinkProvider
import app.res.ids.CommercialPushResIds
import equipment.detail.holders.EquipmentItemViewHolder

class VhItemPushTvOrange(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View, val cid: String? = null) :
        EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    val titleView: TextView = v.findViewById(CommercialPushResIds.item_push_tv_title)
    val descriptionView: TextView = v.findViewById(CommercialPushResIds.item_push_tv_description)
    val actionButton: Button = v.findViewById(CommercialPushResIds.item_push_bt_action)
    val dividerView: View = v.findViewById(CommercialPushResIds.item_push_divider)

    override fun bindItem(position: Int) {
        val item = items[position] as ItemPushTvOrange

        // Only a non-null title replaces the current text.
        item.title?.let { titleView.text = it }
        descriptionView.text = item.description
        dividerView.visibility = if (item.separator) View.VISIBLE else View.GONE

        actionButton.setOnSafeClickListener {
            item.link?.let {
                val linkProvider = LinkProvider(it)
                // The content type is the fixed value "app" rather than a field of the item, and
                // the button text fills two argument positions.
                linkProvider.launch(
                    equipmentFragment.requireContext(),
                    "app",
                    actionButton.text.toString(),
                    actionButton.text.toString(),
                    item.itemName,
                    cid = equipmentKey
                )
            }
        }
    }

}
