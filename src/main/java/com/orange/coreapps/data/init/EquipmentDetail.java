/*
 * Gathers what is shown for one piece of equipment: a header, a consumption-tracking block, an
 * ordered list of sections and a usage category label, all filled by Gson from the annotated keys.
 * Sections hold items, and items can hold a Content block, so the data forms a tree running from
 * EquipmentDetail through sections and items down to Content.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EquipmentDetail implements Serializable {

    private static final long serialVersionUID = 0L;

    /**
     * The JSON key suiviConso feeds this consumption block, so renaming the key or changing the
     * annotation breaks the mapping.
     */
    @SerializedName("suiviConso")
    private EquipmentDetailConsumption mEquipmentDetailConsumption;

    @SerializedName("header")
    private EquipmentDetailHeader mEquipmentDetailHeader;

    /**
     * The list keeps the JSON order of sections and stays null, not empty, when the sections key
     * is missing.
     */
    @SerializedName("sections")
    private ArrayList<EquipmentDetailSection> mEquipmentDetailSections;

    private String mDefaultImageType;

    @SerializedName("usageCategoryLabel")
    private String mUsageCategoryLabel;

    public EquipmentDetailConsumption getEquipmentDetailConsumption() {
        return this.mEquipmentDetailConsumption;
    }

    public EquipmentDetailHeader getEquipmentDetailHeader() {
        return this.mEquipmentDetailHeader;
    }

    public ArrayList<EquipmentDetailSection> getEquipmentDetailSections() {
        return this.mEquipmentDetailSections;
    }

    public String getUsageCategoryLabel() {
        return this.mUsageCategoryLabel;
    }

    public void setEquipmentDetailConsumption(EquipmentDetailConsumption mEquipmentDetailConsumption) {
        this.mEquipmentDetailConsumption = mEquipmentDetailConsumption;
    }

    public void setEquipmentDetailHeader(EquipmentDetailHeader mEquipmentDetailHeader) {
        this.mEquipmentDetailHeader = mEquipmentDetailHeader;
    }

    public void setEquipmentDetailSections(ArrayList<EquipmentDetailSection> mEquipmentDetailSections) {
        this.mEquipmentDetailSections = mEquipmentDetailSections;
    }

    public void setUsageCategoryLabel(String mUsageCategoryLabel) {
        this.mUsageCategoryLabel = mUsageCategoryLabel;
    }
}
