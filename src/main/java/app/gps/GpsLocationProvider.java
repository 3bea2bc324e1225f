/*
 * Turns device locations into GPS KPI data. Raw fixes pass a validity filter and are merged with
 * the cached fix through GpsKpiProvider.chooseBetterLocation. They are optionally classified as
 * indoor or outdoor from satellite data, then copied into each registered EQGpsKpiPart and into a
 * GPS_LOCATION_CHANGED event. Registering a part starts the GPS, which bootstraps from the last
 * known location and posts an update request to the handler; removing the last part cancels queued
 * requests. The started flag decides whether fixes posted to the handler are still processed, and
 * lastLocation and prediction are shared by the location path and every fill of a part.
 */
package app.gps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;

import location3.LocationParameters;
import com.v3d.android.library.location.abstracts.Mode;
import com.v3d.zalveren.external.manager.result.enums.EQLocationStatus;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQGpsLocationChanged;
import com.v3d.zalveren.internal.provider.impl.classifier.EQPrediction;
import com.v3d.zalveren.internal.provider.impl.classifier.EnsembleClassifier;

import vallelix.event.model.TimeoutCondition;

import app.gps3.GpsKpiProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import location.LocationCallback;

import app.log.LogHelper;

import kpi.provider.KpiProvider;

/**
 * The kpi parts map and the pending runnables list are each guarded by their own monitor, while
 * lastLocation and prediction are written by the location path and read by fillKpiPart without a
 * lock.
 */
public class GpsLocationProvider extends KpiProvider<TimeoutCondition> implements LocationCallback
{
	private static final String TAG = "ACME-EQ-GPS";
	private static final String PROVIDER_TAG = "ACME-EQ-KPI-PROVIDER";

    /**
     * Used as a weak set: keys are the registered parts, values are always null, and a part no
     * longer referenced elsewhere drops out by itself. Adding, removing and iterating synchronize
     * on the map itself.
     */
    public WeakHashMap<EQGpsKpiPart, Void> gpsKpiParts = new WeakHashMap<EQGpsKpiPart, Void>();
    public LocationManager locationManager;
    /**
     * Latest indoor/outdoor classification; it is replaced only when satellite data was present
     * for a fix, so it can lag behind lastLocation.
     */
    public EQPrediction prediction;

    // cache the last Location
    public Location lastLocation;

    /**
     * Thread on which incoming fixes, bootstrap fixes, update requests and the clearing of
     * locationManager run, in the order they were posted.
     */
    public Handler handler;
    /**
     * Update-request tasks already posted to the handler, kept so stopLocationUpdates can remove
     * them before they run; guarded by its own monitor.
     */
    public List<Runnable> pendingRunnables;

	/**
	 * Satellite data fed to the classifier; while null, no prediction is made and the previous one
	 * is kept.
	 */
	public Iterable<GpsSatellite> satellites;

    /**
     * Permissions required to use the location.
     */
    public static final String[] PERMISSION_APP_GPS_PREF = new String[] {
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION
    };

	// Maximum age of the last location to be reported
    private final static float TIME_TO_WAIT = 2 * 60 * 1000f; // 2 minutes

    protected GpsLocationProvider()
    {
        super(null, null, null, null, null, null, null, null, 0);
    }

    /**
     * Called when a new location is retrieved.
     */
    @Override
    public void onLocationChanged(Location location) 
    {
    	LogHelper.verbose(TAG, "onLocationRetrieved : " +location);
    	// Processing is deferred to the handler thread, and the started check happens when the
    	// task runs, so a fix queued before stopLocationUpdates is dropped.
    	handler.post(() -> GpsLocationProvider.this.dispatchLocation(location));
    }
    
    // Runs on the handler, only while the GPS is started
	private void dispatchLocation(Location location) {
		// Fixes arriving while stopped are discarded rather than cached, so lastLocation keeps the
		// last fix accepted while running.
		if (started.get()) {
			processLocation(location);
		}
	}

    
	/**
	 * Check the received location validity
	 * @param location the received location
	 * @param sdkVersion the current sdk version
	 * @return true is received location is correct
	 */
	@SuppressLint("NewApi")
	public boolean isValidLocation(Location location, int sdkVersion) {
		
		if(location == null)
		{
			LogHelper.warn(TAG, "Received empty location.");
			return false;
		}
		// Mock detection only runs on API 18 (JELLY_BEAN_MR2) and later, where
		// Location.isFromMockProvider exists; older devices skip this filter.
		if(sdkVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			if(location.isFromMockProvider())
			{
				LogHelper.warn(TAG, "Received location coming from Mock Provider");
				return false;
			}
		}
		// A coordinate of exactly 0 is rejected along with out-of-range values: longitude 181 and
		// longitude 0 both fail, while 179.5 passes on to the latitude check.
		if((location.getLongitude()<-180)||(location.getLongitude()>180)||(location.getLongitude()==0))
		{
			LogHelper.warn(TAG, "Received unexpected out of bound longitude : "+location.getLongitude());
			return false;
		}
		if((location.getLatitude()<-90)||(location.getLatitude()>90)||(location.getLatitude()==0))
		{
			LogHelper.warn(TAG, "Received unexpected out of bound latitude : "+location.getLatitude());
			return false;
		}
		return true; // valid by default
	}

    public final void onLocationChanged(Location location, int sdkVersion) {
	
		if(isValidLocation(location, sdkVersion))
		{
			if(location != null) 
			{
				LogHelper.verbose(TAG, "onLocationChanged (" + location.getProvider() + ", " + location.getLatitude() + ", " + location.getLongitude() + ", " + location.getAccuracy() + ", "+location.getTime() + ")");
			}
            // The cache becomes whichever fix chooseBetterLocation returns; a null result is
            // logged as an old location and no event or part update follows.
            lastLocation = GpsKpiProvider.chooseBetterLocation(lastLocation, location);
            if(lastLocation != null)
            {
            	// Predict Indoor/Outdoor location if we have some SAT data
                if(satellites != null)
                {
                	// Classification uses the merged lastLocation, which is not necessarily the
                	// fix just received.
                	EQPrediction prediction = EnsembleClassifier.getInstance().predict(satellites, lastLocation);
	        		LogHelper.info(TAG, "Prediction: "+prediction.getLabel()+"; "+prediction.getProbability());
	        		this.prediction = prediction;
	        	}
	            // Send new event
                EQGpsLocationChanged event = new EQGpsLocationChanged();
                // The event's part is filled by the same rules as registered parts, then each
                // registered part is refreshed so they carry the same fix.
                fillKpiPart(event.getGpsKpiPart());
    			sendEvent(EQKpiEvents.GPS_LOCATION_CHANGED, event, System.currentTimeMillis());
    			updateKpiParts();
	        }
            else
            {
            	LogHelper.warn(TAG, "Received an old location.");
            }
        }
        else
        {
        	LogHelper.warn(TAG, "Received location was not considered as valid");
        }
    }
    
    /**
     * Only EQGpsKpiPart is declared, matching the type checks in shouldStart, shouldStop and
     * processKpi.
     */
    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() 
    {
		ArrayList<Class<? extends EQKpiInterface>> event = new ArrayList<Class<? extends EQKpiInterface>>(1);
		event.add(EQGpsKpiPart.class);
		
		return event;
	}
    
	@Override
	public void start() 
	{
		LogHelper.verbose(TAG, "startProvider()");
		// Only obtains the LocationManager when the location feature and permissions are present;
		// it neither requests updates nor sets started, which startGps does once a part is added.
		if(isAvailable())
			locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
		else
			LogHelper.info(TAG, "Missing permissions or phone capabilities");
	}

	@Override
	public void stop() 
	{
		LogHelper.verbose(TAG, "stopProvider()");
		// Updates are cancelled first so queued fixes are dropped, then listeners get a
		// DISABLE_BY_SERVER event; the manager is cleared on the handler, so tasks posted ahead of
		// it still see it.
		stopLocationUpdates();
		
		// Notify that the location is disabled, then release the location manager
		sendEvent(EQKpiEvents.GPS_LOCATION_CHANGED, new EQGpsLocationChanged(EQLocationStatus.DISABLE_BY_SERVER), System.currentTimeMillis());
		handler.post(() -> GpsLocationProvider.this.clearLocationManager());
		
		LogHelper.verbose(PROVIDER_TAG, "Provider stopped");
	}

	/**
	 * 
	 * Try to return all relevant kpi (depending on the gps status)
	 * 
	 * @param kpi the kpi part to fill
	 * @return the kpi part with all data possible
	 */
	public final EQGpsKpiPart fillKpiPart(EQGpsKpiPart kpi)
	{
        // Only GPS_ONLY, NETWORK_ONLY and BOTH allow location data, and any other status is
        // written alone. With a usable status but no recent fix, the part is returned unchanged,
        // keeping its earlier status and coordinates.
        EQLocationStatus status = getLocationStatus(getOwner(), appContext, true);

        // If the location status is valid
        if (status == EQLocationStatus.GPS_ONLY || status == EQLocationStatus.NETWORK_ONLY || status == EQLocationStatus.BOTH)
        {
            //Check last location
            if(lastLocation != null)
            {
                final long timeDelta = GpsKpiProvider.locationAgeMs(lastLocation);
                LogHelper.info(TAG,"timeDelta = " + timeDelta);
                LogHelper.info(TAG,"timeThreshold = " + TIME_TO_WAIT);
                // Last location was retrieve "recently"
                if(timeDelta < TIME_TO_WAIT)
                {
                    LogHelper.verbose(TAG,timeDelta+" < "+TIME_TO_WAIT);
                    kpi.setStatus(status);
                    kpi.setAccuracy((double) lastLocation.getAccuracy());
                    kpi.setAltitude(lastLocation.getAltitude());
                    // The altitude accuracy field receives the vertical accuracy when the fix has one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && lastLocation.hasVerticalAccuracy()) {
                        kpi.setAltitudeAccuracy((double) lastLocation.getVerticalAccuracyMeters());
                    }
                    kpi.setLatitude(lastLocation.getLatitude());
                    kpi.setLongitude(lastLocation.getLongitude());
                    kpi.setProvider(lastLocation.getProvider());
                    kpi.setSpeed(lastLocation.getSpeed());
                    kpi.setTime(lastLocation.getTime());

                    // Gather location indicator if possible
                    if(prediction!=null && prediction.getProbability()!=0)
                    {
                        // Truncates to two decimals: 0.876 becomes 87.6, then 87, then 0.87.
                        float probability = ((float)(int)(prediction.getProbability()*100))/100;

                        String locationDetailed = prediction.getLabel().name();
                        int locationDetailedCode=prediction.getLabelCode();

                        // return the results.
                        kpi.setDetailedLocation(locationDetailedCode);
                        kpi.setLocationConfidence(probability);

                        LogHelper.info(TAG, "LOC_IND: "+locationDetailed+", "+probability);
                    }
                    else
                    {
                        kpi.setDetailedLocation(null);
                        kpi.setLocationConfidence(null);
                    }
                }

            }
        }
        else {
            kpi.setStatus(status);
        }
        return kpi;
	}
	
    /**
     * Request the last known location from the best enabled provider and return it
     * via the given callback (with a null location when no location permission is granted).
     */
    public final void requestCurrentLocation(LocationCallback callback)
    {
    	// Either location permission is enough to look up a last known location.
    	if(permissions.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ||
				permissions.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))
    	{
    		final Criteria criteria = new Criteria();
    		final boolean enabledOnly = true;
    		// With an empty Criteria and enabledOnly true, the best enabled provider is chosen;
    		// null means no provider is enabled.
    		final String bestProvider = locationManager.getBestProvider(criteria, enabledOnly);

    		if(bestProvider != null)
    		{
    			try 
    			{
    				Location location = locationManager.getLastKnownLocation(bestProvider);
    				// The result, possibly null, goes to the given callback; startGps passes
    				// postLocation so the fix is processed on the handler.
    				callback.onLocationChanged(location);
    			}
    			catch (IllegalArgumentException iae) {
    				// The provider is null.
    				processLocation(null);
    			} 
    			catch (SecurityException se) {
    				// The client does not have permission
    				processLocation(null);
    			}
    		}
    		else
    		{
    			// As in both catch blocks, the callback is skipped and processLocation(null) runs
    			// directly, which isValidLocation rejects with a log, so nothing is sent.
    			LogHelper.warn(TAG, "Can't bootstrap location because of null provider found");
    			processLocation(null);
    		}
    		return;
    	}
    	// Without either permission the callback itself receives null.
    	callback.onLocationChanged(null);
    }
	
    //-----------------------------------------------------------------
    //  Location observation methods
    //-----------------------------------------------------------------
    /**
     * Process the retrieved location and send it to the system
     * @param location
     */
    public final void processLocation(Location location) {
    	
		// The device's API level feeds the mock-provider check in isValidLocation.
		onLocationChanged(location, Build.VERSION.SDK_INT);
	}
    
    /**
     * Create the location parameters for the given priority
     * @param priority the requested location priority
     * @return the location parameters
     */
	public final LocationParameters createParameters(Mode priority)
	{
		// Both modes use a 2000 ms update interval; only the fastest interval depends on the mode.
		return new LocationParameters(priority, 2000L, location3.ModeIntervalsKt.getFastestInterval(priority));
	}
	
	private void requestLocationUpdates(LocationParameters parameters) 
	{
		LogHelper.verbose(TAG, "requestLocationUpdates");
	}

	@Override
	public boolean shouldStart(EQKpiInterface kpi) 
	{
		// addKpiPart always returns true, so any EQGpsKpiPart starts the provider and other KPI
		// types never do.
		return (kpi instanceof EQGpsKpiPart) && addKpiPart((EQGpsKpiPart) kpi);
	}

	@Override
	public boolean shouldStop(EQKpiInterface kpi) 
	{
		return  (kpi instanceof EQGpsKpiPart) && removeKpiPart((EQGpsKpiPart) kpi);
	}

	public final boolean addKpiPart(EQGpsKpiPart kpi) 
	{
		if (kpi != null) {
			// The part gets the current status at once, before any fix arrives.
			kpi.setStatus(getLocationStatus(getOwner(), appContext, true));
		}

		synchronized (gpsKpiParts)
		{
				// A null part is stored as well; updateKpiParts skips null keys.
				gpsKpiParts.put(kpi, null);
		}

		// startGps returns early when already started, so extra parts do not issue another
		// request.
		startGps();
		return true;
	}

	/**
     *
     * @param kpi
     * @return true if the kpi part was registered
     */
	public final boolean removeKpiPart(EQGpsKpiPart kpi) 
	{
		boolean success=true;
		synchronized (gpsKpiParts) {
				// success is false when the part was never registered or has already been
				// collected; the stored value is always null, so presence is checked first.
				success=gpsKpiParts.containsKey(kpi);
				gpsKpiParts.remove(kpi);
			LogHelper.info(TAG,"mGpsKpiParts size : "+gpsKpiParts.size());
			// Once the last part is gone, queued requests are cancelled and started is cleared, so
			// the next addKpiPart starts the GPS again.
			if (gpsKpiParts.size() == 0) {
				updateKpiParts();
				stopLocationUpdates();
			}
		}
		return success;
	}
	
	//-----------------------------------------------------------------
    //  GPS code
    //-----------------------------------------------------------------
	
	/**
	 * Request a new GPS update
	 */
	public final void startGps() 
	{
		LogHelper.verbose(TAG, "Start GPS");
		// A second call while started only logs.
		if(started.get())
		{
			LogHelper.verbose(TAG, "GPS is already running, or provider is stoppped");
		}
		else
		{
			started.set(false);

			if (locationManager == null) {
				locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
			}
			
			EQLocationStatus status = getLocationStatus(getOwner(), appContext,  true);
			LogHelper.info(TAG,"status: "+status);
			// With a usable status the last known location is requested first, so parts can get
			// data before any update arrives.
			if(status == EQLocationStatus.BOTH || status == EQLocationStatus.GPS_ONLY || status == EQLocationStatus.NETWORK_ONLY)
			{
				// Initialization
				requestCurrentLocation(this::postLocation);

					LocationParameters parameters;

					// An owner timeout of exactly 1 selects high accuracy; any other value selects
					// low power.
					if (getOwner().getTimeout() == 1) {
						LogHelper.info(TAG, "Gps will be started with PRIORITY_HIGH_ACCURACY mode");

                        parameters = createParameters(Mode.HIGH);
					} else {
						LogHelper.info(TAG, "Gps will be started with PRIORITY_LOW_POWER mode");

                        parameters = createParameters(Mode.LOW);
					}

						// The request is posted rather than run inline, and recorded under the
						// same lock as the post, so stopLocationUpdates cannot miss a task posted
						// concurrently.
						try {
							if (permissions.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ||
									permissions.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
								LocationParameters finalParameters = parameters;
								Runnable action = () -> requestLocationUpdates(finalParameters);
								synchronized (pendingRunnables) {
									// Store runnable to be able to remove pending tasks
									pendingRunnables.add(action);

									// Run
									handler.post(action);
								}
							}
						}
						catch (IllegalStateException | SecurityException e) {
							LogHelper.warn(TAG, "Can't request location updates (" + e + ")");
						}
					// started is set even when no permission was held or the request threw, so
					// later calls return early until stopLocationUpdates clears it.
					started.set(true);
			}
			else
			{
				// An unusable status is published as an event and copied to parts; started stays
				// false, so the next startGps checks the status again.
				EQGpsLocationChanged event = new EQGpsLocationChanged();
	    		event.getGpsKpiPart().setStatus(status);
				sendEvent(EQKpiEvents.GPS_LOCATION_CHANGED, event, System.currentTimeMillis());
				updateKpiParts();
			}
		}
	}

	public final void stopLocationUpdates()
	{
		LogHelper.debug(TAG, "stopLocationUpdates()");
		synchronized (pendingRunnables) {
			for (Runnable action : pendingRunnables) {
				handler.removeCallbacks(action);
			}
			pendingRunnables.clear();
		}

		// Clearing started makes dispatchLocation drop fixes already posted and lets startGps run
		// again.
		started.set(false);
	}

	/**
	 * Update the registered kpi parts from the last location
	 */
	public final void updateKpiParts()
	{
		synchronized (gpsKpiParts) {
			// Depending on the location status, update or not Gps kpi part
			for (Map.Entry<EQGpsKpiPart, Void> entry : gpsKpiParts.entrySet()) {
				// Null keys can be present because addKpiPart does not reject null.
				if (entry.getKey() != null)
					fillKpiPart(entry.getKey());
			}

		}
	}

	@Override
	public EQKpiInterface processKpi(EQKpiInterface last) {
		// Only GPS parts can be filled; any other KPI type throws UnsupportedOperationException.
		if(last instanceof EQGpsKpiPart) {
			return fillKpiPart((EQGpsKpiPart) last);
		}
		else{
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public void onTagsAdded(ArrayList<String> tags) {
		LogHelper.info(TAG,"Register a callback start the GPS");
		// Returns early inside startGps if the GPS is already started.
		startGps();
	}

	@Override
	public void onTagsRemoved(ArrayList<String> tags) {
		LogHelper.info(TAG,"Unregister the callback for the service (Nb callbacks= "+ tags.size()+")");

		// Updates stop only when no tags remain and no parts are registered; registered parts
		// otherwise keep the GPS running.
		if (tags.size() == 0) {
			boolean noKpiParts = gpsKpiParts == null || gpsKpiParts.size() == 0;
			if (noKpiParts) stopLocationUpdates();
		}
	}

	@Override
	public HashSet<EQKpiEvents> getSupportedEvents() {
		HashSet<EQKpiEvents> event = new HashSet<EQKpiEvents>(2);
		event.add(EQKpiEvents.GPS_LOCATION_CHANGED);
		
		return event;
	}
	@Override
	public boolean isSupported() {
		// Support depends only on the device reporting FEATURE_LOCATION.
		return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
	}

	@Override
	public String[] getPermissions() {
		return PERMISSION_APP_GPS_PREF;
	}

	@Override
	public boolean isOwnerActive() {
		return true;
		
	}

	@Override
	public boolean isAvailable() {
		// Both location permissions are passed to hasPermissions as a single group.
		return isSupported() && permissions.hasPermissions(new String[][]{PERMISSION_APP_GPS_PREF});
	}

	@Override
	public void onPermissionsChanged() {
		LogHelper.info(PROVIDER_TAG, "alertPermissionsChange()");
		// When permissions are granted and not started, start() only fetches the LocationManager,
		// and updates resume on the next startGps; when they are missing, stop() sends the
		// disabled event.
		if(permissions.hasPermissions(new String[][]{PERMISSION_APP_GPS_PREF}))
		{
			if(!started.get())
			{
				start();
			}
		}
		else {
			stop();
		}
	}

    private void postLocation(Location location) {
        // Bootstrap fixes run on the same handler thread as live fixes, but unlike
        // dispatchLocation there is no started check before processing.
        handler.post(() -> handleLocation(location));
    }

    private void handleLocation(Location location) {
        processLocation(location);
    }

    /**
     * Runs on the handler after stop; startGps fetches a new manager when it finds null.
     */
    private void clearLocationManager() {
        // Clear locationManager
        locationManager = null;
    }
}
