/*
 * Marks a device state change by its creation time alone. getDate is its only working KPI method,
 * while formatString and getIntValue throw UnsupportedOperationException.
 */
package com.v3d.zalveren.internal.provider.events;

public class EQDeviceStateChanged implements EQKpiEventInterface {

    private long mTimeStamp;

    public EQDeviceStateChanged(String mSubscriberId) {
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
}
