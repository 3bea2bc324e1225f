package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQNetstatKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.NetstatPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts netstat KPIs to and from the Kpi message: the full KPI fields plus the netstat part.
 */
public class NetstatKpiPojoAdapter implements KpiProtoAdapter<EQNetstatKpi, Kpi> {

    @Override
    public EQNetstatKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EQNetstatKpi lKpi = KpiBaseProtoReader.fill(new EQNetstatKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setNetstatKpiPart(new NetstatPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.netstat));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQNetstatKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .netstat(new NetstatPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getNetstatKpiPart()))
                .build();
    }
}
