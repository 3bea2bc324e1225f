/*
 * Pairs a LocationCapture with an int code that says how the location was obtained. Gson writes
 * these two fields under the keys "lc" and "lt".
 */
package com.orange.labs.speedtestcore.model.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Informations critères sur l'endroit où l'usager se trouve lors du test
 *
 */
public class UserLocation implements Serializable {

    /**
     * These are the codes for mLocationType, ranging from 1 (GPS) to 5 (NONE). setLocationType
     * does not check its argument, so any int can be stored.
     */
    public static final int LOCATION_GPS = 1;
    public static final int LOCATION_MAP = 3;
    public static final int LOCATION_NETWORK = 2;
    public static final int LOCATION_NONE = 5;
    public static final int LOCATION_POSTALADRESS = 4;
    /**
     * UUID de la classe
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("lc")
    private LocationCapture mLocationCapture = new LocationCapture();
    @SerializedName("lt")
    private int mLocationType = LOCATION_NONE;

    public LocationCapture getLocationCapture() {
        return this.mLocationCapture;
    }

    public int getLocationType() {
        return this.mLocationType;
    }

    public void setLocationCapture(LocationCapture mLoc) {
        this.mLocationCapture = mLoc;
    }

    public void setLocationType(int mLocType) {
        this.mLocationType = mLocType;
    }
}
