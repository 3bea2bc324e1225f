package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.VoicePartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts voice KPIs to and from the Kpi message: the full KPI fields plus the voice part.
 */
public class VoiceKpiPojoAdapter implements KpiProtoAdapter<EQVoiceKpi, Kpi> {

    @Override
    public EQVoiceKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EQVoiceKpi lKpi = KpiBaseProtoReader.fill(new EQVoiceKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setVoiceKpiPart(new VoicePartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.voice));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQVoiceKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .voice(new VoicePartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getVoiceKpiPart()))
                .build();
    }
}
