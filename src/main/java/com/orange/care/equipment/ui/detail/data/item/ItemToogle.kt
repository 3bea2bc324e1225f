/*
 * Toggle item of type ITEM_ITEM_TOGGLE that holds an ActionStatus value, disable by default, and
 * adds it to its hash code.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemToogle : BaseItem(EquipmentTypeItem.ITEM_ITEM_TOGGLE) {
    @Transient
    var status = ActionStatus.StatusEnum.disable


    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }
}
