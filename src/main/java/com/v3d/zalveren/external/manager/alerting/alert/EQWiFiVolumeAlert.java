package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.alerting.engine.alert.WiFiVolumeAlert;

/**
 * Describe alert on WiFi data volume
 */
public interface EQWiFiVolumeAlert extends EQAlert{

    Parcelable.Creator<EQWiFiVolumeAlert> CREATOR = new Parcelable.Creator<EQWiFiVolumeAlert>()
    {
        public EQWiFiVolumeAlert createFromParcel(Parcel parcel)
        {
            return WiFiVolumeAlert.CREATOR.createFromParcel(parcel);
        }

        public WiFiVolumeAlert[] newArray(int size)
        {
            return new WiFiVolumeAlert[size];
        }
    };
}
