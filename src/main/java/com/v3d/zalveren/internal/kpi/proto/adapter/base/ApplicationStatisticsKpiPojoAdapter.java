package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ApplicationStatisticsPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts application statistics KPIs to and from the Kpi message: the full KPI fields plus the applicationStatistics part.
 */
public class ApplicationStatisticsKpiPojoAdapter implements KpiProtoAdapter<EQApplicationStatisticsKpi, Kpi> {

    @Override
    public EQApplicationStatisticsKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EQApplicationStatisticsKpi lKpi = KpiBaseProtoReader.fill(new EQApplicationStatisticsKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setApplicationStatisticsKpiPart(new ApplicationStatisticsPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.applicationStatistics));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQApplicationStatisticsKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .applicationStatistics(new ApplicationStatisticsPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getApplicationStatisticsKpiPart()))
                .build();
    }
}
