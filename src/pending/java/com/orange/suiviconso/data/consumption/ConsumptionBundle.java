/*
 * One bundle inside a family. It joins its code and type strings with three nested parts, a
 * summary, details and gauge information, each mapped by Gson from its JSON key.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings ("WeakerAccess")
public class ConsumptionBundle implements Serializable {
    private static final long serialVersionUID = 0L;

    @SerializedName ("bundleCode")
    private String mBundleCode;

    // The details and summary keys both build subclasses of BundleElement, so the texts and flags
    // they share live in the parent class.
    @SerializedName ("details")
    private BundleDetails mBundleDetails;

    // GaugeInfo extends Gauge, so besides from and to it also carries color and percent.
    @SerializedName ("gaugeInfo")
    private GaugeInfo mGaugeInfo;

    @SerializedName ("summary")
    private BundleSummary mBundleSummary;

    @SerializedName ("bundleType")
    private String mBundleType;

    public String getBundleCode() {
        return mBundleCode;
    }

    public BundleDetails getBundleDetails() {
        return mBundleDetails;
    }

    public BundleSummary getBundleSummary() {
        return mBundleSummary;
    }

    public String getBundleType() {
        return mBundleType;
    }

    public GaugeInfo getGaugeInfo() {
        return mGaugeInfo;
    }

    public void setBundleCode(String bundleCode) {
        mBundleCode = bundleCode;
    }

    public void setBundleDetails(BundleDetails bundleDetails) {
        mBundleDetails = bundleDetails;
    }

    public void setBundleSummary(BundleSummary bundleSummary) {
        mBundleSummary = bundleSummary;
    }

    public void setBundleType(String bundleType) {
        mBundleType = bundleType;
    }

    public void setGaugeInfo(GaugeInfo gaugeInfo) {
        mGaugeInfo = gaugeInfo;
    }
}
