/*
 * Binds an ItemOrderStatus into an Ob1RelationalPush as a title and three labels. A tap on the
 * push's first child launches the item's link with fixed tracking strings, the item name and
 * equipmentKey as cid.
 */
package com.orange.care.equipment.ui.detail.holder

import android.view.View
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemOrderStatus
import com.orange.ob1.ui.Ob1RelationalPush
import equipment.detail.holders.EquipmentItemViewHolder
import app.analytics.LinkProvider

class VhItemOrderStatus(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) :
    EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    /**
     * The root view must be an Ob1RelationalPush, or the cast throws.
     */
    private val pushView = v as Ob1RelationalPush

    override fun bindItem(position: Int) {
        val item = items[position] as ItemOrderStatus
        pushView.setTitleAndLabels(item.title, item.firstLabel, item.secondLabel, item.thirdLabel)
        // The first child is taken as the clickable element. getChildAt(0) returns null when the
        // push has no children, and then no listener is attached.
        val buttonView = pushView.getChildAt(0)
        buttonView?.let {
            it.setSafeClickListener {
                // When the item has no link, the tap does nothing.
                item.link?.let { linkObj ->
                    LinkProvider(linkObj).launch(
                        equipmentFragment.requireContext(),
                        "bloc_suivi_commande",
                        "suivre_votre_commande",
                        "suivre_votre_commande",
                        item.itemName,
                        cid = equipmentKey
                    )
                }
            }
        }
    }

}
