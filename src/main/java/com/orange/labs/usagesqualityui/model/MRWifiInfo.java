/*
 * Serializable Wi-Fi snapshot of the SSID, display level and hotspot flag, set by the constructor
 * and printed by toString.
 */
package com.orange.labs.usagesqualityui.model;

import java.io.Serializable;

public class MRWifiInfo implements Serializable {

    public String mSSID = null;
    public int mWifiDisplayLevel = -1;
    public Boolean mHotspot = null;
    public MRWifiInfo(String ssid,int rssi,Boolean Hotspot){
        mSSID = ssid;
        // rssi is stored unchanged as the display level, and the constructor always replaces the
        // field's -1 default.
        mWifiDisplayLevel = rssi;
        mHotspot = Hotspot;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MRWifiInfo{");
        sb.append("mSSID='").append(mSSID).append('\'');
        sb.append(", mWifiDisplayLevel=").append(mWifiDisplayLevel);
        sb.append(", mHotspot=").append(mHotspot);
        sb.append('}');
        return sb.toString();
    }
}
