/*
 * Gathers one KPI reading from the provider service and turns it into a KpiSnapshot. buildSnapshot
 * fills the GPS, radio, SIM, Wi-Fi and device parts through fillKpi and fetches the private IP
 * through the connection provider. It then feeds all of them into a new SnapshotBuilder.
 */
package kpi2;

import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.impl.connection.ConnectionProvider;

import kpi.provider.KpiProviderService;

/**
 * Collects the gathered information
 */
public final class KpiSnapshotCollector {

    public final KpiProviderService context;

    public KpiSnapshotCollector(KpiProviderService context) {

        this.context = context;
    }

    public KpiSnapshot buildSnapshot() {

        //GPS
        EQGpsKpiPart gpsPart = context.fillKpi(new EQGpsKpiPart());
        //RADIO
        EQLorviNexPart radioPart = context.fillKpi(new EQLorviNexPart());
        //SIM
        EQSimKpiPart simPart = context.fillKpi(new EQSimKpiPart());
        //WIFI
        EQWiFiKpiPart wifiKpiPart = context.fillKpi(new EQWiFiKpiPart());
        //DEVICE
        EQDeviceKpiPart deviceKpiPart = context.fillKpi(new EQDeviceKpiPart());
        //IP ADDRESS
        EQIpAddressKpiPart addressKpiEQPart = new EQIpAddressKpiPart();
        // If the provider throws EQFunctionalException, the unfilled part created above is kept,
        // and the snapshot still builds with whatever that part reports. A ClassCastException from
        // the cast is not caught here and fails the whole call.
        try {
            addressKpiEQPart = ((ConnectionProvider) context.getProviderForKpi(addressKpiEQPart)).fillIpDefault(false, addressKpiEQPart);
        } catch (EQFunctionalException ignore) {
        }
        // The steps write separate builder fields, so their order does not change the result.
        KpiSnapshot.SnapshotBuilder snapshotBuilder = new KpiSnapshot.SnapshotBuilder();
        snapshotBuilder.withGps(gpsPart);
        snapshotBuilder.withRadio(radioPart);
        snapshotBuilder.withWifi(wifiKpiPart);
        //IP ADDRESS
        snapshotBuilder.withPrivateIpAddress(addressKpiEQPart.getPrivateIpAddress());
        snapshotBuilder.withSdkVersion(deviceKpiPart.getSdkVersion());
        //IMEI
        snapshotBuilder.withImei(deviceKpiPart.getDeviceIMEI());
        snapshotBuilder.withImsi(simPart.getImsi());
        return snapshotBuilder.build();
    }
}
