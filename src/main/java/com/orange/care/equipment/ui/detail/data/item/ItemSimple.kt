/*
 * Detail list item carrying only the ITEM_SIMPLE type tag for BaseItem.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemSimple : BaseItem(EquipmentTypeItem.ITEM_SIMPLE)
