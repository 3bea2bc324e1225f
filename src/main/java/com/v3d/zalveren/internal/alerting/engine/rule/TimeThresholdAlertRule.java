package com.v3d.zalveren.internal.alerting.engine.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQTimeThresholdRule;

/**
 * Model class representing a rule on a defined time threshold
 */
public class TimeThresholdAlertRule extends BaseThresholdAlertRule<Long> implements EQTimeThresholdRule
{
    public static final Parcelable.Creator<TimeThresholdAlertRule> CREATOR = new Parcelable.Creator<TimeThresholdAlertRule>()
    {
        @Override
        public TimeThresholdAlertRule createFromParcel(Parcel source)
        {
            return new TimeThresholdAlertRule(source);
        }

        @Override
        public TimeThresholdAlertRule[] newArray(int size)
        {
            return new TimeThresholdAlertRule[size];
        }
    };

    /**
     * Sample count
     */
    public int sampleCount;

    /**
     * Constructor
     */
    public TimeThresholdAlertRule()
    {
        currentValue = 0L;
    }

    /**
     * Constructor
     * @param source Parcel containing data to build this model
     */
    public TimeThresholdAlertRule(Parcel source)
    {
        // Read order (sample count, rule, current value) must match writeToParcel.
        sampleCount = source.readInt();

        long rule = source.readLong();
        // -1 is the marker for a null rule value.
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

        // Returns 0 when there is no positive threshold; for example a current value of 30 against
        // a rule of 120 gives 0.25.
        return value != null && value > 0L ? (double) this.currentValue / (double) value : 0d;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Field order must stay in step with the constructor from a parcel.
        dest.writeInt(sampleCount);
        dest.writeLong(value == null ? -1L : value);
        dest.writeLong(currentValue);
    }
}
