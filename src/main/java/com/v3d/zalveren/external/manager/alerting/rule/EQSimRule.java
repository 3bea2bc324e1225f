package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;

import com.v3d.zalveren.internal.alerting.engine.rule.SimAlertRule;

public abstract interface EQSimRule
        extends EQAlertRuleBase<Integer>
{
    Creator<EQSimRule> CREATOR = new Creator<EQSimRule>()
    {
        public EQSimRule createFromParcel(Parcel parcel)
        {
            return SimAlertRule.CREATOR.createFromParcel(parcel);
        }

        public SimAlertRule[] newArray(int size)
        {
            return new SimAlertRule[size];
        }
    };
}
