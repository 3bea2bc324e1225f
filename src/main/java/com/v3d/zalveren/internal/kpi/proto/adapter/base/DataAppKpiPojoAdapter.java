package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQDataAppKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.DataApplicationPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts data application KPIs to and from the Kpi message: the full KPI fields plus the dataApplication part.
 */
public class DataAppKpiPojoAdapter implements KpiProtoAdapter<EQDataAppKpi, Kpi> {

    @Override
    public EQDataAppKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EQDataAppKpi lKpi = KpiBaseProtoReader.fill(new EQDataAppKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setDataAppKpiPart(new DataApplicationPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.dataApplication));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQDataAppKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .dataApplication(new DataApplicationPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getDataAppKpiPart()))
                .build();
    }
}
