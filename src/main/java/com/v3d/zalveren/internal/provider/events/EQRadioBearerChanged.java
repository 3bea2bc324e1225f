/*
 * Carries a network type for one SIM with a creation timestamp. The type's key is exposed through
 * formatString as text and through getIntValue as an int.
 */
package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

/**
 * Event send when Radio Bearer change
 */
public class EQRadioBearerChanged implements EQKpiEventInterface {

    /**
     * Current Network state
     */
    private EQNetworkType mNetworkType;
    private  long mTimeStamp;

    /**
     * Final, unlike the type and the timestamp, so the SIM is fixed once the constructor assigns
     * it.
     */
    private final SimIdentifier mSimIdentifier;


    /**
     * Builder
     *
     * @param iNetworkType a New network type
     * @param chosenSimIndex sim identifier
     */
    public EQRadioBearerChanged(EQNetworkType iNetworkType,SimIdentifier chosenSimIndex){
        // Argument order is type then SIM, the reverse of EQAggregateBearerChanged.
        mNetworkType = iNetworkType;
        mTimeStamp = System.currentTimeMillis();
        mSimIdentifier = chosenSimIndex;

    }

    @Override
    public String formatString() {
        // Same key as getIntValue, as decimal text; a null type throws NullPointerException.
        return String.valueOf(mNetworkType.getKey());
    }

    @Override
    public long getDate() {
        return mTimeStamp;
    }

    @Override
    public int getIntValue() {
        return mNetworkType.getKey();
    }

    /**
     * @return the current EQNetworkType.
     */
    public EQNetworkType getNetworkType() {
        return mNetworkType;
    }

    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

    @Override
    public String toString() {
        return "EQRadioBearerChanged [mNetworkType=" + mNetworkType + "]";
    }
}
