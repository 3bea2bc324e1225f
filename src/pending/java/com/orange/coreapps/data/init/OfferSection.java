/*
 * Groups the items of one offer section under an id and a title, which Gson reads from the id,
 * title and items keys.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OfferSection implements Serializable {

    private static final long serialVersionUID = 9022049144253561864L;

    @SerializedName("id")
    private String sectionId;

    @SerializedName("title")
    private String sectionTitle;

    /**
     * This list must be present when OfferTile.initInfos runs, because that method iterates it
     * without a null check.
     */
    @SerializedName("items")
    private ArrayList<OfferSectionItem> offerSectionItems;

    public ArrayList<OfferSectionItem> getOfferSectionItems() {
        return offerSectionItems;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setOfferSectionItems(ArrayList<OfferSectionItem> offerSectionItems) {
        this.offerSectionItems = offerSectionItems;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

}
