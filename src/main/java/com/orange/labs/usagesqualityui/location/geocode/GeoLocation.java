package com.orange.labs.usagesqualityui.location.geocode;

import com.google.gson.annotations.SerializedName;

/**
 * Coordinates of a geocoding result, in degrees.
 */
public class GeoLocation {
    @SerializedName("lat")
    private double mLatitude;
    @SerializedName("lng")
    private double mLongitude;

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
