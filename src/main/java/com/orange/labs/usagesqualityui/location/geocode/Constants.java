/*
 * Shared values for reverse geocoding: the Maps API base URL, the address component types matched
 * in GeoAddress, and a timeout.
 */
package com.orange.labs.usagesqualityui.location.geocode;

public interface Constants {

    String TAG = Constants.class.getSimpleName();

    String GEOMAPS_URL = "https://maps.googleapis.com/maps/api/";

    String MAPS_GEOCODE_TYPE_CITY = "locality";
    String MAPS_GEOCODE_TYPE_COUNTRY = "country";

    int GETTING_GEOCODING_INFOS_TIMEOUT = 10000;
}
