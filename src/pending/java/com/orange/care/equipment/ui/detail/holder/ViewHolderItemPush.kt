/*
 * Binds a push card, an ItemPush from the base class's items list, into a title, a description, an
 * action button and an optional divider. The button is wired to send the item's analytics fields
 * and then open its link.
 */
package com.orange.care.equipment.ui.detail.holder

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.care.main.common.navigation.link.LinkLauncher
import app.care.main.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import app.care.main.equipment.ui.detail.base.BaseFragment
import app.care.main.equipment.ui.detail.data.ItemPush
import app.care.main.resources.ViewIds
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener

class ViewHolderItemPush(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) : BaseFragment(equipmentDisplayRecyclerAdapter, v) {

    private val title: TextView = v.findViewById(ViewIds.equipment_detail_item_push_tv_title)
    private val description: TextView = v.findViewById(ViewIds.equipment_detail_item_push_tv_description)
    private val actionButton: Button = v.findViewById(ViewIds.equipment_detail_item_push_bt_action)
    private val divider: View = v.findViewById(ViewIds.equipment_detail_item_push_divider)

    override fun onBindViewHolder(position: Int) {
        val itemPush = items[position] as ItemPush

        title.text = itemPush.item.title
        description.text = itemPush.description
        // actionLabel is a string resource id resolved with the fragment's context; when it is
        // null the button text is set to null, which clears any label left from a recycled card.
        actionButton.text = itemPush.actionLabel?.let { equipmentFragment.requireContext().getString(it) }

        divider.visibility = if (itemPush.showDivider) View.VISIBLE else View.GONE

        // The listener is replaced on every bind, so the lambda captures the itemPush for this
        // position rather than one bound earlier to the same view.
        actionButton.setSafeOnClickListener {

            // analytics
            AnalyticsManager.sendSelectContent(
                itemPush.contentType,
                itemPush.itemId,
                itemPush.itemName,
                itemPush.itemCategory
            )

            val action = itemPush.item.link
            action?.let {
                // No link reference currently used
                LinkLauncher(it).launch(equipmentFragment.requireContext())
            }
        }
    }
}
