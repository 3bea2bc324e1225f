/*
 * Open push row type whose only addition is an optional button label, folded into the hash.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

open class ItemPush : BaseItem(EquipmentTypeItem.ITEM_PUSH) {
    /**
     * Transient: buttonLabel is excluded from Java serialization.
     */
    @Transient
    var buttonLabel: Int? = null

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (buttonLabel?.hashCode() ?: 0)
        return result
    }
}
