/*
 * Records a call state as a raw int for one SIM, stamped when built. The state is read only
 * through getState, because formatString and getIntValue throw UnsupportedOperationException.
 */
package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

/**
 * Event received when a call state change
 */
public class EQVoiceCallStateChanged implements EQKpiEventInterface {

    private int mState;
    private final SimIdentifier mSimIdentifier;
    private long mTimeStamp;

    /**
     * Builder
     *
     * @param iState : the new call state
     */
    public EQVoiceCallStateChanged(int  iState,  SimIdentifier chosenSimIndex) {
        // Stored without validation, so producer and consumer must agree on what each int means.
        mState = iState;
        mSimIdentifier = chosenSimIndex;
        mTimeStamp = System.currentTimeMillis();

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
        return mSimIdentifier;
    }

    public int getState() {
        return mState;
    }
}
