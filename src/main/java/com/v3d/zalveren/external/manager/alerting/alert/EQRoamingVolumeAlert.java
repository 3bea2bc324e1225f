package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.alerting.engine.alert.RoamingVolumeAlert;

/**
 * Describe alert on roaming data volume
 */
public interface EQRoamingVolumeAlert extends EQAlert{

    Parcelable.Creator<EQRoamingVolumeAlert> CREATOR = new Parcelable.Creator<EQRoamingVolumeAlert>()
    {
        public EQRoamingVolumeAlert createFromParcel(Parcel parcel)
        {
            return RoamingVolumeAlert.CREATOR.createFromParcel(parcel);
        }

        public RoamingVolumeAlert[] newArray(int size)
        {
            return new RoamingVolumeAlert[size];
        }
    };
}
