/*
 * One step of an order's progress timeline: a state, a date kept as a raw string, a label and a
 * code, read by Gson from the keys state, date, label and code.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderProgressStep implements Serializable {

    /**
     * Typed as the enum, so Gson converts the "state" value itself; fromString is not called here.
     */
    @SerializedName("state")
    private OrderProgressState mState;
    @SerializedName("date")
    private String mDate;
    @SerializedName("label")
    private String mLabel;
    @SerializedName("code")
    private String mCode;

    public String getCode() {
        return mCode;
    }

    public String getDate() {
        return mDate;
    }

    public String getLabel() {
        return mLabel;
    }

    public OrderProgressState getState() {
        return mState;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public void setState(OrderProgressState mState) {
        this.mState = mState;
    }
}
