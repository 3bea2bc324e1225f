package core;

import config.InfraConfig;
import monitoring4.MonitoringInternalInitParams;

/**
 * What the messaging core is initialised with: the host app id, the target (conversation
 * target) id, the brand (account) id and the monitoring parameters, on top of the
 * infrastructure's config.
 */
public class ConfigBase extends InfraConfig {

    public static final String SDK_VERSION = "5.12.0";

    private final String targetId;
    private final MonitoringInternalInitParams monitoringParams;

    public ConfigBase(String appId, String targetId, String brandId, MonitoringInternalInitParams monitoringParams) {
        super(brandId, appId, SDK_VERSION);
        this.targetId = targetId;
        this.monitoringParams = monitoringParams;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The version of the messaging core that the client properties report. */
    public String getAppVersion() {
        return getSdkVersion();
    }

    public MonitoringInternalInitParams getMonitoringParams() {
        return monitoringParams;
    }
}
