/*
 * Combines an enabled flag, an integer level and a GPS configuration. matches requires another
 * GpsLevelState with the same flag and level. It also requires the very same GpsConfiguration
 * instance, because the configurations are compared with ==.
 */
package vallelix.config.state;

import com.v3d.android.library.core.configuration.GpsConfiguration;

public class GpsLevelState implements MonitorState {
    public final boolean enabled;
    public final int level;
    public final GpsConfiguration gpsConfig;

    public GpsLevelState(boolean enabled, int level, GpsConfiguration gpsConfig) {
        this.enabled = enabled;
        this.level = level;
        this.gpsConfig = gpsConfig;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        if (!(monitorState instanceof GpsLevelState)) {
            return false;
        } else {
            // The enabled flag is read through isEnabled before the cast. A mismatch returns false
            // without comparing level or configuration.
            if (monitorState.isEnabled() == this.enabled) {
                GpsLevelState levelState = (GpsLevelState)monitorState;
                return (levelState.getLevel() == this.level) && (this.gpsConfig == levelState.getGpsConfig());
            } else {
                return false;
            }
        }
    }

    public int getLevel() {
        return this.level;
    }

    public GpsConfiguration getGpsConfig() {
        return this.gpsConfig;
    }
}
