/*
 * Carries a network type for one SIM, stamped with the wall-clock time at which the object was
 * built. formatString and getIntValue both expose the network type's key, one as decimal text and
 * one as an int.
 */
package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

/**
 * Event send when Aggregate Bearer change
 */
public class EQAggregateBearerChanged implements EQKpiEventInterface {

    /**
     * Current Network state
     */
    private EQNetworkType mNetworkType;
    private SimIdentifier mSimIdentifier;
    private  long mTimeStamp;

    /**
     * Builder
     * @param iSimIdentifier sim identifier
     * @param iNetworkType a New network type
     */
    public EQAggregateBearerChanged(SimIdentifier iSimIdentifier, EQNetworkType iNetworkType){
        // Argument order here is SIM then type, the reverse of EQRadioBearerChanged, so mixing up
        // the two constructors does not compile.
        mNetworkType = iNetworkType;
        mSimIdentifier = iSimIdentifier;
        // getDate returns this build time in epoch milliseconds.
        mTimeStamp = System.currentTimeMillis();
    }

    @Override
    public String formatString() {
        // Same key as getIntValue, as text; a null network type throws NullPointerException here
        // and in getIntValue.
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
        return "EQAggregateBearerChanged{" +
                "mNetworkType=" + mNetworkType +
                " simIdentifier = " + mSimIdentifier +
                '}';
    }
}
