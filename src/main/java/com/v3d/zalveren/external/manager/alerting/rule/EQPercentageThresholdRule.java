package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;

import com.v3d.zalveren.internal.alerting.engine.rule.PercentageThresholdAlertRule;

public abstract interface EQPercentageThresholdRule
        extends EQAlertRule<Double>
{
    Creator<EQPercentageThresholdRule> CREATOR = new Creator<EQPercentageThresholdRule>()
    {
        public EQPercentageThresholdRule createFromParcel(Parcel parcel)
        {
            return PercentageThresholdAlertRule.CREATOR.createFromParcel(parcel);
        }

        public PercentageThresholdAlertRule[] newArray(int size)
        {
            return new PercentageThresholdAlertRule[size];
        }
    };
}
