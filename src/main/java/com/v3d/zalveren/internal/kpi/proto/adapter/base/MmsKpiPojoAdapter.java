package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQMmsKpi;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.MMSPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts MMS KPIs to and from the Kpi message: the common KPI fields plus the mms part.
 * Decoding goes through the KPI builder, which also takes the storage id, the time zone, the
 * connection id and the service name.
 */
public class MmsKpiPojoAdapter implements KpiProtoAdapter<EQMmsKpi, Kpi> {

    @Override
    public EQMmsKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pId) {
        EQMmsKpi lKpi = KpiBaseProtoReader.fill(new EQMmsKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        EQMmsKpi.Builder lBuilder = EQMmsKpi.newBuilder(lKpi)
                .setMmsKpiPart(new MMSPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.mms))
                .setServiceName(pKpiProto.kpi_type)
                .setTimezoneId(ProtocolBufferWrapper.getValue(pKpiProto.timezone_agent))
                .setConnectionId(ProtocolBufferWrapper.getValue(pKpiProto.connection_id));
        if (pId != null) {
            lBuilder.setId(pId);
        }
        return lBuilder.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQMmsKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .mms(new MMSPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getMmsKpiPart()))
                .build();
    }
}
