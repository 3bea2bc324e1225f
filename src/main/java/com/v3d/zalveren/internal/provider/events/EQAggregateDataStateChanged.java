/*
 * Pseudo event pairing a data status with one SIM and a creation timestamp. formatString and
 * getIntValue expose the status's enum ordinal, one as text and one as an int.
 */
package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

/**
 * Pseudo event to notify data state change for a given SIM.
 */
public class EQAggregateDataStateChanged implements EQKpiEventInterface {

    /**
     * Data state.
     */
    private EQDataStatus mDataState;
    private  long mTimeStamp;
    private SimIdentifier mSimIdentifier;

    /**
     * Builder
     * @param iSimIdentifier sim identifier
     * @param iDataState a New Data state
     */
    public EQAggregateDataStateChanged(SimIdentifier iSimIdentifier, EQDataStatus iDataState){
        // Argument order is SIM then status, the reverse of EQRadioDataStateChanged.
        mDataState = iDataState;
        mSimIdentifier = iSimIdentifier;
        mTimeStamp = System.currentTimeMillis();
    }

    @Override
    public String formatString() {
        // Ordinal follows the declaration order in EQDataStatus, so reordering its constants
        // changes the emitted value. A null status throws NullPointerException.
        return String.valueOf(mDataState.ordinal());
    }

    @Override
    public long getDate() {
        return mTimeStamp;
    }

    @Override
    public int getIntValue() {
        return mDataState.ordinal();
    }


    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

    @Override
    public String toString() {
        return "EQAggregateDataStateChanged{" +
                "mDataState=" + mDataState +
                " simIdentifier = "+ mSimIdentifier+
                '}';
    }
}
