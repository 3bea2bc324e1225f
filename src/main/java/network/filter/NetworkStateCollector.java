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
        // once and used for both the statuses and the stored copy, so the two always agree.
        EQLorviNexPart radioPart = kpiProviderService.fillKpi(new EQLorviNexPart());
        return new NetworkState.NetworkStateBuilder()
                .fromSimPart(kpiProviderService.fillKpi(new EQSimKpiPart()))
                .fromWifiPart(kpiProviderService.fillKpi(new EQWiFiKpiPart()))
                .fromRadioPart(radioPart)
                .withTechnologyKpi(kpiProviderService.fillKpi(new EQTechnologyKpiPart()))
                .setDetailedState(dataSaverMonitor.getDetailedNetworkState())
                .setLevel(dataSaverMonitor.getRestrictBackgroundStatus())
                .fromScreenPart(kpiProviderService.fillKpi(new EQScreenKpiPart()))
                .withLorviNex(radioPart)
                .build();
    }
}
