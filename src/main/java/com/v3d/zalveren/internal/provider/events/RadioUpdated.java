package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

/**
 * Event notifying that the radio of a SIM has been updated.
 */
public class RadioUpdated implements EQKpiEventInterface {

    /**
     * Identifies the SIM whose radio changed; it is never reassigned.
     */
    private final SimIdentifier mSimIdentifier;
    /**
     * The date is taken when the event is built.
     */
    private long mTimeStamp = System.currentTimeMillis();

    /**
     * @param simIdentifier identifier for current Sim
     */
    public RadioUpdated(final SimIdentifier simIdentifier) {
        mSimIdentifier = simIdentifier;
    }

    @Override
    public String formatString() {
        // Only the SIM identifier and the date are meaningful for this event.
        throw new UnsupportedOperationException() ;
    }

    @Override
    public long getDate() {
        return mTimeStamp;
    }

    @Override
    public int getIntValue() {
        throw new UnsupportedOperationException() ;
    }

    /**
     * @return the Sim identifier of this event
     */
    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

    @Override
    public String toString() {
        // Prints the raw millisecond timestamp, unformatted.
        return "RadioUpdated{" +
                "mTimeStamp=" + mTimeStamp +
                ", mSimIdentifier=" + mSimIdentifier +
                '}';
    }
}
