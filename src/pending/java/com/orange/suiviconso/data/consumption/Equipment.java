/*
 * One equipment in the consumption response, grouping an id, an alert flag, page header info, a
 * renewal part, a synthesis and the list of families whose bundles hold the detailed usage. Gson
 * fills each field from its JSON key and leaves it null, or false for the flag, when the key is
 * missing.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings ("WeakerAccess")
public class Equipment implements Serializable {
    private static final long serialVersionUID = 0L;

    @SerializedName ("families")
    private ArrayList<Family> mFamilies;

    // Read from equipmentAlert but exposed through isAlert.
    @SerializedName ("equipmentAlert")
    private boolean mAlert;

    @SerializedName ("equipmentId")
    private String mId;

    @SerializedName ("pageInfo")
    private PageInfo mPageInfo;

    @SerializedName ("renewal")
    private Renewal mRenewal;

    @SerializedName ("synthesis")
    private Synthesis mSynthesis;

    //*****************************************************************************************************************
    // GETTERS
    //*****************************************************************************************************************
    public ArrayList<Family> getFamilies() {
        return mFamilies;
    }

    public String getId() {
        return mId;
    }

    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    public Renewal getRenewal() {
        return mRenewal;
    }

    public Synthesis getSynthesis() {
        return mSynthesis;
    }

    public boolean isAlert() {
        return mAlert;
    }

    public void setAlert(boolean alert) {
        mAlert = alert;
    }

    public void setFamilies(ArrayList<Family> families) {
        mFamilies = families;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setPageInfo(PageInfo pageInfo) {
        mPageInfo = pageInfo;
    }

    public void setRenewal(Renewal renewal) {
        mRenewal = renewal;
    }

    public void setSynthesis(Synthesis synthesis) {
        mSynthesis = synthesis;
    }

    // Builds a debug string from each field's own toString. Synthesis prints its fields, while
    // PageInfo and Family do not override toString and so show only their class name and hash
    // code; null fields print as null.
    @Override
    public String toString() {
        return "Equipment{" +
               "mId='" + mId + '\'' +
               ", mAlert=" + mAlert +
               ", mRenewal=" + mRenewal +
               ", mSynthesis=" + mSynthesis +
               ", mPageInfo=" + mPageInfo +
               ", mFamilies=" + mFamilies +
               '}';
    }
}
