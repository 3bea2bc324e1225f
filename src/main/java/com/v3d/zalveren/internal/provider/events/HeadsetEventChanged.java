/*
 * Event describing a hands-free device type and its connection state at a caller-supplied
 * timestamp, which getDate returns.
 */
package com.v3d.zalveren.internal.provider.events;

import android.bluetooth.BluetoothDevice;

import com.v3d.zalveren.external.manager.result.enums.HandsFreeType;
import com.v3d.zalveren.internal.handsfreedetection.enums.HandsFreeConnectionState;

/**
 * Class event to notify headset connection
 */
public class HeadsetEventChanged implements EQKpiEventInterface {

    /**
     * headset type
     */
    private HandsFreeType mHandsFreeType;

    /**
     * connection state
     */
    private HandsFreeConnectionState mConnectionState;

    /**
     * current timestamp
     */
    private long mEventTimestamp;

    /**
     * The timestamp comes from the caller instead of the system clock, so it is kept exactly as
     * passed.
     */
    public HeadsetEventChanged(HandsFreeType type, HandsFreeConnectionState state, BluetoothDevice device, long timestamp) {
        mHandsFreeType = type;
        mConnectionState = state;
        mEventTimestamp = timestamp;
    }

    /**
     * Returns a constant 0 rather than throwing, so generic callers of getIntValue get no
     * per-event value.
     */
    @Override
    public int getIntValue() {
        return 0;
    }

    @Override
    public long getDate() {
        return mEventTimestamp;
    }

    /**
     * Returns null instead of a formatted string, so callers must check for it.
     */
    @Override
    public String formatString() {
        return null;
    }

    /**
     * @return HandsFree type
     */
    public HandsFreeType getHandsFreeType() {
        return mHandsFreeType;
    }

    /**
     * @return connection state
     */
    public HandsFreeConnectionState getConnectionState() {
        return mConnectionState;
    }
}
