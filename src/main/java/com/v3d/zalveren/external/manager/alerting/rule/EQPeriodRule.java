/*
 * Alert rule typed by EQAlertPeriod. Its CREATOR hands parcel reading to PeriodAlertRule.CREATOR,
 * so a parcel read through this interface yields a PeriodAlertRule.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;

import com.v3d.zalveren.external.manager.alerting.EQAlertPeriod;
import com.v3d.zalveren.internal.alerting.engine.rule.PeriodAlertRule;

public abstract interface EQPeriodRule
        extends EQAlertRuleBase<EQAlertPeriod>
{
    Creator<EQPeriodRule> CREATOR = new Creator<EQPeriodRule>()
    {
        public EQPeriodRule createFromParcel(Parcel parcel)
        {
            return PeriodAlertRule.CREATOR.createFromParcel(parcel);
        }

        // The array is a PeriodAlertRule[], so it accepts only that class.
        public PeriodAlertRule[] newArray(int size)
        {
            return new PeriodAlertRule[size];
        }
    };
}
