/*
 * Holds one location fix (coordinates, altitude, accuracy, satellite count, address text and
 * locality) for both Gson, under short JSON keys, and Java serialization. generateLocationCapture
 * fills every field except locality, which callers set on their own; clone gives a shallow copy.
 */
package com.orange.labs.usagesqualityui.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationCapture implements Serializable, Cloneable {
    /**
     * Fixed version id; changing it makes previously serialized captures fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The short JSON keys ac, ad, al, la, lo and ns map these fields; renaming a key breaks
     * reading JSON written with the old one.
     */
    @SerializedName("ac")
    private float mAccuracy;
    @SerializedName("ad")
    private String mAddressText;
    @SerializedName("al")
    private double mAltitude;
    @SerializedName("la")
    private double mLatitude;
    /**
     * Has no SerializedName, so Gson uses the field name mLocality as its key.
     */
    private String mLocality;
    @SerializedName("lo")
    private double mLongitude;
    @SerializedName("ns")
    private int mSatellitesNumber;

    public LocationCapture() {
    }

    /**
     * Builds a capture through the setters; locality is not a parameter and stays null until
     * setLocality is called.
     */
    public static LocationCapture generateLocationCapture(double altitude, double latitude, double longitude,
                                                          float accuracy, String addressText, int satellitesNumber) {
        LocationCapture locationCapture = new LocationCapture();
        locationCapture.setAccuracy(accuracy);
        locationCapture.setAltitude(altitude);
        locationCapture.setLatitude(latitude);
        locationCapture.setLongitude(longitude);
        locationCapture.setAddressText(addressText);
        locationCapture.setSatellitesNumber(satellitesNumber);
        return locationCapture;
    }

    @Override
    public String toString() {
        // Fields are joined with pipes; a missing address or locality prints as null.
        return "LocationCapture" + ":latitude:" + getLatitude() + "|longitude:" + getLongitude() + "|altitude:" + getAltitude()
                + "|accuracy:" + getAccuracy() + "|satelliteNumber:" + getSatellitesNumber() + "|addressText:"
                + getAddressText() + "|locality:" + getLocality();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public String getAddressText() {
        return mAddressText;
    }

    public double getAltitude() {
        return mAltitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getLocality() {
        return mLocality;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public int getSatellitesNumber() {
        return mSatellitesNumber;
    }

    public void setAccuracy(float accuracy) {
        mAccuracy = accuracy;
    }

    public void setAddressText(String addressText) {
        mAddressText = addressText;
    }

    public void setAltitude(double altitude) {
        mAltitude = altitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public void setLocality(String locality) {
        mLocality = locality;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public void setSatellitesNumber(int satellitesNumber) {
        mSatellitesNumber = satellitesNumber;
    }
}
