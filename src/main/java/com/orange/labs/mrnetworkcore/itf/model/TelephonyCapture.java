package com.orange.labs.mrnetworkcore.itf.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Radio snapshot; setErrorRate discards its argument, so only the public fields carry data.
 */
public class TelephonyCapture implements Serializable {

    public void setErrorRate(int errorRate) {
    }

    // Signal Strenght
    @SerializedName("ss")
    public float mSignalStrength;

    // Location area
    @SerializedName("la")
    public int mLac;

    // Cell id
    @SerializedName("ci")
    public int mCellId;

    // Cell mobile country code
    @SerializedName("cc")
    public int mCellMcc;

    // Cell mobile network code
    @SerializedName("cn")
    public int mCellMnc;

    // User mobile country code
    @SerializedName("uc")
    public int mUserMcc;

    // User mobile network code
    @SerializedName("un")
    public int mUserMnc;

    public int getLac() {
        return mLac;
    }

    public int getCellId() {
        return mCellId;
    }

    public int getCellMcc() {
        return mCellMcc;
    }

    public int getCellMnc() {
        return mCellMnc;
    }

    public int getUserMcc() {
        return mUserMcc;
    }

    public int getUserMnc() {
        return mUserMnc;
    }
}
