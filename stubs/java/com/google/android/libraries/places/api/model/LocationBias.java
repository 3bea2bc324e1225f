/* Stand-in for the Google Places SDK (not usable here: its Compose dependencies conflict): only the members the app calls, written from its callers. No Places service is reachable, so requests fail with an ApiException. */
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
