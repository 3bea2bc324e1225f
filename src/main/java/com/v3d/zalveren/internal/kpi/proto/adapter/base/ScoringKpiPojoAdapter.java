package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.ScoringKpi;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ShooterPartPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;

/**
 * Converts scoring KPIs to and from the Kpi message: the full KPI fields, the IP address part and
 * the mscore part (the mscore module and the shooter part).
 */
public class ScoringKpiPojoAdapter implements KpiProtoAdapter<ScoringKpi, Kpi> {

    @Override
    public ScoringKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pId) {
        ScoringKpi lKpi = KpiBaseProtoReader.fill(new ScoringKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        ScoringKpi.Builder lBuilder = ScoringKpi.newBuilder(lKpi)
                .setIpAddressKpiPart(new IpAddressPartPojoAdapter(null).generateKpiFromProtocolBuffer(pKpiProto.ip_address))
                .setServiceName(pKpiProto.kpi_type)
                .setTimezoneId(ProtocolBufferWrapper.getValue(pKpiProto.timezone_agent))
                .setConnectionId(ProtocolBufferWrapper.getValue(pKpiProto.connection_id));
        if (pKpiProto.mscore != null) {
            ShooterKpiPart lPart = new ShooterPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.mscore.shooter);
            lPart.setScoreModule(ProtocolBufferWrapper.getValue(pKpiProto.mscore.mscore_module));
            lBuilder.setShooterKpiPart(lPart);
        }
        if (pId != null) {
            lBuilder.setId(pId);
        }
        return lBuilder.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(ScoringKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .ip_address(new IpAddressPartPojoAdapter(pKpi.getIpAddressKpiPart() != null ? pKpi.getIpAddressKpiPart().getInternetServiceProvider() : null)
                        .generateProtocolBufferFromKpi(pKpi.getIpAddressKpiPart()))
                .mscore(new Mscore.Builder().mscore_module(ProtocolBufferWrapper.getValue(pKpi.getMscoreModule()))
                        .shooter(new ShooterPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getShooterKpiPart())).build())
                .build();
    }
}
