/*
 * Gson-serializable snapshot of a device's network state that groups telephony, device and Wi-Fi
 * sub-captures under short JSON keys (nt, tl, dc, wi, nn). The constructor creates all three
 * sub-objects, so callers can write nested fields straight away, while networkName stays null
 * until it is assigned.
 */
package com.orange.labs.mrnetworkcore.itf;

import com.google.gson.annotations.SerializedName;
import com.orange.labs.mrnetworkcore.itf.model.DeviceCapture;
import com.orange.labs.mrnetworkcore.itf.model.TelephonyCapture;
import com.orange.labs.mrnetworkcore.itf.model.WifiCapture;

import java.io.Serializable;

public class MRSystemCapture implements Serializable {

    // Network basics
    public void setSystemNetworkType(int network_type) {
    }

    public void setDeviceState(int state) {
    }

    // Telephony
    @SerializedName("nt")
    public int networkType;
    @SerializedName("tl")
    public TelephonyCapture telephony;

    // Device
    @SerializedName("dc")
    public DeviceCapture device;

    // Wifi
    @SerializedName("wi")
    public WifiCapture wifi;

    // Network Name
    @SerializedName("nn")
    public String networkName;

    public MRSystemCapture() {
        // 6 is the "none" code in the getNetwork table, so a new capture reports no network until
        // networkType is assigned.
        networkType = 6;
        // Instantiate all sub-objects
        telephony = new TelephonyCapture();
        device = new DeviceCapture();
        wifi = new WifiCapture();
    }


    /**
     * Network type code: 1 2G, 2 3G, 3 3G+, 4 Wifi, 7 H+, 8 4G, 9 4G+, 10 5G, 6 none.
     */
    public int getNetwork() {
        return networkType;
    }

    public String getNetworkName() {
        return networkName;
    }
}
