/*
 * Pairs an enabled flag with a GPS configuration. The no-argument constructor gives a disabled
 * state with a new default GpsConfiguration.
 */
package vallelix.config.state;

import com.v3d.android.library.core.configuration.GpsConfiguration;

public class GpsContainerState implements MonitorState {
    public final boolean enabled;
    public final GpsConfiguration gpsConfig;

    public GpsContainerState() {
        this(false, new GpsConfiguration());
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        if (!(monitorState instanceof GpsContainerState)) {
            return false;
        } else {
            GpsContainerState state = (GpsContainerState)monitorState;
            // Here gpsConfig is compared with equals, not ==, so configurations built separately
            // can match. This instance's gpsConfig must be non-null, or equals throws a
            // NullPointerException.
            return this.enabled == state.enabled && this.gpsConfig.equals(state.gpsConfig);
        }
    }

    public GpsContainerState(boolean enabled, GpsConfiguration gpsConfig) {
        this.enabled = enabled;
        this.gpsConfig = gpsConfig;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public GpsConfiguration getGpsConfig() {
        return this.gpsConfig;
    }
}
