/*
 * Header row for the ITEM_HEADER_MBL type, with a phone number and a nullable status flag, both
 * hashed after the base fields.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemHeaderMlb : BaseItem(EquipmentTypeItem.ITEM_HEADER_MBL) {
    var phoneNumberToShow: String? = null
    /**
     * Starts at true; set to null, it adds 0 to the hash like any absent value.
     */
    var checkStatus: Boolean? = true //to check status equipment

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (phoneNumberToShow?.hashCode() ?: 0)
        result = 31 * result + (checkStatus?.hashCode() ?: 0)
        return result
    }
}
