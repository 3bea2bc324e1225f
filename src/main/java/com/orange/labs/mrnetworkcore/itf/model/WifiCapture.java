/*
 * Gson-serializable Wi-Fi snapshot that holds the BSSID and SSID under the keys bs and ss.
 */
package com.orange.labs.mrnetworkcore.itf.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WifiCapture implements Serializable {

    /**
     * Static and transient, so neither Gson nor Java serialization writes this table; its last
     * entry also serves as the fallback for out-of-range indices.
     */
    public static final transient String[] STATE_NAMES = new String[]{"DISABLING", "DISABLED", "ENABLING", "ENABLED", "UNKNOWN"};

    // Bssid
    @SerializedName("bs")
    public String mBssid;

    // Ssid
    @SerializedName("ss")
    public String mSsid;

    public String getSsid() {
        return mSsid;
    }

    public void setStateIndex(int stateIndex) {
        // Negative or too-large indices clamp to the last entry; for example, 7 maps to index 4,
        // "UNKNOWN".
        if ((stateIndex < 0) || (stateIndex >= STATE_NAMES.length)) {
            stateIndex = STATE_NAMES.length - 1;
        }
        String state = STATE_NAMES[stateIndex];
    }
    public void setIpAdress(String ip_address) {
    }

    public String getBssid() {
        return mBssid;
    }
}
