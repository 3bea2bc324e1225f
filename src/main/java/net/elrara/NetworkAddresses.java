/*
 * Static helpers that find and format the device's IP address for the active network.
 * resolveAddress picks the source: for Wi-Fi it converts the integer address from WifiManager, and
 * otherwise it scans java.net network interfaces for the given name. findMobileInterfaceAddress
 * searches cellular-looking interfaces by name prefix instead. formatAddress classifies an address
 * with protocolOf and hands it to removeScopeId. Failures are caught and logged or ignored, so
 * callers get null instead of an exception.
 */
package net.elrara;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.v3d.zalveren.internal.kpi.enums.EQIpProtocol;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;

import app.log.LogHelper;

public class NetworkAddresses {

    /**
     * Only IPv6 text is cut; for example, "fe80::1%wlan0" becomes "fe80::1". A null address gives
     * null, and IPv4 text is returned unchanged.
     */
    public static String removeScopeId(InetAddress address, EQIpProtocol protocol) {
        String formattedAddress = address != null ? address.getHostAddress() : null;

        if (formattedAddress != null && protocol == EQIpProtocol.VERSION_6) {
            // CAS IPV6 : une portion de la réponse est retournée. On évacue cette partie
            final int idx = formattedAddress.indexOf("%");
            if (idx >= 0) {
                formattedAddress = formattedAddress.substring(0, idx);
            }
        }

        return formattedAddress;
    }

    /**
     * Returns the first non-loopback address of the first up, non-loopback interface whose name
     * starts with ccmni, rmnet or wwan. Interface enumeration order decides between candidates,
     * and any exception leads to null.
     */
    public static InetAddress findMobileInterfaceAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();

                if (intf.isLoopback() || !intf.isUp()) continue;

                if (!intf.getName().startsWith("ccmni") && !intf.getName().startsWith("rmnet") && !intf.getName().startsWith("wwan")) {
                    continue;
                }

                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress ipAddress = enumIpAddr.nextElement();
                    if (ipAddress.isLoopbackAddress()) continue;

                    return ipAddress;
                }
            }
        } catch (Exception ignore) {
        }

        return null;
    }

    /**
     * The first octet sits in the low byte, so bytes are taken from least to most significant; for
     * example, 0x0100A8C0 gives bytes C0 A8 00 01, which is 192.168.0.1.
     */
    public static InetAddress intToInetAddress(int value) {
        byte[] bytes = new byte[] {
                (byte) (value & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 24) & 0xFF),
        };

        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public static InetAddress getWifiAddress(Context context) {
        // Returns null when connection info is missing or reading it throws. Security and
        // initializer errors are logged the same way as any other exception.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                return NetworkAddresses.intToInetAddress(connectionInfo.getIpAddress());
            }
        } catch (SecurityException | ExceptionInInitializerError e) {
            LogHelper.error("V3D-EQ-PDP-SLM", "" + e);
        } catch (Exception e) {
            LogHelper.error("V3D-EQ-PDP-SLM", "" + e);
        }

        return null;
    }

    /**
     * Any network type other than TYPE_WIFI, mobile included, is looked up by interface name.
     */
    public static InetAddress resolveAddress(Context context, int networkType, String interfaceName) {
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            return getWifiAddress(context);
        } else {
            return addressOfInterface(interfaceName);
        }
    }

    /**
     * A null name gives null. Each interface visited is logged at debug level, and an exception
     * keeps whatever address was found before it.
     */
    public static InetAddress addressOfInterface(String interfaceName) {
        if (interfaceName == null) return null;

        InetAddress result = null;
        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                NetworkInterface curinterface = interfaces.nextElement();
                LogHelper.debug("V3D-EQ-PDP-SLM", "Interface name: " + curinterface.getName() + ", displayname: " + curinterface.getDisplayName());

                if (!interfaceName.equals(curinterface.getName())) continue;

                // The last non-loopback address of the interface wins
                for (Enumeration<InetAddress> addrs = curinterface.getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress address = addrs.nextElement();

                    if (!address.isLoopbackAddress()) result = address;
                }
            }
        } catch (Exception e) {
            LogHelper.debugException("V3D-EQ-PDP-SLM", e, "");
        }

        return result;
    }

    public static String formatAddress(InetAddress address) {
        EQIpProtocol protocole = protocolOf(address);
        return removeScopeId(address, protocole);
    }

    /**
     * Null, and any address that is neither Inet4Address nor Inet6Address, gives UNKNOWN.
     */
    public static EQIpProtocol protocolOf(InetAddress address) {
        EQIpProtocol protocol = EQIpProtocol.UNKNOWN;

        if (address == null) {
            return protocol;
        }

        if (address instanceof Inet4Address) {
            protocol = EQIpProtocol.VERSION_4;
        } else if (address instanceof Inet6Address) {
            protocol = EQIpProtocol.VERSION_6;
        }

        return protocol;
    }

}
