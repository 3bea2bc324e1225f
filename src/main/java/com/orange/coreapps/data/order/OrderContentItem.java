/*
 * One ordered item as read by Gson from the JSON keys code, label, delivery and status, all kept
 * as raw strings with no parsing or validation.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderContentItem implements Serializable {

    /**
     * Fields the JSON lacks stay null, so callers of the getters must handle null.
     */
    @SerializedName("code")
    private String mCode;
    @SerializedName("label")
    private String mLabel;
    @SerializedName("delivery")
    private String mDelivery;
    @SerializedName("status")
    private String mStatus;

    public String getCode() {
        return mCode;
    }

    public String getDelivery() {
        return mDelivery;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public void setDelivery(String mDelivery) {
        this.mDelivery = mDelivery;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }
}
