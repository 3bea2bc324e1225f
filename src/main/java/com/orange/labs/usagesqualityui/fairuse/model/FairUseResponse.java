/*
 * Gson-mapped model of a fair-use reply: two flags, an offer label and a reset date kept as raw
 * text, with plain getters and setters and no validation.
 */
package com.orange.labs.usagesqualityui.fairuse.model;

import com.google.gson.annotations.SerializedName;

public class FairUseResponse {

    /**
     * Gson fills this from the JSON key isFairused; the key and the JSON must stay in step, or the
     * flag keeps its default of false.
     */
    @SerializedName("isFairused")
    private boolean mIsFairused;
    @SerializedName("offerFairused")
    private boolean mOfferFairused;
    @SerializedName("offerLabel")
    private String mOfferLabel;
    /**
     * Kept as the string the server sends; no date parsing happens here.
     */
    @SerializedName("resetDate")
    private String mResetDate;

    public String getOfferLabel() {
        return mOfferLabel;
    }

    public void setOfferLabel(String offerLabel) {
        mOfferLabel = offerLabel;
    }

    public boolean isOfferFairused() {
        return mOfferFairused;
    }

    public void setOfferFairused(boolean offerFairused) {
        mOfferFairused = offerFairused;
    }

    public boolean isFairused() {
        return mIsFairused;
    }

    public void setFairused(boolean fairused) {
        mIsFairused = fairused;
    }

    public String getResetDate() {
        return mResetDate;
    }

    public void setResetDate(String resetDate) {
        mResetDate = resetDate;
    }

    @Override
    public String toString() {
        return "FairUseResponse{" +
                "mOfferFairused=" + mOfferFairused +
                ", mIsFairused=" + mIsFairused +
                ", mOfferLabel='" + mOfferLabel + '\'' +
                ", mResetDate='" + mResetDate + '\'' +
                '}';
    }

}
