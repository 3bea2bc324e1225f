/*
 * Rule holding an Integer value, parcelled as one int. The default constructor leaves value null.
 */
package com.v3d.zalveren.internal.alerting.engine.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQSimRule;

/**
 * Model class representing a rule for a specific SIM slot
 */
public class SimAlertRule extends BaseAlertRule<Integer> implements EQSimRule
{
    public static final Parcelable.Creator<SimAlertRule> CREATOR = new Parcelable.Creator<SimAlertRule>()
    {
        @Override
        public SimAlertRule createFromParcel(Parcel source)
        {
            return new SimAlertRule(source);
        }

        @Override
        public SimAlertRule[] newArray(int size)
        {
            return new SimAlertRule[size];
        }
    };

    /**
     * Constructor
     */
    public SimAlertRule()
    {

    }

    /**
     * Constructor
     * @param source Parcel to copy
     */
    public SimAlertRule(Parcel source)
    {
        // Always yields a non-null Integer, since readInt returns a primitive.
        value = source.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Null is written as 0, so an unset rule reads back as 0 and cannot be told apart from a
        // real value of 0.
        dest.writeInt(value == null ? 0 : value);
    }
}
