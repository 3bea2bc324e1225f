package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.part.EQTbmKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiBasePojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TbmBatteryPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TbmBearerAggPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TbmBearerPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts time based monitoring KPIs to and from the Kpi message. The service of the KPI picks
 * the part: timeBasedBearer for TBM_BEARER, timeBasedBearerAggregate for TBM_BEARER_AGG and
 * battery for TBM_BATTERY; decoding goes the other way, from the part that is set.
 */
public class TbmKpiPojoAdapter implements KpiProtoAdapter<EQTbmKpi, Kpi> {

    @Override
    public EQTbmKpi generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer pId) {
        EQService lService;
        EQTbmKpiPart lPart;
        if (pKpiProto.timeBasedBearer != null) {
            lService = EQService.TBM_BEARER;
            lPart = new TbmBearerPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.timeBasedBearer);
        } else if (pKpiProto.timeBasedBearerAggregate != null) {
            lService = EQService.TBM_BEARER_AGG;
            lPart = new TbmBearerAggPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.timeBasedBearerAggregate);
        } else {
            lService = EQService.TBM_BATTERY;
            lPart = new TbmBatteryPojoAdapter().generateKpiFromProtocolBuffer(pKpiProto.battery);
        }
        EQTbmKpi lKpi = KpiBaseProtoReader.fill(new EQTbmKpi(lService), pKpiProto);
        EQTbmKpi.Builder lBuilder = EQTbmKpi.newBuilder(lKpi)
                .setTbmKpiPart(lPart)
                .setServiceName(pKpiProto.kpi_type)
                .setTimezoneId(ProtocolBufferWrapper.getValue(pKpiProto.timezone_agent))
                .setConnectionId(ProtocolBufferWrapper.getValue(pKpiProto.connection_id));
        if (pId != null) {
            lBuilder.setId(pId);
        }
        return lBuilder.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQTbmKpi pKpi) {
        Kpi.Builder lBuilder = new KpiBasePojoAdapter().generateProtocolBufferFromKpi(pKpi).newBuilder();
        if (pKpi.getService() == EQService.TBM_BEARER) {
            lBuilder.timeBasedBearer(new TbmBearerPojoAdapter().generateProtocolBufferFromKpi(pKpi));
        } else if (pKpi.getService() == EQService.TBM_BEARER_AGG) {
            lBuilder.timeBasedBearerAggregate(new TbmBearerAggPojoAdapter().generateProtocolBufferFromKpi(pKpi));
        } else if (pKpi.getService() == EQService.TBM_BATTERY) {
            lBuilder.battery(new TbmBatteryPojoAdapter().generateProtocolBufferFromKpi(pKpi));
        }
        return lBuilder.build();
    }
}
