package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;

import java.io.Serializable;

/**
 * Interface representing a Battery
 */
public interface EQBattery extends Serializable, Parcelable
{
    /**
     * The battery level
     * @return percentage of battery charge
     */
    int getBatteryLevel();

    /**
     * Parcelable Creator for EQ Battery object.
     */
    static final Parcelable.Creator<EQBatteryKpiPart> CREATOR = new Parcelable.Creator<EQBatteryKpiPart>() {
        @Override
        public EQBatteryKpiPart createFromParcel(Parcel in) {
            // The interface creator always builds an EQBatteryKpiPart, so any EQBattery must
            // parcel in that class's layout.
            return new EQBatteryKpiPart(in);
        }

        @Override
        public EQBatteryKpiPart[] newArray(int size) {
            // The array element type is EQBatteryKpiPart, so only that implementation can be
            // stored.
            return new EQBatteryKpiPart[size];
        }
    };

}
