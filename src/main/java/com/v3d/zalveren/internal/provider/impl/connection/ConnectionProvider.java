package com.v3d.zalveren.internal.provider.impl.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQApnKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.TetheringStatusChanged;
import com.v3d.zalveren.internal.provider.impl.connection.model.ApnModel;
import com.v3d.zalveren.internal.provider.impl.connection.source.ConnectionEvent;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import com.v3d.zalveren.internal.utils.ip.IpModel;

import anonymous.AnonymousConfig;

import ip.collect.IpCollectListener;
import collector.IpCollector;

import app.common2.PermissionGroups;
import app.config3.ConfigurationManager;
import app.log.LogHelper;
import app.net2.ConnectivityHelper;
import app.upload.IpWebService;
import app.voice.CallDispatcher;
import events.TimedEvent;
import app.voice.CallEventHandler;
import net.melroro.DataConnectionMonitor;

import api.ServiceRegistry;

import vallelix.event.model.RoamingCondition;

import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;
import kpi.provider.KpiTransformer;

import license.agreement.LicenseManager;

import location.client.LocationClient;

import net.elrara.NetworkAddresses;

import permission.PermissionChecker;

import settings.IpEndpoints;
import settings.IpRequestConfig;
import settings.IpSettings;

import sim.identity.SimInfoProvider;

import connection.sort.ConnectionSorter;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provider tracking data connections, tethering state and IP addresses
 * 
 *
 */
@SuppressWarnings("deprecation")
public class ConnectionProvider extends KpiProvider<RoamingCondition> implements KpiTransformer{

	/**
	 * Tag
	 */
	private final static String TAG = "V3D-EQ-PDP-SLM";

	/**
	 * Permission require by the provider to work
	 */
	public static final String[] REQUIRED_PERMISSIONS = new String[] { android.Manifest.permission.READ_PHONE_STATE };

	/**
	 * Connections by key
	 */
	public final ConcurrentHashMap<String, Connection> connections;

	/**
	 * Connection sorted by timestamp
	 */
	public final ConnectionSorter connectionSorter;

	/**
	 * Dispatcher listening to Call event
	 */
	public final ArrayList<CallDispatcher> dispatchers = new ArrayList<CallDispatcher>();

	/**
	 * Callback notified when a connection is over
	 */
	public final ConnectionCallback connectionCallback = new ConnectionCallback();

	/**
	 * Receiver use to monitor teathering event
	 */
	public BroadcastReceiver tetheringReceiver;

	/**
	 * Event handler to handle {@link CallEvent}
	 */
	public final CallEventHandler callEventHandler;

	/**
	 * Permission checker
	 */
	public final PermissionChecker permissionChecker;

	/**
	 * IP collector
	 */
	public final IpCollector ipCollector;

	/**
	 * License manager instance
	 */
	public final LicenseManager licenseManager;

	/**
	 * KPI service : used to request KPI on new connection detected
	 */
	public final KpiProviderService kpiProviderService;

	/**
	 * IP setting
	 */
	public final IpSettings ipSettings;

	public final SimInfoProvider simInfoProvider;
	public final AnonymousConfig anonymousConfig;

	/**
	 * Latest connection event received
	 */
	public ConnectionEvent lastEvent = null;
	
	/**
	 * Constructor
	 */
	public ConnectionProvider(Context context, RoamingCondition owner, AnonymousConfig anon ,ConfigurationManager configManager, PermissionChecker permissionChecker, KpiProviderService.EventCallback callback, LicenseManager licenseManager, KpiProviderService kpiProviderService, LocationClient locationClient, ServiceRegistry serviceRegistry, IpSettings ipSettings, Looper l){
		// The final 3 is passed unchanged to the base provider.
		super(context, owner, configManager, permissionChecker, kpiProviderService, locationClient, l, callback, 3);
		simInfoProvider = new SimInfoProvider(context, anon);
		anonymousConfig = anon;
		this.connections = new ConcurrentHashMap<String, Connection>();
		this.connectionSorter = new ConnectionSorter();
		this.licenseManager = licenseManager;
		this.permissionChecker = permissionChecker;
		this.kpiProviderService = kpiProviderService;

		this.ipSettings = ipSettings;

		//Create endpoints setting
		IpRequestConfig config = new IpRequestConfig.Builder()
		.withSlm(owner.isSlmEnabled())
		.withVoice(owner.isVoiceMode())
		.build();

		//Create collector
		ipCollector = new IpCollector(context, new IpEndpoints(owner.isWifiMode(), owner.getRoamingMode()), (IpWebService)serviceRegistry.getHandler("ip"), config, ipSettings, kpiProviderService);

		this.callEventHandler = new CallEventHandler(l){
			@Override
			public void onEvent(TimedEvent event) {
				// Call dispatchers deliver several event kinds; only connection events are handled
				// here.
				if (event instanceof ConnectionEvent) {
					onReceiveEvent((ConnectionEvent) event);
				}
			}
		};
	}

	/**
	 * Start or stop the provider depending on the granted permissions
	 */
	@Override
	public void onPermissionsChanged() {
		LogHelper.info(TAG, "alertPermissionsChange()");
		// From Android 9 on, the phone state permission group decides whether the provider runs;
		// below it, the phone call group does.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {                        
			//Android 9 and above
			if(permissionChecker.hasPermissions(PermissionGroups.phoneStatePermissions)){
				// start() already returns early when running; this check also skips its warning
				// log.
				if(!started.get()) {
					start();
				}
			}
			else{
				stop();
			}

		}

		else{
			if(permissionChecker.hasPermissions(PermissionGroups.phoneCallPermissions)){
				if(!started.get()) {
					start();
				}
			}
			else{
				stop();
			}
		}
	}

	@Override
	public HashSet<EQKpiEvents> getSupportedEvents() {
		// The initial capacity of 1 is only a hint; the set grows to hold the four events.
		HashSet<EQKpiEvents> setSupportedEvents = new HashSet<EQKpiEvents>(1);
		setSupportedEvents.add(EQKpiEvents.TETHERING_STATUS_CHANGED);
		setSupportedEvents.add(EQKpiEvents.CONNECTION_CONNECTING);
		setSupportedEvents.add(EQKpiEvents.CONNECTION_CONNECTED);	
		setSupportedEvents.add(EQKpiEvents.CONNECTION_STOP);	

		return setSupportedEvents;
	}


	@Override
	public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
		ArrayList<Class<? extends EQKpiInterface>> classList = new ArrayList<Class<? extends EQKpiInterface>>(1);
		classList.add(EQIpAddressKpiPart.class); //Can get IP
		classList.add(EQApnKpiPart.class); //Can get APN
		return classList;
	}

	/**
	 * Start connection listener
	 */
	@Override
	public void start() {
		LogHelper.info(TAG, "startProvider");

		if (started.get()){
			LogHelper.warn(TAG, "Connection service is already running");
			return;
		}

		// start call listening only if we are on UA
		if (getOwner().isUserActivity()) {
			// start call listening
			dispatchers.add(new DataConnectionMonitor(appContext.getApplicationContext(), callEventHandler, anonymousConfig));

			for(CallDispatcher provider : dispatchers){
				provider.isRunning();
			}

			// Constructing the receiver sends the current tethering state at once, before any
			// broadcast arrives.
			tetheringReceiver = new TetheringReceiver(getContext());

			// Broadcasts are delivered on the provider's looper, the same thread the call event
			// handler is built on.
			getContext().registerReceiver(tetheringReceiver, new IntentFilter("android.net.conn.TETHER_STATE_CHANGED"),null,new Handler(looper));

			started.set(true);

		} else {
			LogHelper.info(TAG, "Service is disabled");
		}
	}

	/**
	 * Stop connection listener
	 */
	@Override
	public void stop() {
		LogHelper.info(TAG, "stopProvider");
		// Clearing the collector model forces a new public IP request after restart.
		ipCollector.reset();
		//Unregister provider
		started.set(false);
		for(CallDispatcher provider : dispatchers){
			provider.stop();
		}
		dispatchers.clear();

		synchronized (this) {
			// Open connections are discarded without a CONNECTION_STOP event.
			connections.clear();
		}

		try {
			// The receiver may never have been registered, or may be null when start ran outside
			// user activity mode; the resulting exception is swallowed.
			getContext().unregisterReceiver(tetheringReceiver);
		} catch (IllegalArgumentException e){
			//We never know ! Can not check before if it was ever registered 
		}
	}

	/**
	 * Fill the APN part with the connections of the given SIM slot, sorted by timestamp
	 * @return the filled APN part
	 */
	public final EQApnKpiPart fillApn(int currentSlotIndex, EQApnKpiPart kpi){
		 Set<Entry<String, Connection>> mEntries;
		 synchronized (this) {
			 mEntries = connections.entrySet();
			 // Sorting means, for a slot with several connections, the last one in timestamp order
			 // is the APN the part keeps, as each setApn call replaces the previous one.
			 List<Entry<String, Connection>> listSorted = connectionSorter.sortByTimestamp(mEntries);

			 //Fill kpi
			 Iterator<Entry<String, Connection>> it = listSorted.iterator();
			 while(it.hasNext()){
				 Entry<String, Connection> connectionEntry = it.next();
				 if (connectionEntry.getValue().getSim().getSlotIndex() == currentSlotIndex) {
					 kpi.setApn(new ApnModel(connectionEntry.getValue().getSim(), connectionEntry.getKey(), connectionEntry.getValue().getType()));
				 }
			 }
			 return kpi;
		}
	}

	/**
	 * Fill connection kpi
	 * @param currentSlotIndex SIM slot to fill the mobile addresses for
	 * @param useNewIpRequest true if a new public IP request may be started
	 * @return kpi ready to send
	 */
	public final EQIpAddressKpiPart fillIp(int currentSlotIndex, boolean useNewIpRequest, EQIpAddressKpiPart ipKpi){

		// Nothing is filled when both private and public IP are anonymized; the part is returned
		// untouched.
		if(!anonymousConfig.isAnonymousFor(AnonymousFilter.IP_PRIVATE, AnonymousFilter.IP_PUBLIC)) {

			boolean isIpPublicAuthorized = !anonymousConfig.isAnonymousFor(AnonymousFilter.IP_PUBLIC);
			IpModel mobileCollect = null, wifiCollect = null;

			synchronized (this) {
				for (Map.Entry<String, Connection> connection : connections.entrySet()){

					// Every connection of a type gets the same current collector model; the loop
					// only records whether a mobile or wifi connection exists.
					IpModel lastCollect = ipCollector.getCachedIpModel();

					if (connection.getValue().getType() == ConnectivityManager.TYPE_MOBILE){
						mobileCollect = lastCollect;
					}
					if (connection.getValue().getType() == ConnectivityManager.TYPE_WIFI){
						wifiCollect = lastCollect;
					}
				}
			}

			EQWiFiKpiPart wifiKpi =  kpiProviderService.fillKpi(new EQWiFiKpiPart());
			// When wifi is under coverage, wifi addresses take priority over any mobile
			// connection.
			if(wifiKpi != null && wifiKpi.isUnderCoverage()){
				if(!anonymousConfig.isAnonymousFor(AnonymousFilter.IP_PRIVATE)) {
					ipKpi.setPrivateIpAddress(NetworkAddresses.formatAddress(wifiKpi.getPrivateIp()));
					ipKpi.setProtocolPrivateIpAddress(NetworkAddresses.protocolOf(wifiKpi.getPrivateIp()));
				}

				//We refresh only if refresh is authorized
				if(useNewIpRequest){
					// Compute public IP if not computed in this cycle
					if(isIpPublicAuthorized && wifiCollect == null){
						if(ipCollector.hasCachedValue()){
							wifiCollect = ipCollector.getCachedIpModel();
						} else {
							refreshIp();
						}
					}
				}

				//Apply public IP collected or stored
				if(isIpPublicAuthorized && wifiCollect != null) {
					ipKpi.setPublicIpAddress(wifiCollect.getPublicIpAddress());
					ipKpi.setProtocolPublicIpAddress(wifiCollect.getPublicProtocolIpAddress());
				}

				//Fill ISP
				ipKpi.setInternetServiceProvider(wifiKpi.getProtoInternetServiceProvider());

			} else {
				// Mobile addresses are only filled for the default SIM
				if(((SimIdentifier)simInfoProvider.getDefaultSim().orElse(SimIdentifier.empty)).getSlotIndex() != currentSlotIndex){
					return ipKpi;
				}

				if(!anonymousConfig.isAnonymousFor(AnonymousFilter.IP_PRIVATE)) {
					InetAddress privateIp = NetworkAddresses.findMobileInterfaceAddress();
					ipKpi.setPrivateIpAddress(NetworkAddresses.formatAddress(privateIp));
					ipKpi.setProtocolPrivateIpAddress(NetworkAddresses.protocolOf(privateIp));
				}

				//We refresh only if refresh is authorized
				if(useNewIpRequest){
					// Compute public IP if not computed in this cycle
					if(isIpPublicAuthorized && wifiCollect == null){
						if(ipCollector.hasCachedValue()){
							mobileCollect = ipCollector.getCachedIpModel();
						} else {
							// refreshIp is asynchronous; this call leaves the public IP empty and
							// a later fill picks up the new model.
							refreshIp();
						}
					}
				}

				if (mobileCollect != null) {
					//Apply public IP collected or stored
					if(isIpPublicAuthorized) {
						ipKpi.setPublicIpAddress(mobileCollect.getPublicIpAddress());
						ipKpi.setProtocolPublicIpAddress(mobileCollect.getPublicProtocolIpAddress());
					}

					//Fill ISP
					ipKpi.setInternetServiceProvider(mobileCollect.getInternetServiceProvider());
				}
			}
		}

		LogHelper.info(TAG, "fillKpi IP:"+ipKpi);
		return ipKpi;
	}

	/**
	 * Receive connection event
	 * @param event
	 */
	public final void onReceiveEvent(ConnectionEvent event){
		// All connection changes happen under the provider lock; a reinjected event re-enters it
		// on the same thread, which Java monitors allow.
		synchronized (this) {
			LogHelper.info(TAG, "onReceiveEvent("+event+")");
			//Check that apn is available
			if (event == null || event.getApn() == null){
				//Probably wifi event
				LogHelper.info(TAG, "APN not available, do nothing");
				return;
			}

			//Don't process WIFI event
			if (event.getType() != ConnectivityManager.TYPE_WIFI){

				Connection connection = connections.get(event.getApnTypeKey());

				if (connection == null){
					LogHelper.debug(TAG, "New connection detected");
					// Only a live state may open a connection, so a late DISCONNECTED,
					// DISCONNECTING or FAILED for an unknown key is dropped.
					if (event.getState() != ConnectionEvent.State.DISCONNECTED
							&& event.getState() != ConnectionEvent.State.DISCONNECTING
							&& event.getState() != ConnectionEvent.State.FAILED){
						//Create a new connection
						connection = new Connection(getContext(), getOwner(), anonymousConfig, connectionCallback, event, (SimIdentifier)simInfoProvider.getDefaultSim().orElse(SimIdentifier.empty), kpiProviderService, ipSettings);
						// The SIM is taken when the connection is created, from the default SIM at
						// that moment, not from the event.
						connections.put(event.getApnTypeKey(), connection);
					} else {
						LogHelper.debug(TAG, "Can't create a new connection on disconnected event");
						return;
					}
				}

				// The DQA flag is passed along but addEvent does not read it.
				connection.addEvent(event, licenseManager.isDqaAccepted());
				notifyConnectionState(event, connection);
			}

			// Any change of event resets the collector and starts a fresh public IP request, since
			// the address may have changed.
			if(!event.equals(lastEvent)){
				lastEvent = event;
				//Ask to use new call ...
				ipCollector.reset();
				refreshIp();
			}
		}
	}

	/**
	 * Send the connecting and connected events of a connection
	 * @param event
	 * @param connection
	 */
	public final void notifyConnectionState(ConnectionEvent event, Connection connection) {
		switch(event.getState()){
		case CONNECTING:
			sendEvent(EQKpiEvents.CONNECTION_CONNECTING, connection, event.getTimestamp());
			break;
		case CONNECTED:
			sendEvent(EQKpiEvents.CONNECTION_CONNECTED, connection, event.getTimestamp());
			break;
		case FAILED:
		case DISCONNECTED:
			//Call is over, connection period is over connection will be closed by listener
			break;
		case DISCONNECTING:
		case UNKNOWN:
			break;
		}//end switch

	}

	/**
	 * Handle event once connection is over
	 */
	public class ConnectionCallback implements Connection.ConnectionListener {
		@Override
		public void onConnectionEnded(String key, Connection connection, ConnectionEvent evt) {
			// This locks the callback object, not the provider, so it does not exclude
			// onReceiveEvent.
			synchronized (this) {
				// A connection ended by its timeout has no event, so the stop time is the current
				// clock.
				sendEvent(EQKpiEvents.CONNECTION_STOP, connection, evt != null ? evt.getTimestamp() : System.currentTimeMillis());
			}

			// The old connection must be removed before reinjection, or the event would be added
			// again to the connection it just ended.
			connections.remove(key);

			if (evt != null){
				//Act like a simple IP change
				LogHelper.info(TAG,  "Reinject event: "+evt);
				// The IP-change event is replayed as new, creating a replacement connection for
				// the same key.
				onReceiveEvent(evt);
			}
		}
	}

	/**
	 * Receiver use to grab teathering connection event
	 */
	public class TetheringReceiver extends BroadcastReceiver {

		/**
		 * Does we have a connected tether or not
		 */
		public boolean connected = false;


		public TetheringReceiver(Context context){
			//Check current tethering state
			List<String> actives = ConnectivityHelper.getTetheredInterfaces(context);
			// A null interface list sends nothing and leaves connected false; in onReceive null
			// counts as inactive.
			if (actives != null){
				boolean active = actives.size() > 0;
				connected = active;
				sendEvent(EQKpiEvents.TETHERING_STATUS_CHANGED, new TetheringStatusChanged(active, actives), System.currentTimeMillis());
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			LogHelper.info(TAG, "onReceive("+intent.getAction()+")");
			List<String> actives = ConnectivityHelper.getTetheredInterfaces(context);
			boolean active = actives != null && actives.size() > 0;

			//Send only status changed
			if (active != connected){
				LogHelper.info(TAG, "Tethering changes detected (actives: "+actives+")");
				sendEvent(EQKpiEvents.TETHERING_STATUS_CHANGED, new TetheringStatusChanged(active, actives), System.currentTimeMillis());
			}

			connected = active;
		}

	}


	/**
	 * @return permission required
	 */
	@Override
	public String[] getPermissions() {
		return REQUIRED_PERMISSIONS;
	}

	/**
	 * @return true if Equal is in UA mode
	 */
	@Override
	public boolean isOwnerActive() {
		return getOwner().isUserActivity();
	}

	@Override
	public boolean shouldStart(EQKpiInterface kpi) {
		// Neither method ever asks for a start or stop from a KPI.
		return false;
	}

	@Override
	public boolean shouldStop(EQKpiInterface kpi) {
		return false;
	}

	/**
	 * Transform a KPI use on KPI creation
	 * @param currentSlotIndex Current SIM index
	 * @param kpi KPI to transform
	 * @return Same kpi with data transform
	 */
	@Override
	public EQKpiInterface transform(int currentSlotIndex, EQKpiInterface kpi) {
		if (kpi instanceof EQIpAddressKpiPart){
			return fillIp(currentSlotIndex, true, (EQIpAddressKpiPart)kpi);
		} 
		else if (kpi instanceof EQApnKpiPart){
			return fillApn(currentSlotIndex, (EQApnKpiPart)kpi);
		}
		return kpi;
	}

	/**
	 * Process any kpi matching one of the specify classes
	 *
	 * @param kpi kpi to process
	 *
	 * @return EQKpiInterface modified kpi or null if no modification were made
	 */
	@Override
	public EQKpiInterface processKpi(EQKpiInterface kpi) {
		if (kpi instanceof EQIpAddressKpiPart){
			EQIpAddressKpiPart kpiIp = (EQIpAddressKpiPart)kpi;
			// Without a slot given, both fills use the default SIM's slot, or the empty
			// identifier's slot if none exists.
			return fillIp(((SimIdentifier)simInfoProvider.getDefaultSim().orElse(SimIdentifier.empty)).getSlotIndex(), true, kpiIp);
		} else if (kpi instanceof EQApnKpiPart) {
			return fillApn(((SimIdentifier)simInfoProvider.getDefaultSim().orElse(SimIdentifier.empty)).getSlotIndex(), (EQApnKpiPart)kpi);
		}
		// Null signals that the KPI was not one this provider modifies.
		return null;
	}

	/**
	 * IP collect is over, nothing to do with it
	 * @param modelCollected IP model
	 */
	public static void onIpCollected(IpModel modelCollected){
	}

	public EQIpAddressKpiPart fillIpDefault(boolean useNewIpRequest, EQIpAddressKpiPart ipKpi){
		return fillIp(((SimIdentifier)simInfoProvider.getDefaultSim().orElse(SimIdentifier.empty)).getSlotIndex(), useNewIpRequest, ipKpi);
	}

	public void refreshIp(){
		ipCollector.collect(new IpCollectListener() {

			@Override
			public void onCollectIsDone(IpModel model) {
				// The collected model is not used here; fillIp reads the collector's current model
				// later.
				onIpCollected(model);
			}
		});
	}
}
