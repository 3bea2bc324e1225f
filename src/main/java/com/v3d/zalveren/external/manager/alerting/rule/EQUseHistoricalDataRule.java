/*
 * Alert rule typed by Boolean. Its CREATOR delegates to UseHistoricalDataAlertRule.CREATOR, so any
 * parcel read here yields a UseHistoricalDataAlertRule.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;

import com.v3d.zalveren.internal.alerting.engine.rule.UseHistoricalDataAlertRule;

public abstract interface EQUseHistoricalDataRule
        extends EQAlertRuleBase<Boolean>
{
    Creator<EQUseHistoricalDataRule> CREATOR = new Creator<EQUseHistoricalDataRule>()
    {
        public EQUseHistoricalDataRule createFromParcel(Parcel parcel)
        {
            return UseHistoricalDataAlertRule.CREATOR.createFromParcel(parcel);
        }

        // The array is a UseHistoricalDataAlertRule[] and holds only that class.
        public UseHistoricalDataAlertRule[] newArray(int size)
        {
            return new UseHistoricalDataAlertRule[size];
        }
    };

}
