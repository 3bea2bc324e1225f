package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQHandsFreeKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.HandsFreePartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts hands free KPIs to and from the Kpi message: the full KPI fields plus the handsFree part.
 */
public class HandsFreeKpiPojoAdapter implements KpiProtoAdapter<EQHandsFreeKpi, Kpi> {

    @Override
    public EQHandsFreeKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EQHandsFreeKpi lKpi = KpiBaseProtoReader.fill(new EQHandsFreeKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setHandsFreeKpiPart(new HandsFreePartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.handsFree));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQHandsFreeKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .handsFree(new HandsFreePartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getHandsFreeKpiPart()))
                .build();
    }
}
