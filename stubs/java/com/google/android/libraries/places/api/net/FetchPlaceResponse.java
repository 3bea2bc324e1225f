/* Stand-in for the Google Places SDK (not usable here: its Compose dependencies conflict): only the members the app calls, written from its callers. No Places service is reachable, so requests fail with an ApiException. */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public final class FetchPlaceResponse {
    private final Place place;

    public FetchPlaceResponse(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
