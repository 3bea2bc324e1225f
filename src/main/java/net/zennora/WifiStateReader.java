package net.zennora;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.utils.WiFiUtils;

import app.log.LogHelper;
import net.elrara.NetworkAddresses;

import java.net.InetAddress;

/**
 * This class is Wrapper of the {@link WifiInfo} object provided by the {@link WifiManager}.
 * It will add some useful functions to return the models from the framework directly.
 *
 */
public class WifiStateReader
{

    public final ConnectivityManager connectivityManager;

    /**
     * This is an immutable view of one reading of WifiInfo, the Wi-Fi state and the active network
     * capabilities, captured together.
     */
    public static class WifiSnapshot
    {

        /**
         * WiFi information send by WifiManager
         */
        public final WifiInfo wifiInfo;

        /**
         * Status of the wifi connection
         */
        public final EQWiFiStatus status;

        /**
         * Connectivity snapshot used to recover the Wi-Fi state when no WifiInfo is available.
         */
        public final NetworkCapabilities networkCapabilities;

        /**
         * Always null.
         */
        public final NetworkInfo networkInfo;

        /**
         * implementation of wiFiUtils.
         */
        public WiFiUtils wiFiUtils;

        /**
         * Constructor with WiFiInfo and Wi-Fi status
         * @param info WiFiInfo object
         * @param status WiFi status
         */
        public WifiSnapshot(final WifiInfo info, int status, NetworkCapabilities networkCapabilities)
        {
            this.wifiInfo = info;
            this.wiFiUtils = new WiFiUtils();
            this.networkCapabilities = networkCapabilities;
            this.networkInfo = null;
            // status must be computed last, because statusFromState reads wifiInfo,
            // networkCapabilities and networkInfo.
            this.status = statusFromState(status);
        }

        /**
         * Get the status from the wifi manager
         * @return EQWiFiStatus object
         */
        public EQWiFiStatus getStatus()
        {
            return status;
        }

        public final EQWiFiStatus statusFromState(int state)
        {
            switch (state)
            {
                // DISABLING is already reported as DISABLED.
                case WifiManager.WIFI_STATE_DISABLING:
                case WifiManager.WIFI_STATE_DISABLED:
                    return EQWiFiStatus.DISABLED;
                case WifiManager.WIFI_STATE_ENABLING:
                    return EQWiFiStatus.SEARCHING;
                case WifiManager.WIFI_STATE_ENABLED:
                {
                    if (wifiInfo != null)
                    {
                        // An IP address of 0 means no address has been assigned, so the connection
                        // is not yet usable.
                        return wifiInfo.getIpAddress() != 0 ? EQWiFiStatus.CONNECTED :
                                EQWiFiStatus.DISCONNECTED;
                    }

                    // The capabilities of the active network are used only when no WifiInfo could
                    // be read.
                    if (networkCapabilities != null
                            && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)))
                    {
                        return EQWiFiStatus.CONNECTED;
                    }

                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    {
                        return EQWiFiStatus.CONNECTED;
                    }

                    return EQWiFiStatus.DISCONNECTED;
                }
                case WifiManager.WIFI_STATE_UNKNOWN:
                default:
                    return EQWiFiStatus.UNKNOWN;
            }
        }

        /**
         * Get the channel frequency of the connected network
         */
        public Integer getFrequencyChannel()
        {
            // Like all getters below, this returns null unless the status is CONNECTED and a
            // WifiInfo exists.
            if (status == EQWiFiStatus.CONNECTED
            && wifiInfo != null)
                return wiFiUtils.getSubBandIndex(wifiInfo.getFrequency());
            return null;
        }


        /**
         * Get the BSSID of the connected network
         */
        public String getBssid()
        {
            if (status == EQWiFiStatus.CONNECTED && wifiInfo != null)
                return wifiInfo.getBSSID();
            return null;
        }

        /**
         * retrieve channel number with frequency.
         * @return channel number.
         */
        public Integer getChannel()
        {

            if (status == EQWiFiStatus.CONNECTED && wifiInfo != null) {
                Integer frequency = getFrequency();
                if (frequency != null) {
                    return wiFiUtils.getChannelFromFrequency(frequency);
                }
            }
            return null;
        }

        /**
         * get the distance computed from the RSSI and frequency of the wifiinfo
         */
        public Integer getDistance()
        {

            if (status == EQWiFiStatus.CONNECTED && wifiInfo != null)
            {
                Double distance = wiFiUtils.computeDistance(wifiInfo.getRssi(), wifiInfo.getFrequency());
                if (distance != null) {
                    return distance.intValue();
                }
                else
                {
                    return null;
                }
            }
            return null;
        }

        /**
         * Get the Frequency of the connected network
         */
        public Integer getFrequency()
        {
            if (status == EQWiFiStatus.CONNECTED && wifiInfo != null)
            {
                int frequency = wifiInfo.getFrequency();
                // A frequency of 0 or less is treated as unknown and returned as null.
                if (frequency > 0)
                {
                    return frequency;
                }
                else
                {
                    return null;
                }
            }
            return null;
        }

        /**
         * Get the Link Speed of the connected network
         */
        public Integer getLinkSpeed()
        {
            if (status == EQWiFiStatus.CONNECTED && wifiInfo != null)
                return wifiInfo.getLinkSpeed();
            return null;
        }

        /**
         * Get the is ip address of the connected network
         */
        public InetAddress getIpAddress()
        {
            if (status == EQWiFiStatus.CONNECTED && wifiInfo != null)
                return NetworkAddresses.intToInetAddress(wifiInfo.getIpAddress());
            return null;
        }

        /**
         * Get the RSSI of the connected network
         */
        public Integer getRssi()
        {
            if (status == EQWiFiStatus.CONNECTED && wifiInfo != null)
                return wifiInfo.getRssi();
            return null;
        }

        /**
         * Get the SSID of the connected network
         */
        public String getSsid()
        {
            if (status == EQWiFiStatus.CONNECTED && wifiInfo != null)
                return wifiInfo.getSSID();
            return null;
        }

        @Override
        public String toString() {
            return "WiFiWrapper{" +
                    "SSID=" + getSsid() +
                    ", BSSID=" + getBssid() +
                    '}';
        }
    }

    public final WifiManager wifiManager;

    /**
     * Default constructor
     * @param context the context.
     */
    public WifiStateReader(Context context)
    {
        // The application context is held instead of the caller's context, so a short-lived
        // context is not retained.
        final Context appContext = context.getApplicationContext();
        this.wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Check if the 5 GHz band is supported
     * @return null when wifi is not enabled or no WifiManager is available
     */
    @SuppressLint("MissingPermission")
    public Boolean is5GHzSupported()
    {
        // null means the answer is unknown, either because there is no WifiManager or because
        // Wi-Fi is off.
        if (wifiManager != null && isWifiEnabled()) {
            return wifiManager.is5GHzBandSupported();
        }

        return null;
    }

    @SuppressLint("MissingPermission")
    public final NetworkCapabilities getActiveNetworkCapabilities()
    {
        if (connectivityManager == null)
        {
            return null;
        }

        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null)
        {
            return null;
        }

        // The return value of getLinkProperties is not used; only the network capabilities are
        // returned.
        connectivityManager.getLinkProperties(activeNetwork);
        return connectivityManager.getNetworkCapabilities(activeNetwork);
    }

    /**
     * Get the WifiInfo object. When this method is called, it will send a new request to the wifi manager.
     * @return WifiInfo object
     */
    @SuppressLint("MissingPermission")
    public final WifiInfo getConnectionInfo()
    {
        if (wifiManager != null) {
            try {
                // Any failure, such as a SecurityException, is logged and turned into null.
                return wifiManager.getConnectionInfo();
            } catch (Exception e) {
                LogHelper.warn("V3D-EQ-WIFI", "Failed to get WifiInfo : " + e.getLocalizedMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Retrieve the current WiFi status of the interface.
     * @return WiFi state.
     */
    @SuppressLint("MissingPermission")
    public final int getWifiState()
    {
        if (wifiManager != null) {
            try {
                return wifiManager.getWifiState();
            } catch (Exception e) {
                LogHelper.warn("V3D-EQ-WIFI", "Failed to get WifiState : " + e.getLocalizedMessage());
            }
        }
        // Failures and a missing manager both map to WIFI_STATE_UNKNOWN, which statusFromState
        // turns into UNKNOWN.
        return WifiManager.WIFI_STATE_UNKNOWN;
    }

    /**
     * Check if the wifi is enabled or being enabled.
     */
    @SuppressLint("MissingPermission")
    public final boolean isWifiEnabled()
    {
        try {
            if (wifiManager != null) {
                int status = wifiManager.getWifiState();
                // ENABLING also counts as enabled.
                return status == WifiManager.WIFI_STATE_ENABLED || status == WifiManager.WIFI_STATE_ENABLING;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogHelper.warn("V3D-EQ-WIFI", "Failed to get WifiState : " + e.getLocalizedMessage());

            return false;
        }
    }

    /**
     * Create a snapshot of the current wifi connection
     * @return WifiSnapshot object
     */
    public WifiSnapshot createSnapshot()
    {
        return new WifiSnapshot(getConnectionInfo(), getWifiState(), getActiveNetworkCapabilities());
    }

    /**
     * Create a snapshot of the current wifi connection with a pre selected status
     * @return WifiSnapshot object
     */
    public WifiSnapshot createSnapshotForState(int status)
    {
        // The given state replaces the live WifiManager state, while WifiInfo and the network
        // capabilities are still read now.
        return new WifiSnapshot(getConnectionInfo(), status, getActiveNetworkCapabilities());
    }
}
