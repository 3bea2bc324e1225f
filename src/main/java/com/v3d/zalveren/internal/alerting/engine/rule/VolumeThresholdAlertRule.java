/*
 * Volume threshold rule with a Long limit, the latest measured Long in currentValue and an int
 * sample count. The Parcel layout is sampleCount, then the limit (-1 when null), then
 * currentValue, and the Parcel constructor must read in that same order.
 */
package com.v3d.zalveren.internal.alerting.engine.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQVolumeThresholdRule;

/**
 * Model class representing a rule on a volume threshold
 */
public class VolumeThresholdAlertRule extends BaseThresholdAlertRule<Long> implements EQVolumeThresholdRule
{
    public static final Parcelable.Creator<VolumeThresholdAlertRule> CREATOR = new Parcelable.Creator<VolumeThresholdAlertRule>()
    {
        @Override
        public VolumeThresholdAlertRule createFromParcel(Parcel source)
        {
            return new VolumeThresholdAlertRule(source);
        }

        @Override
        public VolumeThresholdAlertRule[] newArray(int size)
        {
            return new VolumeThresholdAlertRule[size];
        }
    };

    /**
     * Sample count
     */
    public int sampleCount;

    /**
     * Constructor
     */
    public VolumeThresholdAlertRule()
    {
        // Zero instead of null so writeToParcel can unbox currentValue.
        currentValue = 0L;
    }

    public VolumeThresholdAlertRule(Parcel source)
    {
        sampleCount = source.readInt();

        long rule = source.readLong();
        // A genuine limit of -1 cannot survive parcelling; it reads back as null.
        value = rule == -1L ? null : rule;

        currentValue = source.readLong();
    }

    /**
     * Getter for the sample count
     * @return Sample count
     */
    public int getSampleCount()
    {
        return sampleCount;
    }

    /**
     * Setter for the sample count
     * @param sampleCount Sample count
     */
    public void setSampleCount(int sampleCount)
    {
        this.sampleCount = sampleCount;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public double computeRatio(Long currentValue)
    {
        this.currentValue = currentValue;

        // Records the measurement and returns it as a fraction of the limit; both sides are cast
        // to double so 250 against 1000 gives 0.25 instead of integer 0. A null, zero or negative
        // limit returns 0.
        return value != null && value > 0L ? (double) this.currentValue / (double) value : 0d;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(sampleCount);
        dest.writeLong(value == null ? -1L : value);
        dest.writeLong(currentValue);
    }
}
