/*
 * Rule carrying an EQAlertPeriod, written to a Parcel as the enum's ordinal, with -1 marking that
 * no period is set. The default constructor leaves value null.
 */
package com.v3d.zalveren.internal.alerting.engine.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.EQAlertPeriod;
import com.v3d.zalveren.external.manager.alerting.rule.EQPeriodRule;

/**
 * Model class representing a rule on a specific period.
 */
public class PeriodAlertRule extends BaseAlertRule<EQAlertPeriod> implements EQPeriodRule
{
    public static final Parcelable.Creator<PeriodAlertRule> CREATOR = new Parcelable.Creator<PeriodAlertRule>()
    {
        @Override
        public PeriodAlertRule createFromParcel(Parcel source)
        {
            return new PeriodAlertRule(source);
        }

        @Override
        public PeriodAlertRule[] newArray(int size)
        {
            return new PeriodAlertRule[size];
        }
    };

    /**
     * Constructor
     */
    public PeriodAlertRule()
    {

    }

    /**
     * Constructor
     * @param source Parcel to copy
     */
    public PeriodAlertRule(Parcel source)
    {
        int rule = source.readInt();
        // Decoding indexes values() by ordinal, so reordering or inserting constants in
        // EQAlertPeriod changes what earlier parcelled data decodes to, and an ordinal outside the
        // array throws ArrayIndexOutOfBoundsException.
        value = rule == -1 ? null : EQAlertPeriod.values()[rule];
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes a single int, matching the single readInt in the Parcel constructor.
        dest.writeInt(value == null ? -1 : value.ordinal());
    }
}
