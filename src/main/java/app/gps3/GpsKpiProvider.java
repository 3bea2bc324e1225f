package app.gps3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.v3d.zalveren.external.manager.result.enums.EQLocationStatus;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQGpsLocationChanged;
import com.v3d.zalveren.internal.provider.impl.classifier.EQPrediction;
import com.v3d.zalveren.internal.provider.impl.classifier.EnsembleClassifier;
import com.v3d.zalveren.internal.provider.impl.classifier.exception.EQMalformedAssetsException;

import vallelix.event.model.TimeoutCondition;
import kpi.provider.KpiProvider;
import app.net2.WeakHandler;
import app.log.LogHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Provider used to collect GPS informations
 */
public class GpsKpiProvider extends KpiProvider<TimeoutCondition>
{    
    @Override
    public void onTagsAdded(ArrayList<String> callbacks)
    {        
        //Log 
        LogHelper.info(TAG, "Register a callback start the GPS");
        
        startGps();
    }

    @Override
    public void onTagsRemoved(ArrayList<String> callbacks)
    {   
        //Log 
        LogHelper.info(TAG, "Unregister the callback (Nb callbacks=" + callbacks.size() + ")");
        
        // The GPS is only stopped when no tag callbacks and no waiting kpi parts remain.
        if (callbacks.size() == 0 && kpiParts.size() == 0)
        {
            stopGps();
        }
    }
    
    @Override
    public void onPermissionsChanged()
    {
        LogHelper.info(TAG, "alertPermissionsChange()");
    	if (permissions.hasPermissions(locationPermissions))
        {
    	    if (!started.get())
    	    {
    	        start(); //start gps if we have been allowed to listen to location changes 
    	    }
        }
        else
        {
        	stop(); //stop gps and unregister listener if the permissions are cut-off
        }
    }

	@Override
    public HashSet<EQKpiEvents> getSupportedEvents()
    {
        HashSet<EQKpiEvents> toReturn = new HashSet<EQKpiEvents>(2);
        toReturn.add(EQKpiEvents.GPS_LOCATION_CHANGED);
        return toReturn;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses()
    {
        ArrayList<Class<? extends EQKpiInterface>> toReturn = new ArrayList<Class<? extends EQKpiInterface>>(1);
        toReturn.add(EQGpsKpiPart.class);
        return toReturn;
    }

    @Override
    public void start()
    {
        //Log 
        LogHelper.verbose(TAG, "Start provider");
        
        if (isAvailable())
        {
        	//Retrieve the location manager
    		locationManager = (LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
    		
    		//Add GPS listener to retrieve satellite information
            gpsStatusListener = new GpsStatusListener();

            //Handler passing the locations the listeners receive to onLocationReceived, on the provider's looper
            handler = new WeakHandler<GpsKpiProvider>(this, looper)
            {
                @Override
                public void onMessage(GpsKpiProvider provider, Message msg)
                {
                    if (msg.what == MSG_ON_LOCATION_RECEIVED)
                    {
                        provider.onLocationReceived((Location) msg.obj);
                    }
                }
            };
            
            //Load classifier
            try
            {
                // getIdentifier returns 0, not -1, when the resource is missing.
                int assetId = getContext().getResources().getIdentifier("indoor_outdoor", "raw", getContext().getPackageName());

                if(assetId != 0)
                {
                    EnsembleClassifier.getInstance().loadAssets(getContext(),assetId);
                }
                else
                {
                    LogHelper.warn(TAG, "Can't init the indoor/outdoor asset");
                }
            }
            catch (EQMalformedAssetsException e)
            {
                LogHelper.warn(TAG, "Can't init the indoor/outdoor asset ("+e+")");
            }
        }
        else
        {
            //Log 
           LogHelper.info(TAG, "Missing permissions or phone capabilities");
        }
    }

    @Override
    public void stop()
    {
        //Log 
        LogHelper.verbose(TAG, "Stop provider");
        
        //Stopping gps
        stopGps();
        
        //Disable provider in the decision tree
        sendEvent(EQKpiEvents.GPS_LOCATION_CHANGED, new EQGpsLocationChanged(EQLocationStatus.DISABLE_BY_SERVER), System.currentTimeMillis());
      
    	// The listeners are dropped only after stopGps has used them to unregister.
    	fineListener = null;
    	coarseListener = null;
    	locationManager = null;
        LogHelper.verbose(TAG, "Provider stopped");
    }

    @Override
    public boolean shouldStart(EQKpiInterface requestedKpi)
    {
        if (requestedKpi instanceof EQGpsKpiPart)
        {
            return startCollecting((EQGpsKpiPart)requestedKpi);
        }

        return false;
    }

    @Override
    public boolean shouldStop(EQKpiInterface requestedKpi)
    {

        if (requestedKpi instanceof EQGpsKpiPart)
        {
            return stopCollecting((EQGpsKpiPart)requestedKpi);
        }
        return false;
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface requestedKpi)
    {
        //Fill the kpi
        if (requestedKpi instanceof EQGpsKpiPart)
        {
            return fillKpiPart((EQGpsKpiPart)requestedKpi);
        }
        //In case this provider is responsible for more than one kind of kpi part we throw an exception
        else
        {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean isSupported()
    {
        return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
    }

    @Override
    public boolean isOwnerActive()
    {
        return false;
    }

    @Override
    public boolean isAvailable()
    {
        return isSupported() && permissions.hasPermissions(locationPermissions);
    }

	@Override
	public String[] getPermissions()
	{
		return GpsKpiProvider.locationPermissions;
	}

    /**
     * Fill a kpi part with the current gps state and last know location
     * @param gpsKpi The kpi part to fill
     * @return The filled kpi part
     */
    public final EQGpsKpiPart fillKpiPart(EQGpsKpiPart gpsKpi)
    {  
        //We retrieve the actual state of the GPS provider that the owner want to use
        EQLocationStatus actualStatus = getLocationStatus(getOwner(), appContext, false);

        //If the location is enabled we fill the part with the last location
        if (actualStatus == EQLocationStatus.BOTH 
                || actualStatus == EQLocationStatus.GPS_ONLY
                || actualStatus == EQLocationStatus.NETWORK_ONLY)
        {       
            //We have a non null location if our current location has been update by the GPS provider
            if (lastLocation != null)
            {
                //Current time
            	final long currentTime = System.currentTimeMillis();
            	
            	LogHelper.info(TAG, "current time:" + currentTime);
            	LogHelper.info(TAG, "last time:" + lastLocation.getTime());
            	
            	final long timeGap = currentTime - lastLocation.getTime();
            	
            	// Shifting one minute left by one gives 120000 ms, two minutes; a location older
            	// than that leaves every field of the part, status included, untouched.
            	if (timeGap < DateUtils.MINUTE_IN_MILLIS << 1)
            	{
            		LogHelper.verbose(TAG, timeGap + " < " + (DateUtils.MINUTE_IN_MILLIS << 1));
            		
                    gpsKpi.setStatus(actualStatus);
                    gpsKpi.setAccuracy((double)lastLocation.getAccuracy());
                    gpsKpi.setAltitude(lastLocation.getAltitude());
                    // The altitude accuracy field is filled from the vertical accuracy of the
                    // location when the platform provides one, and left null otherwise.
                    gpsKpi.setAltitudeAccuracy(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && lastLocation.hasVerticalAccuracy() ? Double.valueOf(lastLocation.getVerticalAccuracyMeters()) : null);
                    gpsKpi.setLatitude(lastLocation.getLatitude());
                    gpsKpi.setLongitude(lastLocation.getLongitude());
                    gpsKpi.setProvider(lastLocation.getProvider());
                    gpsKpi.setSpeed(lastLocation.getSpeed());
                    // Math.log10 of a millisecond epoch time gives 12.x for any time up to 2286,
                    // so digitCount is 13; a fourteenth digit suggests a time in microseconds or
                    // nanoseconds, and the time is then left null instead of being copied.
                    int digitCount = (int) Math.log10(lastLocation.getTime()) + 1;
                    if(digitCount > 13)
                    {
                    	gpsKpi.setTime(null);
                    	LogHelper.warn(TAG, "In location position for GPS provider, we have a wrong format date :" + lastLocation.getTime());
                    }
                    else
                    {
                    	gpsKpi.setTime(lastLocation.getTime());
                    }
                    
                    // add environment and location info if prediction is available, make them null otherwise
                    if (lastPrediction != null && lastPrediction.getProbability() != 0f) {
                        // Truncates the probability to two decimals by casting to int, so 0.876
                        // becomes 87 and then 0.87; it never rounds up.
                        float probability = (int)(lastPrediction.getProbability()*100)/100f;
                        String locationInd = lastPrediction.getLabel().name();
                        gpsKpi.setDetailedLocation(lastPrediction.getLabelCode());
                        gpsKpi.setLocationConfidence(probability);
                        LogHelper.info(TAG, "LOC_IND: " + locationInd + ", " + probability);
                    } else {
                        gpsKpi.setDetailedLocation(null);
                        gpsKpi.setLocationConfidence(null);
                    }
            	}
            }
        }
        //Else we have to send the status to the decision tree
        else
        {
            //Setting the status
            gpsKpi.setStatus(actualStatus);
        }
        return gpsKpi;
    }

	/**
     * Select the provider
     * @param criteria The criteria the provider has to fit
     * @return The name of the provider selected or null
     */
    public final String selectProvider(Criteria criteria)
    {
    	//Retrieve the location manager in case it is not already available
    	if (locationManager == null)
    	{
    		start();
    	}
    	
    	//Retrieve the best provider fitting to the given criteria
        return locationManager.getBestProvider(criteria, false);
    }

    public final void onLocationReceived(Location location)
    {
        if (location != null)
        {
            //Log 
            LogHelper.verbose(TAG, "onLocationChanged (" + location.getProvider() + ", "
                                                      + location.getLatitude() + ", "
                                                      + location.getLongitude() + ", "
                                                      + location.getAccuracy() + ", "
                                                      + location.getTime() + ")");
            
            //--------------------------------------------------------------
            // update the latest known location if needed
            //--------------------------------------------------------------
            lastLocation = chooseBetterLocation(lastLocation, location);
            //--------------------------------------------------------------
            
            if (lastLocation != null)
            {
                // A prediction needs satellite data, which only the fine listener path collects;
                // in LOW mode lastPrediction keeps whatever value it had.
                if (satellites != null) {
                    EQPrediction prediction = EnsembleClassifier.getInstance().predict(satellites, lastLocation);
                    LogHelper.info(TAG, "Prediction: " + prediction.getLabel() + " " + prediction.getProbability());
                    lastPrediction = prediction;
                }

                // call the event
                EQGpsLocationChanged gpsLocation = new EQGpsLocationChanged();
                // The event part is filled from the just updated lastLocation, so it carries the
                // chosen best fix and not always the raw new one.
                fillKpiPart(gpsLocation.getGpsKpiPart());
                sendEvent(EQKpiEvents.GPS_LOCATION_CHANGED, gpsLocation, System.currentTimeMillis());
                
                //Flush to KPI plugins
                flushKpiParts();
            }
            else
            {
            	//Log
            	LogHelper.warn(TAG, "Receive an old location.");
            }
        }
        else
        {
            LogHelper.debug(TAG, "Receive an empty location.");
        }
    }

    /**
     * Request location updates from the provider with the given name
     * @return true if the updates have been requested
     */
    @SuppressLint("MissingPermission")
    public final boolean requestLocationUpdates(String criteria, LocationListener listener)
    {
    	//Log
    	LogHelper.verbose(TAG, "start on criteria (" + criteria + ")");
    	
    	try
    	{
	        // An empty or null provider name gives no provider, so no listener is registered and
	        // false is returned.
	        LocationProvider provider = TextUtils.isEmpty(criteria) ? null : locationManager.getProvider(criteria);
	    
	        //If the criteria doesn't fit to any provider we do nothing
	        if (provider == null)
	        {
	        	//Log
	        	LogHelper.info(TAG, "Not started for this criteria");
	            
	            return false;
	        }
	        else
	        {
	        	// Updates are asked for every 100 ms or after one metre of movement, whichever the
	        	// platform allows.
	        	locationManager.requestLocationUpdates(provider.getName(), REFRESH_INTERVAL_MS, 1, listener);
	            
	            //Log
	        	LogHelper.info(TAG, String.format("Started for this criteria (%s)", criteria));
	            
	            return true;
	        }
    	}
    	catch (SecurityException se)
    	{
    		// A permission revoked between the check and this call ends here as false, which
    		// startGps treats like a disabled provider.
    		return false;
    	}
    }
    
    /**
     * See if the GPS must be started or not for this kpi
     * @param part: GPS kpi information
     */
    public final boolean startCollecting(EQGpsKpiPart part)
    {
    	//Log
    	LogHelper.debug(TAG, "start collecting GPS KPI");
    	
        synchronized (kpiParts)
        {
            //Adding part to the reception map
            kpiParts.put(part, null);
        }
        
        // startGps also returns at once when started is set, so this check only spares the log
        // line.
        if (!started.get()) {
            startGps();
        }

        return true;
    }

    /**
     * Stop the reception of GPS information    
     * @param part: GPS part
     * @return true if the part was waiting for gps information
     */
    public final boolean stopCollecting(EQGpsKpiPart part)
    {   
        //If the part was already here (i.e. we receive is already executed)
        boolean deactivate = false;
        
        synchronized (kpiParts)
        {
            // remove returns the stored value, and startCollecting always stores null, so presence
            // is checked with containsKey before the part is removed.
            deactivate  = kpiParts.containsKey(part);
            kpiParts.remove(part);
            
            LogHelper.warn(TAG, "mGpsKpiParts size : " + kpiParts.size());

            //Every callbacks have benn waited, we can stop the provider
            if (kpiParts.size() == 0)
            {
            	//Flush to KPI plugins
            	flushKpiParts();

            	//Stop
                stopGps();

            }
        }
        
        return deactivate; //deactivate if this part was the last one to be waiting for
    }

    /** CRITERIA for more coarse position
     * @return
     */
    public final Criteria createCoarseCriteria()
    {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        
        return criteria;
    }

    /**CRITERIA fine-grained
     * @return
     */
    public final Criteria createFineCriteria()
    {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(true);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        
        return criteria;
    }

    public final void startGps()
    {
        //Log 
        LogHelper.verbose(TAG, "Start GPS");
        
        // The flag is checked before permissions, so a running GPS stays running here even if
        // permissions were revoked; alertPermissionsChange handles that case by calling stop.
        if (started.get())
        {
            //Log 
            LogHelper.verbose(TAG, "GPS is already running");
            
            return;
        }
        else if (!permissions.hasPermissions(locationPermissions))
        {
            //Log 
            LogHelper.verbose(TAG, "No permission for using GPS");
            return;
        }
        
        //Default status is false
        started.set(false);
        
        //Retrieve the last known status of the gps
        EQLocationStatus actualStatus = getLocationStatus(getOwner(), appContext, false);
        
        LogHelper.info(TAG, "status: " + actualStatus);

        //If the gps is enabled by the server
        if (actualStatus == EQLocationStatus.BOTH 
                || actualStatus == EQLocationStatus.GPS_ONLY
                || actualStatus == EQLocationStatus.NETWORK_ONLY)
        {
            String fineProvider = null;
            String coarseProvider = null;

            boolean fineStarted = false;
            boolean coarseStarted = false;
            
            //The fine listener is only used in FULL mode (1), LOW mode is 0
            if (getOwner().getTimeout() == 1)
            {
            	 LogHelper.info(TAG, "Gps will be started in FULL mode");
            	 
            	 fineListener = new LocationUpdateListener();
            	 fineProvider = selectProvider(createFineCriteria());
                 fineStarted = requestLocationUpdates(fineProvider, fineListener); //retrieve best provider for this criteria
            }
            else if (getOwner().getTimeout() == 0)
            {
                LogHelper.info(TAG, "Gps will be started in LOW mode");
            }
            
            //Initializing the coarse listener and start the gps with it
            coarseListener = new LocationUpdateListener();
            // selectProvider calls start when locationManager is null, which also recreates
            // gpsStatusListener and reloads the classifier asset.
            coarseProvider = selectProvider(createCoarseCriteria());
            coarseStarted = requestLocationUpdates(coarseProvider, coarseListener); //retrieve best provider for this criteria

            //If none of the two providers has been initialized with success, the gps is disabled by the OS
            if (!fineStarted && !coarseStarted)
            {
                //Log 
                LogHelper.info(TAG, "GPS not started, disabled by the OS");
                
                //Informs the deciosn tree the gps provider is disabled
                EQLocationStatus disabledStatus = EQLocationStatus.DISABLE_BY_OS;
                sendEvent(EQKpiEvents.GPS_LOCATION_CHANGED, new EQGpsLocationChanged(disabledStatus), System.currentTimeMillis());
                
                //Flush to KPI plugins
                flushKpiParts();
            }
            else
            {
                //Log 
                LogHelper.info(TAG, "GPS started");
                // Set before the last known locations are replayed, so the flushes inside
                // onLocationReceived happen with the GPS marked as running.
                started.set(true);

                //Retrieve the last known location for the given criteria, 
                //and choose the one which is the best between the two providers
                onLocationReceived(getLastKnownLocation(coarseProvider));
                
                if (fineProvider != null)
                {
                	onLocationReceived(getLastKnownLocation(fineProvider));
                	// The status listener is added only in FULL mode, matching stopGps, which
                	// removes it only when a fine listener exists.
                	addGpsStatusListener(gpsStatusListener);
                }
            }
        }
        else
        {
            //Send to the decision tree the event with the right status
            sendEvent(EQKpiEvents.GPS_LOCATION_CHANGED, new EQGpsLocationChanged(actualStatus), System.currentTimeMillis());
            
            //Flush to KPI plugins
            flushKpiParts();
        }
    }
    
    /**
     * Stop the GPS
     */
    public final void stopGps()
    {
    	//Log
    	LogHelper.verbose(TAG, "Stop GPS");
    	
    	//If we can use the location manager to stop the listener
        if (locationManager != null)
        {
        	// stopGps does not clear the listener fields, so a second call removes the same
        	// listeners again; stop nulls them afterwards.
        	if (fineListener != null)
            {
                locationManager.removeUpdates(fineListener);
                locationManager.removeGpsStatusListener(gpsStatusListener);
                // Clearing satellites stops new predictions until satellite status events arrive
                // again.
                satellites = null;
                LogHelper.verbose(TAG, "Stop fine listener");
            }
            else
            {
            	LogHelper.info(TAG, "No fine listener to stop");
            }
        	
        	if (coarseListener != null)
            {
            	locationManager.removeUpdates(coarseListener);
            	LogHelper.verbose(TAG, "Stop coarse listener");
            }
            else
            {
            	LogHelper.info(TAG, "No coarse listener to stop");
            }
        }
        else
        {
        	LogHelper.verbose(TAG, "No location manager to stop the listeners");
        }
        
        //GPS is not running
        started.set(false);
    }

    /**
     * Fill every waiting kpi part with the current gps information
     */
    public final void flushKpiParts()
    {
        synchronized (kpiParts)
        {
            for (Map.Entry<EQGpsKpiPart, Void> entry : kpiParts.entrySet())
            {
                if (entry.getKey() != null)
                {
                    fillKpiPart(entry.getKey());
                }
            }
        }
    }
    
    public class LocationUpdateListener implements LocationListener
    {
		@Override
		public void onLocationChanged(Location location)
		{
			// Every callback is posted to the handler rather than handled on the calling thread.
			handler.sendMessage(handler.obtainMessage(MSG_ON_LOCATION_RECEIVED, location));
		}

		@Override
		public void onProviderDisabled(String provider)
		{
			handler.sendMessage(handler.obtainMessage(MSG_ON_PROVIDER_DISABLED, provider));
		}

		@Override
		public void onProviderEnabled(String provider)
		{
			handler.sendMessage(handler.obtainMessage(MSG_ON_PROVIDER_ENABLED, provider));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			// The status goes in arg1 and -1 fills the unused arg2.
			handler.sendMessage(handler.obtainMessage(MSG_ON_STATUS_CHANGED, status, -1, provider));
		}
    }
    
    @SuppressLint("MissingPermission")
    public final Location getLastKnownLocation(String provider)
    {
    	try 
    	{
			return locationManager.getLastKnownLocation(provider);
		} 
    	catch (SecurityException e) 
		{
			return null;
		}
    }
    
    public class GpsStatusListener implements GpsStatus.Listener 
    {

		@Override
		public void onGpsStatusChanged(int event) 
		{
			LogHelper.info(TAG, "Gps status changed to " + event);
			switch (event) 
			{
				case GpsStatus.GPS_EVENT_STOPPED:
					satellites = null;
					break;
				case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
					if(locationManager != null)
					{
						// Passing null makes the platform create a new GpsStatus on each event.
						GpsStatus status = locationManager.getGpsStatus(null);
						satellites = status.getSatellites();		
					}				
					break;
			}			
		} 
    }
    
    @SuppressLint("MissingPermission")
    public final boolean addGpsStatusListener(GpsStatus.Listener listener)
    {
    	try 
    	{
    		return locationManager.addGpsStatusListener(listener);
		} 
    	catch (SecurityException e) 
		{
			return false;
		}
    }
    
	public static boolean providersEqual(String provider1, String provider2) 
    {
        if (provider1 == null) {
          // Two null provider names count as equal.
          return provider2 == null;
        }
        return provider1.equals(provider2);
    }
    
    /** Returns the age of the location in milliseconds. */
    @SuppressLint("NewApi")
	public static long locationAgeMs(Location location) 
    {
    	// Dividing nanoseconds by 1000 * 1000 gives milliseconds; 3500000000 ns gives 3500 ms.
    	return (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) / (1000 * 1000);
    }
    
    /**
     * Ensemble classifier predict based on satellite information and location object
     */
    public EQPrediction lastPrediction;

    /**
     * Returns the better location between the current best location fix and the new one,
     * or null if there is no current location and the new one is too old.
     */
    public static Location chooseBetterLocation(Location currentBestLocation, Location newLocation)
    {
        // If both locations are null, locationAgeMs would be handed a null, so callers pass a
        // non-null newLocation; onLocationReceived checks this first.
        if (currentBestLocation == null)
        {
            // A new location is better than no location unless it is too old
            if (locationAgeMs(newLocation) <= MAX_LOCATION_AGING)
            {
                return newLocation;
            }
            else
            {
                return null;
            }
        }
        else if (newLocation != null)
        {
            // Check whether the new location fix is newer or older
            long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
            // MAX_LOCATION_AGING is 120000 ms, so a fix more than two minutes newer wins whatever
            // its accuracy or provider.
            boolean isSignificantlyNewer = timeDelta > MAX_LOCATION_AGING;
            boolean isNewer = timeDelta > 0;
    
            // If it's been more than two minutes since the current location, use the new location
            // because the user has likely moved
            if (isSignificantlyNewer) 
            {
                return newLocation;
            }
            else
            {
                // Check whether the new location fix is more or less accurate
                int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                // A new fix whose radius is more than 200 m larger is only taken, if newer, when
                // this is false and both fixes come from the same provider.
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;
                boolean isFromSameProvider = providersEqual(newLocation.getProvider(), currentBestLocation.getProvider());
                    
                // Determine location quality using a combination of timeliness and accuracy
                if (isMoreAccurate)
                {
                    return newLocation;
                }
                else if (isNewer && !isLessAccurate)
                {
                    return newLocation;
                }
                else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider)
                {
                    return newLocation;
                } 
            }
        }
        
        //Deliver the existing location if no one is better
        return currentBestLocation;
    }

    protected GpsKpiProvider()
    {
        super(null, null, null, null, null, null, null, null, 0);
    }

    /**
     * Listener used by FINE criterion for capture gps event 
     */
    public LocationUpdateListener fineListener;
    
    /**
     * Listener used by COARSE criterion for capture gps event 
     */
    public LocationUpdateListener coarseListener;
    
    /**
     * Location Manager
     */
    public LocationManager locationManager;
    
    /**
     * Iterable object of the currently visible Gps satellites
     */
    public Iterable<GpsSatellite> satellites;

    /**
     * Gps status listener to retrieve {@link #satellites} - must be initialised if not null
     */
    public GpsStatusListener gpsStatusListener;
    
    /**
     * Last location received 
    */
	public Location lastLocation;
	
	/**
     * Kpi parts waiting for gps information
    */
    public WeakHashMap<EQGpsKpiPart, Void> kpiParts = new WeakHashMap<EQGpsKpiPart, Void>();
    
    /**
     * Log tag
     */
    private static final String TAG = "ACME-GPS";
    
    /**
     * Refresh interval in milliseconds
     */
    private static final long REFRESH_INTERVAL_MS = 100L;
    
    /**
     * Max location aging in milliseconds
     */
    private static final long MAX_LOCATION_AGING = 2 * DateUtils.MINUTE_IN_MILLIS;

    /** Messages Ids*/
    private static final int MSG_ON_LOCATION_RECEIVED = 10;
    private static final int MSG_ON_PROVIDER_DISABLED = 20;
    private static final int MSG_ON_PROVIDER_ENABLED = 30;
    private static final int MSG_ON_STATUS_CHANGED = 40;
    
    /** Handler for Messages */
    public WeakHandler<GpsKpiProvider> handler;

	/** Permissions needed by this provider */
	public static final String[] locationPermissions = {
			"android.permission.ACCESS_COARSE_LOCATION",
			"android.permission.ACCESS_FINE_LOCATION"};
}
