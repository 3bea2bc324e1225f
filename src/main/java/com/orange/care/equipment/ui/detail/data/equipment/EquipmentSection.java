package com.orange.care.equipment.ui.detail.data.equipment;

import java.util.Arrays;
import java.util.List;

/**
 * A group of rows of an equipment screen: its title (0 for none), the keys it shows in order and
 * the analytics content type of its rows.
 */
public class EquipmentSection {
    private final int descResId;
    private final List<EquipmentKey> sectionItems;
    private final String analyticsContentType;

    public EquipmentSection(int descResId, String analyticsContentType, EquipmentKey... sectionItems) {
        this.descResId = descResId;
        this.analyticsContentType = analyticsContentType;
        this.sectionItems = Arrays.asList(sectionItems);
    }

    public int getDescResId() {
        return descResId;
    }

    public List<EquipmentKey> getSectionItems() {
        return sectionItems;
    }

    public String getAnalyticsContentType() {
        return analyticsContentType;
    }
}
