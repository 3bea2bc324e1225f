/*
 * Records a network status transition for one SIM, holding both the previous and the current
 * status. It serves both as a KPI event and as a light coverage record. KPI output maps only the
 * current status, through EnumMappers.toNetworkStatusCode.
 */
package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.external.manager.result.data.light.EQCoverageDataLight;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import app.net2.EnumMappers;

public class EQRadioNetstatChanged implements EQKpiEventInterface, EQCoverageDataLight {

    private EQNetworkStatus mStatus;
    private EQNetworkStatus mLastStatus;
    private long mTimestamp;
    private final SimIdentifier mSimIdentifier;


    /**
     * Builder
     *
     * @param iStatus : current EQNetworkStatus.
     */
    public EQRadioNetstatChanged(EQNetworkStatus iLastStatus, EQNetworkStatus iStatus, SimIdentifier chosenSimIndex) {
        // Parameters arrive as previous then current, so swapping them at a call site would report
        // the old status as current.
        mStatus = iStatus;
        mLastStatus = iLastStatus;
        mTimestamp = System.currentTimeMillis();
        mSimIdentifier = chosenSimIndex;
    }

    @Override
    public String formatString() {
        // Same mapped code as getIntValue, rendered as decimal text.
        return String.valueOf(EnumMappers.toNetworkStatusCode(mStatus));
    }

    @Override
    public EQNetworkStatus getCurrentNetworkStatus() {
        // Raw enum, before any code mapping.
        return mStatus;
    }

    @Override
    public long getDate() {
        return mTimestamp;
    }

    @Override
    public int getIntValue() {
        return EnumMappers.toNetworkStatusCode(mStatus);
    }

    @Override
    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

    @Override
    public String toString() {
        return "EQRadioNetstatChanged [mStatus=" + mStatus + "]";
    }
}
