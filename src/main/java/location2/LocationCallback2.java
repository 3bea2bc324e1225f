package location2;

import android.location.Location;

/**
 * Callback that receives an updated android.location.Location through onLocationChanged.
 */
public interface LocationCallback2 {
    void onLocationChanged(Location location);
}
