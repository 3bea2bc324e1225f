package app.settings;

/**
 * Battery protection values; the no-argument form means disabled, threshold 0, no restart on
 * charge.
 */
public class BatterySettings implements SettingsItem {

    public final boolean enabled;
    public final int threshold;
    public final boolean restartOnCharge;

    public BatterySettings() {
        this(false, 0, false);
    }

    public BatterySettings(boolean enabled, int threshold, boolean restartOnCharge) {
        this.enabled = enabled;
        this.threshold = threshold;
        this.restartOnCharge = restartOnCharge;
    }

    public int getThreshold() {
        return threshold;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRestartOnCharge() {
        return restartOnCharge;
    }
}
