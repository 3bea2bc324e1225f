package location;

import android.location.Location;

/**
 * Receives a location once it is known; the location may be null when none could be read.
 */
public interface LocationCallback {

    void onLocationChanged(Location location);
}
