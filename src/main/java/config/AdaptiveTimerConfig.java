package config;

/**
 * Immutable adaptive timer of a scenario: the delay between runs follows the device speed
 * (gpsDistance divided by the speed) within [minTimer, maxTimer]; without movement the default
 * timer is used, and the max timer once maxIteration runs in a row saw no movement. Timers are in
 * seconds. The no-argument form means disabled with all values 0.
 */
public class AdaptiveTimerConfig {
    public final boolean enabled;
    public final int minTimer;
    public final int maxTimer;
    public final int gpsDistance;
    public final int maxIteration;
    public final int defaultTimer;

    public AdaptiveTimerConfig() {
        this(false, 0, 0, 0, 0, 0);
    }

    public AdaptiveTimerConfig(boolean enabled, int minTimer, int maxTimer, int gpsDistance, int maxIteration, int defaultTimer) {
        this.enabled = enabled;
        this.minTimer = minTimer;
        this.maxTimer = maxTimer;
        this.gpsDistance = gpsDistance;
        this.maxIteration = maxIteration;
        this.defaultTimer = defaultTimer;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMinTimer() {
        return minTimer;
    }

    public int getMaxTimer() {
        return maxTimer;
    }

    public int getGpsDistance() {
        return gpsDistance;
    }

    public int getMaxIteration() {
        return maxIteration;
    }

    public int getDefaultTimer() {
        return defaultTimer;
    }
}
