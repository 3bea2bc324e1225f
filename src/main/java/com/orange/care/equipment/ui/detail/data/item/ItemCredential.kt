/*
 * Item variant with no fields of its own, fixed to the credential row type.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemCredential : BaseItem(EquipmentTypeItem.ITEM_CREDENTIAL)
