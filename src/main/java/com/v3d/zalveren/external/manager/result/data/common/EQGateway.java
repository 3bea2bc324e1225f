package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcelable;

/**
 * This interface is the base for all EQGateway.
 * Ex : WiFi or Bluetooth. See {@link EQWiFi}
 */
public interface EQGateway extends Parcelable {
}
