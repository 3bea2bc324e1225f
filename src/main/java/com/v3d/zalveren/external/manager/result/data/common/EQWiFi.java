package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcelable;

import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;

import java.io.Serializable;

/**
 * This class represents a WiFi Network.
 */
public interface EQWiFi extends Serializable, Parcelable {

    /**
     * The default status for all kind of EQ WiFi
     * Ex: Open, WEP, etc.
     *
     * @return EQWifiStatus
     */
    EQWiFiStatus getStatus();
}
