/*
 * Immutable snapshot of a service and agent setup, stored in generic fields such as slotIndex,
 * code, port and retry. Most fields have two getters: a generic one, and one named for the value
 * the agent information reads from that field. For example, getPort and getLatestAgentVersion
 * return the same int. matches compares every stored field except allowedFlag.
 */
package vallelix.config.state;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.agentinformation.EQLicenseStateIdle;
import com.v3d.zalveren.internal.configuration.customer.ClusterIdProvider;
import vallelix.config.filter.ConfigurationWrapper;

import java.net.URL;

public class ServiceState2 implements MonitorState {
    public final int slotIndex;
    public final vallelix.config.filter.ConfigurationWrapper allowedFlag;
    public final long timestamp;
    public final int code;
    public final RoamingMode roamingMode;
    public final EQLicenseStateIdle licenseState;
    public final String label;
    public final boolean allowed;
    public final boolean enabled;
    public final boolean retry;
    public final URL endpoint;
    public final int port;

    /**
     * Takes thirteen arguments in an order unlike the field order. Several ints and booleans sit
     * side by side, so swapping them compiles unnoticed. The ClusterIdProvider argument is not
     * kept in any field.
     */
    public ServiceState2(boolean enabled, int slotIndex, long timestamp, int code, boolean allowed, EQLicenseStateIdle licenseState, String label, int port, URL endpoint, boolean retry, RoamingMode roamingMode, ClusterIdProvider allowedFlagProvider, ConfigurationWrapper allowedFlag) {
        this.enabled = enabled;
        this.slotIndex = slotIndex;
        this.timestamp = timestamp;
        this.code = code;
        this.allowed = allowed;
        this.licenseState = licenseState;
        this.label = label;
        this.port = port;
        this.endpoint = endpoint;
        this.retry = retry;
        this.roamingMode = roamingMode;
        this.allowedFlag = allowedFlag;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        // The instanceof check comes first, so the casts that follow only run on a ServiceState2.
        // label must be non-null on this instance, or equals throws. endpoint is compared with ==,
        // so equal URLs held in distinct objects do not match. Any difference in timestamp also
        // makes two states differ.
        return
            (monitorState instanceof ServiceState2) &&
            (enabled == ((ServiceState2)monitorState).enabled) &&
            (slotIndex == ((ServiceState2)monitorState).slotIndex) &&
            (licenseState == ((ServiceState2)monitorState).licenseState) &&
            (allowed == ((ServiceState2)monitorState).allowed) &&
            (code == ((ServiceState2)monitorState).code) &&
            (timestamp == ((ServiceState2)monitorState).timestamp) &&
            (port == ((ServiceState2)monitorState).port) &&
            (label.equals(((ServiceState2)monitorState).label)) &&
            (endpoint == ((ServiceState2)monitorState).endpoint) &&
            (retry == ((ServiceState2)monitorState).retry) &&
            (roamingMode == ((ServiceState2)monitorState).roamingMode);
    }

    @Override
    public boolean isEnabled() {
        // Fixed to true whatever the enabled field holds. That field is read through isActive or
        // isBatteryProtectionEnabled instead.
        return true;
    }

    public int getSlot() {
        return slotIndex;
    }

    public int getCode() {
        return code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public URL getEndpoint() {
        return this.endpoint;
    }

    public int getPort() {
        return this.port;
    }

    public EQLicenseStateIdle getLicenseState() {
        return this.licenseState;
    }

    public RoamingMode getRoamingMode() {
        return this.roamingMode;
    }

    public ConfigurationWrapper getFilter() {
        return this.allowedFlag;
    }

    public boolean isActive() {
        return this.enabled;
    }

    public boolean isRetry() {
        return retry;
    }

    public boolean isAllowed() {
        return allowed;
    }

    // Names under which the agent information reads these values (see the builder of this state:
    // battery protection enabled and threshold, configuration version and campaign id, license
    // active, last agent version and download URL, GPS enabled, service modes).

    public boolean isBatteryProtectionEnabled() {
        // Same value as isActive.
        return enabled;
    }

    public int getActiveServiceCount() {
        // Same int as getSlot.
        return slotIndex;
    }

    public long getConfigurationTimestamp() {
        // Same value as getTimestamp.
        return timestamp;
    }

    public int getConfigurationId() {
        // Same int as getCode.
        return code;
    }

    public boolean isLicenseActive() {
        // Same value as isAllowed.
        return allowed;
    }

    public int getLatestAgentVersion() {
        // Same int as getPort.
        return port;
    }

    public URL getAgentDownloadUrl() {
        // Same URL object as getEndpoint.
        return endpoint;
    }

    public boolean isConnected() {
        // Same flag as isRetry.
        return retry;
    }

    public ConfigurationWrapper getServiceModes() {
        // Same object as getFilter.
        return allowedFlag;
    }
}
