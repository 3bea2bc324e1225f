/*
 * Collects Wi-Fi KPIs and publishes Wi-Fi events for the KPI framework. start registers a receiver
 * for Wi-Fi and network state intents, and onWifiStateChanged turns those into status events while
 * tracking the last status. Tag callbacks add and remove a separate RSSI receiver that feeds
 * onRssiChanged. processKpi fills connection parts with fillWifiKpiPart and access-point survey
 * parts with combine, refreshing scan results through the injected scanner before each read. ISP
 * details come from an IpCollector whose cache is reset on every status change and on stop;
 * addFilter decides whether a new collection runs.
 */
package net.zennora;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Pair;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.external.manager.result.enums.WiFiBand;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQWiFiRssiChanged;
import com.v3d.zalveren.internal.provider.events.EQWiFiStatusChanged;
import com.v3d.zalveren.internal.provider.impl.wifi.WiFiChannels;
import com.v3d.zalveren.internal.utils.WiFiUtils;
import com.v3d.zalveren.internal.utils.ip.IpModel;

import anonymous.AnonymousConfig;
import vallelix.event.model.RoamingFlagCondition;
import app.config3.ConfigurationManager;
import ip.collect.IpCollectListener;
import collector.IpCollector;
import settings.IpRequestConfig;
import settings.IpSettings;
import settings.IpEndpoints;
import location.client.LocationClient;
import app.log.LogHelper;
import permission.PermissionChecker;
import kpi.provider.FilterableEventSource;
import kpi.provider.KpiCombiner;
import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;
import api.ServiceRegistry;
import app.upload.IpWebService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is used to get all information related to the wifi interface
 * 
 */

public class WifiKpiProvider extends KpiProvider<RoamingFlagCondition> implements FilterableEventSource<IpModel>, KpiCombiner
{

    /**
     * Returned by getPermissions; fillWifiKpiPart and combine do their work only when isAvailable
     * is true.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_WIFI_STATE};
            
    /**
     * Handles the state and network intents registered in start.
     */
    public final WifiStateHandler wifiStateHandler;
    public final WifiStateReader wifiManagerReader;
    /**
     * A separate handler for RSSI intents; it also serves as the lock guarding rssiReceiver.
     */
    public final WifiStateHandler rssiHandler;
    /**
     * Caller-supplied scanner; deliverScanResults is called before each lookup so the analyzer
     * matches against current results.
     */
    public final WifiAccessPointScanner listener;
    public final AccessPointFilter apAnalyzer;
    public final WiFiUtils wifiUtils;
	public final AnonymousConfig anonymizer;

	/**
     * current wifi state
     */
	public EQWiFiStatus wifiStatus;

	/**
	 * current signal value
	 */
	public int rssi;

	/**
	 * collect isp info
	 */
	public IpCollector ipCollector;


	/**
	 * Default constructor
	 * @param context application context.
	 */
	public WifiKpiProvider(Context context, RoamingFlagCondition condition, ConfigurationManager configurationManager, PermissionChecker permissions,
						   KpiProviderService.EventCallback callback, AnonymousConfig anonymousConfig,
						   ServiceRegistry serviceRegistry,
						   IpSettings ipCollectorSettings, KpiProviderService kpiProviderService, LocationClient locationClient, Looper looper,
						   WifiAccessPointScanner receiver, AccessPointFilter filter)
    {
        super(context, condition, configurationManager, permissions, kpiProviderService, locationClient, looper, callback, 1);

        // Scan results receiver, created but neither kept nor registered
        new BroadcastReceiver() {
			@Override
			@SuppressLint("MissingPermission")
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action != null && action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

					if (permissions.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
						if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
							listener.deliverScanResults();
						}
					}
				}
			}
		};

        // Must run before fillWifiKpiPart, which reads the cache through getInstance.
        DeviceCompatibilityCache.init(context);

        this.wifiManagerReader = new WifiStateReader(context);
        this.wifiStateHandler = new WifiStateHandler(this, looper);
        this.rssiHandler = new WifiStateHandler(this, looper);
        this.wifiUtils = new WiFiUtils();
        this.listener = receiver;
        this.apAnalyzer = filter;

        IpRequestConfig collectConfig = new IpRequestConfig.Builder()
            .setWifiMode(condition.isWifiMode())
            .setForceRefresh(false)
            .build();
        IpEndpoints ipModule = new IpEndpoints(condition.isSlmEnabled(), condition.getRoamingMode());
        // The registry entry for "ip" is cast directly, so a handler of any other type fails here
        // with ClassCastException.
        this.ipCollector = new IpCollector(context, ipModule, (IpWebService) serviceRegistry.getHandler("ip"), collectConfig, ipCollectorSettings, kpiProviderService);
        anonymizer = anonymousConfig;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public HashSet<EQKpiEvents> getSupportedEvents()
    {
        // Declares the four event types this provider can emit.
        HashSet<EQKpiEvents> eventSet = new HashSet<EQKpiEvents>();
        eventSet.add(EQKpiEvents.WIFI_RSSI_CHANGED);
        eventSet.add(EQKpiEvents.WIFI_STATUS_CHANGED);
        eventSet.add(EQKpiEvents.IP_PUBLIC_CHANGED);
        eventSet.add(EQKpiEvents.WIFI_SCAN_COMPLETED);
        return eventSet;
    }


    /**
     * {@inheritDoc}
     */
	@Override
    public boolean shouldStart(EQKpiInterface action)
    {
    	// Always false.
    	return false;
    }

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean shouldStop(EQKpiInterface action)
    {
    	// Always false.
    	return false;
    }
	
	 /**
     * {@inheritDoc}
     */
	@Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses()
    {
        // Lists the two part classes that processKpi handles.
        ArrayList<Class<? extends EQKpiInterface>> kpiList = new ArrayList<Class<? extends EQKpiInterface>>(1);
        kpiList.add(EQWiFiKpiPart.class);
        kpiList.add(WifiAccessPointsKpiPart.class);
        return kpiList;
    }

    /**
     * {@inheritDoc}
     */
	@Override
    public String[] getPermissions()
    {
        return REQUIRED_PERMISSIONS;
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isSupported()
	{
		// Get PackageManager from context
		PackageManager packageManager = getContext().getPackageManager();

		// Check if wifi is supported
		return packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI);
	}

    /**
     * {@inheritDoc}
     * can throw exception if we failed to register on broadcast receiver.
     */
    @SuppressLint("MissingPermission")
    @Override
	public void start()
    {
		// Check if already started
		if (started.get())
		{
            // Returning early keeps the receivers from being registered a second time.
            LogHelper.warn("V3D-EQ-WIFI", "WiFi service is already running");
			return;
		}

        // Check if we are in the owner settings feature
        if (isOwnerActive())
        {

            // Check that we have permission to get Wifi status
            if (isAvailable())
            {
                // Attach receiver to get "state changed" intent
                wifiStateReceiver = new WifiStateReceiver(wifiStateHandler);
                // The same receiver is registered for two actions; the single unregisterReceiver
                // call in stop removes both registrations.
                getContext().registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
                getContext().registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

                // Set flag
				started.set(true);
                // Pushes the current scan results once after a successful start.
                listener.deliverScanResults();
            }
            else
            {
                LogHelper.warn("V3D-EQ-WIFI", "Miss the ACCESS_WIFI_STATE permission to listen the wifi information");
            }
		}
		else
		{
            LogHelper.info("V3D-EQ-WIFI", "Service disabled");
		}
	}
	


	/**
	 * Receiver for wifi changes
	 */
	public WifiStateReceiver wifiStateReceiver;

    /**
     * Non-null only while registered; it is created and cleared under the rssiHandler lock.
     */
    public WifiStateReceiver rssiReceiver;
	
	@Override
	public void onTagsAdded(ArrayList<String> tagList)
	{
        LogHelper.verbose("V3D-EQ-WIFI", "Register WifiManager.RSSI_CHANGED_ACTION");

        // The lock makes the null check and the registration one step, so repeated tag additions
        // register only one receiver.
        synchronized (rssiHandler)
        {
            if (rssiReceiver == null)
            {
                rssiReceiver = new WifiStateReceiver(rssiHandler);
                getContext().registerReceiver(rssiReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
            }
        }
	}
	
	@Override
	public void onTagsRemoved(ArrayList<String> tagList)
	{
        synchronized (rssiHandler)
        {
            // A removal with nothing registered does nothing, so extra calls are harmless.
            if (rssiReceiver != null)
            {
                LogHelper.verbose("V3D-EQ-WIFI", "Unregister WifiManager.RSSI_CHANGED_ACTION");
                getContext().unregisterReceiver(rssiReceiver);
                rssiReceiver = null;
            }
        }

	}

    /**
     * {@inheritDoc}
     */
    @Override
	public void stop()
    {
        // Check if we have to stop the broadcast
        if (wifiStateReceiver != null)
        {
            // Unregister the receiver
            try
            {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // it is logged and stop carries on, and the scanner is stopped in either case.
                getContext().unregisterReceiver(wifiStateReceiver);
            }
            catch (IllegalArgumentException e) {
                LogHelper.verbose("V3D-EQ-WIFI", "Try to unregister a no registered broadcast receiver");
            }
            finally
            {
                listener.stopScan();
            }

            // Call the handler on disable method
	        wifiStateReceiver.disable();
        }

        // Runs even when start never registered anything, so stop can be called in any state.
        wifiStateReceiver = null;
        // Reset all collected information
		ipCollector.reset();
        // Reset flag
		started.set(false);

    }

    /**
     * Fill the Wifi KPI part with all the useful information for the current connection
     * @param kpiPart kpi part object from the framework to be filled
     * @return the filled KPI part
     */
    public EQWiFiKpiPart fillWifiKpiPart(EQWiFiKpiPart kpiPart)
    {
        // When Wi-Fi is unavailable the part is returned untouched.
        if (isAvailable())
        {
        	listener.deliverScanResults();
        	WifiStateReader.WifiSnapshot info = wifiManagerReader.createSnapshot();

            /* get detailed information of the current network */
            WifiAccessPoint2 export = apAnalyzer.findScanResult(info);
            // Scan-result values take priority; the snapshot is used only when the connected
            // access point is not among the scan results.
            if (export != null)
            {
                // Fill with the scan result information
                fillFromAccessPoint(export, kpiPart);
            }
            else
            {
                // retrieve all information from the WifiInfo
                fillFromSnapshot(info, kpiPart);
            }

            // Set Values from WifiWrapper
            kpiPart.setStatus(info.getStatus());
            // These snapshot getters return null unless the status is CONNECTED.
            kpiPart.setPrivateIp(info.getIpAddress());
            kpiPart.setSpeed(info.getLinkSpeed());

            // The band comes from the frequency already set on the part, for example 5180 > 5000
            // gives 5 GHz and true, while 2437 gives 2.4 GHz and asks the reader about 5 GHz
            // support.
            Integer freq = kpiPart.getProtoFrequency();
            Boolean is5GHz;
            if (freq != null)
            {
            	if (freq > 5000)
            	{
            		kpiPart.setBand(WiFiBand.BAND_5GHz);
            		is5GHz = true;
            	}
            	else
            	{
            		kpiPart.setBand(WiFiBand.BAND_2_4GHz);
            		// The reader returns null when Wi-Fi is off, which leaves the cached
            		// compatibility value unchanged.
            		is5GHz = wifiManagerReader.is5GHzSupported();
            	}
            }
            else
            {
            	is5GHz = wifiManagerReader.is5GHzSupported();
            }
            
            DeviceCompatibilityCache compatibilityCache = DeviceCompatibilityCache.getInstance();
            // The cache is updated only with a known answer, so the part reports the last known
            // compatibility.
            if (is5GHz != null)
            {
            	compatibilityCache.setFiveGhzCompatible(is5GHz);
            }
            kpiPart.set5GCompatible(compatibilityCache.isFiveGhzCompatible());

			if (ipCollector.hasCachedValue()) {
				kpiPart.setInternetServiceProvider(ipCollector.getCachedIpModel().getInternetServiceProvider());
			} else {
				// With a null filter nothing is notified; this only starts a collection, when
				// conditions allow, so a later fill can find the value cached.
				addFilter(null);
			}
       }

        return kpiPart;
    }

    /**
     * Synchronized with onWifiStateChanged; an event is sent only when the value differs from the
     * last stored reading.
     */
    public synchronized void onRssiChanged(int rssi)
    {
        if (rssi != this.rssi)
        {
            // Send new WifiRssiChanged event
            sendEvent(EQKpiEvents.WIFI_RSSI_CHANGED, new EQWiFiRssiChanged(rssi), System.currentTimeMillis());
            this.rssi = rssi;
        }
    }

    /**
     * Fill the Wifi KPI part from the connection information
     * @param info WiFi snapshot object
     * @param kpiPart Kpi part object to be filled
     */
    public final void fillFromSnapshot(WifiStateReader.WifiSnapshot info, EQWiFiKpiPart kpiPart)
    {
    	// When anonymization covers BSSID or SSID, that field is left unset on the part.
    	if (!anonymizer.isAnonymousFor(AnonymousFilter.BSSID))
    	{
    		kpiPart.setBssid(info.getBssid());
    	}
    	
    	if (!anonymizer.isAnonymousFor(AnonymousFilter.SSID))
    	{
    		/* set extended SSID given by Android OS */
    		kpiPart.setSsid(info.getSsid());
    	}
    	
    	kpiPart.setRssi(info.getRssi());

        // Compute frequency and bandwidth
        Integer frequency = info.getFrequency();
        // The primary-channel frequency needs both values; if either is missing, the frequency is
        // set to null explicitly.
        Integer channel = apAnalyzer.findChannelOf(info);
        if (frequency != null && channel != null)
        {
            kpiPart.setFrequency(wifiUtils.getPrimaryChannelFrequency(frequency, channel));
        }
        else
        {
            kpiPart.setFrequency(null);
        }
        kpiPart.setBandWidth(wifiUtils.getBandwidthForIndex(channel));
        kpiPart.setDistance(info.getDistance());
        kpiPart.setChannel(info.getChannel());

    }

     /**
     * Fill the Wifi KPI part from the scan result information
     * @param export ScanResult object
     * @param kpiPart Kpi part object to be filled
     */
    public final void fillFromAccessPoint(WifiAccessPoint2 export, EQWiFiKpiPart kpiPart)
    {
    	if (!anonymizer.isAnonymousFor(AnonymousFilter.BSSID))
    	{
    		/* Set BSSID */
    		kpiPart.setBssid(export.getBssid());
    	}

    	if (!anonymizer.isAnonymousFor(AnonymousFilter.SSID))
    	{
    		/* set extended SSID given by Android OS */
    		kpiPart.setSsid(export.getSsid());
    	}

    	int rssi = export.getSignalLevel();
    	// The frequency is derived from the scan entry by WiFiUtils and then feeds the distance
    	// and channel calculations below.
    	int frequency = wifiUtils.getFrequency(export);

    	/* set RSSI and frequency */
    	kpiPart.setRssi(rssi);
    	kpiPart.setFrequency(frequency);

    	/* compute distance */
    	Double d = wifiUtils.computeDistance(rssi, frequency);
    	// When computeDistance gives null, the part's distance is left as it was.
    	if (d != null)
    	{
    		kpiPart.setDistance(d.intValue());
    	}

    	/* compute bandWidth usage */

    	kpiPart.setBandWidth(wifiUtils.getBandwidthForIndex(export.getBandwidth()));
    	// The channel is taken from the derived frequency, not from the access point's own channel
    	// number.
    	kpiPart.setChannel(wifiUtils.getChannelFromFrequency(frequency));
    	kpiPart.setConnectedDevices(export.getConnectedDevices());
    	kpiPart.setSpectralOccupancy(export.getSpectralOccupancy());
    }

    /**
     * Handle a change of the wifi state
     * @param status Current state of the wifi connection, -1 to read it from the WifiManager
     */
    public synchronized void onWifiStateChanged(int status)
    {
        // Process
    	WifiStateReader.WifiSnapshot info = status == -1 ? wifiManagerReader.createSnapshot() : wifiManagerReader.createSnapshotForState(status);
        // A status of -1 reads the manager's current state; any other value is mapped with the
        // current connection info.
        EQWiFiStatus wifiStatus = info.getStatus();

        // Check if the wifi status changed
        if (wifiStatus != this.wifiStatus)

        {
            // Log
            LogHelper.debug("V3D-EQ-WIFI", "WiFi state change from " + this.wifiStatus + " to " + wifiStatus);

            // The ISP cache is dropped on every status change so the next request collects for the
            // new network; the event carries wall-clock time.
            ipCollector.reset();
            sendEvent(EQKpiEvents.WIFI_STATUS_CHANGED, new EQWiFiStatusChanged(wifiStatus),  System.currentTimeMillis());

            // Save new state
            this.wifiStatus = wifiStatus;
        }
        
    }


	@Override
	public EQKpiInterface combine(EQKpiInterface eqki,
								  Set<Integer> excludedChannels,
								  int minimumSignalValue,
								  int maximumSignalValue,
								  int maxNearbyRssiDelta,
								  int minNearbyRssiDelta,
								  boolean enforceScan)
	{
		// Any other part type is returned unchanged.
		if (eqki instanceof WifiAccessPointsKpiPart)
		{
			WifiAccessPointsKpiPart result = (WifiAccessPointsKpiPart) eqki;

			if (isAvailable())
			{

				// Deliver scan
				listener.deliverScanResults();
				// Only combine callers asking for it start a scan, and only when the scanner is
				// idle; processKpi passes false.
				if (enforceScan) {
					listener.startScanIfIdle();
				}

				//Export wifi network information (link)
				WifiStateReader.WifiSnapshot currentWifiInfo = wifiManagerReader.createSnapshot();
				WifiAccessPoint2 currentWifiScanResult = apAnalyzer.findScanResult(currentWifiInfo);

				LogHelper.verbose("V3D-EQ-WIFI", "From " + currentWifiInfo + " to " + currentWifiScanResult);
				LogHelper.verbose("V3D-EQ-WIFI", "ScanResults: " + ScanResultStore.getInstance().getResults().toString());

				// If the connected access point is not in the scan results, none of the survey
				// fields are set.
				if (currentWifiScanResult != null)
				{
					result.setDualBand(apAnalyzer.hasSimilarBssid(currentWifiScanResult));

					// Channels info
					if (wifiUtils.is5Ghz(currentWifiScanResult))
					{
						{
							result.setNumberOfFree5GHzChannels(apAnalyzer.countFreeChannels(currentWifiScanResult, excludedChannels));

							Pair<Integer, WifiAccessPoint2> bestChannelPair =
									apAnalyzer.findBestChannelInSet(currentWifiScanResult, excludedChannels);

							// When no better channel is found, the current channel is reported as
							// the best.
							Integer bestChannel = bestChannelPair.first != null ? bestChannelPair.first :
									wifiUtils.getChannelNumber(currentWifiScanResult);
							result.setWifi5GHzBestChannel(bestChannel);

							// Margin is current signal minus the best channel's occupant, for
							// example -50 - (-70) = 20; null when there is no occupant.
							Integer bestMargin = bestChannelPair.second != null ? currentWifiScanResult.getSignalLevel()
									- bestChannelPair.second.getSignalLevel()
									: null;
							result.setWifi5GHzBestChannelMargin(bestMargin);
						}
					}
					else
					{
						result.setNumberOfFree24GHzChannels(apAnalyzer.countFreeDefaultChannels(currentWifiScanResult));
						Pair<Integer, WifiAccessPoint2> bestChannelPair =
								apAnalyzer.pickBestChannelDefault(currentWifiScanResult);
						// Same fallback as the 5 GHz branch, using the default channel set.
						Integer bestChannel = bestChannelPair.first != null ? bestChannelPair.first :
								wifiUtils.getChannelNumber(currentWifiScanResult);
						result.setWifi24GHzBestChannel(bestChannel);
						Integer bestMargin = bestChannelPair.second != null ? currentWifiScanResult.getSignalLevel()
								- bestChannelPair.second.getSignalLevel()
								: null;
						result.setWifi24GHzBestChannelMargin(bestMargin);
					}



					/* compute the max signal on same channels (to get SINR) */
					List<WifiAccessPoint2> conflicting = apAnalyzer.findConflicting(
							currentWifiScanResult, excludedChannels, WiFiChannels.INTERFERENCE_CHANNELS);
					// The worst-interferer margin is the current level minus the strongest
					// interferer, for example -55 - (-65) = 10; with no interferer both fields
					// stay unset.
					Integer maxSignal = apAnalyzer.findMaxSignalLevel(currentWifiScanResult, excludedChannels, WiFiChannels.INTERFERENCE_CHANNELS);
					if (maxSignal != null)
					{
						result.setWifiBestConcurrentAccessPointSignalLevel(maxSignal);
						int worstInterfererMargin = currentWifiScanResult.getSignalLevel() - maxSignal;
						result.setWorstInterfererMargin(worstInterfererMargin);
					}
					// Counts the interferers on the interference channels, outside the excluded
					// set.
					result.setWifiConcurrentAccessPoints(conflicting.size());

					/* compute all AP */
					List<WifiAccessPoint2> access24 = apAnalyzer.getDedupedResults(true);
					// Both deduplicated lists are only counted for the AP totals.
					List<WifiAccessPoint2> access5 = apAnalyzer.getDeduped5GHzResults(true);

					/* compute AP with same signal level on every channel */
					
					List<WifiAccessPoint2> sinrInterference = apAnalyzer.filterNearbySignal(
							conflicting, currentWifiScanResult, maxNearbyRssiDelta, minNearbyRssiDelta);

					/* compute AP with a signal level higher than minimum */
					List<WifiAccessPoint2> intereferingSet = apAnalyzer.filterByMinSignal(conflicting,
							minimumSignalValue, maximumSignalValue);
					/* compute repeater count */
					List<WifiAccessPoint2> repeaters = apAnalyzer.getOtherSsidResults(currentWifiScanResult);
					
					/* compute strongest every ssid access point */
					List<WifiAccessPoint2> wifiScanResults = apAnalyzer.getResults();
					// Other-SSID lists are built for both bands; only the list matching the
					// connected band is searched for the strongest repeater.
					List<WifiAccessPoint2> otherSsid = apAnalyzer.filterOtherSsids(wifiScanResults, currentWifiScanResult);
					List<WifiAccessPoint2> other5GhzSsid = apAnalyzer.filterOtherSsids(apAnalyzer.get5GHzResults(),
							currentWifiScanResult);
					WifiAccessPoint2 repeater;
					if (wifiUtils.is5Ghz(currentWifiScanResult))
					{
						repeater = apAnalyzer.findStrongestOther(currentWifiScanResult, other5GhzSsid);
					} else {
						repeater = apAnalyzer.findStrongestOther(currentWifiScanResult, otherSsid);
					}
					/* Set all value in */
					result.setAPs24GHz(access24.size());
					result.setAPs5GHz(access5.size());
					result.setSINRInterferingAPs(sinrInterference.size());
					result.setRSSIInterferingAPs(intereferingSet.size());
					result.setRepeaters(repeaters.size());
					result.set24GHzRepeaters(otherSsid.size());
					result.set5GHzRepeaters(other5GhzSsid.size());

					if (repeater != null)
					{
						// A positive margin means the connected access point is stronger than the
						// best other-SSID one, for example -48 - (-60) = 12.
						result.setBestRepeaterMargin(currentWifiScanResult.getSignalLevel() - repeater.getSignalLevel());
					}
				}
			}

		}

		return eqki;
	}

	@Override
	public void addFilter(final FilterableEventSource.EventFilter<IpModel> filter) {
		// A new collection starts only when ISP collection is enabled, nothing is cached and the
		// last status is CONNECTED.
		boolean ispEnabled = getOwner().isIspEnabled();
		boolean isPresentInCache = ipCollector.hasCachedValue();

		LogHelper.verbose("V3D-EQ-WIFI", "ISP enabled = "+ispEnabled +"; value present in cache = "+isPresentInCache+" ; current wifi state = "+wifiStatus);

		if (ispEnabled && !isPresentInCache && wifiStatus != null && wifiStatus.equals(EQWiFiStatus.CONNECTED)) {
			ipCollector.collect(new IpCollectListener() {
				@Override
				public void onCollectIsDone(IpModel ipModel) {
					if (filter != null) {
						// The status is checked again when collection finishes; if Wi-Fi is no
						// longer connected, the cache is reset and the filter gets the cached
						// model after that reset instead of the fresh result.
						if (wifiStatus != null && !wifiStatus.equals(EQWiFiStatus.CONNECTED)) {
							ipCollector.reset();
							filter.matches(ipCollector.getCachedIpModel());
						} else {
							filter.matches(ipModel);
						}
					}
				}
			});
		} else {
			LogHelper.verbose("V3D-EQ-SCENARIO", "IP Collect finished, will send info to : "+filter);
			// A null filter skips delivery, so this branch then only logs.
			if (filter != null)
			{
				filter.matches(ipCollector.getCachedIpModel());
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EQKpiInterface processKpi(EQKpiInterface defaultKpi)
	{
		// Part types other than the two handled here return null.
		if (defaultKpi instanceof EQWiFiKpiPart)
		{
			return fillWifiKpiPart((EQWiFiKpiPart)defaultKpi);
		}
        else if (defaultKpi instanceof  WifiAccessPointsKpiPart)
        {
            // Fixed thresholds: -70 for both the minimum and maximum signal, 15 for both nearby
            // RSSI deltas, and no forced scan.
            return combine(defaultKpi, WiFiChannels.DEFAULT_CHANNELS,
                    -70,
                    -70,
                    15,
                    15,
                    false);
        }


		return null;
	}


}
