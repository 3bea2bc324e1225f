/*
 * Summary block of an equipment: main, state, usage and date texts, an alert-icon flag and a
 * Gauge, each read by Gson from its JSON key.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings ("WeakerAccess")
public class Synthesis implements Serializable {
    private static final long serialVersionUID = 0L;

    @SerializedName ("dateText")
    private String mDateText;

    // Stays false when displayAlertIcon is absent from the JSON.
    @SerializedName ("displayAlertIcon")
    private boolean mDisplayAlertIcon;

    // A plain Gauge, without the from and to range that GaugeInfo carries.
    @SerializedName ("gauge")
    private Gauge mGauge;

    @SerializedName ("mainText")
    private String mMainText;

    @SerializedName ("stateText")
    private String mStateText;

    @SerializedName ("usageText")
    private String mUsageText;

    public String getDateText() {
        return mDateText;
    }

    public Gauge getGauge() {
        return mGauge;
    }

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

    public void setDateText(String dateText) {
        mDateText = dateText;
    }

    public void setDisplayAlertIcon(boolean displayAlertIcon) {
        mDisplayAlertIcon = displayAlertIcon;
    }

    public void setGauge(Gauge gauge) {
        mGauge = gauge;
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

    // Prints the fields in a fixed order with strings in single quotes, so a missing main text
    // shows as mMainText='null'. The gauge prints through the Object.toString it inherits, which
    // gives its class name and hash code.
    @Override
    public String toString() {
        return "Synthesis{" +
               "mDisplayAlertIcon=" + mDisplayAlertIcon +
               ", mUsageText='" + mUsageText + '\'' +
               ", mStateText='" + mStateText + '\'' +
               ", mMainText='" + mMainText + '\'' +
               ", mDateText='" + mDateText + '\'' +
               ", mGauge=" + mGauge +
               '}';
    }
}
