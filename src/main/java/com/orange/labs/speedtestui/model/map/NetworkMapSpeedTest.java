/*
 * Serializable value holder for one speed-test result shown on a map. It holds the timestamp,
 * display-ready rate, ping and type strings, the environment, a Wi-Fi flag, the coordinates and an
 * optional ordered map of usage qualities. Fields are filled through setters, and getHumanString
 * builds a short multi-line summary from the formatted date and the two rate strings. Equality
 * depends only on the timestamp, while the hash depends only on the coordinates.
 */
package com.orange.labs.speedtestui.model.map;

import android.content.Context;

import com.orange.labs.mrusagequality.model.Quality;

import device.TextFormatUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;

import app.resources.theme.ResourceStrings;

public class NetworkMapSpeedTest implements Serializable {
    /**
     * Generated serial ID
     */
    private static final long serialVersionUID = 1L;
    /**
     * Value Used to generate the hashCode value.
     */
    private static final int HASH_CONSTANT = 32;

    /**
     * Raw test timestamp; the only field that equals compares.
     */
    private long mDate;

    /**
     * Rates and ping are stored as already formatted text, not numbers; the manager, for example,
     * appends " ms" to the ping.
     */
    private String mDownloadRate;

    private String mUploadRate;

    private String mPing;

    private String mStringType;

    private String mEnvironment;

    private boolean mIsWifiTest;

    private double mLatitude;

    private double mLongitude;

    /**
     * Null until setUsagesList is called; a LinkedHashMap keeps the usages in insertion order.
     */
    private LinkedHashMap<String, Quality> mUsagesList = null;

    @Override
    public boolean equals(Object object) {
        // Object.equals is reference identity, so this shortcut only catches the very same
        // instance.
        if (super.equals(object)) {
            return true;
        }
        if (object == null) {
            return false;
        }

        // Exact class check, so a subclass instance never equals a base instance, even with the
        // same date.
        if (getClass() != object.getClass()) {
            return false;
        }

        final NetworkMapSpeedTest other = (NetworkMapSpeedTest)object;
        // Two points with the same timestamp are equal whatever their coordinates or rates.
        if (mDate != other.mDate) {
            return false;
        }
        return true;
    }


    /**
     * Builds the date, a blank line, the download label and rate, a blank line, then the upload
     * label and rate; the labels come from the given context's string resources.
     */
    public String getHumanString(Context pContext) {
        return getStringDate() + "\n\n" + pContext.getString(ResourceStrings.DOWNLOAD_LABEL) + " " + getDownloadRate() + "\n\n"
                + pContext.getString(ResourceStrings.UPLOAD_LABEL) + " " + getUploadRate();
    }

    public long getDate() {
        return mDate;
    }

    public String getDownloadRate() {
        return mDownloadRate;
    }

    public String getEnvironment() {
        return mEnvironment;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getPing() {
        return mPing;
    }

    /**
     * Formatted at read time from the raw timestamp, so nothing else needs updating when the date
     * changes.
     */
    public String getStringDate() {
        return TextFormatUtils.formatDate(mDate);
    }

    public String getStringType() {
        return mStringType;
    }

    public String getUploadRate() {
        return mUploadRate;
    }

    public LinkedHashMap<String, Quality> getUsagesList() {
        return mUsagesList;
    }

    /**
     * Example: latitude 48.9 and longitude 2.3 give 31 + 48 + 2 + 32 = 113; the int casts truncate
     * toward zero, so -0.7 counts as 0.
     */
    @Override
    public int hashCode() {
        // Integer parts of the coordinates added to fixed offsets
        return 31 + (int)mLatitude + (int)mLongitude + HASH_CONSTANT;
    }

    public boolean isWifiType() {
        return mIsWifiTest;
    }

    public void setDate(long pDate) {
        mDate = pDate;
    }

    public void setDownloadRate(String pDownloadRate) {
        mDownloadRate = pDownloadRate;
    }

    public void setEnvironment(String pEnvironment) {
        mEnvironment = pEnvironment;
    }

    public void setLatitude(double pLatitude) {
        mLatitude = pLatitude;
    }

    public void setLongitude(double pLongitude) {
        mLongitude = pLongitude;
    }

    public void setPing(String pPing) {
        mPing = pPing;
    }

    public void setStringType(String pStringType) {
        mStringType = pStringType;
    }

    public void setUploadRate(String pUploadRate) {
        mUploadRate = pUploadRate;
    }

    public void setUsagesList(LinkedHashMap<String, Quality> pUsagesList) {
        mUsagesList = pUsagesList;
    }

    public void setWifiType(boolean pIsWifiTest) {
        mIsWifiTest = pIsWifiTest;
    }

    /**
     * Object.toString prints the class name followed by this coordinate-based hashCode in hex.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
