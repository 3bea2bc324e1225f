package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQConnectionKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ConnectionPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts connection KPIs to and from the Kpi message: the full KPI fields plus the connection part.
 */
public class ConnectionKpiPojoAdapter implements KpiProtoAdapter<EQConnectionKpi, Kpi> {

    @Override
    public EQConnectionKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EQConnectionKpi lKpi = KpiBaseProtoReader.fill(new EQConnectionKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setConnectionKpiPart(new ConnectionPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.connection));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQConnectionKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .connection(new ConnectionPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getConnectionKpiPart()))
                .build();
    }
}
