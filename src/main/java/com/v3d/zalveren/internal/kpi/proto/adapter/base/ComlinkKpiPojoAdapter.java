package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiBasePojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ComlinkPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts comlink KPIs to and from the Kpi message: the common KPI fields plus the comlink part.
 * Decoding goes through the KPI builder, which also takes the storage id, the time zone, the
 * connection id and the service name.
 */
public class ComlinkKpiPojoAdapter implements KpiProtoAdapter<EQComlinkKpi, Kpi> {

    @Override
    public EQComlinkKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pId) {
        EQComlinkKpi lKpi = KpiBaseProtoReader.fill(new EQComlinkKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        EQComlinkKpi.Builder lBuilder = EQComlinkKpi.newBuilder(lKpi)
                .setComlinkKpiPart(new ComlinkPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.comlink))
                .setServiceName(pKpiProto.kpi_type)
                .setTimezoneId(ProtocolBufferWrapper.getValue(pKpiProto.timezone_agent))
                .setConnectionId(ProtocolBufferWrapper.getValue(pKpiProto.connection_id));
        if (pId != null) {
            lBuilder.setId(pId);
        }
        return lBuilder.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQComlinkKpi pKpi) {
        return new KpiBasePojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .comlink(new ComlinkPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getComlinkKpiPart()))
                .build();
    }
}
