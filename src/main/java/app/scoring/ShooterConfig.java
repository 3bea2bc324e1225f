/*
 * Holds a test's host, URL, targets, step id and service, and derives every other setting by
 * parsing strings from configMap with fixed defaults. Numeric getters fall back to their default
 * when a key is missing or not a valid number, and boolean getters when the key is missing. equals
 * and hashCode cover all six fields.
 */
package app.scoring;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class ShooterConfig {
    public final URL url;
    public final String host;
    public final ArrayList<URL> targets;
    public final Integer stepId;
    public final EQService service;
    /**
     * The stored reference is read on every getter call, so changes made to this map later show up
     * in the getters.
     */
    public final HashMap<String, String> configMap;

    public ShooterConfig(
            String host,
            URL url,
            ArrayList<URL> targets,
            Integer stepId,
            EQService service,
            HashMap<String, String> config
    ) {
        this.host = host;
        this.url = url;
        this.stepId = stepId;
        this.service = service;
        this.configMap = config;
        this.targets = targets;
    }

    /**
     * Example: "-65" gives -65, while "abc" or a missing key gives -70.
     */
    public int getRssi24ghzThreshold() {
        return parseIntOrDefault(configMap.get("ci_rssi_24ghz_threshold"), -70);
    }

    public int getRssi5ghzThreshold() {
        return parseIntOrDefault(configMap.get("ci_rssi_5ghz_threshold"), -70);
    }

    public long getCpePhyRate24ghzThreshold() {
        return parseLongOrDefault(configMap.get("cpe_phy_rate_24ghz_threshold"), 30);
    }

    public long getCpePhyRate5ghzThreshold() {
        return parseLongOrDefault(configMap.get("cpe_phy_rate_5ghz_threshold"), 40);
    }

    public boolean isLogsEnabled() {
        return parseBoolean(configMap.get("logs"), false);
    }

    public boolean isWifiScanEnabled() {
        return parseBoolean(configMap.get("wifiscan"), false);
    }

    public int getPostTimeout() {
        return parseIntOrDefault(configMap.get("posttimeout"), 30000);
    }

    public int getDaService() {
        return parseIntOrDefault(configMap.get("da_service"), 1);
    }

    public int getLogsExtraTime() {
        return parseIntOrDefault(configMap.get("logsextratime"), 0);
    }

    public int getSocketCount() {
        return parseIntOrDefault(configMap.get("nbsocket"), 1);
    }

    /**
     * SCORING reads emodel_duration with a default of 10000; every other service reads timeout
     * with a default of 180000. A null service makes the switch throw NullPointerException.
     */
    public int getTimeout() {
        switch (service) {
            case SCORING:
                return parseIntOrDefault(configMap.get("emodel_duration"), 10000);
            default:
                return parseIntOrDefault(configMap.get("timeout"), 180000);
        }
    }

    /**
     * A missing da_direction counts as incoming. Otherwise only the exact string "2" is incoming,
     * so "1" or " 2" is outgoing.
     */
    public boolean isIncoming() {
        String direction = configMap.get("da_direction");
        return direction == null || "2".equals(direction);
    }

    public EQDirection getDirection() {
        return isIncoming() ? EQDirection.INCOMING : EQDirection.OUTGOING;
    }

    /**
     * With volume missing or unparsable, the default is Integer.MAX_VALUE widened to long,
     * 2147483647.
     */
    public long getVolume() {
        return parseLongOrDefault(configMap.get("volume"), Integer.MAX_VALUE);
    }

    public int getPort() {
        return parseIntOrDefault(configMap.get("port"), 80);
    }

    public EQService getService() {
        return service;
    }

    public ArrayList<URL> getTargets() {
        return targets;
    }

    public String getHost() {
        return host;
    }

    public URL getUrl() {
        return url;
    }

    public Integer getStepId() {
        return stepId;
    }

    public HashMap<String, String> getConfigMap() {
        return configMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShooterConfig that = (ShooterConfig) o;

        if (host != null ? !host.equals(that.host) : that.host != null) return false;
        if (!targets.equals(that.targets)) return false;
        if (!configMap.equals(that.configMap)) return false;
        if (stepId != null ? !stepId.equals(that.stepId) : that.stepId != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return service == that.service;

    }

    @Override
    public int hashCode() {
        int result = host != null ? host.hashCode() : 0;
        result = 31 * result + targets.hashCode();
        result = 31 * result + configMap.hashCode();
        result = 31 * result + (stepId != null ? stepId.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + service.hashCode();
        return result;
    }

    /**
     * Catching Exception covers both null (parseInt throws NumberFormatException) and bad text.
     * Values outside the int range also fall back to the default.
     */
    public final int parseIntOrDefault(String val, int defaultValue) {
        try {
            return Integer.parseInt(val);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public final long parseLongOrDefault(String val, long defaultValue) {
        try {
            return Long.parseLong(val);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Only "true" and "yes", case-sensitive, count as true. Any other non-null text, "TRUE"
     * included, gives false rather than the default.
     */
    public final boolean parseBoolean(String val, boolean defaultValue) {
        return val == null ? defaultValue : "true".equals(val) || "yes".equals(val);
    }
}
