/*
 * Records the battery status and power mode together with the time the event was built.
 */
package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.external.manager.result.enums.EQBatteryPowerMode;
import com.v3d.zalveren.external.manager.result.enums.EQBatteryStatus;

/**
 * Event issued when the battery state change.
 */
public class EQBatteryStateChanged implements EQKpiEventInterface {

    private EQBatteryStatus mBatteryStatus;
    private EQBatteryPowerMode mBatteryPowerMode;
    private long mTimeStamp;

    /**
     * Builder
     *
     * @param iBatteryStatus the battery status
     * @param iBatteryPowerMode the battery power mode
     */
    public EQBatteryStateChanged(EQBatteryStatus iBatteryStatus, EQBatteryPowerMode iBatteryPowerMode) {
        mBatteryStatus = iBatteryStatus;
        mBatteryPowerMode = iBatteryPowerMode;
        mTimeStamp = System.currentTimeMillis();
    }

    @Override
    public String formatString() {
        // Joins both ordinals with a semicolon; for example, status ordinal 2 and power mode
        // ordinal 0 give "2;0". Reordering either enum changes this text.
        return mBatteryStatus.ordinal() + ";" + mBatteryPowerMode.ordinal();
    }

    @Override
    public long getDate() {
        return mTimeStamp;
    }

    @Override
    public int getIntValue() {
        // Only the status ordinal; the power mode is output only through formatString.
        return mBatteryStatus.ordinal();
    }

    @Override
    public String toString() {
        return "EQBatteryStateChanged [mBatteryStatus=" + mBatteryStatus + ", mBatteryPowerMode=" + mBatteryPowerMode + "]";
    }}
