/*
 * One family of bundles for an equipment. It holds a title, a code and a type, a date with its
 * display text, a partial message and the list of ConsumptionBundle entries, and Gson maps every
 * field from the JSON key in its SerializedName.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings ("WeakerAccess")
public class Family implements Serializable {
    private static final long serialVersionUID = 0L;

    // Read from the bundles key but exposed as getConsumptionBundles. It is null when absent, and
    // the getter hands out this same list, so edits made through it reach this object.
    @SerializedName ("bundles")
    private ArrayList<ConsumptionBundle> mConsumptionBundles;

    // The date is kept as the raw JSON string next to dateText; nothing here parses it or keeps
    // the two consistent.
    @SerializedName ("date")
    private String mDate;

    @SerializedName ("dateText")
    private String mDateText;

    @SerializedName ("familyCode")
    private String mFamilyCode;

    @SerializedName ("familyType")
    private String mFamilyType;

    // Every string here is null when its key is missing, so callers must check before using it.
    @SerializedName ("partialMessage")
    private String mPartialMessage;

    @SerializedName ("title")
    private String mTitle;

    //*****************************************************************************************************************
    // GETTERS
    //*****************************************************************************************************************
    public ArrayList<ConsumptionBundle> getConsumptionBundles() {
        return mConsumptionBundles;
    }

    public String getDate() {
        return mDate;
    }

    public String getDateText() {
        return mDateText;
    }

    public String getFamilyCode() {
        return mFamilyCode;
    }

    public String getFamilyType() {
        return mFamilyType;
    }

    public String getPartialMessage() {
        return mPartialMessage;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setConsumptionBundles(ArrayList<ConsumptionBundle> consumptionBundles) {
        mConsumptionBundles = consumptionBundles;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setDateText(String dateText) {
        mDateText = dateText;
    }

    public void setFamilyCode(String familyCode) {
        mFamilyCode = familyCode;
    }

    public void setFamilyType(String familyType) {
        mFamilyType = familyType;
    }

    public void setPartialMessage(String partialMessage) {
        mPartialMessage = partialMessage;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
