package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;

import java.io.Serializable;

/**
 * This class represents the sim state
 */
public interface EQSim extends Serializable, Parcelable {

    /**
     * Get the Sim Status
     *
     * @return EQSimStatus
     */
    EQSimStatus getStatus();

    /**
     * Boxed Integer, so callers must allow for null.
     */
    Integer getSubscriptionId();

    /**
     * Parcelable Creator for EQ Sim object.
     */
    static final Parcelable.Creator<EQSim> CREATOR = new Parcelable.Creator<EQSim>() {
        @Override
        public EQSim createFromParcel(Parcel in) {
            // Every EQSim read from a Parcel becomes an EQSimKpiPart, so writers must use its
            // layout.
            return new EQSimKpiPart(in);
        }

        @Override
        public EQSimKpiPart[] newArray(int size) {
            // Returns an EQSimKpiPart array; storing another EQSim implementation in it throws
            // ArrayStoreException.
            return new EQSimKpiPart[size];
        }
    };
}
