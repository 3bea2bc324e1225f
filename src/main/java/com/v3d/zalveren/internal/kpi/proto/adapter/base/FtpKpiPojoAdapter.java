package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.FtpPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts FTP KPIs to and from the Kpi message: the common KPI fields plus the ftp part.
 * Decoding goes through the KPI builder, which also takes the storage id, the time zone, the
 * connection id and the service name.
 */
public class FtpKpiPojoAdapter implements KpiProtoAdapter<EQFtpKpi, Kpi> {

    @Override
    public EQFtpKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pId) {
        EQFtpKpi lKpi = KpiBaseProtoReader.fill(new EQFtpKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        EQFtpKpi.Builder lBuilder = EQFtpKpi.newBuilder(lKpi)
                .setFtpKpiPart(new FtpPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.ftp))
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
    public Kpi generateProtocolBufferFromKpi(EQFtpKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .ftp(new FtpPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getFtpKpiPart()))
                .ip_address(new IpAddressPartPojoAdapter(pKpi.getIpAddressKpiPart() != null ? pKpi.getIpAddressKpiPart().getInternetServiceProvider() : null)
                        .generateProtocolBufferFromKpi(pKpi.getIpAddressKpiPart()))
                .build();
    }
}
