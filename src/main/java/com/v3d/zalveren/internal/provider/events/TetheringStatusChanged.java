package com.v3d.zalveren.internal.provider.events;

import java.util.List;

/**
 * Event issued when the tethering status changes.
 * <br/>Contains:
 * <ul>
 *     <li>True: If at least one interface is tethered</li>
 *     <li>The names of the tethered interfaces</li>
 * </ul>
 */
public class TetheringStatusChanged implements EQKpiEventInterface {

    /**
     * true : if tethering is active
     */
    private final boolean mEnabled;

    /**
     * Tethered interfaces, as given
     */
    private final List<String> mInterfaces;

    /**
     * Construction time in milliseconds, returned by getDate.
     */
    private final long mTimeStamp;

    /**
     * Builder
     *
     * @param enabled    true if tethering is active
     * @param interfaces the tethered interfaces
     */
    public TetheringStatusChanged(boolean enabled, List<String> interfaces) {
        mEnabled = enabled;
        mInterfaces = interfaces;
        mTimeStamp = System.currentTimeMillis();
    }

    @Override
    public String formatString() {
        return "Tethering " + (mEnabled ? "enabled" : "disabled") + " " + mInterfaces;
    }

    @Override
    public long getDate() {
        return mTimeStamp;
    }

    @Override
    public int getIntValue() {
        return mEnabled ? 1 : 0;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public List<String> getInterfaces() {
        return mInterfaces;
    }
}
