package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import java.io.Serializable;

/**
 * Interface representing EQLocation.
 */
public interface EQLocation extends Serializable, Parcelable
{
    /**
     * The GPS latitude
     *
     * @return double GPS latitude
     */
    double getLatitude();

    /**
     * The GPS longitude
     *
     * @return double GPS longitude
     */
    double getLongitude();

    /**
     * Parcelable Creator for EQ Gps object.
     */
    static final Parcelable.Creator<EQGpsKpiPart> CREATOR = new Parcelable.Creator<EQGpsKpiPart>() {
        @Override
        public EQGpsKpiPart createFromParcel(Parcel in) {
            // Every EQLocation read from a Parcel becomes an EQGpsKpiPart, so any implementation
            // must parcel in that class's layout.
            return new EQGpsKpiPart(in);
        }

        @Override
        public EQGpsKpiPart[] newArray(int size) {
            // Arrays are typed EQGpsKpiPart, so other EQLocation implementations cannot be stored
            // in them.
            return new EQGpsKpiPart[size];
        }
    };
}
