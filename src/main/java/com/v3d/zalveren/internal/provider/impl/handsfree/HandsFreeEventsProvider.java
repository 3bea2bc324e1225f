/*
 * Turns wired-headset plug broadcasts and Bluetooth connection, audio and adapter broadcasts into
 * hands-free events passed to sendEvent. startProvider sets providerStarted, then, if the
 * Bluetooth permissions are granted, asks for A2DP and HEADSET profile proxies and registers the
 * Bluetooth receiver; the plug receiver is registered either way. profileListener keeps the
 * proxies, fills headsetDevices from the HEADSET profile and reports devices already connected;
 * BluetoothStateReceiver later uses headsetDevices to label a device as headset or A2DP. Tags
 * drive the lifecycle: onTagsAdded starts the provider, onTagsRemoved stops it once no tags
 * remain, and stop unregisters everything.
 */
package com.v3d.zalveren.internal.provider.impl.handsfree;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import com.v3d.zalveren.external.manager.result.enums.HandsFreeType;
import com.v3d.zalveren.internal.handsfreedetection.enums.HandsFreeConnectionState;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQHandsFreeKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.HeadsetEventChanged;

import vallelix.event.model.SlmEnableCondition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.config3.ConfigurationManager;

import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;

import app.net2.EventFormatter;

import app.log.LogHelper;

import location.client.LocationClient;

import permission.PermissionChecker;

/**
 * Hands free
 */
public class HandsFreeEventsProvider extends KpiProvider<SlmEnableCondition> {
	

	//Bluetooth permissions (depend on Android version)
	public static String[] bluetoothPermissions = null;
	
	static{
		
		//Setup permissions
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
		// Below Android 12 (API 31) only the legacy BLUETOOTH permission is checked.
		bluetoothPermissions = new String[] {Manifest.permission.BLUETOOTH};
		}
		else {
			// From Android 12 on, BLUETOOTH_CONNECT is also required, so startProvider skips all
			// Bluetooth registration unless both are granted.
			bluetoothPermissions = new String[] {Manifest.permission.BLUETOOTH , Manifest.permission.BLUETOOTH_CONNECT}; //for android 12
		}
	}
	
	//Headset
	public final HeadsetPlugReceiver headsetPlugReceiver = new HeadsetPlugReceiver();
	/**
	 * Each receiver is created once with the provider, so every register and unregister call
	 * refers to the same instance.
	 */
	public final BluetoothStateReceiver bluetoothReceiver = new BluetoothStateReceiver();
		
	//headset devices
	public List<BluetoothDevice> headsetDevices  = new ArrayList<BluetoothDevice>();

	//profile proxies obtained from profileListener
	private BluetoothProfile a2dpProxy = null;
	/**
	 * Kept only so unregisterBluetoothListener can close them; null means the proxy has not
	 * arrived or was already closed.
	 */
	private BluetoothProfile headsetProxy = null;
	
	public HandsFreeEventsProvider(Context context, SlmEnableCondition condition, ConfigurationManager configurationManager, PermissionChecker permissionChecker,
			KpiProviderService.EventCallback callback, KpiProviderService service,
			LocationClient locationClient, Looper looper) {
		
		//Constructor
		super(context, condition, configurationManager, permissionChecker, service, locationClient, looper, callback,1);

	}
	
	@Override
	public EQKpiInterface processKpi(EQKpiInterface eqKpi) {
		// Returns null: this provider reports through sendEvent from its receivers, not by
		// transforming KPIs here.
		return null;
	}
	
	@Override
	public boolean shouldStart(EQKpiInterface eqKpi) {
		// Always false; the start is driven by tags in onTagsAdded instead.
		return false;
	}

	@Override
	public boolean shouldStop(EQKpiInterface eqKpi) {
		return false;
	}

	@Override
	public String [] getPermissions() {
		// Returns the static array picked by API level in the static block.
		return bluetoothPermissions;
	}

	@Override
	public HashSet<EQKpiEvents> getSupportedEvents() {
		// The double-brace form builds an anonymous HashSet subclass, and each call returns a new
		// set holding the three event kinds emitted by the receivers.
		return new HashSet<EQKpiEvents>() {{
			add(EQKpiEvents.BLUETOOTH_ACTION_AUDIO_STATE_CHANGED);
			add(EQKpiEvents.BLUETOOTH_CONNECTION_STATE_CHANGED);
			add(EQKpiEvents.WIRED_HEADSET_STATE_CHANGED);
			}};
	}

	/**
	 * Starts the provider only once: the flag check prevents registering receivers twice, and
	 * nothing starts while the owner's slmEnabled is false.
	 */
	@Override
	public void onTagsAdded(ArrayList<String> activeTags) {
		// Base
		super.onTagsAdded(activeTags);

		// Start provider
		if (providerStarted == false && getOwner().slmEnabled) {
			startProvider();
		}

	}

	@Override
	public void onTagsRemoved(ArrayList<String> activeTags) {
		// Base
		super.onTagsRemoved(activeTags);

		// Don't stop provider
		if (hasTags()) {
			return;
		}

		// Stop it
		stop();

	}

	/**
	 * Empty; registration happens in startProvider, reached from onTagsAdded.
	 */
	@Override
	public void start3() {
		// nothing to do...
	}

	@Override
	public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
		//Configure KPI supported
		ArrayList<Class<? extends EQKpiInterface>> kpiClass = new ArrayList<Class<? extends EQKpiInterface>>(3);
		// Only EQHandsFreeKpi is added, although the list was sized for three.
		kpiClass.add(EQHandsFreeKpi.class);
		return kpiClass;
	}


	
	/** 
	 * Stop provider
	 */
	@Override
	public void stop() {
		
		//Unregister all
		unregisterAll();
		
		//Stopped
		providerStarted = false;
		
	}
	
	/**
	 * Unregister all listeners
	 */
	public final void unregisterAll() {
		// Proxies are closed first, then both receivers. Each step copes with nothing being
		// registered, so stop can run repeatedly or before any start without throwing.
		unregisterBluetoothListener();
		unregisterHeadsetPlugReceiver();
		unregisterBluetoothReceiver();
	}
	
	/**
	 * Read by profileListener: proxies that arrive while this is false are closed at once.
	 */
	public boolean providerStarted = false;
	
	public void startProvider() {
				
		LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "start provider");
		
		//Started (set first: profileListener closes a proxy that connects while not started)
		providerStarted = true;
		
		// Without the permissions, neither profile proxies nor the Bluetooth receiver are
		// registered, so only wired headset events are reported.
		if(permissions.hasPermissions(getPermissions())){
			registerBluetoothListener();
			registerBluetoothReceiver();
		}else{
			LogHelper.warn("V3D-EQ-KPI-PROVIDER", "Missing BLUETOOTH permissions for listen bluetooth broadcast and events");
		}
		
		//Always registered
		registerHeadsetPlugReceiver();

	}
	
	
	/**
	 * Register bluetooth broadcast receiver
	 */
	public final void registerBluetoothReceiver() {
		
		LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "registerBluetoothBroadCastReceivers()");

		IntentFilter filter = new IntentFilter();

		// Bluetooth related broadcast receiver triggered
		filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);

		// Adapter on/off changes are handled in the same branch as connection changes in
		// BluetoothStateReceiver.
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		// For this action the receiver only logs the extras keys; no event is sent.
		filter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);

		filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);

		// Register the receiver
		getContext().registerReceiver(bluetoothReceiver, filter);

	}


	/**
	 * Register headset plug event {@link HeadsetPlugReceiver}
	 */
	public final void registerHeadsetPlugReceiver() {
		
		LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "registerHeadSetPlug()");
		
		// Attach a headset receiver
		IntentFilter intentFilter = new IntentFilter();
		// ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the last plug state
		// at once and an event reflecting the current wired state is usually sent right after
		// start.
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		getContext().registerReceiver(headsetPlugReceiver, intentFilter);
		
	}

	/**
	 * Headset plug event
	 */
	public class HeadsetPlugReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null) {

				// "state" is 1 when plugged and 0 when unplugged. The default of 0 means an intent
				// without the extra is reported as DISCONNECTED, while any other value only logs a
				// warning. The timestamp is read separately for the event object and for
				// sendEvent, so the two can differ slightly.
				if (intent.getIntExtra("state", 0) == 1) {

					LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "HeadSet plugged in");

					// We send event with CONNECTED state
					sendEvent(EQKpiEvents.WIRED_HEADSET_STATE_CHANGED, new HeadsetEventChanged(HandsFreeType.WIRED_HEADSET,
							HandsFreeConnectionState.CONNECTED, null, System.currentTimeMillis()), System.currentTimeMillis());

				} else if (intent.getIntExtra("state", 0) == 0) {

					LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "HeadSet un-plugged");

					// We send event with DISCONNECTED state
					sendEvent(EQKpiEvents.WIRED_HEADSET_STATE_CHANGED, new HeadsetEventChanged(HandsFreeType.WIRED_HEADSET,
							HandsFreeConnectionState.DISCONNECTED, null, System.currentTimeMillis()), System.currentTimeMillis());

				} else {

					// Nothing
					LogHelper.warn("V3D-HANDSFREE_PROVIDER", "Unknown HeadSet state : " + intent.getIntExtra("state", 0));

				}

			}

		}
	}


	/**
	 * Unregister bluetooth broadcast
	 */
	public final void unregisterBluetoothReceiver() {
		LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "unregisterBluetoothBroadCastReceivers()");
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, such as after missing permissions or a second stop.
		try {		
			getContext().unregisterReceiver(bluetoothReceiver);
		} catch (IllegalArgumentException e2) {
			// Receiver was not registered
		}

	}
	
	/**
	 * Unregister headset plug event
	 */
	public final void unregisterHeadsetPlugReceiver() {
		
		LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "unregisterHeadSetPlug()");
		
		try {
			getContext().unregisterReceiver(headsetPlugReceiver);
		} catch (IllegalArgumentException e) {
			// Receiver was not registered
		}
		
	}
	

	/**
	 * Register a listener about the bluetooth profiles
	 */
	public final void registerBluetoothListener() {

		LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "registerBluetoothListener()");

		// Track the devices connected to the handset to be able to find them in the various broadcasts

		// Get default adapter
		final BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
		// getDefaultAdapter returns null on devices without Bluetooth. The proxies are delivered
		// asynchronously to profileListener.onServiceConnected, not returned here.
		if (ba != null) {
			ba.getProfileProxy(getContext(), this.profileListener, BluetoothProfile.A2DP);
			ba.getProfileProxy(getContext(), this.profileListener, BluetoothProfile.HEADSET);
		}

	}

	/**
	 * Unregister a listener about the bluetooth profiles (closes the profile proxies)
	 */
	public final void unregisterBluetoothListener() {
		LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "unregisterBluetoothListener()");
		BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
		if (ba != null) {
			// Only proxies that actually arrived are closed; both fields are then cleared so a
			// later call does nothing.
			if (a2dpProxy != null) ba.closeProfileProxy(BluetoothProfile.A2DP, a2dpProxy);
			if (headsetProxy != null) ba.closeProfileProxy(BluetoothProfile.HEADSET, headsetProxy);
		}
		a2dpProxy = null;
		headsetProxy = null;
	}

	
	/**
	 * Bluetooth state changed
	 */
	public class BluetoothStateReceiver extends BroadcastReceiver {

		
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null) {

				LogHelper.verbose("V3D-HANDSFREE_PROVIDER", intent.getAction());

				// All three actions lead to a BLUETOOTH_CONNECTION_STATE_CHANGED event, and
				// nothing is sent when the intent has no extras.
				if (intent.getAction().equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
						|| intent.getAction().equals(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
						|| intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					if (intent.getExtras() != null) {
						for (String key : intent.getExtras().keySet()) {
							LogHelper.info("V3D-HANDSFREE_PROVIDER", "Bluetooth State Change key = " + key);
						}


						// The connection state is read from EXTRA_CONNECTION_STATE for all three
						// actions; the audio and adapter state actions carry no such extra, so
						// ERROR is read and EventFormatter.toConnectionState reports UNKNOWN.
						int connectionState = intent.getExtras().getInt(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.ERROR);

						LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "Connection State = " + connectionState);

						// The device type comes from membership in headsetDevices. For example, a
						// device listed by the HEADSET proxy gives BLUETOOTH_HEADSET, while any
						// other device, such as one only known to A2DP, gives BLUETOOTH_A2DP.
						BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

						if (device != null) {

							if (headsetDevices.contains(device)) {

								sendEvent(EQKpiEvents.BLUETOOTH_CONNECTION_STATE_CHANGED,
										new HeadsetEventChanged(HandsFreeType.BLUETOOTH_HEADSET, EventFormatter.toConnectionState(connectionState), device, System.currentTimeMillis()), System.currentTimeMillis());

							} else {

								sendEvent(EQKpiEvents.BLUETOOTH_CONNECTION_STATE_CHANGED,
										new HeadsetEventChanged(HandsFreeType.BLUETOOTH_A2DP, EventFormatter.toConnectionState(connectionState), device, System.currentTimeMillis()), System.currentTimeMillis());

							}

						} else {
							// No device in the broadcast: reported as A2DP
							sendEvent(EQKpiEvents.BLUETOOTH_CONNECTION_STATE_CHANGED,
									new HeadsetEventChanged(HandsFreeType.BLUETOOTH_A2DP, EventFormatter.toConnectionState(connectionState), null, System.currentTimeMillis()), System.currentTimeMillis());
						}

					}
				} else if (intent.getAction().equals(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT)
						|| intent.getAction().equals(Intent.ACTION_VOICE_COMMAND)
						|| intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {

					// Only logs the extras keys. The filter built in registerBluetoothReceiver
					// adds neither ACTION_VOICE_COMMAND nor ACTION_MEDIA_BUTTON, so through that
					// registration only the vendor-specific action reaches this branch.
					for (String key : intent.getExtras().keySet()) {
						LogHelper.verbose("V3D-EQ-KPI-PROVIDER", "found key in extras : " + key);
					}

				}

			}

		}
	}
	

	/**
	 * Lister the bluetooth devices connected
	 */
	public BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {

			@Override
			public void onServiceConnected(int profile, BluetoothProfile proxy) {

				// A proxy requested before stop can arrive after it. It is closed immediately so
				// it is neither kept nor used to send events.
				if (!providerStarted) {
					BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
					return;
				}
				// Stored before use so unregisterBluetoothListener can close the proxy later.
				if (profile == BluetoothProfile.A2DP) {
					a2dpProxy = proxy;
				} else if (profile == BluetoothProfile.HEADSET) {
					headsetProxy = proxy;
				}

				switch (profile) {
				case BluetoothProfile.HEADSET:

					LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "Connected HEADSET device profile : " + profile);

					// Queries all four connection states, so every device the HEADSET profile
					// knows is recorded, including disconnected ones.
					List<BluetoothDevice> headset = proxy
							.getDevicesMatchingConnectionStates(new int[] {BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING,
							BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTING });

					if ((headset != null) && (headset.size() > 0)) {

						for (BluetoothDevice d : headset) {

							LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "Found device HEADSET = " + d);

							headsetDevices.add(d);

						}

					}

					//Device connected ?
					List<BluetoothDevice> deviceList = proxy.getDevicesMatchingConnectionStates(new int[] {BluetoothProfile.STATE_CONNECTED });
					// Reports each device that is already connected when the proxy arrives as a
					// CONNECTED BLUETOOTH_HEADSET event, since a connection made before start
					// produces no broadcast.
					if ((deviceList != null) && (deviceList.size() > 0)) {
						for (BluetoothDevice d : deviceList) {
							LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "Found connected device A2DP = " + d);
							sendEvent(EQKpiEvents.BLUETOOTH_CONNECTION_STATE_CHANGED,new HeadsetEventChanged(HandsFreeType.BLUETOOTH_HEADSET, HandsFreeConnectionState.CONNECTED, d, System.currentTimeMillis()), System.currentTimeMillis());
						}
					}
					
					break;
				case BluetoothProfile.A2DP:

					LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "Connected A2DP device profile : " + profile);
					// A2DP devices are not added to headsetDevices; only those connected now are
					// reported, as CONNECTED BLUETOOTH_A2DP.
					List<BluetoothDevice> deviceListA2dp = proxy.getDevicesMatchingConnectionStates(new int[] {BluetoothProfile.STATE_CONNECTED });
					if ((deviceListA2dp != null) && (deviceListA2dp.size() > 0)) {
						for (BluetoothDevice d : deviceListA2dp) {
							LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "Found connected device A2DP = " + d);
							sendEvent(EQKpiEvents.BLUETOOTH_CONNECTION_STATE_CHANGED,new HeadsetEventChanged(HandsFreeType.BLUETOOTH_A2DP, HandsFreeConnectionState.CONNECTED, d, System.currentTimeMillis()), System.currentTimeMillis());
						}
					}
					break;

				default:
					// Other profiles only log their connected devices; no event is sent and no
					// proxy is stored.
					LogHelper.debug("V3D-HANDSFREE_PROVIDER", "Unkonwn connected device profile : " + profile);
					List<BluetoothDevice> devices2 = proxy.getDevicesMatchingConnectionStates(new int[] {BluetoothProfile.STATE_CONNECTED });
					if ((devices2 != null) && (devices2.size() > 0)) {
						for (BluetoothDevice d : devices2) {
							LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "Found connected device UNKNOWN = " + d);
						}

					}
					break;
				}

			}

			@Override
			public void onServiceDisconnected(int profile) {
				// Only logs; a stored proxy stays set until unregisterBluetoothListener clears it.
				LogHelper.verbose("V3D-HANDSFREE_PROVIDER", "Disconnected bluetooth device profile : " + profile);

			}
		};


}
