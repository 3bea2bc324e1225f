package location;

import android.content.Context;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.orange.labs.usagesqualityui.events.LocationResultEvent;
import com.orange.labs.usagesqualityui.location.LocationCapture;
import com.orange.labs.usagesqualityui.location.UserLocation;

import kotlin.Pair;

import app.common3.CommonUtils;
import app.lifecycle.AppInBackgroundEvent;
import app.lifecycle.AppInForegroundEvent;
import permission.PermissionChecker;
import bus.BusProvider;
import bus.Subscribe;

/**
 * Singleton of location service.
 * This service is in charge to call the location tracker in order to obtain a UserLocation and
 * then to resolve the address (locality + address text (street usually)) with the ReverseGeocodingTask.
 * <p>
 * As soon as something interesting happen (location found / address obtained / ...), a LocationResultEvent
 * is posted on the BusProvider.
 */
public class LocationService implements LocationTrackerListener, ReverseGeocodingTask.ReverseGeocodingListener {
    public static LocationService instance = null;
    // get the current/last location of the user.
    public UserLocation userLocation = null;
    // Object handling the launch of location capture.
    public LocationTracker googleTracker;
    public HuaweiLocationTracker huaweiTracker;
    public Context context = null;
    // current state of this object
    public LocationResultEvent.State state = LocationResultEvent.State.UNKNOWN;


    /**
     * Constructor (use getInstance instead).
     *
     * @param context the context
     */
    public LocationService(Context context) {
        this.context = context;
        BusProvider.register(this);
        // Exactly one tracker is created; every later call must pick the same branch or it hits a
        // null tracker.
        if (CommonUtils.isMobileServicesAvailable(context)) {
            huaweiTracker = new HuaweiLocationTracker();
        } else {
            this.googleTracker = new LocationTracker();
        }

    }

    /**
     * getInstance : returns the instance of the service. If the service is start for the 1st time, create the
     * instance with the Context given as the param context.
     *
     * @param context
     * @return
     */
    public static synchronized LocationService getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is kept for the life of the instance.
            instance = new LocationService(context);
        }
        return instance;
    }

    /**
     * detect when a userLocation is obtained from the location tracker
     *
     * @param userLocation the location result (not orange specific)
     */
    @Override
    public void onLocationFound(UserLocation userLocation) {
        if (userLocation == null) {
            // A null fix is ignored without a state change.
            return;
        }

        this.userLocation = userLocation;
        BusProvider.post(new LocationResultEvent(LocationResultEvent.State.USER_LOCATED));

        // Coordinates come from the capture, so the tracker must have set it.
        new ReverseGeocodingTask(this, getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Pair<>(userLocation.getLocationCapture().getLatitude(), userLocation.getLocationCapture().getLongitude()));
    }

    /**
     * Detect when a problem occurred during the user location capture
     */
    @Override
    public void onLocationFailed() {
        state = LocationResultEvent.State.UNKNOWN;
        BusProvider.post(new LocationResultEvent(state));
    }

    /**
     * detect when the location is resolved / compute
     *
     * @param locationCapture
     */
    @Override
    public void onAddressResolved(LocationCapture locationCapture) {
        if (locationCapture != null) {
            // Replaces the capture with the geocoded one, which holds address, locality and
            // coordinates.
            userLocation.setLocationCapture(locationCapture);
            state = LocationResultEvent.State.USER_LOCATED_WITH_ADDRESS;
        } else {
            state = LocationResultEvent.State.UNKNOWN;
        }
        BusProvider.post(new LocationResultEvent(state));
    }

    @Override
    public void onAddressUnavailable() {
        state = LocationResultEvent.State.UNKNOWN;
        BusProvider.post(new LocationResultEvent(state));
    }

    /**
     * Permit to know if the location is disabled(switched off)/enabled
     *
     * @return boolean indicating if the user has switched off in the system setting (usually the GPS)
     */
    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        boolean networkEnabled = false;
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        return gpsEnabled || networkEnabled;
    }

    public void destroy() {
        if (CommonUtils.isMobileServicesAvailable(context)) {
            huaweiTracker.removeLocationUpdates(getContext());
        } else {
            googleTracker.removeLocationUpdates(getContext());
        }
        BusProvider.unregister(this);
        // Clears the singleton so the next getInstance builds a new service and registers it
        // again.
        instance = null;
    }

    /**
     * start to listen for the user location and then start to resolve the address.
     */
    public void startLocation() {
        // While a search is running, further calls do nothing.
        if (state != LocationResultEvent.State.SEARCHING_LOCATION) {
            // Missing permission or disabled providers set FORBIDDEN without starting a tracker.
            if (PermissionChecker.isGranted(getContext()) && isLocationEnabled()) {
                state = LocationResultEvent.State.SEARCHING_LOCATION;

                if (CommonUtils.isMobileServicesAvailable(context)) {
                    // Both trackers use a 10 second timeout and a 1200 metre accuracy threshold.
                    huaweiTracker.startLocation(getContext(), this, 10000L, 1200.0F);
                } else {
                    googleTracker.startLocation(getContext(), this, 10000L, 1200.0F);
                }
                BusProvider.post(new LocationResultEvent(state));
            } else {
                state = LocationResultEvent.State.FORBIDDEN;
                BusProvider.post(new LocationResultEvent(state));
            }
        }
    }

    /**
     * whenever we enter in the background mode, stop the tracking
     *
     * @param appInBackground
     */
    @Subscribe
    public void onBackground(AppInBackgroundEvent appInBackground) {
        // Without permission, nothing is stopped and the state is left unchanged.
        if (PermissionChecker.isGranted(getContext())) {
            if (CommonUtils.isMobileServicesAvailable(context)) {
                huaweiTracker.removeLocationUpdates(getContext());
            } else {
                googleTracker.removeLocationUpdates(getContext());
            }
            state = LocationResultEvent.State.UNKNOWN;
            BusProvider.post(new LocationResultEvent(state));
        }
    }

    /**
     * to enable the tracking or the foreground
     *
     * @param appInForeground
     */
    @Subscribe
    public void onForeground(AppInForegroundEvent appInForeground) {

        // Coming back to the foreground restarts the search unless one is already running.
        startLocation();
    }

    /**
     * @return the context
     */
    public final Context getContext() {
        return context;
    }

    /**
     * @return the user location (with the address resolved or not(depends of the state of this location service)
     */
    public UserLocation getUserLocation() {
        return userLocation;
    }
}
