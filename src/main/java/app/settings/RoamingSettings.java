package app.settings;

import com.v3d.zalveren.external.manager.RoamingMode;

/**
 * Holds the roaming mode; the default is OFF.
 */
public class RoamingSettings implements SettingsItem {

    public final RoamingMode mode;

    public RoamingSettings() {
        this(RoamingMode.OFF);
    }

    public RoamingSettings(RoamingMode mode) {
        this.mode = mode;
    }

    public RoamingMode getMode() {
        return mode;
    }
}
