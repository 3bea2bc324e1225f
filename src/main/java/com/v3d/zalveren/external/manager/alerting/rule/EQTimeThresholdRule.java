/*
 * Threshold rule typed by Long. Its CREATOR delegates to TimeThresholdAlertRule.CREATOR, so any
 * parcel read here yields a TimeThresholdAlertRule.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;

import com.v3d.zalveren.internal.alerting.engine.rule.TimeThresholdAlertRule;

public abstract interface EQTimeThresholdRule
        extends EQAlertRule<Long>
{
    Creator<EQTimeThresholdRule> CREATOR = new Creator<EQTimeThresholdRule>()
    {
        public EQTimeThresholdRule createFromParcel(Parcel parcel)
        {
            return TimeThresholdAlertRule.CREATOR.createFromParcel(parcel);
        }

        // The array is a TimeThresholdAlertRule[] and holds only that class.
        public TimeThresholdAlertRule[] newArray(int size)
        {
            return new TimeThresholdAlertRule[size];
        }
    };
}
