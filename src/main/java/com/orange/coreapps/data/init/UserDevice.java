package com.orange.coreapps.data.init;

import java.io.Serializable;

/**
 * Represents the data for the user device.
 */
public class UserDevice implements Serializable {

    private static final long serialVersionUID = 1875144804987593697L;

    /**
     * Both fields start as empty strings rather than null, but the setters accept null.
     */
    private String implicitMSISDN = "";
    private String deviceOSVersion = "";

    /**
     * Retrieves the OS version of the device.
     */
    public String getDeviceOSVersion() {
        return deviceOSVersion;
    }

    /**
     * Retrieves the MSISDN of the device.
     */
    public String getImplicitMSISDN() {
        return implicitMSISDN;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public void setImplicitMSISDN(String implicitMSISDN) {
        this.implicitMSISDN = implicitMSISDN;
    }

    /**
     * Prints the MSISDN in full, so any log line using this string carries it.
     */
    @Override
    public String toString() {
        return "UserDevice{" +
                "implicitMSISDN='" + implicitMSISDN + '\'' +
                ", deviceOSVersion='" + deviceOSVersion + '\'' +
                '}';
    }

}
