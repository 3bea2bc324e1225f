package gps;

import android.os.Looper;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.location.gls.activity.ActivityInformation;

import location.client.LocationClient;
import location.client.LocationRequest2;

/**
 * Builds the location requests of a step from its GPS configuration.
 */
public final class LocationTaskFactory {

    private LocationTaskFactory() {
    }

    /**
     * A request that ends once a fix reaches the configured accuracy (and an activity is known
     * when activity detection is on), or when the search time (ms) runs out. The caller adds it
     * to the client.
     */
    public static LocationRequest2 create(LocationClient client, GpsConfiguration gps, Looper looper,
                                          LocationRequest2.RequestListener listener) {
        return client.createRequest(gps.getSearchTime(), gps.getAccuracy(), gps.isActivityEnabled(), looper, listener);
    }

    /**
     * Whether what a request ended with meets the configuration: a fix at the configured accuracy
     * or better (any fix when no accuracy is set), and a known activity when activity detection
     * is on.
     */
    public static boolean isCompleted(LocationInformation location, ActivityInformation activity, GpsConfiguration gps) {
        if (location == null) {
            return false;
        }
        if (gps.getAccuracy() > 0 && location.getAccuracy() > gps.getAccuracy()) {
            return false;
        }
        return !gps.isActivityEnabled()
                || (activity != null && activity.getType() != ActivityInformation.ActivityType.UNKNOWN);
    }
}
