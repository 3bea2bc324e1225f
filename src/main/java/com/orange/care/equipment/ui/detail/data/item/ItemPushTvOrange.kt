/*
 * Open push row type with an optional button label that extends the base hash.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

open class ItemPushTvOrange : BaseItem(EquipmentTypeItem.ITEM_PUSH_TV_ORANGE) {
    /**
     * Transient: buttonLabel is left out of Java serialization.
     */
    @Transient
    var buttonLabel: Int? = null

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (buttonLabel?.hashCode() ?: 0)
        return result
    }
}
