/*
 * Records a signal strength reading for one SIM together with its build time. Both KPI methods
 * throw, and the reading is exposed only through toString.
 */
package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

/**
 * Event issued when the RSSI change.
 * <br/>Contains:
 * <ul>
 *     <li>The current Signal Strength</li>
 * </ul>
 */
public class EQRadioRssiChanged implements EQKpiEventInterface {

    private int mRssi;
    private long mTimeStamp;
    private final SimIdentifier mSimIdentifier;

    /**
     * Builder
     *
     * @param iRssi : the current Signal Strength.
     */
    public EQRadioRssiChanged(int iRssi, SimIdentifier chosenSimIndex) {
        // Stored as given with no range check.
        mRssi = iRssi;
        mTimeStamp = System.currentTimeMillis();
        mSimIdentifier = chosenSimIndex;
    }

    @Override
    public String formatString() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getDate() {
        return mTimeStamp;
    }

    @Override
    public int getIntValue() {
        throw new UnsupportedOperationException();
    }

    public SimIdentifier getSimIdentifier() {
        // SIM is final and set once in the constructor.
        return mSimIdentifier;
    }

    @Override
    public String toString() {
        // Shows only the reading; the SIM and timestamp are left out.
        return "EQRadioRssiChanged [mRssi=" + mRssi + "]";
    }
}
