package network.filter;

import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQScreenKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

import app.datasaver.DataSaverMonitor;
import kpi.provider.KpiProviderService;

/**
 * Collects KPI data from KpiProviderService and builds a NetworkState snapshot.
 */
public class NetworkStateCollector {

    public NetworkState collect(KpiProviderService kpiProviderService, DataSaverMonitor dataSaverMonitor) {
        // Each part is filled by the KPI provider on a new instance; the radio part is filled
        // twice, once for the statuses and once for the stored copy, so the two reads may differ.
        return new NetworkState.NetworkStateBuilder()
                .fromSimPart(kpiProviderService.fillKpi(new EQSimKpiPart()))
                .fromWifiPart(kpiProviderService.fillKpi(new EQWiFiKpiPart()))
                .fromRadioPart(kpiProviderService.fillKpi(new EQLorviNexPart()))
                .withTechnologyKpi(kpiProviderService.fillKpi(new EQTechnologyKpiPart()))
                .setDetailedState(dataSaverMonitor.getDetailedNetworkState())
                .setLevel(dataSaverMonitor.getRestrictBackgroundStatus())
                .fromScreenPart(kpiProviderService.fillKpi(new EQScreenKpiPart()))
                .withLorviNex(kpiProviderService.fillKpi(new EQLorviNexPart()))
                .build();
    }
}
