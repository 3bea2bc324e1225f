package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQWebKpi;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WebPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts web KPIs to and from the Kpi message: the common KPI fields plus the web part.
 * Decoding goes through the KPI builder, which also takes the storage id, the time zone, the
 * connection id and the service name.
 */
public class WebKpiPojoAdapter implements KpiProtoAdapter<EQWebKpi, Kpi> {

    @Override
    public EQWebKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pId) {
        EQWebKpi lKpi = KpiBaseProtoReader.fill(new EQWebKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        EQWebKpi.Builder lBuilder = EQWebKpi.newBuilder(lKpi)
                .setWebKpiPart(new WebPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.web))
                .setIpAddressKpiPart(new IpAddressPartPojoAdapter(null).generateKpiFromProtocolBuffer(pKpiProto.ip_address))
                .setServiceName(pKpiProto.kpi_type)
                .setTimezoneId(ProtocolBufferWrapper.getValue(pKpiProto.timezone_agent))
                .setConnectionId(ProtocolBufferWrapper.getValue(pKpiProto.connection_id));
        if (pId != null) {
            lBuilder.setId(pId);
        }
        return lBuilder.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQWebKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .web(new WebPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getWebKpiPart()))
                .ip_address(new IpAddressPartPojoAdapter(pKpi.getIpAddressKpiPart() != null ? pKpi.getIpAddressKpiPart().getInternetServiceProvider() : null)
                        .generateProtocolBufferFromKpi(pKpi.getIpAddressKpiPart()))
                .build();
    }
}
