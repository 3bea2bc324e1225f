package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.orange.labs.mrnetworkcore.itf.MRSystemCapture;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Snapshot of the active network for the speed test: bearer code, operator codes, cell, device and
 * Wi-Fi identifiers. Fields the app has no permission to read keep their defaults.
 */
public final class NetworkUtils2 {

    public static final int NETWORK_2G = 1;
    public static final int NETWORK_3G = 2;
    public static final int NETWORK_3G_PLUS = 3;
    public static final int NETWORK_WIFI = 4;
    public static final int NETWORK_NONE = 6;
    public static final int NETWORK_H_PLUS = 7;
    public static final int NETWORK_4G = 8;
    public static final int NETWORK_4G_PLUS = 9;
    public static final int NETWORK_5G = 10;

    private static final int NETWORK_TYPE_LTE_CA = 19;

    private NetworkUtils2() {
    }

    public static MRSystemCapture getNetworkInfo(Context context) {
        return getSystemCapture(context);
    }

    public static MRSystemCapture getSystemCapture(Context context) {
        MRSystemCapture capture = new MRSystemCapture();
        capture.device.mOsVersion = Build.VERSION.RELEASE;
        capture.device.mHardwareVersion = Build.MODEL;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            readOperator(capture, telephonyManager.getSimOperator(), true);
            readOperator(capture, telephonyManager.getNetworkOperator(), false);
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (active == null || !active.isConnected()) {
            capture.networkType = NETWORK_NONE;
        } else if (active.getType() == ConnectivityManager.TYPE_WIFI) {
            capture.networkType = NETWORK_WIFI;
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            if (wifiInfo != null) {
                capture.wifi.mSsid = wifiInfo.getSSID();
                capture.wifi.mBssid = wifiInfo.getBSSID();
                capture.networkName = wifiInfo.getSSID();
            }
        } else {
            int subtype = active.getSubtype();
            if (telephonyManager != null) {
                try {
                    subtype = telephonyManager.getDataNetworkType();
                } catch (SecurityException e) {
                    // READ_PHONE_STATE not granted: keep the subtype of the connectivity manager.
                }
                capture.networkName = telephonyManager.getNetworkOperatorName();
            }
            capture.networkType = mobileNetworkCode(subtype);
        }
        return capture;
    }

    /**
     * Maps a TelephonyManager network type to the bearer codes of the speed test.
     */
    public static int mobileNetworkCode(int telephonyNetworkType) {
        switch (telephonyNetworkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return NETWORK_3G_PLUS;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_H_PLUS;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_4G;
            case NETWORK_TYPE_LTE_CA:
                return NETWORK_4G_PLUS;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            default:
                return NETWORK_NONE;
        }
    }

    /**
     * First address of a running, non-loopback interface, IPv4 or IPv6 as asked; "" when there is
     * none.
     */
    public static String getPrivateAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 == isIPv4) {
                        String text = address.getHostAddress();
                        int scope = text.indexOf('%');
                        return scope < 0 ? text : text.substring(0, scope);
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // No interface list available: no address.
        }
        return "";
    }

    private static void readOperator(MRSystemCapture capture, String operator, boolean user) {
        if (operator == null || operator.length() < 5) {
            return;
        }
        try {
            int mcc = Integer.parseInt(operator.substring(0, 3));
            int mnc = Integer.parseInt(operator.substring(3));
            if (user) {
                capture.telephony.mUserMcc = mcc;
                capture.telephony.mUserMnc = mnc;
            } else {
                capture.telephony.mCellMcc = mcc;
                capture.telephony.mCellMnc = mnc;
            }
        } catch (NumberFormatException e) {
            // Not a numeric operator code: left unset.
        }
    }
}
