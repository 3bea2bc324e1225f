package kpi.export;

import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;

import java.util.List;
import java.util.Set;

import app.log.LogHelper;
import gateway.kpi.GatewayKpiBuilder;
import gateway2.RawGateway;
import kpi.provider.KpiProviderService;
import net.elrara.NetworkAddresses;

/**
 * Builds the network samples (radio, Wi-Fi, GPS, access points, home gateway) recorded every
 * second while a scoring test runs; the root cause analysis of the test reads them.
 */
public class KpiSampleFactory {

    private static final String TAG = "MSCORE";

    /** Thresholds of the access point scan, as for the live data */
    public static final int INTERFERENCE_RSSI_24GHZ = -70;
    public static final int INTERFERENCE_RSSI_5GHZ = -70;
    public static final int INTERFERENCE_SINR_24GHZ = 15;
    public static final int INTERFERENCE_SINR_5GHZ = 15;

    public final KpiProviderService kpiProvider;

    public final GatewayKpiBuilder gatewayKpiBuilder;

    public KpiSampleFactory(KpiProviderService kpiProvider, GatewayKpiBuilder gatewayKpiBuilder) {
        this.kpiProvider = kpiProvider;
        this.gatewayKpiBuilder = gatewayKpiBuilder;
    }

    /**
     * Raw data of the test gathered since the previous sample.
     */
    public static final class ScoreAggregate {

        public final long totalActivityTime;

        public final double ratio;

        public final MScoreRawData aggregatedRawData;

        public ScoreAggregate(long totalActivityTime, double ratio, MScoreRawData aggregatedRawData) {
            this.totalActivityTime = totalActivityTime;
            this.ratio = ratio;
            this.aggregatedRawData = aggregatedRawData;
        }

        /**
         * @param rawData raw data received since the previous sample, oldest first
         * @return the aggregate, null when no raw data was received
         */
        public static ScoreAggregate aggregate(List<MScoreRawData> rawData) {
            if (rawData == null || rawData.isEmpty()) {
                return null;
            }
            MScoreRawData latest = rawData.get(0);
            long activity = 0L;
            for (MScoreRawData data : rawData) {
                activity += data.getActivityTime();
                if (data.getTimestamp() >= latest.getTimestamp()) {
                    latest = data;
                }
            }
            long window = Math.max(1L, latest.getTimestamp() - rawData.get(0).getTimestamp());
            double ratio = rawData.size() > 1 ? Math.min(1d, (double) activity / window) : 1d;
            return new ScoreAggregate(latest.getTotalActivityTime(), ratio, latest);
        }

        /** Activity time of the test so far, in milliseconds */
        public long getTotalActivityTime() {
            return totalActivityTime;
        }

        /** Share of the sample time during which data went through */
        public double getRatio() {
            return ratio;
        }

        /** Latest raw data of the sample */
        public MScoreRawData getAggregatedRawData() {
            return aggregatedRawData;
        }
    }

    /**
     * @param wifiChannels channels scanned for access points
     * @param gatewayConfigurations gateways to read, none for no gateway data
     * @param wifiScanDetected whether a Wi-Fi scan ran, so that access points are known
     */
    public KpiRecord build(long totalActivityTime, double ratio, MScoreRawData aggregatedRawData, boolean wifiEnabled,
                           Set<Integer> wifiChannels, List<GatewayDataFetcherConfiguration> gatewayConfigurations,
                           boolean wifiScanDetected) {
        long timestamp = aggregatedRawData != null ? aggregatedRawData.getTimestamp() : System.currentTimeMillis();
        LogHelper.verbose(TAG, "Sample at " + timestamp + ", activity " + totalActivityTime + " ms, ratio " + ratio);
        KpiRecord.Builder builder = new KpiRecord.Builder(timestamp, totalActivityTime / 1000d, timestamp);

        try {
            builder.populateRadio(kpiProvider.fillKpi(new EQLorviNexPart()));
        } catch (RuntimeException e) {
            LogHelper.warn(TAG, "No radio data (" + e + ")");
        }

        EQWiFiKpiPart wifi = null;
        try {
            wifi = kpiProvider.fillKpi(new EQWiFiKpiPart());
            builder.populateWifi(wifi, wifiEnabled);
        } catch (RuntimeException e) {
            LogHelper.warn(TAG, "No Wi-Fi data (" + e + ")");
        }

        try {
            builder.populateGps(kpiProvider.fillKpi(new EQGpsKpiPart()));
        } catch (RuntimeException e) {
            LogHelper.warn(TAG, "No GPS data (" + e + ")");
        }

        if (wifiScanDetected && wifiChannels != null && !wifiChannels.isEmpty()) {
            try {
                builder.populateAccessPoints(kpiProvider.fillKpiDefault(new WifiAccessPointsKpiPart(), wifiChannels,
                        INTERFERENCE_RSSI_24GHZ, INTERFERENCE_RSSI_5GHZ, INTERFERENCE_SINR_24GHZ, INTERFERENCE_SINR_5GHZ));
            } catch (RuntimeException e) {
                LogHelper.warn(TAG, "No access point data (" + e + ")");
            }
        }

        if (gatewayConfigurations != null && !gatewayConfigurations.isEmpty() && gatewayKpiBuilder != null) {
            RawGateway rawGateway = kpiProvider.fetchGatewayData(gatewayConfigurations);
            if (rawGateway != null) {
                String agentIp = wifi != null && wifi.getPrivateIp() != null ? NetworkAddresses.formatAddress(wifi.getPrivateIp()) : null;
                builder.populateGateway(gatewayKpiBuilder.buildKpi(rawGateway, agentIp));
            }
        }

        return builder.build();
    }
}
