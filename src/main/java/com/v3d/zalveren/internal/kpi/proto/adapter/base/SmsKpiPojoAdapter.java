package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQSmsKpi;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SmsPartPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts SMS KPIs to and from the Kpi message: the common KPI fields plus the sms part.
 * Decoding goes through the KPI builder, which also takes the storage id, the time zone, the
 * connection id and the service name.
 */
public class SmsKpiPojoAdapter implements KpiProtoAdapter<EQSmsKpi, Kpi> {

    @Override
    public EQSmsKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pId) {
        EQSmsKpi lKpi = KpiBaseProtoReader.fill(new EQSmsKpi(KpiBaseProtoReader.getMode(pKpiProto)), pKpiProto);
        EQSmsKpi.Builder lBuilder = EQSmsKpi.newBuilder(lKpi)
                .setSmsKpiPart(new SmsPartPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.sms))
                .setServiceName(pKpiProto.kpi_type)
                .setTimezoneId(ProtocolBufferWrapper.getValue(pKpiProto.timezone_agent))
                .setConnectionId(ProtocolBufferWrapper.getValue(pKpiProto.connection_id));
        if (pId != null) {
            lBuilder.setId(pId);
        }
        return lBuilder.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQSmsKpi pKpi) {
        return new KpiFullPojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder()
                .sms(new SmsPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getSmsKpiPart()))
                .build();
    }
}
