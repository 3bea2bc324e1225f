/*
 * Holds an enabled flag, a priority, a tracking flag and a GPS configuration. isAllowed is just
 * another name for the enabled flag, and matches uses it to read the other side's flag.
 */
package vallelix.config.state;

import com.v3d.android.library.core.configuration.GpsConfiguration;

public class GpsState implements MonitorState {
    public final boolean enabled;
    public final int priority;
    public final boolean tracked;
    public final GpsConfiguration gpsConfig;

    public GpsState(boolean enabled, int priority, boolean shouldTrack, GpsConfiguration gpsConfig) {
        this.enabled = enabled;
        this.priority = priority;
        this.tracked = shouldTrack;
        this.gpsConfig = gpsConfig;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        if (!(monitorState instanceof GpsState)) {
            return false;
        } else {
            GpsState gpsState = (GpsState)monitorState;
            // All four values must agree. gpsConfig is compared by reference, so two equal but
            // distinct GpsConfiguration objects make the states differ.
            return gpsState.isAllowed() == this.enabled && gpsState.getPriority() == this.priority && this.gpsConfig == gpsState.gpsConfig && gpsState.tracked == this.tracked;
        }
    }

    public int getPriority() {
        return this.priority;
    }

    public GpsConfiguration getGpsConfig() {
        return this.gpsConfig;
    }

    public boolean isTracked() {
        return this.tracked;
    }

    public boolean isAllowed() {
        return this.enabled;
    }
}
