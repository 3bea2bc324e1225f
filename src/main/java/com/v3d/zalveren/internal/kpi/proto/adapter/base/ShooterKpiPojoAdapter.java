package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.ShooterKpi;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ShooterPartPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;

/**
 * Converts shooter KPIs to and from the Kpi message: the full KPI fields, the IP address part and
 * the mscore part (the mscore module and the shooter part).
 */
public class ShooterKpiPojoAdapter implements KpiProtoAdapter<ShooterKpi, Kpi> {

    @Override
    public ShooterKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        ShooterKpi lKpi = KpiBaseProtoReader.fill(new ShooterKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        if (pKpiProto.ip_address != null) {
            lKpi.setIpAddressKpiPart(new IpAddressPartPojoAdapter(null).generateKpiFromProtocolBuffer(pKpiProto.ip_address));
        }
        if (pKpiProto.mscore != null) {
            ShooterKpiPart lPart = new ShooterPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.mscore.shooter);
            lPart.setScoreModule(ProtocolBufferWrapper.getValue(pKpiProto.mscore.mscore_module));
            lKpi.setShooterKpiPart(lPart);
        }
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(ShooterKpi pKpi) {
        Integer lModule = pKpi.getShooterKpiPart() != null ? pKpi.getShooterKpiPart().getProtoMscoreModule() : null;
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .ip_address(new IpAddressPartPojoAdapter(pKpi.getIpAddressKpiPart() != null ? pKpi.getIpAddressKpiPart().getInternetServiceProvider() : null)
                        .generateProtocolBufferFromKpi(pKpi.getIpAddressKpiPart()))
                .mscore(new Mscore.Builder().mscore_module(ProtocolBufferWrapper.getValue(lModule))
                        .shooter(new ShooterPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getShooterKpiPart())).build())
                .build();
    }
}
