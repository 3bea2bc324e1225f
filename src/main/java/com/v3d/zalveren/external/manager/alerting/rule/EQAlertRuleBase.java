/*
 * Parcelable root for alert rules; subtypes fix T, for example Long.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcelable;

public abstract interface EQAlertRuleBase<T> extends Parcelable
{
}
