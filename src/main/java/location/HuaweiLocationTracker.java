/*
 * Requests repeated high-accuracy fixes from the HMS fused location client. It reports the first
 * fix whose accuracy is within the threshold, or reports a failure if the timeout timer fires
 * first. startLocation stores the settings, stops any earlier request, builds a new request and
 * callback, subscribes, and then arms the timer. removeLocationUpdates is the shared stop path: it
 * unsubscribes, clears isRequesting and cancels the timer. stopOnTimeout watches isRequesting
 * change to decide whether to report failure. Updates arrive on the main looper, while the timeout
 * runs on the Timer's own thread, so isRequesting is read from both.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.orange.labs.usagesqualityui.location.LocationCapture;
import com.orange.labs.usagesqualityui.location.UserLocation;

import java.util.Timer;
import java.util.TimerTask;

public class HuaweiLocationTracker {
    public LocationRequest locationRequest;
    /**
     * Largest accepted accuracy radius in meters; a fix reporting a larger radius is ignored.
     */
    public float accuracyThreshold = 1200.0F;
    public LocationTrackerListener listener = null;

    /**
     * True from subscribing until the first successful removal; stopOnTimeout reads it to tell
     * whether its own call did the stopping.
     */
    public boolean isRequesting = false;
    public LocationCallback locationCallback;
    public Timer timeoutTimer = null;
    public long timeoutMillis = 10000L;

    /**
     * Asks for an update every 1000 ms, accepts them as often as every 500 ms, and uses
     * high-accuracy priority.
     */
    public final void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns null for a null location. A fix whose provider is not GPS, including one with a null
     * provider, is typed as network. If a SecurityException is caught, the UserLocation is
     * returned only partly filled instead of the call failing.
     */
    public final UserLocation buildUserLocation(Location location) {
        UserLocation userLocation = null;
        if (location != null) {
            try {
                userLocation = new UserLocation();
                try {
                    if (location.getProvider() != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                        // GPS fix
                        userLocation.setLocationType(UserLocation.LOCATION_GPS);
                    } else {
                        // network fix
                        userLocation.setLocationType(UserLocation.LOCATION_NETWORK);
                    }

                    userLocation.setLocationCapture(LocationCapture.generateLocationCapture(location.getAltitude(), location.getLatitude(), location.getLongitude(), location.getAccuracy(), null, 0));

                } catch (SecurityException e) {
                }
            } catch (SecurityException e) {
            }
        }
        return userLocation;
    }

    /**
     * Cancels any earlier timer before arming a new one, so only one timeout can be pending.
     */
    public final void startTimeout(final Context context) {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopOnTimeout(context);
            }
        }, timeoutMillis);

    }

    /**
     * Does nothing unless the context and listener are non-null and both the threshold and the
     * timeout are positive; returns false in every case.
     */
    public boolean startLocation(final Context context, final LocationTrackerListener locationTestListener, long timeoutMS, float accuracyThreshold) {
        if (context != null && locationTestListener != null && !(accuracyThreshold <= 0) && timeoutMS > 0) {

            this.accuracyThreshold = accuracyThreshold;
            this.listener = locationTestListener;
            this.timeoutMillis = timeoutMS;

            // The previous request must be stopped while locationCallback still refers to it,
            // before the new callback replaces it.
            removeLocationUpdates(context);
            createLocationRequest();
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);

                    // Stockage des données de localisation
                    if (locationResult.getLastLocation().hasAccuracy()
                            && locationResult.getLastLocation().getAccuracy() <= getAccuracyThreshold()) {
                        // Only the newest fix in the batch is checked; once it is accurate enough,
                        // it is reported and both the subscription and the timer are stopped.
                        listener.onLocationFound(buildUserLocation(locationResult.getLastLocation()));
                        removeLocationUpdates(context);
                    }
                }

                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                }
            };

            // The callback must exist before subscribing, and the timer starts afterwards, so
            // isRequesting is already true whenever the timer can fire.
            requestLocationUpdates(context);
            startTimeout(context);
        }
        return false;
    }

    public final void requestLocationUpdates(final Context context) {
        try {
            // Set before the call, so it stays true even if the call throws and the exception is
            // swallowed; the timeout then still goes through the stop path.
            isRequesting = true;
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

        } catch (SecurityException | IllegalStateException e) {
        }
    }

    /**
     * Synchronized with stopOnTimeout and does nothing when no request is active. If the client
     * call throws, the listener is told of the failure, isRequesting stays true and the timer is
     * not cancelled.
     */
    public synchronized void removeLocationUpdates(final Context context) {
        try {
            if (isRequesting) {
                LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationCallback);
                isRequesting = false;

                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
            }
        } catch (SecurityException se) {
            listener.onLocationFailed();
        } catch (Exception e) {
            listener.onLocationFailed();
        }

    }

    private float getAccuracyThreshold() {
        return accuracyThreshold;
    }


    // Stops the location updates once the timeout has elapsed
    public final synchronized void stopOnTimeout(final Context context) {
        // Failure is reported only if this call moved isRequesting from true to false. If a fix
        // has already stopped the request, nothing more is sent. If the removal threw,
        // removeLocationUpdates has already reported the failure.
        boolean wasRequesting = isRequesting;
        removeLocationUpdates(context);
        if (wasRequesting && !isRequesting) {
            listener.onLocationFailed();
        }
    }
}
