package com.orange.care.equipment.ui.detail.data.equipment;

import com.orange.care.equipment.R;

/**
 * Kind of a row of the equipment detail list: the recycler view type and the layout that the row
 * is inflated from.
 */
public enum EquipmentTypeItem {
    ITEM_UNKNOWN(0, R.layout.equipment_item_list),
    ITEM_HEADER(1, R.layout.equipment_item_header),
    ITEM_HEADER_WITH_SIM(2, R.layout.equipment_item_header),
    ITEM_HEADER_MBL(3, R.layout.equipment_item_header_mlb),
    ITEM_NETWORK_QUALITY(4, R.layout.equipment_item_list),
    ITEM_NETWORK_QUALITY_WITH_SIM(5, R.layout.equipment_item_list_with_sim),
    ITEM_PUSH(6, R.layout.equipment_item_push),
    ITEM_PUSH_TV_ORANGE(7, R.layout.equipment_item_push),
    ITEM_PUSH_IMAGE(8, R.layout.equipment_item_push_image),
    ITEM_PUSH_PRIORITY(9, R.layout.equipment_item_push_priority),
    ITEM_PUSH_PRIORITY_MIRROR(10, R.layout.equipment_item_push_priority_mirror),
    ITEM_ORDER_STATUS(11, R.layout.equipment_item_relational_push),
    ITEM_RECYCLE(12, R.layout.equipment_item_list),
    ITEM_ITEM_TOGGLE(13, R.layout.equipment_item_list),
    ITEM_SECTION(14, R.layout.equipment_item_section),
    ITEM_SIMPLE(15, R.layout.equipment_item_list),
    ITEM_SIMPLE_WITH_SIM(16, R.layout.equipment_item_list_with_sim),
    ITEM_CREDENTIAL(17, R.layout.equipment_item_credential),
    ITEM_SHARE_WIFI_KEY(18, R.layout.equipment_item_share_wifi_key),
    ITEM_SURVEY(19, R.layout.equipment_item_survey),
    ITEM_RELATIONAL_PUSH(20, R.layout.equipment_item_relational_push),
    ITEM_ACTIVATED_CAPSULE(21, R.layout.equipment_item_activated_capsule),
    ITEM_MESSAGE_VIEW(22, R.layout.equipment_item_message_view),
    ITEM_COMMERCIAL_PUSH(23, R.layout.equipment_item_commercial_push),
    ITEM_RELATIONAL_PUSH_CENTERED(24, R.layout.equipment_item_relational_push);

    private final int type;
    private final int layoutResId;

    EquipmentTypeItem(int type, int layoutResId) {
        this.type = type;
        this.layoutResId = layoutResId;
    }

    public int getType() {
        return type;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    /**
     * The kind whose view type is the given one; an unknown view type gives ITEM_UNKNOWN.
     */
    public static EquipmentTypeItem fromType(int type) {
        for (EquipmentTypeItem item : values()) {
            if (item.type == type) {
                return item;
            }
        }
        return ITEM_UNKNOWN;
    }
}
