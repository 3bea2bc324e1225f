/*
 * Read-only Gson model of location settings, made of flags, integers and two nested blocks. The
 * same type is used at the top of Configuration and inside each field-test and chained-test
 * scenario. Booleans default to false and integers to 0 when their keys are absent.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Gps {

    @Expose
    @SerializedName("accuracy")
    private int accuracy;

    @Expose
    @SerializedName("enable")
    private boolean enable = false;

    @Expose
    @SerializedName("locationtype")
    private int locationtype;

    @Expose
    @SerializedName("mode")
    private int mode;

    @Expose
    @SerializedName("searchtime")
    private int searchtime;

    @Expose
    @SerializedName("always")
    private boolean always = false;

    /**
     * Unlike the flags, geocoding and locationactivitytype have no initializer, so their getters
     * return null when the JSON omits those keys.
     */
    @Expose
    @SerializedName("geocoding")
    private Geocoding geocoding;

    @Expose
    @SerializedName("locationactivitytype")
    private LocationActivityType mLocationActivityType;

    public int getAccuracy() {
        return accuracy;
    }

    public Geocoding getGeocoding() {
        return geocoding;
    }

    public LocationActivityType getLocationActivityType() {
        return mLocationActivityType;
    }

    public int getLocationtype() {
        return locationtype;
    }

    public int getMode() {
        return mode;
    }

    public int getSearchtime() {
        return searchtime;
    }

    public boolean isEnable() {
        return enable;
    }
}
