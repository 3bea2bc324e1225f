/*
 * Keeps one mutable MRNetworkInfo snapshot of the active network type, Wi-Fi details, mobile
 * details and airplane mode. startMonitoring registers a telephony listener and a broadcast
 * receiver and fills the snapshot; onBackground calls stopMonitoring, which removes both. The
 * receiver and telephony callbacks refresh parts of the snapshot, and refreshNetworkState then
 * posts a connected or no-connectivity event carrying that same object. It also drives
 * ConnectivityChecker, either starting probes or forcing both states to not connected.
 */
package app.connectivity;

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
import app.resources.theme.ResourceStrings;
import bus.BusProvider;
import bus.Subscribe;
import com.orange.labs.speedtestui.connectivity.events.ConnectivityCheckerEvent;
import com.orange.labs.speedtestcore.model.model.MRMobileInfo;
import com.orange.labs.speedtestcore.model.model.MRNetworkInfo;
import com.orange.labs.speedtestcore.model.model.MRWifiInfo;
import device.TextFormatUtils;
import lifecycle.BackgroundEvent;
import lifecycle.ForegroundEvent;
import network.NetworkUtils2;
import permission.PermissionUtil;
import signal.SignalUtil;
import speedtest.SpeedTestManager2;

/**
 * Network connectivity listener
 *
 */
public class NetworkStateMonitor implements PhoneSignalListener.PhoneStateCallback {

    public Context context;

    /**
     * Static, but every constructor rebuilds it. Maps integer codes from NetworkUtils2 to mobile
     * types; a code with no entry gives a null type, because SparseArray.get returns null for
     * missing keys.
     */
    public static SparseArray<MRMobileInfo.MobileType> mobileTypes;

    public static NetworkStateMonitor instance;

    /**
     * Last Wi-Fi state seen by refreshWifiInfo. It is null until the first refresh and makes a
     * disconnect count as a change only once after each connection.
     */
    public NetworkInfo.State mLastWifiState;
    /**
     * Changes only when the permission check passes, so the listeners are registered at most once
     * between a start and a stop.
     */
    public boolean started = false;
    /**
     * Assigned only in startMonitoring, which refreshMobileInfo and stopMonitoring rely on having
     * run with permissions granted.
     */
    public TelephonyManager telephonyManager = null;
    public WifiManager wifiManager = null;
    public ConnectivityManager connectivityManager = null;
    public MRNetworkInfo mrNetworkInfo;
    public PhoneSignalListener phoneListener = null;
    /**
     * Null until the first signal callback; while null, refreshMobileInfo leaves the strengths
     * unset.
     */
    public SignalStrength signalStrength = null;

    /**
     * Registers nothing; monitoring starts only with startMonitoring. The Wi-Fi manager comes from
     * the application context and the connectivity manager from the given context.
     */
    public NetworkStateMonitor(Context context) {
        mLastWifiState = null;
        mrNetworkInfo = new MRNetworkInfo();
        this.context = context;
        mobileTypes = new SparseArray<>();
        initMobileTypes();
        phoneListener = new PhoneSignalListener(this);
        wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

    }

    /**
     * Airplane-mode broadcasts refresh the network type and the airplane flag; connectivity
     * broadcasts refresh the type and the Wi-Fi details. Both then call refreshNetworkState, which
     * must run after the type refresh because it branches on the type.
     */
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("BroadcastReceiver:intent:").append(action);
            intent.getExtras();
            stringBuilder = new StringBuilder();
            stringBuilder.append("SystemActiveNetworkInfo:").append(getActiveNetworkInfo());
            if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equalsIgnoreCase(action)) {
                refreshNetworkType(getActiveNetworkInfo());
                refreshAirplaneMode();
                refreshNetworkState();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) { //CHANGEMENT ON/OFF/ AYTRE SSID
                refreshNetworkType(getActiveNetworkInfo());
                refreshWifiInfo(connectivityManager != null ? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null);
                refreshNetworkState();
            }
        }
    };


    /**
     * Get singleton instance
     *
     * @return
     */
    public static synchronized NetworkStateMonitor getInstance(Context context) {
        // The context from the first call is kept for the life of the process, and contexts passed
        // later are ignored.
        if (instance == null) {
            instance = new NetworkStateMonitor(context);
        }
        return instance;
    }

    public MRNetworkInfo getMRNetworkInfo() {
        return this.mrNetworkInfo;
    }

    /**
     * Get current state info (Mobile/Wifi)
     *
     * @return
     */
    public final NetworkInfo getActiveNetworkInfo() {
        if (connectivityManager != null) {
            return connectivityManager.getActiveNetworkInfo();
        } else {
            return null;
        }
    }

    /**
     * Falls back to the default SSID string and level -1 when wifiInfo is null or its RSSI equals
     * -1. Otherwise WifiManager buckets the RSSI into levels 0 to 3; for example, -50 dBm gives
     * level 3.
     */
    public static MRWifiInfo buildMRWifiInfo(WifiInfo wifiInfo, Context context) {
        String ssid = context.getString(ResourceStrings.defaultSsid);
        int level = -1;
        int rssi = -1;
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            rssi = wifiInfo.getRssi();
        }
        if (rssi != -1) {
            level = WifiManager.calculateSignalLevel(rssi, 4);
        }
        return new MRWifiInfo(ssid, level, false);
    }

    /**
     * Codes without an entry here, such as 4 or 9, leave the mobile type null in
     * refreshMobileInfo.
     */
    public final void initMobileTypes() {
        mobileTypes.put(1, MRMobileInfo.MobileType.MOBILE_2G);
        mobileTypes.put(2, MRMobileInfo.MobileType.MOBILE_3G);
        mobileTypes.put(3, MRMobileInfo.MobileType.MOBILE_3GP);
        mobileTypes.put(7, MRMobileInfo.MobileType.MOBILE_HP);
        mobileTypes.put(8, MRMobileInfo.MobileType.MOBILE_4G);
        mobileTypes.put(10, MRMobileInfo.MobileType.MOBILE_5G);
        mobileTypes.put(5, MRMobileInfo.MobileType.MOBILE_OTHER);
        mobileTypes.put(6, MRMobileInfo.MobileType.MOBILE_UNKNOW);
    }

    /**
     * Branches on the type stored by refreshNetworkType. Wi-Fi or mobile posts a connected event
     * and starts the probes. NONE posts no-connectivity, sets both checker states to not connected
     * and reposts them, because the setters post nothing. Any other value, including null, posts
     * nothing.
     */
    public final void refreshNetworkState() { // Called by the connectivity receiver and the phone state callbacks
        MRNetworkInfo.ActiveNetworkType activeNetworkType = getMRNetworkInfo().getActiveNetworkType();
        if (MRNetworkInfo.ActiveNetworkType.WIFI.equals(activeNetworkType)
                || MRNetworkInfo.ActiveNetworkType.MOBILE.equals(activeNetworkType)) {
            BusProvider.post(new ConnectedEvent(getMRNetworkInfo()));
            ConnectivityChecker.getInstance().checkConnectivity();
        } else if (MRNetworkInfo.ActiveNetworkType.NONE.equals(activeNetworkType)) {
            BusProvider.post(new NoConnectivityEvent(getMRNetworkInfo()));
            ConnectivityChecker.getInstance().setGlobalState(ConnectivityCheckerEvent.State.IS_NOT_CONNECTED_TO_INTERNET);
            ConnectivityChecker.getInstance().setWifiState(ConnectivityCheckerEvent.State.IS_NOT_CONNECTED_TO_INTERNET);
            ConnectivityChecker.getInstance().notifyStates();
        }
    }

    @Subscribe
    public void onForeground(ForegroundEvent foregroundEvent) {
        startMonitoring();
        // Runs the probes only when SpeedTestManager2 has a context provider, which is the same
        // condition ConnectivityChecker's constructor needs.
        if (SpeedTestManager2.getInstance() != null && SpeedTestManager2.getInstance().getContextProvider() != null) {
            ConnectivityChecker.getInstance().checkConnectivity();
        }
    }

    @Subscribe
    public void onBackground(BackgroundEvent backgroundEvent) {
        stopMonitoring();
    }

    public final void refreshNetworkType(NetworkInfo networkInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("refreshNetworkType:pNetworkInfo:").append(networkInfo);
        // Resets the type to NONE first, so anything other than a CONNECTED Wi-Fi or mobile
        // network ends as NONE. For example, mobile in state CONNECTING, or a null NetworkInfo,
        // gives NONE.
        mrNetworkInfo.setActiveNetworkType(MRNetworkInfo.ActiveNetworkType.NONE);
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                mrNetworkInfo.setActiveNetworkType(MRNetworkInfo.ActiveNetworkType.WIFI);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                mrNetworkInfo.setActiveNetworkType(MRNetworkInfo.ActiveNetworkType.MOBILE);
            }
        }
    }

    public final void refreshAirplaneMode() {
        mrNetworkInfo.setAirPlaneMode(SignalUtil.isAirplaneModeOn(getContext()));
    }

    /**
     * Builds a new MRMobileInfo on each call and replaces the old one. The state comes from the
     * active network, which may be Wi-Fi rather than mobile.
     */
    public final void refreshMobileInfo() {
        MRMobileInfo mrMobileInfo = new MRMobileInfo();
        mrMobileInfo.setOperator(telephonyManager.getNetworkOperatorName());
        mrMobileInfo.setMobileType(mobileTypes.get(NetworkUtils2.getNetworkDetails(getContext()).getNetwork()));
        NetworkInfo networkInfo = getActiveNetworkInfo();
        if (networkInfo != null) {
            mrMobileInfo.setState(networkInfo.getState());
        }
        if (signalStrength != null) {
            mrMobileInfo.setGsmSignalStrength(signalStrength.getGsmSignalStrength());
            int lteLevel = SignalUtil.getLteSignalStrength(signalStrength);
            mrMobileInfo.setLteSignalStrength(lteLevel);
        }
        mrNetworkInfo.setMRMobileInfo(mrMobileInfo);
    }

    /**
     * Returns whether the Wi-Fi snapshot changed. A CONNECTED network replaces the snapshot only
     * when the SSID differs from the stored one, compared with TextFormatUtils.isSameUnquoted. A
     * non-connected network clears it only if the last state was null or CONNECTED, so repeated
     * disconnect broadcasts return false. A null network always clears it.
     */
    public final boolean refreshWifiInfo(NetworkInfo networkInfo) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        boolean stateModified = false;
        if (mrNetworkInfo != null) {
            MRWifiInfo mrWifiInfo = mrNetworkInfo.getMRWifiInfo();
            String currentBssid = "";
            if (mrWifiInfo != null) {
                currentBssid = mrNetworkInfo.getMRWifiInfo().getSSID();
            }
            String newBssid = "";
            if (wifiInfo != null) {
                newBssid = wifiInfo.getSSID();
            }

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("refreshMRWifiInfo: IN pNetworkInfo=").append(networkInfo).append("------wifinfo=").append(wifiInfo).append("------  mLastWifiState=").append(mLastWifiState);
            // A CONNECTED report with the same SSID, or with the placeholder "<unknown ssid>",
            // falls through every branch and returns false.
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED
                    && !"<unknown ssid>".equalsIgnoreCase(newBssid)
                    && !TextFormatUtils.isSameUnquoted(currentBssid, newBssid)) {
                mLastWifiState = NetworkInfo.State.CONNECTED;
                stateModified = true;
                mrNetworkInfo.setMRWifiInfo(buildMRWifiInfo(wifiInfo, getContext()));
            } else if (networkInfo != null && networkInfo.getState() != NetworkInfo.State.CONNECTED
                    && (mLastWifiState == null || mLastWifiState == NetworkInfo.State.CONNECTED)) {
                mLastWifiState = NetworkInfo.State.DISCONNECTED;
                stateModified = true;
                mrNetworkInfo.setMRWifiInfo(null);
            } else if (networkInfo == null) {
                mLastWifiState = NetworkInfo.State.DISCONNECTED;
                stateModified = true;
                mrNetworkInfo.setMRWifiInfo(null);
            }
            stringBuilder = new StringBuilder();
            stringBuilder.append("refreshMRWifiInfo: OUT stateModified=").append(stateModified).append("-----MRWifiInfo:").append(mrNetworkInfo.getMRWifiInfo());
        }
        return stateModified;
    }


    /**
     * Start to observe device state: connectivity **
     */
    public void startMonitoring() {
        BusProvider.register(this);
        // Without the required permissions nothing is registered, started stays false and the
        // snapshot is not filled, so a later call tries again.
        if (!started && PermissionUtil.hasRequiredPermissions(getContext())) {
            telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Listen for signal strength, data connection and service state changes
            try {
                // An IllegalStateException from listen is ignored so that the broadcast receiver
                // still gets registered.
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SERVICE_STATE);
            } catch (IllegalStateException ignore) {

            }
            // Listen for connectivity and airplane mode changes
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            getContext().registerReceiver(connectivityReceiver, filter);
            // Fills the whole snapshot at once, in the order type, Wi-Fi, mobile, airplane,
            // without posting any event.
            NetworkInfo networkInfo = getActiveNetworkInfo();
            refreshNetworkType(networkInfo);
            refreshWifiInfo(networkInfo);
            refreshMobileInfo();
            refreshAirplaneMode();

            started = true;
        }
    }

    /**
     * Stop observing connectivity **
     */
    public void stopMonitoring() {
        BusProvider.unregister(this);
        // Stopping also requires permissions; if they were revoked after start, the listeners stay
        // registered and started stays true.
        if (started && PermissionUtil.hasRequiredPermissions(getContext())) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            try {
                // Android throws IllegalArgumentException for a receiver that is not registered;
                // it is ignored here.
                getContext().unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException ignore) {

            }
            started = false;
        }
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onDataConnectionStateChanged2() {
        // Refreshes the type and mobile details. The event and checker run only when
        // SpeedTestManager2 has a context provider.
        refreshNetworkType(getActiveNetworkInfo());
        refreshMobileInfo();
        if (SpeedTestManager2.getInstance() != null && SpeedTestManager2.getInstance().getContextProvider() != null) {
            refreshNetworkState();
        }
    }

    @Override
    public void onSignalStrengthsChanged2(SignalStrength signalStrength) {
        // Stores the value before refreshing so refreshMobileInfo reads the new strengths; posts
        // nothing.
        this.signalStrength = signalStrength;
        refreshMobileInfo();
    }

    @Override
    public void onServiceStateChanged3() {
        // Reposts from the current snapshot without refreshing it first.
        if (SpeedTestManager2.getInstance() != null && SpeedTestManager2.getInstance().getContextProvider() != null) {
            refreshNetworkState();
        }
    }

}
