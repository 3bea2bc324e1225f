package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

/**
 * Event observer when cell or lac change
 */
public class EQRadioLocationChanged implements EQKpiEventInterface {

    private int mCid;
    private int mLac;
    private long mTimeStamp;

    /**
     * Builder
     *
     * @param iCid : the currentCID for the user
     * @param iLac : the currentLac for the user
     */
    public EQRadioLocationChanged(int iCid, int iLac, SimIdentifier chosenSimIndex) {
        mCid = iCid;
        mLac = iLac;
        mTimeStamp = System.currentTimeMillis();

    }

    @Override
    public String formatString() {
        // Returns null rather than throwing; callers must handle it.
        return null;
    }

    @Override
    public long getDate() {
        return mTimeStamp;
    }

    @Override
    public int getIntValue() {
        // Always Integer.MAX_VALUE; the cell and LAC values appear only in toString.
        return Integer.MAX_VALUE;
    }

    @Override
    public String toString() {
        return "EQRadioLocationChanged [mCid=" + mCid + ", mLac=" + mLac + "]";
    }
}
