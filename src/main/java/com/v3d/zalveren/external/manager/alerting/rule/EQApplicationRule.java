package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;
import android.content.pm.ApplicationInfo;
import com.v3d.zalveren.internal.alerting.engine.rule.ApplicationAlertRule;

public abstract interface EQApplicationRule
        extends EQAlertRuleBase<ApplicationInfo>
{
    Creator<EQApplicationRule> CREATOR = new Creator<EQApplicationRule>()
    {
        public EQApplicationRule createFromParcel(Parcel parcel)
        {
            return ApplicationAlertRule.CREATOR.createFromParcel(parcel);
        }

        public ApplicationAlertRule[] newArray(int size)
        {
            return new ApplicationAlertRule[size];
        }
    };
}
