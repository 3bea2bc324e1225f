/*
 * One titled section of an equipment detail, identified by an id and holding an ordered list of
 * items. Gson fills all three fields from the keys id, title and items.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EquipmentDetailSection implements Serializable {

    private static final long serialVersionUID = 0L;

    /**
     * The items keep their JSON order, and the list is null rather than empty when items is
     * absent, so any loop over it needs a null check first.
     */
    @SerializedName("items")
    private ArrayList<EquipmentDetailSectionItem> mEquipmentDetailSectionItems;

    @SerializedName("id")
    private String mSectionId;

    @SerializedName("title")
    private String mSectionTitle;

    public ArrayList<EquipmentDetailSectionItem> getEquipmentDetailSectionItems() {
        return this.mEquipmentDetailSectionItems;
    }

    public String getSectionId() {
        return this.mSectionId;
    }

    public String getSectionTitle() {
        return this.mSectionTitle;
    }

    public void setEquipmentDetailSectionItems(ArrayList<EquipmentDetailSectionItem> mEquipmentDetailSectionItems) {
        this.mEquipmentDetailSectionItems = mEquipmentDetailSectionItems;
    }

    public void setSectionId(String mSectionId) {
        this.mSectionId = mSectionId;
    }

    public void setSectionTitle(String mSectionTitle) {
        this.mSectionTitle = mSectionTitle;
    }
}
