package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts coverage KPIs to and from the Kpi message. A coverage KPI has no part of its own: the
 * full KPI fields are all it carries, and the kpi_type tells it apart.
 */
public class CoverageKpiPojoAdapter implements KpiProtoAdapter<EQCoverageKpi, Kpi> {

    @Override
    public EQCoverageKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        return KpiBaseProtoReader.fill(new EQCoverageKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQCoverageKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi);
    }
}
