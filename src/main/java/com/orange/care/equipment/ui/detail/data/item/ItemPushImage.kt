/*
 * Push row with two image values, a subtitle and a button label, hashed in declaration order.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemPushImage : BaseItem(EquipmentTypeItem.ITEM_PUSH_IMAGE) {
    /**
     * Only smallImage is transient; mediumImage, subtitle and buttonLabel are serialized as usual.
     */
    @Transient
    var smallImage: Int? = null
    var mediumImage: Int? = null
    var subtitle: String? = null
    var buttonLabel: Int? = null

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (smallImage?.hashCode() ?: 0)
        result = 31 * result + (mediumImage?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (buttonLabel?.hashCode() ?: 0)
        return result
    }
}
