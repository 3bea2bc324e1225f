/*
 * Priority push row that adds an optional URL label to the hash.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemPushPriority : BaseItem(EquipmentTypeItem.ITEM_PUSH_PRIORITY) {
    /**
     * Transient, so urlLabel is skipped by Java serialization.
     */
    @Transient
    var urlLabel: String? = null

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (urlLabel?.hashCode() ?: 0)
        return result
    }
}
