/*
 * Recycle row that overrides cid and carries an optional list of Param values, both added to the
 * hash.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem
import com.orange.care.stat.model.Param

class ItemRecycle : BaseItem(EquipmentTypeItem.ITEM_RECYCLE) {
    /**
     * The override has its own transient field, so cid is not serialized for this type.
     */
    @Transient
    override var cid: String? = null
    var kenobiParams: List<Param>? = null

    /**
     * super.hashCode already reads cid through this override, so cid enters the result twice; the
     * list hash depends on its elements.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (cid?.hashCode() ?: 0)
        result = 31 * result + (kenobiParams?.hashCode() ?: 0)
        return result
    }
}
