/*
 * Item whose only content is the ITEM_SHARE_WIFI_KEY type tag passed to BaseItem.
 */
package com.orange.care.equipment.ui.detail.data.item

import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem

class ItemShareWifiKey : BaseItem(EquipmentTypeItem.ITEM_SHARE_WIFI_KEY) {
}
