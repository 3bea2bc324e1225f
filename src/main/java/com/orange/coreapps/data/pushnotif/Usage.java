/*
 * A mutable Serializable pair of a usage id and a usage type. @SerializedName maps the m-prefixed
 * fields to the JSON keys usageId and usageType, so renaming the Java fields leaves the JSON shape
 * unchanged.
 */
package com.orange.coreapps.data.pushnotif;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Usage implements Serializable {

    @SerializedName("usageId")
    @Expose
    private String mUsageId;

    @SerializedName("usageType")
    @Expose
    private String mUsageType;

    public String getUsageId() {
        return mUsageId;
    }

    public String getUsageType() {
        return mUsageType;
    }

    public void setUsageId(String usageId) {
        this.mUsageId = usageId;
    }

    public void setUsageType(String usageType) {
        this.mUsageType = usageType;
    }

}
