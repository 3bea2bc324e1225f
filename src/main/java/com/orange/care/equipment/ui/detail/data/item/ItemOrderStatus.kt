/*
 * Order status row with three optional labels, all hashed in order after the base fields.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemOrderStatus : BaseItem(EquipmentTypeItem.ITEM_ORDER_STATUS) {
    /**
     * The annotation covers only firstLabel; secondLabel and thirdLabel keep normal, serialized
     * fields.
     */
    @Transient
    var firstLabel: String? = null
    var secondLabel: String? = null
    var thirdLabel: String? = null

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (firstLabel?.hashCode() ?: 0)
        result = 31 * result + (secondLabel?.hashCode() ?: 0)
        result = 31 * result + (thirdLabel?.hashCode() ?: 0)
        return result
    }
}
