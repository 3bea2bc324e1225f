package config;

import com.v3d.android.library.core.configuration.GpsConfiguration;

import vallelix.event.model.Condition;

/**
 * Configuration of the coverage provider: which technologies are monitored (mode), the RSSI
 * range and offset that make a coverage change, how long a change must last (duration) and
 * whether a loss of coverage is reported.
 */
public class CoverageCondition implements Condition {

    public final boolean enabled;
    /** 0: radio only, 1: WiFi only, any other value: both. */
    public final int mode;
    public final int maxRssi;
    public final int minRssi;
    public final int offset;
    public final boolean coverageLostAllowed;
    public final int locationSpeed;
    public final int duration;
    public final GpsConfiguration gps;

    /**
     * Disabled, with every threshold at 0.
     */
    public CoverageCondition() {
        this(false, 0, 0, 0, 0, false, 0, 0, new GpsConfiguration());
    }

    public CoverageCondition(boolean enabled, int mode, int maxRssi, int minRssi, int offset, boolean coverageLostAllowed, int locationSpeed, int duration, GpsConfiguration gps) {
        this.enabled = enabled;
        this.mode = mode;
        this.maxRssi = maxRssi;
        this.minRssi = minRssi;
        this.offset = offset;
        this.coverageLostAllowed = coverageLostAllowed;
        this.locationSpeed = locationSpeed;
        this.duration = duration;
        this.gps = gps;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMode() {
        return mode;
    }

    public int getMaxRssi() {
        return maxRssi;
    }

    public int getMinRssi() {
        return minRssi;
    }

    public int getOffset() {
        return offset;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isCoverageLostAllowed() {
        return coverageLostAllowed;
    }

    @Override
    public GpsConfiguration getGps() {
        return gps;
    }

    @Override
    public boolean matches(Condition condition) {
        if (!(condition instanceof CoverageCondition)) {
            return false;
        }
        CoverageCondition other = (CoverageCondition) condition;
        return enabled == other.enabled && mode == other.mode && maxRssi == other.maxRssi
                && minRssi == other.minRssi && offset == other.offset
                && coverageLostAllowed == other.coverageLostAllowed
                && locationSpeed == other.locationSpeed && duration == other.duration
                && gps.equals(other.gps);
    }

    @Override
    public boolean isUserActivity() {
        return false;
    }
}
