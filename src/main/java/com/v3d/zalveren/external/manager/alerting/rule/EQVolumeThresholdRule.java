/*
 * Threshold rule typed by Long. Its CREATOR delegates to VolumeThresholdAlertRule.CREATOR, so any
 * parcel read here yields a VolumeThresholdAlertRule.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;

import com.v3d.zalveren.internal.alerting.engine.rule.VolumeThresholdAlertRule;

public abstract interface EQVolumeThresholdRule
        extends EQAlertRule<Long>
{
    Creator<EQVolumeThresholdRule> CREATOR = new Creator<EQVolumeThresholdRule>()
    {
        public EQVolumeThresholdRule createFromParcel(Parcel parcel)
        {
            return VolumeThresholdAlertRule.CREATOR.createFromParcel(parcel);
        }

        // The array is a VolumeThresholdAlertRule[] and holds only that class.
        public VolumeThresholdAlertRule[] newArray(int size)
        {
            return new VolumeThresholdAlertRule[size];
        }
    };
}
