/*
 * Callbacks through which both trackers report a found location or a failure.
 */
package location;

import com.orange.labs.usagesqualityui.location.UserLocation;

public interface LocationTrackerListener {
    void onLocationFound(UserLocation userLocation);

    void onLocationFailed();

}
