package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;

import com.v3d.zalveren.internal.alerting.engine.rule.ShowNotificationAlertRule;

public abstract interface EQShowNotificationRule
        extends EQAlertRuleBase<Boolean>
{
    Creator<EQShowNotificationRule> CREATOR = new Creator<EQShowNotificationRule>()
    {
        public EQShowNotificationRule createFromParcel(Parcel parcel)
        {
            return ShowNotificationAlertRule.CREATOR.createFromParcel(parcel);
        }

        public ShowNotificationAlertRule[] newArray(int size)
        {
            return new ShowNotificationAlertRule[size];
        }
    };
}
