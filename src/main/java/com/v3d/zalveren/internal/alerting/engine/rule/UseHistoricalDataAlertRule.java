/*
 * Boolean flag rule parcelled as a single int, 1 meaning true and 0 meaning false or unset,
 * encoded exactly like the notification rule. Until setValue is called, the default constructor
 * leaves value null.
 */
package com.v3d.zalveren.internal.alerting.engine.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQUseHistoricalDataRule;

/**
 * Model class representing a rule using historical data instead of current user data
 */
public class UseHistoricalDataAlertRule extends BaseAlertRule<Boolean> implements EQUseHistoricalDataRule
{
    public static final Parcelable.Creator<UseHistoricalDataAlertRule> CREATOR = new Parcelable.Creator<UseHistoricalDataAlertRule>()
    {
        @Override
        public UseHistoricalDataAlertRule createFromParcel(Parcel source)
        {
            return new UseHistoricalDataAlertRule(source);
        }

        @Override
        public UseHistoricalDataAlertRule[] newArray(int size)
        {
            return new UseHistoricalDataAlertRule[size];
        }
    };

    /**
     * Constructor
     */
    public UseHistoricalDataAlertRule()
    {

    }

    /**
     * Constructor
     * @param source Parcel containing data to build this model
     */
    public UseHistoricalDataAlertRule(Parcel source)
    {
        int tmp = source.readInt();
        // Any int other than 1, including corrupt data, decodes to false.
        value = tmp == 1;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Null and false both write 0, so null does not survive the round trip.
        dest.writeInt(value != null && value ? 1 : 0);
    }
}
