/*
 * Serializable Wi-Fi snapshot of the SSID, display level and hotspot flag, filled in by the
 * constructor; the fields remain public.
 */
package com.orange.labs.speedtestcore.model.model;

import java.io.Serializable;

public class MRWifiInfo implements Serializable {

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MRWifiInfo{");
        sb.append("mSSID='").append(mSSID).append('\'');
        sb.append(", mWifiDisplayLevel=").append(mWifiDisplayLevel);
        sb.append(", mHotspot=").append(mHotspot);
        sb.append('}');
        return sb.toString();
    }

    public String mSSID = null;
    public int mWifiDisplayLevel = -1;
    /**
     * A boxed Boolean, so it can hold null as well as true or false; toString prints null as
     * "null".
     */
    public Boolean mHotspot = null;
    public MRWifiInfo(String ssid,int rssi,Boolean Hotspot){
        mSSID = ssid;
        // The rssi argument is stored as the display level unchanged, with no conversion.
        mWifiDisplayLevel = rssi;
        mHotspot = Hotspot;

    }
    public String getSSID(){
        return mSSID;
    }
}
