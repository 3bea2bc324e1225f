package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcelable;

/**
 * Generic interface to describe any alert
 *
 */
public interface EQAlert extends Parcelable
{
}
