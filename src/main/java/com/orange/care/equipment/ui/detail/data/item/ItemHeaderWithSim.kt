/*
 * Header row for the with-SIM type, holding the same two extra fields as ItemHeader, hashed in the
 * same order.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemHeaderWithSim : BaseItem(EquipmentTypeItem.ITEM_HEADER_WITH_SIM) {
    /**
     * Only showCity is transient; phoneNumberToShow keeps a normal, serialized field.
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
