package com.v3d.zalveren.internal.provider.events;

/**
 * Event issued when the screen state change.
 * <br/>Contains:
 * <ul>
 *     <li>True: If the screen is ON</li>
 * </ul>
 */
public class EQScreenStateChanged implements EQKpiEventInterface {

    /**
     * true : if the screen is ON
     */
    private boolean mScreenOn;

    /**
     * Construction time in milliseconds, returned by getDate.
     */
    private  long mTimeStamp;

    /**
     * Builder
     *
     * @param iScreenOn true if the screen is ON
     */
    public EQScreenStateChanged(boolean iScreenOn) {
        mScreenOn = iScreenOn;
        mTimeStamp = System.currentTimeMillis();
    }

    @Override
    public String formatString() {
        // The screen state is read only through isScreenOn; both value accessors throw.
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

    public boolean isScreenOn() {
        return mScreenOn;
    }
}
