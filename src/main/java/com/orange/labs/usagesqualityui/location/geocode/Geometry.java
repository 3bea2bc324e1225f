/*
 * Gson model for a result's geometry; only the location key is mapped, into a GeoLocation.
 */
package com.orange.labs.usagesqualityui.location.geocode;

import com.google.gson.annotations.SerializedName;

public class Geometry {
    @SerializedName("location")
    private GeoLocation mGeoLocation;

    public GeoLocation getGeoLocation() {
        return mGeoLocation;
    }

    public void setGeoLocation(GeoLocation geoLocation) {
        mGeoLocation = geoLocation;
    }
}
