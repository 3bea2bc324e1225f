package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * This class represents a list of EQWiFi (Access point)
 * That can be mixed (Open and WEP)
 */
public interface EQWifiAccessPoints extends Serializable, Parcelable {
}
