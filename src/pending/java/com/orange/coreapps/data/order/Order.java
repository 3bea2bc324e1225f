/*
 * One order as parsed by Gson: identifier and status strings plus three nested objects, an
 * information pair, a progress timeline and the content with its items and services. Each nested
 * type shown also implements Serializable, so the whole tree can be written to a stream or passed
 * between components as one object.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Order implements Serializable {

    @SerializedName("code")
    private String mCode;
    /**
     * Compared with equals in OrdersResponse.getOrderById, so it serves as the lookup key for
     * finding an order in either list.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("information")
    private OrderInformation mInformation;
    @SerializedName("progress")
    private OrderProgress mProgress;
    @SerializedName("content")
    private OrderContent mContent;

    public String getCode() {
        return mCode;
    }

    public OrderContent getContent() {
        return mContent;
    }

    public String getId() {
        return mId;
    }

    public OrderInformation getInformation() {
        return mInformation;
    }

    public String getName() {
        return mName;
    }

    public OrderProgress getProgress() {
        return mProgress;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public void setContent(OrderContent mContent) {
        this.mContent = mContent;
    }

    public void setInformation(OrderInformation mInformation) {
        this.mInformation = mInformation;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setProgress(OrderProgress mProgress) {
        this.mProgress = mProgress;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString; the nested classes shown don't override
        // it, so they appear as default object identities, while null fields print as the text
        // null.
        return "Order{" +
                "mCode='" + mCode + '\'' +
                ", mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mStatus='" + mStatus + '\'' +
                ", mInformation=" + mInformation +
                ", mProgress=" + mProgress +
                ", mContent=" + mContent +
                '}';
    }
}
