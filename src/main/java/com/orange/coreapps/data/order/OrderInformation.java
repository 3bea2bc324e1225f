/*
 * A code-and-label pair read by Gson, reused as the information block of orders, order lists and
 * progress. Absent keys leave fields null.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInformation implements Serializable {

    @SerializedName("code")
    private String mCode;
    @SerializedName("label")
    private String mLabel;

    public String getCode() {
        return mCode;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }
}
