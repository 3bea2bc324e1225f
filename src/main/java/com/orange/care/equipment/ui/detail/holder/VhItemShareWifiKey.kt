/*
 * Binds a BaseItem row whose only behaviour is a button, found by resource id inside the row, that
 * starts the intent built by SpeedTestHolder.uiContext's intentCidBilling for the item's cid.
 */
package com.orange.care.equipment.ui.detail.holder

import android.view.View
import app.core.resources.SpeedTestHolder
import app.res.ids.CommercialPushResIds
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.BaseItem
import equipment.detail.holders.EquipmentItemViewHolder

class VhItemShareWifiKey(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) :
    EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    companion object {
    }

    val view: View = v

    override fun bindItem(position: Int) {
        // The adapter must hold a BaseItem here; the listener is reset on each bind so it uses the
        // current item.
        val item = items[position] as BaseItem
        view.findViewById<View>(CommercialPushResIds.itemShareWifiKeyBtn).setSafeClickListener {
            view.context.startActivity(SpeedTestHolder.uiContext?.intentCidBilling(view.context, item.cid))
        }
    }
}
