/* Stand-in for the Google Places SDK (not usable here: its Compose dependencies conflict): only the members the app calls, written from its callers. No Places service is reachable, so requests fail with an ApiException. */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class Place {
    public enum Field {
        ID, NAME, LAT_LNG
    }

    private final String id;
    private final String name;
    private final LatLng latLng;
    private final LatLngBounds viewport;

    public Place(String id, String name, LatLng latLng, LatLngBounds viewport) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
        this.viewport = viewport;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public LatLngBounds getViewport() {
        return viewport;
    }
}
