/*
 * Item variant with no fields of its own, fixed to the section row type.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemSection : BaseItem(EquipmentTypeItem.ITEM_SECTION)
