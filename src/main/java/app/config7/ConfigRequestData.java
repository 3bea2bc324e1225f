/*
 * Immutable snapshot of device, network and cell data tied to a cached transition id.
 * ServerConfigLoader copies its carrier name, network type, operator name, device model and first
 * cell range into the configuration request. Fields are public and final, and the getters return
 * them directly.
 */
package app.config7;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import java.util.List;

import app.util.result.Pair2;

public class ConfigRequestData {
    public final EQGpsKpiPart gpsPart;
    public final long timestamp;
    public final String networkType;
    public final String operatorName;
    public final String carrierName;
    public final boolean roaming;
    /**
     * Pairs of MCC (first) and MNC (second). ServerConfigLoader reads only the entry at index 0.
     */
    public final List<Pair2<Integer, Integer>> cellRanges;
    public final String deviceModel;
    public final String appVersion;
    public final boolean active;


    /**
     * Keeps the cellRanges list reference as given. ServerConfigLoader calls isEmpty on it, so it
     * must be non-null whenever this object is used there.
     */
    public ConfigRequestData(EQGpsKpiPart gpsPart, long timestamp, String networkType, String operatorName, String carrierName, boolean roaming, List<Pair2<Integer, Integer>> cellRanges, String deviceModel, String appVersion, boolean active) {
        this.gpsPart = gpsPart;
        this.timestamp = timestamp;
        this.networkType = networkType;
        this.operatorName = operatorName;
        this.carrierName = carrierName;
        this.roaming = roaming;
        this.cellRanges = cellRanges;
        this.deviceModel = deviceModel;
        this.appVersion = appVersion;
        this.active = active;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public EQGpsKpiPart getGpsPart() {
        return gpsPart;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public List<Pair2<Integer, Integer>> getCellRanges() {
        return cellRanges;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRoaming() {
        return roaming;
    }
}
