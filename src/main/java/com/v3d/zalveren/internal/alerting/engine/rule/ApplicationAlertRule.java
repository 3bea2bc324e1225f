/*
 * Alert rule whose value is an Android ApplicationInfo, carried across a Parcel as a single nested
 * parcelable. CREATOR rebuilds an instance by reading that one parcelable back, so the read in the
 * Parcel constructor and the write in writeToParcel must stay the only field and stay in step with
 * each other.
 */
package com.v3d.zalveren.internal.alerting.engine.rule;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQApplicationRule;

/**
 * Model class representing a rule on a specific application
 */
public class ApplicationAlertRule extends BaseAlertRule<ApplicationInfo> implements EQApplicationRule
{
    public static final Parcelable.Creator<ApplicationAlertRule> CREATOR = new Parcelable.Creator<ApplicationAlertRule>()
    {
        @Override
        public ApplicationAlertRule createFromParcel(Parcel source)
        {
            return new ApplicationAlertRule(source);
        }

        @Override
        public ApplicationAlertRule[] newArray(int size)
        {
            return new ApplicationAlertRule[size];
        }
    };

    /**
     * Constructor
     */
    public ApplicationAlertRule()
    {

    }

    /**
     * Constructor
     * @param source Parcel to copy
     */
    public ApplicationAlertRule(Parcel source)
    {
        // Uses this class's loader to resolve the parcelable class that writeToParcel wrote.
        value = source.readParcelable(ApplicationAlertRule.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(value, 0);
    }
}
