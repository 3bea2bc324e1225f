/*
 * Binds a commercial push row in the equipment detail list. Each bind casts the adapter item at
 * the position to ItemPush, fills the text views and toggles the divider. It then sets a click
 * handler that opens the item's link through LinkProvider.
 */
package com.orange.care.equipment.ui.detail.holder

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.res.ids.CommercialPushResIds
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemPush
import app.analytics.LinkProvider
import equipment.detail.holders.EquipmentItemViewHolder

class VhItemPush(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) :
    EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    val titleView: TextView = v.findViewById(CommercialPushResIds.item_push_tv_title)
    val descriptionView: TextView = v.findViewById(CommercialPushResIds.item_push_tv_description)
    val actionButton: Button = v.findViewById(CommercialPushResIds.item_push_bt_action)
    val dividerView: View = v.findViewById(CommercialPushResIds.item_push_divider)

    override fun bindItem(position: Int) {
        val item = items[position] as ItemPush
        // A null title clears the previous text, so a recycled row shows no stale title.
        titleView.text = item.title
        descriptionView.text = item.description
        // buttonLabel holds a string resource id as text. It is parsed to Int and resolved through
        // the fragment's context, so it must be numeric for toInt; a null label gives null text.
        actionButton.text = item.buttonLabel?.toInt()?.let { equipmentFragment.requireContext().getString(it) }
        dividerView.visibility = if (item.separator) View.VISIBLE else View.GONE

        // The listener is replaced on every bind, so a recycled row opens the current item's link;
        // without a link the click does nothing.
        actionButton.setOnSafeClickListener {
            item.link?.let {
                val linkProvider = LinkProvider(it)
                // The shown button text goes in two argument positions, next to the content type
                // and item name.
                linkProvider.launch(equipmentFragment.requireContext(), item.contentType, actionButton.text.toString(), actionButton.text.toString(), item.itemName, cid = equipmentKey)
            }
        }
    }

}
