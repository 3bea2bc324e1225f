package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.HttpPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts HTTP KPIs to and from the Kpi message: the full KPI fields plus the http part.
 */
public class HttpKpiPojoAdapter implements KpiProtoAdapter<EQHttpKpi, Kpi> {

    @Override
    public EQHttpKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EQHttpKpi lKpi = KpiBaseProtoReader.fill(new EQHttpKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setHttpKpiPart(new HttpPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.http));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQHttpKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .http(new HttpPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getHttpKpiPart()))
                .ip_address(new IpAddressPartPojoAdapter(pKpi.getIpAddressKpiPart() != null ? pKpi.getIpAddressKpiPart().getInternetServiceProvider() : null)
                        .generateProtocolBufferFromKpi(pKpi.getIpAddressKpiPart()))
                .build();
    }
}
