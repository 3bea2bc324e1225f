/*
 * Carries a data status and the SIM it applies to, stamped at construction. The status reaches KPI
 * output as its enum ordinal and is also readable as the enum itself through getDataState.
 */
package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

public class EQRadioDataStateChanged implements EQKpiEventInterface {

    /**
     * Data state.
     */
    private EQDataStatus mDataState;
    private  long mTimeStamp;

    private final SimIdentifier mSimIdentifier;


    /**
     * Argument order is status then SIM, the reverse of EQAggregateDataStateChanged.
     */
    public EQRadioDataStateChanged(EQDataStatus dataStatus, SimIdentifier simIdentifier) {
        mDataState = dataStatus;
        mTimeStamp = System.currentTimeMillis();
        mSimIdentifier = simIdentifier;
    }

    @Override
    public String formatString() {
        // Depends on EQDataStatus declaration order; a null status throws NullPointerException.
        return String.valueOf(mDataState.ordinal());
    }

    /**
     * @return the current EQDataStatus state.
     */
    public EQDataStatus getDataState() {
        return mDataState;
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
}
