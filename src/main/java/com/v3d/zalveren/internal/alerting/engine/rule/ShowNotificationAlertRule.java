/*
 * Boolean flag rule, stored in a Parcel as a single int, 1 for true and 0 otherwise. The default
 * constructor leaves value null until setValue is called.
 */
package com.v3d.zalveren.internal.alerting.engine.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQShowNotificationRule;

/**
 * Model class representing a rule for showing a notification to the user
 */
public class ShowNotificationAlertRule extends BaseAlertRule<Boolean> implements EQShowNotificationRule
{
    public static final Parcelable.Creator<ShowNotificationAlertRule> CREATOR = new Parcelable.Creator<ShowNotificationAlertRule>()
    {
        @Override
        public ShowNotificationAlertRule createFromParcel(Parcel source)
        {
            return new ShowNotificationAlertRule(source);
        }

        @Override
        public ShowNotificationAlertRule[] newArray(int size)
        {
            return new ShowNotificationAlertRule[size];
        }
    };

    /**
     * Constructor
     */
    public ShowNotificationAlertRule()
    {

    }

    /**
     * Constructor
     * @param source Parcel containing data to build this model
     */
    public ShowNotificationAlertRule(Parcel source)
    {
        int tmp = source.readInt();
        // Only 1 reads as true; 0 and any other int give false, so the decoded value is never
        // null.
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
        // A null value is written as 0, so after a round trip it becomes false rather than null.
        dest.writeInt(value != null && value ? 1 : 0);
    }
}
