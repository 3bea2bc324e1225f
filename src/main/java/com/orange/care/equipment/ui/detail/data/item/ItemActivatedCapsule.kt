/*
 * Item variant with no fields of its own, fixed to the activated-capsule row type.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemActivatedCapsule : BaseItem(EquipmentTypeItem.ITEM_ACTIVATED_CAPSULE)
