package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.external.manager.result.data.EQEventData;

/**
 * Event issued when battery level change.
 * <br/>Contains:
 * <ul>
 *     <li>The current battery level</li>
 * </ul>
 */
public class EQBatteryLevelChanged implements EQEventData, EQKpiEventInterface {


    /**
     * The battery level
     */
    private int mBatteryLevel;

    /**
     * Set in the constructor from System.currentTimeMillis, in epoch milliseconds.
     */
    private long mTimeStamp;

    /**
     * Builder
     *
     * @param iBatteryLevel : the battery level
     */
    public EQBatteryLevelChanged(int iBatteryLevel) {
        mBatteryLevel = iBatteryLevel;
        mTimeStamp = System.currentTimeMillis();
    }

    @Override
    public String formatString() {
        // There is no string form; only getIntValue carries the level.
        throw new UnsupportedOperationException();
    }

    @Override
    public long getDate() {
        return mTimeStamp;
    }

    @Override
    public int getIntValue() {
        // Returns the raw level exactly as passed in; no range is checked here.
        return mBatteryLevel;
    }

    @Override
    public String toString() {
        return "EQBatteryLevelChanged{" +
                "mBatteryLevel=" + mBatteryLevel +
                ", mTimeStamp=" + mTimeStamp +
                '}';
    }
}
