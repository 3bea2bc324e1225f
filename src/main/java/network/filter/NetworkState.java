/*
 * Holds one snapshot of device network values for filters to read. Values are gathered through
 * NetworkStateBuilder, whose fields start at UNKNOWN statuses, a level of -1, no detailed state,
 * screen off and new empty KPI parts. Any source not fed in keeps those defaults. build() hands
 * the builder's current values to the constructor, which stores them as given.
 */
package network.filter;

import android.net.NetworkInfo;

import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQScreenKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

/**
 * Snapshot of the current device network state.
 * Holds all KPI parts needed for filter evaluation.
 */
public final class NetworkState {

    /**
     * Every field is fixed at construction except lorviNex.
     */
    public final EQSimStatus simStatus;
    public final EQNetworkStatus networkStatus;
    public final EQDataStatus dataStatus;
    /**
     * Null when setDetailedState was never called or was given null.
     */
    public final NetworkInfo.DetailedState detailedState;
    public final EQWiFiStatus wifiStatus;
    /**
     * -1 when setLevel was never called; otherwise the value is stored unchanged.
     */
    public final int level;
    public final boolean screenOn;
    public final EQTechnologyKpiPart technologyKpi;
    public EQLorviNexPart lorviNex;

    /**
     * No checks or defaults here; defaults exist only in the builder.
     */
    public NetworkState(EQSimStatus simStatus, EQNetworkStatus networkStatus, EQDataStatus dataStatus,
                         NetworkInfo.DetailedState detailedState, EQWiFiStatus wifiStatus, int level, boolean screenOn,
                         EQTechnologyKpiPart technologyKpi, EQLorviNexPart lorviNex) {
        this.simStatus = simStatus;
        this.networkStatus = networkStatus;
        this.dataStatus = dataStatus;
        this.detailedState = detailedState;
        this.wifiStatus = wifiStatus;
        this.level = level;
        this.screenOn = screenOn;
        this.technologyKpi = technologyKpi;
        this.lorviNex = lorviNex;
    }

    public EQSimStatus getSimStatus() {
        return simStatus;
    }

    public EQNetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public EQDataStatus getDataStatus() {
        return dataStatus;
    }

    public NetworkInfo.DetailedState getDetailedState() {
        return detailedState;
    }

    public EQWiFiStatus getWifiStatus() {
        return wifiStatus;
    }

    public int getLevel() {
        return level;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public EQTechnologyKpiPart getTechnologyKpi() {
        return technologyKpi;
    }

    public EQLorviNexPart getLorviNex() {
        return lorviNex;
    }

    /**
     * Each setter overwrites its fields and returns this for chaining. Order matters only when two
     * calls set the same field, e.g. calling fromRadioPart twice keeps the second part's statuses.
     */
    public static final class NetworkStateBuilder {
        public EQSimStatus simStatus = EQSimStatus.UNKNOWN;
        public EQNetworkStatus networkStatus = EQNetworkStatus.UNKNOWN;
        /**
         * Fresh parts per builder; build passes these same references, so snapshots built from one
         * builder share them.
         */
        public EQTechnologyKpiPart technologyKpi = new EQTechnologyKpiPart();
        public EQLorviNexPart lorviNex = new EQLorviNexPart();
        public EQDataStatus dataStatus = EQDataStatus.UNKNOWN;
        public EQWiFiStatus wifiStatus = EQWiFiStatus.UNKNOWN;
        public NetworkInfo.DetailedState detailedState = null;
        public int level = -1;
        public boolean screenOn = false;

        /**
         * Only the status is copied; the part itself is not kept.
         */
        public NetworkStateBuilder fromSimPart(EQSimKpiPart simPart) {
            simStatus = simPart.getStatus();
            return this;
        }

        /**
         * Sets the network and data statuses only; the radio part kept on the snapshot is set
         * through withLorviNex.
         */
        public NetworkStateBuilder fromRadioPart(EQLorviNexPart radioPart) {
            networkStatus = radioPart.getNetworkStatus();
            dataStatus = radioPart.getDataStatus();
            return this;
        }

        public NetworkStateBuilder withTechnologyKpi(EQTechnologyKpiPart technologyKpi) {
            this.technologyKpi = technologyKpi;
            return this;
        }

        public NetworkStateBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public NetworkStateBuilder setDetailedState(NetworkInfo.DetailedState detailedState) {
            this.detailedState = detailedState;
            return this;
        }

        public NetworkStateBuilder fromScreenPart(EQScreenKpiPart screenPart) {
            // Only the screen flag is copied from the part.
            this.screenOn = screenPart.isScreenOn();
            return this;
        }

        public NetworkStateBuilder fromWifiPart(EQWiFiKpiPart wifiPart) {
            // Only the Wi-Fi status is copied; the part itself is not kept.
            wifiStatus = wifiPart.getStatus();
            return this;
        }

        public NetworkStateBuilder withLorviNex(EQLorviNexPart lorviNex) {
            this.lorviNex = lorviNex;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a new snapshot from the current values.
         */
        public NetworkState build() {
            return new NetworkState(simStatus, networkStatus, dataStatus, detailedState,
                    wifiStatus, level, screenOn, technologyKpi, lorviNex);
        }
    }
}
