/*
 * Message row with a message status defaulting to SUCCESS and an optional button label.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem
import com.orange.ob1.ui.Ob1MessageView

class ItemMessageView : BaseItem(EquipmentTypeItem.ITEM_MESSAGE_VIEW) {
    var status : Ob1MessageView.MessageStatus = Ob1MessageView.MessageStatus.SUCCESS
    var buttonLabel: Int? = null

    /**
     * Hashes buttonLabel before status, the reverse of their declaration order.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (buttonLabel?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        return result
    }
}
