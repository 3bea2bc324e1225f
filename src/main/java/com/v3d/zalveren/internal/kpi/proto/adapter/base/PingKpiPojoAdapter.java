package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQPingKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.PingPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts ping KPIs to and from the Kpi message: the full KPI fields plus the ping part.
 */
public class PingKpiPojoAdapter implements KpiProtoAdapter<EQPingKpi, Kpi> {

    @Override
    public EQPingKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EQPingKpi lKpi = KpiBaseProtoReader.fill(new EQPingKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setPingKpiPart(new PingPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.ping));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQPingKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .ping(new PingPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getPingKpiPart()))
                .build();
    }
}
