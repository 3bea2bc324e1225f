/*
 * Link target made of a link type string and a list of TargetParam values, both read by Gson from
 * the linkType and params keys; ButtonElement and BundleDetails each hold one.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

// target personnalisé, contient un type et des params
@SuppressWarnings ("WeakerAccess")
public class TargetElement implements Serializable {
    private static final long serialVersionUID = 0L;

    @SerializedName ("linkType")
    private String mLinkType;

    // Null when params is missing. The getter returns the stored list and the setter keeps the
    // reference it is given, so no copy is made.
    @SerializedName ("params")
    private ArrayList<TargetParam> mTargetParams;

    //*****************************************************************************************************************
    // GETTERS
    //*****************************************************************************************************************
    public String getLinkType() {
        return mLinkType;
    }

    public ArrayList<TargetParam> getTargetParams() {
        return mTargetParams;
    }

    public void setLinkType(String linkType) {
        mLinkType = linkType;
    }

    public void setTargetParams(ArrayList<TargetParam> targetParams) {
        mTargetParams = targetParams;
    }
}
