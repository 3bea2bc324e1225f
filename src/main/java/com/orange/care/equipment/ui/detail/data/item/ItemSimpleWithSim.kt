/*
 * Detail list item carrying only the ITEM_SIMPLE_WITH_SIM type tag for BaseItem.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemSimpleWithSim : BaseItem(EquipmentTypeItem.ITEM_SIMPLE_WITH_SIM)
