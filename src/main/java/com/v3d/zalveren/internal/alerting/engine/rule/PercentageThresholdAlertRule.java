/*
 * Percentage threshold rule holding a Double limit in value and the last measured amount in
 * currentValue. Both travel through a Parcel as two doubles in a fixed order, with -1 standing for
 * a missing limit.
 */
package com.v3d.zalveren.internal.alerting.engine.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQPercentageThresholdRule;

/**
 * Model class representing a rule based on percentages.
 */
public class PercentageThresholdAlertRule extends BaseThresholdAlertRule<Double> implements EQPercentageThresholdRule
{
    public static final Parcelable.Creator<PercentageThresholdAlertRule> CREATOR = new Parcelable.Creator<PercentageThresholdAlertRule>()
    {
        @Override
        public PercentageThresholdAlertRule createFromParcel(Parcel source)
        {
            return new PercentageThresholdAlertRule(source);
        }

        @Override
        public PercentageThresholdAlertRule[] newArray(int size)
        {
            return new PercentageThresholdAlertRule[size];
        }
    };

    /**
     * Constructor
     */
    public PercentageThresholdAlertRule()
    {
        // Starts at zero so writeToParcel can unbox currentValue before any measurement is
        // recorded.
        currentValue = 0d;
    }

    /**
     * Constructor
     * @param source Parcel containing data to build this model
     */
    public PercentageThresholdAlertRule(Parcel source)
    {
        double rule = source.readDouble();
        // A limit that really equals -1 also comes back as null.
        value = rule == -1d ? null : rule;

        currentValue = source.readDouble();
    }

    public double computePercentage(Double currentValue)
    {
        this.currentValue = currentValue;

        // Stores the measurement, then divides it by the limit, e.g. 50 against a limit of 200
        // gives 0.25; a null, zero or negative limit yields 0.
        return value != null && value > 0 ? this.currentValue / (double) value : 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeDouble(value == null ? -1d : value);
        dest.writeDouble(currentValue);
    }
}
