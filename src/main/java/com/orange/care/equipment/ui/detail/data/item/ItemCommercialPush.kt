/*
 * Commercial push row with a push status defaulting to SUCCESS, plus an optional colour and button
 * label.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem
import com.orange.ob1.ui.Ob1CommercialPush

class ItemCommercialPush : BaseItem(EquipmentTypeItem.ITEM_COMMERCIAL_PUSH) {

    var status : Ob1CommercialPush.PushStatus = Ob1CommercialPush.PushStatus.SUCCESS
    var bgColor: Int? = null
    var buttonLabel: Int? = null

    /**
     * bgColor is not hashed, so two items that differ only in colour get the same hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (buttonLabel?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        return result
    }
}
