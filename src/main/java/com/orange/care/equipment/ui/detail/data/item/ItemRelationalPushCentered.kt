/*
 * Centered relational push row with a push status defaulting to SUCCESS.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem
import com.orange.ob1.ui.Ob1RelationalPush

class ItemRelationalPushCentered : BaseItem(EquipmentTypeItem.ITEM_RELATIONAL_PUSH_CENTERED) {
    var status : Ob1RelationalPush.PushStatus = Ob1RelationalPush.PushStatus.SUCCESS

    /**
     * Only status is added, so rows with equal base fields differ in hash only through status.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }
}
