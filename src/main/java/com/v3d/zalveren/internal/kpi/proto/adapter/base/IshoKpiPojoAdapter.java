package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQIshoKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.IshoPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts ISHO KPIs to and from the Kpi message: the full KPI fields plus the isho part.
 */
public class IshoKpiPojoAdapter implements KpiProtoAdapter<EQIshoKpi, Kpi> {

    @Override
    public EQIshoKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EQIshoKpi lKpi = KpiBaseProtoReader.fill(new EQIshoKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setIshoKpiPart(new IshoPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.isho));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQIshoKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .isho(new IshoPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getIshoKpiPart()))
                .build();
    }
}
