/*
 * Immutable pair of an enabled flag and an int threshold; the no-argument form is disabled with
 * threshold 0.
 */
package config;

public class ProtectionSettings {
    public final boolean enabled;
    public final int threshold;

    public ProtectionSettings() {
        this(false, 0);
    }

    public ProtectionSettings(boolean enabled, int threshold) {
        this.enabled = enabled;
        this.threshold = threshold;
    }

    public int getThreshold() {
        return threshold;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
