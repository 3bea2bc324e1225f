/*
 * Posts the configuration request to the configuration endpoint. fetchConfiguration adds the
 * license dqaId, fixed os and application names, a configuration version and the safe-mode state
 * to the caller's builder, then posts it. It can optionally switch to plain http for that call
 * only. The nested builder turns each typed value into a string form field, and the setters taking
 * nullable values leave the field out on null.
 */
package app.upload;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.internal.utils.safemode.SafeModeState;

import java.io.IOException;
import java.net.URL;

import api.HttpResult;
import app.config5.SdkConfig;
import app.net2.NetworkUtils2;
import app.request.RequestParameter;
import app.safemode.SafeModeManager;
import license.LicenseReader;

public class ConfigurationWebService extends BaseWebService {

    /**
     * Read once at construction; a value of -1 is replaced with 23 when the request is sent.
     */
    public final int requestTimeoutVersion;

    public ConfigurationWebService(URL base, SdkConfig appConfig, LicenseReader logger) {
        super("configuration", base, appConfig, logger);
        this.requestTimeoutVersion = appConfig.getConfigurationVersion();
    }

    public HttpResult fetchConfiguration(boolean insecure, ConfigurationRequestBuilder requestBuilder) throws IOException {
        String originalEndpointUrl = this.endpointUrl;
        // Call the endpoint over plain http when requested
        if (insecure) {
            // The endpoint is replaced only for this call. The finally block below restores it
            // even when the post throws, so later calls keep the original URL.
            this.endpointUrl = String.valueOf(NetworkUtils2.withScheme("http", new URL(this.endpointUrl)));
        }

        // For example, -1 sends configurationVersion=23 and 7 sends 7.
        int version = requestTimeoutVersion == -1 ? 23 : requestTimeoutVersion;

        requestBuilder.dqaId(logger.getLicense().getDqaId())
                .addPostParam("os", "android")
                .addPostParam("applicationName", "dqa")
                .addPostParam("configurationVersion", String.valueOf(version));

        // Any state other than DISABLED counts as protected and is sent as 1.
        boolean crashProtection = (SafeModeManager.getInstance().getState() != SafeModeState.DISABLED);
        requestBuilder.addPostParam("crashProtection", String.valueOf(crashProtection ? 1 : 0));

        // Protected devices report when safe mode was entered and others when it was exited; a
        // null date leaves lastCrashProtectionChange out.
        Long lastChange = (crashProtection) ? SafeModeManager.getInstance().getEnterSafeModeDate() : SafeModeManager.getInstance().getExitSafeModeDate();
        if (lastChange != null) {
            requestBuilder.addPostParam("lastCrashProtectionChange", String.valueOf(lastChange));
        }
        try {
            return executePost(requestBuilder);
        } finally {
            this.endpointUrl = originalEndpointUrl;
        }
    }

    /**
     * Each setter returns the builder for chaining; setters that accept null skip the field
     * instead of sending it.
     */
    public static class ConfigurationRequestBuilder extends RequestParameter {

        public ConfigurationRequestBuilder advertisingId(String advertisingId) {
            if (advertisingId != null) {
                return addPostParam("advertisingId", advertisingId);
            }
            return this;
        }

        public ConfigurationRequestBuilder active(boolean active) {
            return (ConfigurationRequestBuilder) addPostParam("active", active ? "1" : "0");
        }

        public ConfigurationRequestBuilder agentVersion(String version) {
            if (version != null) {
                return addPostParam("agentVersion", version);
            }
            return this;
        }

        public ConfigurationRequestBuilder dqaId(String dqaId) {
            return addPostParam("dqaId", dqaId);
        }

        public ConfigurationRequestBuilder dqaInstallationDirectory(String dqaInstallationDirectory) {
            return addPostParam("dqaInstallationDirectory", dqaInstallationDirectory);
        }

        public ConfigurationRequestBuilder manufacturer(String manufacturer) {
            return addPostParam("manufacturer", manufacturer);
        }

        public ConfigurationRequestBuilder model(String model) {
            return addPostParam("model", model);
        }

        public ConfigurationRequestBuilder osVersion(String osVersion) {
            return addPostParam("osVersion", osVersion);
        }

        public ConfigurationRequestBuilder latitudePosition(double latitudePosition) {
            return addPostParam("latitudePosition", String.valueOf(latitudePosition));
        }

        public ConfigurationRequestBuilder dqaVersion(int version) {
            return addPostParam("dqaVersion", String.valueOf(version));
        }

        public ConfigurationRequestBuilder timestampPosition(long timestampPosition) {
            return addPostParam("timestampPosition", String.valueOf(timestampPosition));
        }

        public ConfigurationRequestBuilder clusterStatus(ClusterStatus status) {
            if (status != null) {
                // Sends the enum ordinal, so reordering ClusterStatus constants changes the number
                // the server receives.
                return addPostParam("clusterStatus", String.valueOf(status.ordinal()));
            }
            return this;
        }

        public ConfigurationRequestBuilder groupId(Integer id) {
            if (id != null) {
                return addPostParam("groupId", String.valueOf(id));
            }
            return this;
        }

        /**
         * Narrows the return type so chained calls keep the subclass setters. The cast throws
         * ClassCastException if the inherited method returns anything other than a
         * ConfigurationRequestBuilder.
         */
        @Override
        public ConfigurationRequestBuilder addPostParam(String key, String value) {
            return (ConfigurationRequestBuilder) super.addPostParam(key, value);
        }

        public ConfigurationRequestBuilder longitudePosition(double longitudePosition) {
            return addPostParam("longitudePosition", String.valueOf(longitudePosition));
        }

        public ConfigurationRequestBuilder dqaLog(int dqaLog) {
            return addPostParam("dqaLog", String.valueOf(dqaLog));
        }

        public ConfigurationRequestBuilder scenarioVersion(long scenarioVersion) {
            return addPostParam("scenarioVersion", String.valueOf(scenarioVersion));
        }

        public ConfigurationRequestBuilder pendingKpis(Integer pendingKpis) {
            if (pendingKpis != null) {
                return addPostParam("pendingKpis", String.valueOf(pendingKpis));
            }
            return this;
        }

        public ConfigurationRequestBuilder scenarioId(int scenarioId) {
            return addPostParam("scenarioId", String.valueOf(scenarioId));
        }

        public ConfigurationRequestBuilder simMcc(Integer simMcc) {
            if (simMcc != null) {
                return addPostParam("simMcc", String.valueOf(simMcc));
            }
            return this;
        }

        public ConfigurationRequestBuilder detectedTransitionId(int id) {
            return addPostParam("detectedTransitionId", String.valueOf(id));
        }

        public ConfigurationRequestBuilder simMnc(Integer simMnc) {
            if (simMnc != null) {
                return addPostParam("simMnc", String.valueOf(simMnc));
            }
            return this;
        }
    }
}
