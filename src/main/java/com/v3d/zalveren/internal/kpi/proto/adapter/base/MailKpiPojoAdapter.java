package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQMailKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.MailPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts mail KPIs to and from the Kpi message: the full KPI fields plus the mail part.
 */
public class MailKpiPojoAdapter implements KpiProtoAdapter<EQMailKpi, Kpi> {

    @Override
    public EQMailKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pVersion) {
        EQMailKpi lKpi = KpiBaseProtoReader.fill(new EQMailKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        lKpi.setMailKpiPart(new MailPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.mail));
        return lKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQMailKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .mail(new MailPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getMailKpiPart()))
                .build();
    }
}
