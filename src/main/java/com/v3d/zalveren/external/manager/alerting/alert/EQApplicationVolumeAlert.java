package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.alerting.engine.alert.ApplicationVolumeAlert;

/**
 * Describe alert on the data volume used by one application
 */
public interface EQApplicationVolumeAlert extends EQAlert{

    Parcelable.Creator<EQApplicationVolumeAlert> CREATOR = new Parcelable.Creator<EQApplicationVolumeAlert>()
    {
        public EQApplicationVolumeAlert createFromParcel(Parcel parcel)
        {
            return ApplicationVolumeAlert.CREATOR.createFromParcel(parcel);
        }

        public ApplicationVolumeAlert[] newArray(int size)
        {
            return new ApplicationVolumeAlert[size];
        }
    };
}
