package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.alerting.engine.alert.VoiceDurationAlert;

/**
 * Describe alert on outgoing calls duration
 */
public interface EQOutgoingCallDurationAlert extends EQAlert{

    Parcelable.Creator<EQOutgoingCallDurationAlert> CREATOR = new Parcelable.Creator<EQOutgoingCallDurationAlert>()
    {
        public EQOutgoingCallDurationAlert createFromParcel(Parcel parcel)
        {
            return VoiceDurationAlert.CREATOR.createFromParcel(parcel);
        }

        public VoiceDurationAlert[] newArray(int size)
        {
            return new VoiceDurationAlert[size];
        }
    };
}
