package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.alerting.engine.alert.BatteryAlert;

/**
 * Describe alert on the battery level
 */
public interface EQBatteryAlert extends EQAlert{

    Parcelable.Creator<EQBatteryAlert> CREATOR = new Parcelable.Creator<EQBatteryAlert>()
    {
        public EQBatteryAlert createFromParcel(Parcel parcel)
        {
            return BatteryAlert.CREATOR.createFromParcel(parcel);
        }

        public BatteryAlert[] newArray(int size)
        {
            return new BatteryAlert[size];
        }
    };
}
