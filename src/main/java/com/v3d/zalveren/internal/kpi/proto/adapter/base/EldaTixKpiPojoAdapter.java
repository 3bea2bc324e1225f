package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EldaTixKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.EldaTixPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts questionnaire KPIs to and from the Kpi message: the full KPI fields plus the timeBasedQuestionnaire part.
 */
public class EldaTixKpiPojoAdapter implements KpiProtoAdapter<EldaTixKpi, Kpi> {

    @Override
    public EldaTixKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EldaTixKpi lKpi = KpiBaseProtoReader.fill(new EldaTixKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setEldaTixKpiPart(new EldaTixPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.timeBasedQuestionnaire));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EldaTixKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .timeBasedQuestionnaire(new EldaTixPojoAdapter().generateProtocolBufferFromKpi(pKpi.getEldaTixKpiPart()))
                .build();
    }
}
