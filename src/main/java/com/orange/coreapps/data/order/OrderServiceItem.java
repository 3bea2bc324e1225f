/*
 * A single service line with label, status and detail strings, read by Gson and grouped under an
 * OrderServiceCategory.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderServiceItem implements Serializable {

    @SerializedName("label")
    private String mLabel;
    /**
     * Status stays a raw string here; nothing in this class maps it to an enum.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("detail")
    private String mDetail;

    public String getDetail() {
        return mDetail;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setDetail(String mDetail) {
        this.mDetail = mDetail;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }
}
