package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQApplicationKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ApplicationPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts application usage KPIs to and from the Kpi message: the full KPI fields plus the applicationUsage part.
 */
public class ApplicationKpiPojoAdapter implements KpiProtoAdapter<EQApplicationKpi, Kpi> {

    @Override
    public EQApplicationKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EQApplicationKpi lKpi = KpiBaseProtoReader.fill(new EQApplicationKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setApplicationKpiPart(new ApplicationPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.applicationUsage));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQApplicationKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .applicationUsage(new ApplicationPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getApplicationKpiPart()))
                .build();
    }
}
