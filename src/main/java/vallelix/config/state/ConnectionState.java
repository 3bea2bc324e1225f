/*
 * Holds connection settings as public final fields with plain getters. matches compares only the
 * enabled flag, interval, timeout and GPS configuration. The endpoint, roaming mode and retry
 * count take no part in it, so two states that differ only in those still match.
 */
package vallelix.config.state;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.manager.RoamingMode;

import java.net.URL;

public class ConnectionState implements MonitorState {
    public final boolean enabled;
    public final GpsConfiguration gpsConfig;
    public final URL endpoint;
    public final int interval;
    public final int timeout;
    public final RoamingMode roamingMode;
    public final int retries;

    /**
     * The argument order is enabled, interval, timeout, gpsConfig, endpoint, roamingMode, retries.
     * Interval and timeout are both ints, so swapping them still compiles.
     */
    public ConnectionState(boolean enabled, int interval, int timeout, GpsConfiguration gpsConfig, URL endpoint, RoamingMode roamingMode, int retries) {
        this.enabled = enabled;
        this.interval = interval;
        this.timeout = timeout;
        this.gpsConfig = gpsConfig;
        this.endpoint = endpoint;
        this.roamingMode = roamingMode;
        this.retries = retries;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        // Any object that is not a ConnectionState gives false, and so does null, because
        // instanceof is false for null.
        if (!(monitorState instanceof ConnectionState)) {
            return false;
        } else {
            ConnectionState connState = (ConnectionState)monitorState;
            // gpsConfig is compared with ==. Two GpsConfiguration objects built separately with
            // equal contents therefore do not match; both states must share one instance, or both
            // hold null.
            return this.enabled == connState.isEnabled() && this.interval == connState.getInterval() && this.timeout == connState.getTimeout() && this.gpsConfig == connState.getGpsConfig();
        }
    }

    public int getRetries() {
        return this.retries;
    }

    public GpsConfiguration getGpsConfig() {
        return this.gpsConfig;
    }

    public int getInterval() {
        return this.interval;
    }

    public URL getEndpoint() {
        return this.endpoint;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public RoamingMode getRoamingMode() {
        return this.roamingMode;
    }
}
