/*
 * Item variant with no fields of its own, fixed to the relational push row type.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemRelationalPush : BaseItem(EquipmentTypeItem.ITEM_RELATIONAL_PUSH)
