package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * Generic interface for all data concerning network information
 */
public interface EQNetworkInformation extends Serializable, Parcelable {
}
