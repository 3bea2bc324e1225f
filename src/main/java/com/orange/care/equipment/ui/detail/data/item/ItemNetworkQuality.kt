/*
 * Network quality row holding an optional level, which is hashed after the base fields.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemNetworkQuality : BaseItem(EquipmentTypeItem.ITEM_NETWORK_QUALITY) {
    /**
     * Transient, so level is not kept through Java serialization.
     */
    @Transient
    var level: Int? = null

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (level?.hashCode() ?: 0)
        return result
    }
}
