/*
 * One geocoding result mapped by Gson: address components, the formatted address and geometry.
 * getCity and getCountry scan the components for a matching type and return that component's long
 * name.
 */
package com.orange.labs.usagesqualityui.location.geocode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Maps Geocoding Api
 * => Get {@link GeoAddress}
 */
public class GeoAddress {

    @SerializedName("address_components")
    private List<GeoMapsAddressComponent> mAddressComponents;
    @SerializedName("formatted_address")
    private String mAddress;
    @SerializedName("geometry")
    private Geometry mGeometry;


    /**
     * Walks every component without breaking, so when several carry the locality type the last one
     * wins; returns null when the list is null or none matches.
     */
    public String getCity() {
        String city = null;

        if (mAddressComponents != null) {
            for (GeoMapsAddressComponent addressComponent : mAddressComponents) {
                List<String> types = addressComponent.getTypes();
                if (types.contains(Constants.MAPS_GEOCODE_TYPE_CITY)) {
                    city = addressComponent.getLongName();
                }
            }
        }
        return city;
    }

    /**
     * Same scan as getCity but for the country type; again the last match wins, and null comes
     * back when none is found.
     */
    public String getCountry() {
        String country = null;

        if (mAddressComponents != null) {
            for (GeoMapsAddressComponent addressComponent : mAddressComponents) {
                List<String> types = addressComponent.getTypes();
                if (types.contains(Constants.MAPS_GEOCODE_TYPE_COUNTRY)) {
                    country = addressComponent.getLongName();
                }
            }
        }
        return country;
    }

    public String getAddress() {
        return mAddress;
    }

    public Geometry getGeometry() {
        return mGeometry;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setGeometry(Geometry geometry) {
        mGeometry = geometry;
    }
}
