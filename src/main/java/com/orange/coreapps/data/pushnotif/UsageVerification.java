/*
 * A Serializable result that holds a validity flag and a list of Usage entries, which Gson maps to
 * the keys isValidUsageId and usageList.
 */
package com.orange.coreapps.data.pushnotif;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UsageVerification implements Serializable {

    @SerializedName("isValidUsageId")
    @Expose
    private boolean mIsValidUsageId;

    @SerializedName("usageList")
    @Expose
    private ArrayList<Usage> mUsageList;


    /**
     * Returns the stored list itself, so callers share and can change it. It is null until it is
     * set.
     */
    public ArrayList<Usage> getUsageList() {
        return mUsageList;
    }

    public boolean isValidUsageId() {
        return mIsValidUsageId;
    }

    public void setIsValidUsageId(boolean isValidUsageId) {
        this.mIsValidUsageId = isValidUsageId;
    }

    public void setUsageList(ArrayList<Usage> usageList) {
        this.mUsageList = usageList;
    }

    @Override
    public String toString() {
        // Serializes through a new default Gson. The output uses the SerializedName keys and nests
        // each Usage under its usageId and usageType keys.
        return new Gson().toJson(this);
    }
}
