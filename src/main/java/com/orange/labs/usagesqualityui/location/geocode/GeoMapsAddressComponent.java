package com.orange.labs.usagesqualityui.location.geocode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part of a geocoded address (city, country, ...), tagged with its types.
 */
public class GeoMapsAddressComponent {
    @SerializedName("long_name")
    private String mLongName;
    @SerializedName("short_name")
    private String mShortName;
    @SerializedName("types")
    private List<String> mTypes;

    public String getLongName() {
        return mLongName;
    }

    public String getShortName() {
        return mShortName;
    }

    public List<String> getTypes() {
        return mTypes;
    }
}
