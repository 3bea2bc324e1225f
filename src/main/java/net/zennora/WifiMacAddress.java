/*
 * Reads the hardware address of the interface named wlan0 from java.net and formats it as
 * colon-separated uppercase hexadecimal. getMacAddress lists all interfaces, asks
 * findWlanHardwareAddress for the bytes and passes them to formatMacAddress. It returns null when
 * the listing fails, when no wlan0 exists or when wlan0 has no hardware address.
 */
package net.zennora;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

import app.log.LogHelper;

public class WifiMacAddress {
    private static final String INTERFACE_WLAN0 = "wlan0";

    public String getMacAddress() {
        try {
            List<NetworkInterface> allNetworkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            final byte[] macAddressByte = findWlanHardwareAddress(allNetworkInterfaces);
            return formatMacAddress(macAddressByte);
        } catch (SocketException e) {
            LogHelper.error("V3D-EQ-WIFI", e.getMessage());
            return null;
        }
    }

    public String formatMacAddress(byte[] macAddressByte) {
        StringBuilder macAddressString = new StringBuilder();
        if (macAddressByte != null) {
            for (byte b : macAddressByte) {
                // %02X prints each byte as two unsigned hex digits, so 0x0A and (byte) 0xAB give
                // "0A:AB:" before the trailing colon is removed.
                macAddressString.append(String.format("%02X:", b));
            }
            if (macAddressString.length() > 0) {
                macAddressString.deleteCharAt(macAddressString.length() - 1);
            }
            return macAddressString.toString();
        }
        return null;
    }

    public final byte[] findWlanHardwareAddress(List<NetworkInterface> allNetworkInterfaces) throws SocketException {
        for (NetworkInterface networkInterface : allNetworkInterfaces) {
            // The name match ignores case, and the first matching interface wins.
            if (networkInterface.getName().equalsIgnoreCase(INTERFACE_WLAN0)) {
                return networkInterface.getHardwareAddress();
            }
        }
        return null;
    }
}
