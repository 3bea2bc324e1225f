/*
 * Base class shared by BundleSummary and BundleDetails, holding the main, state and usage texts
 * plus two display flags, each read by Gson from its JSON key.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// composante principale d'un bundle, summary ou details
@SuppressWarnings ("WeakerAccess")
public class BundleElement implements Serializable {
    // Subclasses declare their own serialVersionUID; this one covers only the fields declared
    // here.
    private static final long serialVersionUID = 0L;

    // Both flags stay false when their keys are absent from the JSON.
    @SerializedName ("displayAlertIcon")
    private boolean mDisplayAlertIcon;

    @SerializedName ("displayGauge")
    private boolean mDisplayGauge;

    @SerializedName ("mainText")
    private String mMainText;

    @SerializedName ("stateText")
    private String mStateText;

    @SerializedName ("usageText")
    private String mUsageText;

    // These getters return the raw strings, or null when a key is missing; subclasses add their
    // own fields on top of these.
    public String getMainText() {
        return mMainText;
    }

    public String getStateText() {
        return mStateText;
    }

    public String getUsageText() {
        return mUsageText;
    }

    public boolean isDisplayAlertIcon() {
        return mDisplayAlertIcon;
    }

    public boolean isDisplayGauge() {
        return mDisplayGauge;
    }

    public void setDisplayAlertIcon(boolean displayAlertIcon) {
        mDisplayAlertIcon = displayAlertIcon;
    }

    public void setDisplayGauge(boolean displayGauge) {
        mDisplayGauge = displayGauge;
    }

    public void setMainText(String mainText) {
        mMainText = mainText;
    }

    public void setStateText(String stateText) {
        mStateText = stateText;
    }

    public void setUsageText(String usageText) {
        mUsageText = usageText;
    }
}
