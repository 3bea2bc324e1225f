/*
 * Wraps a LocationCapture with an int telling how the location was obtained, using the LOCATION_*
 * codes; new instances start with an empty capture and type LOCATION_NONE.
 */
package com.orange.labs.usagesqualityui.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLocation implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Declared out of numeric order: GPS 1, network 2, map 3, postal address 4, none 5.
     */
    public static final int LOCATION_GPS = 1;
    public static final int LOCATION_MAP = 3;
    public static final int LOCATION_NETWORK = 2;
    public static final int LOCATION_NONE = 5;
    public static final int LOCATION_POSTALADRESS = 4;

    @SerializedName("lc")
    private LocationCapture mLocationCapture;
    @SerializedName("lt")
    private int mLocationType = LOCATION_NONE;

    public UserLocation() {
        mLocationCapture = new LocationCapture();
    }

    public LocationCapture getLocationCapture() {
        return mLocationCapture;
    }

    public int getLocationType() {
        return mLocationType;
    }

    public void setLocationCapture(LocationCapture locationCapture) {
        mLocationCapture = locationCapture;
    }

    public void setLocationType(int locationType) {
        mLocationType = locationType;
    }
}
