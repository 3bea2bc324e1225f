package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.alerting.engine.alert.MobileVolumeAlert;

/**
 * Describe alert on mobile data volume
 */
public interface EQCellularVolumeAlert extends EQAlert{

    Parcelable.Creator<EQCellularVolumeAlert> CREATOR = new Parcelable.Creator<EQCellularVolumeAlert>()
    {
        public EQCellularVolumeAlert createFromParcel(Parcel parcel)
        {
            return MobileVolumeAlert.CREATOR.createFromParcel(parcel);
        }

        public MobileVolumeAlert[] newArray(int size)
        {
            return new MobileVolumeAlert[size];
        }
    };
}
