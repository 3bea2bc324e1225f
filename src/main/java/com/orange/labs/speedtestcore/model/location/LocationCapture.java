/*
 * Holds one location fix (latitude, longitude, altitude, accuracy, satellite count, address text
 * and locality) as a plain bean that can be Java-serialized, cloned and turned into JSON by Gson.
 * Every field starts at zero or null until its setter is called.
 */
package com.orange.labs.speedtestcore.model.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Informations critères sur la localisation de l'usager
 *
 */
public class LocationCapture implements Serializable, Cloneable {
    /**
     * UUID de la classe
     */
    private static final long serialVersionUID = 1L;

    /**
     * Gson reads and writes these fields under the short keys shown ("la", "lo", "al", "ac", "ad",
     * "ns") rather than under the field names.
     */
    @SerializedName("la")
    private double mLatitude;
    @SerializedName("lo")
    private double mLongitude;
    @SerializedName("al")
    private double mAltitude;
    @SerializedName("ac")
    private float mAccuracy;
    @SerializedName("ad")
    private String mAddressText;
    @SerializedName("ns")
    private int mSatellitesNumber;
    private String mLocality;

    @Override
    public String toString() {
        // Null strings print as "null", so a bare capture ends with
        // "|addressText:null|locality:null".
        return "LocationCapture:latitude:" + getLatitude()
                + "|longitude:" + getLongitude()
                + "|altitude:" + getAltitude()
                + "|accuracy:" + getAccuracy()
                + "|satelliteNumber:" + getSatellitesNumber()
                + "|addressText:" + getAddressText()
                + "|locality:" + getLocality();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy: the two String fields point to the same objects in
        // both copies. Callers must cast the result back to LocationCapture.
        return super.clone();
    }

    public float getAccuracy() {
        return this.mAccuracy;
    }

    public String getAddressText() {
        return this.mAddressText;
    }

    public double getAltitude() {
        return this.mAltitude;
    }

    public double getLatitude() {
        return this.mLatitude;
    }

    public String getLocality() {
        return this.mLocality;
    }

    public double getLongitude() {
        return this.mLongitude;
    }

    public int getSatellitesNumber() {
        return this.mSatellitesNumber;
    }

    public void setAccuracy(float mAccuracy) {
        this.mAccuracy = mAccuracy;
    }

    public void setAddressText(String mAddressText) {
        this.mAddressText = mAddressText;
    }

    public void setAltitude(double mAltitude) {
        this.mAltitude = mAltitude;
    }

    public void setLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setLocality(String mLocality) {
        this.mLocality = mLocality;
    }

    public void setLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public void setSatellitesNumber(int mSatellitesNumber) {
        this.mSatellitesNumber = mSatellitesNumber;
    }
}
