/*
 * Header row adding a city flag and a phone number to show, both folded into the hash.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemHeader : BaseItem(EquipmentTypeItem.ITEM_HEADER) {
    /**
     * Transient: showCity is skipped by Java serialization but is still hashed.
     */
    @Transient
    var showCity: Boolean = false
    var phoneNumberToShow: String? = null

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + showCity.hashCode()
        result = 31 * result + (phoneNumberToShow?.hashCode() ?: 0)
        return result
    }
}
