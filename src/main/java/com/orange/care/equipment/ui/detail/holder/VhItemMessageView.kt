/*
 * Binds an ItemMessageView from the adapter's item list into an Ob1MessageView, setting its
 * status, title, description and an optional action label. Tapping the action button opens the
 * item's link, if there is one. The button's current text is passed twice to the launch, and
 * equipmentKey is passed as cid.
 */
package com.orange.care.equipment.ui.detail.holder

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemMessageView
import com.orange.ob1.ui.Ob1MessageView
import com.orange.care.equipment.R
import equipment.detail.holders.EquipmentItemViewHolder
import app.analytics.LinkProvider

class VhItemMessageView(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) :
    EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    /**
     * The root view itself is cast, so this holder must be built with an Ob1MessageView layout, or
     * construction throws ClassCastException.
     */
    val messageView: Ob1MessageView = v as Ob1MessageView
    val titleView: TextView = v.findViewById(R.id.ob1_message_view_tv_title)
    val labelView: TextView = v.findViewById(R.id.ob1_message_view_tv_label)
    private val actionButton: Button = v.findViewById(R.id.ob1_message_view_bt_action)

    override fun bindItem(position: Int) {
        val item = items[position] as ItemMessageView
        messageView.setStatus(item.status)
        messageView.setTitleAndLabel(item.title, item.description)
        // buttonLabel holds a string resource id that is resolved here. A null id passes null to
        // setAction.
        messageView.setAction(item.buttonLabel?.let { equipmentFragment.requireContext().getString(it) })
        // The listener is set again on every bind so a recycled holder launches the item bound
        // last.
        actionButton.setSafeClickListener {
            // A null link makes the tap do nothing.
            item.link?.let {
                val itemName = item.itemName
                LinkProvider(it).launch(
                    equipmentFragment.requireContext(),
                    item.contentType,
                    actionButton.text.toString(),
                    actionButton.text.toString(),
                    itemName,
                    cid = equipmentKey
                )
            }
        }
    }
}
