/*
 * Keeps a single MRNetworkInfo up to date from connectivity and airplane-mode broadcasts and from
 * telephony callbacks forwarded through PhoneSignalListener. Each update classifies the active
 * network as WIFI, MOBILE or NONE. refreshNetworkState then turns that into either a
 * ConnectedEvent plus a ConnectivityChecker probe, or a NoConnectivityEvent plus negative states.
 * Monitoring follows the app lifecycle on the bus: a foreground event registers the receiver and
 * telephony listener and takes a first snapshot, and a background event removes them.
 * ConnectivityChecker reads the same MRNetworkInfo through getMRNetworkInfo to decide whether to
 * run its Wifi probe.
 */
package app.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import app.connectivity.events.ConnectedEvent;
import app.connectivity.events.NoConnectivityEvent;
import app.lifecycle.AppInBackgroundEvent;
import app.lifecycle.AppInForegroundEvent;
import app.config4.ServiceHolder;
import app.core.resources.StringIds;
import permission.PermissionChecker;
import util.SsidUtils;
import bus.BusProvider;
import bus.Subscribe;
import device.NetworkUtils3;
import network.NetworkUtils2;

import com.orange.labs.speedtestui.connectivity.events.ConnectivityCheckerEvent;
import com.orange.labs.speedtestcore.model.model.MRMobileInfo;
import com.orange.labs.speedtestcore.model.model.MRNetworkInfo;
import com.orange.labs.speedtestcore.model.model.MRWifiInfo;

/**
 * Monitors and keeps locally a complete state of phone/user's network.
 */
public class NetworkStateMonitor implements PhoneSignalListener.Listener {

  /** Instance */
  private static NetworkStateMonitor instance;

  /** Static SparseArray to map network codes to some MRMobileInfo.MobileType */
  private static SparseArray<MRMobileInfo.MobileType> mobileTypesByNetwork;

  /** Last received Wifi State */
  private NetworkInfo.State lastWifiState = null;
  /** Is my broadcast receiver for connectivity events registered */
  private boolean receiverRegistered = false;
  /** Phone telephony manager */
  private TelephonyManager telephonyManager = null;
  /** Wifi manager */
  private WifiManager wifiManager = null;
  /** for checking the active network information */
  private ConnectivityManager connectivityManager = null;
  /** Network info model, holding the current network state */
  private MRNetworkInfo mrNetworkInfo = new MRNetworkInfo();
  /** Listener */
  private PhoneSignalListener phoneListener = null;
  /** keep the last received signal strength */
  private SignalStrength signalStrength = null;

  /**
   * Application context.
   *
   * @see #getContextValue() for reading.
   */
  private Context context;

  /**
   * Constructor
   *
   * @param pContext context
   */
  private NetworkStateMonitor(Context pContext) {
    context = pContext;

    // The static table is filled here, so it stays empty until the first instance exists;
    // getInstance builds just one.
    mobileTypesByNetwork = new SparseArray<MRMobileInfo.MobileType>();
    registerMobileTypes();

    phoneListener = new PhoneSignalListener(this);

    // The Wifi manager comes from the application context, while the connectivity manager comes
    // from the stored context directly.
    wifiManager = (WifiManager) getContextValue().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    connectivityManager = (ConnectivityManager)getContextValue().getSystemService(Context.CONNECTIVITY_SERVICE);

    // Bus registration is what lets onForeground and onBackground receive lifecycle events;
    // without it monitoring never starts.
    BusProvider.register(this);
  }

  /**
   * Broadcast Receiver for system network events (connectivity changes)
   */
  private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String strAction = intent.getAction();
      new StringBuilder().append("BroadcastReceiver:intent:").append(strAction);
      intent.getExtras();
      new StringBuilder().append("SystemActiveNetworkInfo:").append(getActiveNetworkInfo());
      // For both actions the active type is refreshed first, because refreshNetworkState reads it
      // to choose between the connected and no-connectivity paths.
      if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equalsIgnoreCase(strAction)) {
        refreshNetworkType(getActiveNetworkInfo());
        updateAirplaneMode();
        refreshNetworkState();
      } else if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(strAction)) {
        refreshNetworkType(getActiveNetworkInfo());
        // The Wifi-specific NetworkInfo is passed here, not the active one, so the Wifi details
        // track the Wifi interface even when mobile data is active.
        refreshWifiInfo(connectivityManager != null ? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null);
        refreshNetworkState();
      }
    }
  };

  /**
   * Retrieve or create and retrieve an instance of detector.
   *
   * @param pContext Context value.
   *
   * @return NetworkStateMonitor an instance.
   */
  public static synchronized NetworkStateMonitor getInstance(Context pContext) {
    // Only the context from the first call is kept; later calls get the same instance whatever
    // context they pass.
    if (instance == null) {
      instance = new NetworkStateMonitor(pContext);
    }
    return instance;
  }

  /** {@inheritDoc} */
  @Override
  public void onDataConnectionChanged() {
    // Type and mobile info are refreshed even without AppInfo; only the step that reaches
    // ConnectivityChecker is guarded.
    refreshNetworkType(getActiveNetworkInfo());
    updateMobileInfo();
    // This guard keeps ConnectivityChecker from being created before AppInfo exists, since its
    // constructor reads AppInfo only once.
    if (ServiceHolder.getInstance() != null && ServiceHolder.getInstance().getAppInfo() != null) {
      refreshNetworkState();
    }
  }

  /** {@inheritDoc} */
  @Override
  public void onSignalStrengthChanged(SignalStrength pSignalStrength) {
    // The strength is cached for updateMobileInfo, which reads it on every later call, including
    // calls triggered by data connection changes.
    signalStrength = pSignalStrength;
    updateMobileInfo();
  }

  /** {@inheritDoc} */
  @Override
  public void onServiceStateChanged() {
    if (ServiceHolder.getInstance() != null && ServiceHolder.getInstance().getAppInfo() != null) {
      refreshNetworkState();
    }
  }

  /**
   * @return Retrieve Android active network info
   */
  private NetworkInfo getActiveNetworkInfo() {
    return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
  }

  /**
   * Registers the network codes returned by {@link MobileNetworkHelper} to service defined net type
   */
  private void registerMobileTypes() {
    // Keys are the codes returned by NetworkUtils2 getNetwork; a code with no entry here, such as
    // 4 or 9, makes get return null, and the mobile type is then stored as null.
    mobileTypesByNetwork.put(1, MRMobileInfo.MobileType.MOBILE_2G);
    mobileTypesByNetwork.put(2, MRMobileInfo.MobileType.MOBILE_3G);
    mobileTypesByNetwork.put(3, MRMobileInfo.MobileType.MOBILE_3GP);
    mobileTypesByNetwork.put(7, MRMobileInfo.MobileType.MOBILE_HP);
      mobileTypesByNetwork.put(8, MRMobileInfo.MobileType.MOBILE_4G);
      mobileTypesByNetwork.put(10, MRMobileInfo.MobileType.MOBILE_5G);

    mobileTypesByNetwork.put(5, MRMobileInfo.MobileType.MOBILE_OTHER);
    mobileTypesByNetwork.put(6, MRMobileInfo.MobileType.MOBILE_UNKNOW);
  }

  /**
   * Check state on network connections
   */
  private void refreshNetworkState() {
    MRNetworkInfo mrNetworkInfo = getMRNetworkInfo();
    MRNetworkInfo.ActiveNetworkType activeNetworkType = mrNetworkInfo.getActiveNetworkType();

    // Any other active type, including null before the first refresh, posts nothing and starts no
    // probe.
    if (MRNetworkInfo.ActiveNetworkType.WIFI.equals(activeNetworkType) || MRNetworkInfo.ActiveNetworkType.MOBILE.equals(activeNetworkType)) {
      BusProvider.post(new ConnectedEvent(mrNetworkInfo));
      ConnectivityChecker.getInstance().checkConnectivity();
    }else if (MRNetworkInfo.ActiveNetworkType.NONE.equals(activeNetworkType)) {
      BusProvider.post(new NoConnectivityEvent(mrNetworkInfo));
      // With no network both states are set negative directly, without a probe, and posted
      // together through notifyStates.
      ConnectivityChecker.getInstance().setGlobalState(ConnectivityCheckerEvent.State.IS_NOT_CONNECTED_TO_INTERNET);
      ConnectivityChecker.getInstance().setWifiState(ConnectivityCheckerEvent.State.IS_NOT_CONNECTED_TO_INTERNET);
      ConnectivityChecker.getInstance().notifyStates();
    }

  }

  /**
   * @return mRNetworkInfo
   */
  public MRNetworkInfo getMRNetworkInfo() {
    return mrNetworkInfo;
  }

  /**
   * Build MRWifiInfo from {@link WifiInfo} informations.
   *
   * @param pWifiInfo Wifi informations
   * @param pContext Context value
   * @return A MRWifiInfo entity
   */
  public static MRWifiInfo buildWifiInfo(WifiInfo pWifiInfo, Context pContext) {
    String macAddress = pContext.getString(StringIds.default_ssid);
    // The value -1 marks the case with no WifiInfo, and no level conversion happens while it
    // holds; an RSSI reading of exactly -1 is likewise kept unconverted.
    int level = -1;
    if (pWifiInfo != null) {
      macAddress = pWifiInfo.getSSID();
      level = pWifiInfo.getRssi();
    }
    if (level != -1) {
      // The RSSI is mapped onto 4 buckets, so the stored level ranges from 0 to 3.
      level = WifiManager.calculateSignalLevel(level, 4);
    }

    // The first argument receives the SSID, or the default string resource when there is no
    // WifiInfo.
    return new MRWifiInfo(macAddress, level, false);
  }

  @Subscribe
  /**
   * Method called whenever the App is in the foreground
   *
   * @param pForegrounded Foregrounded Event
   */
  public void onForeground(AppInForegroundEvent pForegrounded) {
    // Monitoring starts before the probe so that the first snapshot has set the active type that
    // checkConnectivity reads.
    startMonitoring();

    if (ServiceHolder.getInstance() != null && ServiceHolder.getInstance().getAppInfo() != null) {
      ConnectivityChecker.getInstance().checkConnectivity();
    }
  }

  /**
   * Update current mobile informations ({@link MRMobileInfo}).
   */
  private void updateMobileInfo() {
    // A new object replaces the old one on each call, so a field not set here, such as signal
    // strength before any has arrived, is not carried over.
    MRMobileInfo mobileInfo = new MRMobileInfo();
    // telephonyManager is assigned only in startMonitoring, which sets it before its own call to
    // this method; the telephony callbacks begin only after listen.
    mobileInfo.setOperator(telephonyManager.getNetworkOperatorName());

    mobileInfo.setMobileType(mobileTypesByNetwork.get(NetworkUtils2.getNetworkInfo(getContextValue()).getNetwork()));

    NetworkInfo networkInfo = getActiveNetworkInfo();
    if (networkInfo != null) {
      mobileInfo.setState(networkInfo.getState());
    }

    if (signalStrength != null) {
      mobileInfo.setGsmSignalStrength(signalStrength.getGsmSignalStrength());
      mobileInfo.setLteSignalStrength(NetworkUtils3.getLteSignalStrength(signalStrength));
    }

    mrNetworkInfo.setMRMobileInfo(mobileInfo);
  }

  /**
   * Refresh Wifi specific informations based on last {@link NetworkInfo} received.
   *
   * @param pNetworkInfo Network informations
   * @return True if modification of "state" for MRWifiInfo
   */
  private boolean refreshWifiInfo(NetworkInfo pNetworkInfo) {
    // Called from startMonitoring and on connectivity changes. Returns
    // whether the stored Wifi state changed.
    WifiInfo wifiinfo = wifiManager.getConnectionInfo();
    boolean stateModified = false;
    if (mrNetworkInfo != null) {
      String oldSSID = mrNetworkInfo.getMRWifiInfo() != null ? mrNetworkInfo.getMRWifiInfo().getSSID() : "";
      String newSSID = wifiinfo != null ? wifiinfo.getSSID() : "";
      new StringBuilder().append("refreshMRWifiInfo: IN pNetworkInfo=").append(pNetworkInfo).append("------wifinfo=").append(wifiinfo).append("------  mLastWifiState=").append(lastWifiState);

      // Example: a stored "Home" with a new "Home" while connected leaves everything unchanged,
      // but a switch to "Office" rebuilds the Wifi info; an "<unknown ssid>" reading never
      // replaces the stored info.
      if (pNetworkInfo != null && pNetworkInfo.getState() == NetworkInfo.State.CONNECTED && !"<unknown ssid>".equalsIgnoreCase(newSSID)
          && !(SsidUtils.isSameSsid(oldSSID, newSSID))) {
        stateModified = true;
        lastWifiState = NetworkInfo.State.CONNECTED;
        mrNetworkInfo.setMRWifiInfo(NetworkStateMonitor.buildWifiInfo(wifiinfo, getContextValue()));
      } else if (pNetworkInfo != null && pNetworkInfo.getState() != NetworkInfo.State.CONNECTED && (lastWifiState == null || lastWifiState == NetworkInfo.State.CONNECTED)) {
        stateModified = true;
        lastWifiState = NetworkInfo.State.DISCONNECTED;
        mrNetworkInfo.setMRWifiInfo(null);
      } else if (pNetworkInfo == null) {
        stateModified = true;
        lastWifiState = NetworkInfo.State.DISCONNECTED;
        mrNetworkInfo.setMRWifiInfo(null);
      }
      new StringBuilder().append("refreshMRWifiInfo: OUT stateModified=").append(stateModified).append("-----MRWifiInfo:").append(mrNetworkInfo.getMRWifiInfo());
    }
    return stateModified;
  }

  /**
   * Refresh the active network type based on the given {@link NetworkInfo}
   */
  private void refreshNetworkType(NetworkInfo pNetworkInfo) {
    new StringBuilder().append("refreshNetworkType:pNetworkInfo:").append(pNetworkInfo);
    // Resetting to NONE first means a connecting, disconnected or other-typed network, such as
    // Ethernet, ends up as NONE.
    mrNetworkInfo.setActiveNetworkType(MRNetworkInfo.ActiveNetworkType.NONE);
    if (pNetworkInfo != null) {
      if (pNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && pNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
        mrNetworkInfo.setActiveNetworkType(MRNetworkInfo.ActiveNetworkType.WIFI);
      } else if (pNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE && pNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
        mrNetworkInfo.setActiveNetworkType(MRNetworkInfo.ActiveNetworkType.MOBILE);
      }
    }
  }

  /**
   * Start network state monitoring
   */
  public void startMonitoring() {
    // The flag makes repeated foreground events do nothing while registered; without the
    // permissions nothing is registered and the flag stays false, so the next foreground event
    // tries again.
    if (!receiverRegistered && PermissionChecker.hasPermissions(getContextValue())) {
      telephonyManager = (TelephonyManager) getContextValue().getSystemService(Context.TELEPHONY_SERVICE);
      try {
        // A failing listen call is swallowed so that the receiver below still gets registered.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_SERVICE_STATE
            | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
      } catch (IllegalStateException e) {
      }

      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
      getContextValue().registerReceiver(connectivityReceiver, intentFilter);

      // The snapshot fills MRNetworkInfo right away instead of waiting for a broadcast;
      // refreshNetworkState is not called, so this step posts no event and starts no probe.
      NetworkInfo networkInfo = getActiveNetworkInfo();
      this.refreshNetworkType(networkInfo);
      this.updateMobileInfo();
      // Unlike the receiver, this passes the active NetworkInfo, which may describe mobile data
      // rather than Wifi.
      this.refreshWifiInfo(networkInfo);
      updateAirplaneMode();

      // The flag is set last, after every registration step has run.
      receiverRegistered = true;
    }
  }

  /**
   * Stop network state monitoring
   */
  public void stopMonitoring() {
    try {
      // can get :"java.lang.IllegalArgumentException: Receiver not registered"
      if (receiverRegistered && PermissionChecker.hasPermissions(getContextValue())) {
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        getContextValue().unregisterReceiver(connectivityReceiver);
      }
    } catch (Exception e) {
    }
    // The flag is cleared on every path, even after an exception, so the next startMonitoring
    // registers again.
    receiverRegistered = false;
  }


    private Context getContextValue() {
        return context;
    }

    private void updateAirplaneMode() {
        // This runs after each airplane-mode broadcast and at start; the stored flag does not
        // itself change the active type.
        mrNetworkInfo.setAirPlaneMode(NetworkUtils3.isAirplaneModeOn(getContextValue()));
    }

    @Subscribe
    public void onBackground(AppInBackgroundEvent pBackgrounded) {
        // Leaving the foreground drops the receiver and the telephony listener that onForeground
        // set up.
        stopMonitoring();
    }
}
