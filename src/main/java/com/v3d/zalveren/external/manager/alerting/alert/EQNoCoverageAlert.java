/*
 * Alert for a lack of service whose CREATOR delegates to NoCoverageAlert.CREATOR, so any parcel
 * read through this interface yields a NoCoverageAlert.
 */
package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.alerting.engine.alert.NoCoverageAlert;

/**
 * Describe alert for no service
 */
public interface EQNoCoverageAlert extends EQAlert{

    Parcelable.Creator<EQNoCoverageAlert> CREATOR = new Parcelable.Creator<EQNoCoverageAlert>()
    {
        public EQNoCoverageAlert createFromParcel(Parcel parcel)
        {
            return NoCoverageAlert.CREATOR.createFromParcel(parcel);
        }

        // The covariant NoCoverageAlert[] can only hold NoCoverageAlert instances; storing another
        // implementation throws ArrayStoreException.
        public NoCoverageAlert[] newArray(int size)
        {
            return new NoCoverageAlert[size];
        }
    };
}
