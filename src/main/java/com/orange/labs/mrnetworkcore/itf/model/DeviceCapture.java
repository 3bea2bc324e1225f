/*
 * Gson-serializable holder for device identity strings under the keys hv, ov and ta; the getters
 * read the public fields directly, and each field stays null until code assigns it.
 */
package com.orange.labs.mrnetworkcore.itf.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceCapture implements Serializable {

    public void setDeviceId(String hardwareVersion) {
    }

    public void setDeviceNumber(String truncatedDeviceNumber) {
    }

    public void setSubscriberId(String truncatedSubscriberId) {
    }

    // hardwareVersion
    @SerializedName("hv")
    public String mHardwareVersion;

    // OSVersion
    @SerializedName("ov")
    public String mOsVersion;

    @SerializedName("ta")
    public String mTac;

    public String getHardwareVersion() {
        return mHardwareVersion;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public String getTac() {
        return mTac;
    }
}
