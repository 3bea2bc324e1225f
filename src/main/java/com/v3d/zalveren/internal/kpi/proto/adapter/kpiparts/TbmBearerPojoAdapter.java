/*
 * Converts the radio-bearer part of a time-based KPI to and from the TimeBasedBearer protocol
 * buffer. Reading fills an EQTbmKpiPart with duration, termination message and radio bearer and
 * netstat events. Writing copies netstat and sends the aggregate bearer radio as a generation code
 * from EnumMappers.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.part.EQTbmKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.TbmPartProtoAdapter;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import fr.v3d.model.proto.TimeBasedBearer;

import app.net2.EnumMappers;

public class TbmBearerPojoAdapter implements TbmPartProtoAdapter<EQTbmKpi, EQTbmKpiPart, TimeBasedBearer> {

    /**
     * A null bearer still yields an empty part rather than null.
     */
    @Override
    public EQTbmKpiPart generateKpiFromProtocolBuffer(TimeBasedBearer bearer) {
        EQTbmKpiPart tbmKpi = new EQTbmKpiPart();
        if (bearer != null) {
            tbmKpi.setDuration(ProtocolBufferWrapper.getLongValueFromInt32(bearer.duration_time_ms));
            tbmKpi.setTerminaisonCodeMsg(ProtocolBufferWrapper.getValue(bearer.code_msg));
            // Presence is tested on the raw protobuf field, and the unwrapped value is then stored
            // as text. An aggr_bearer_radio of 2 adds RADIO_BEARER_CHANGED with "2".
            Integer aggrBearerRadio = ProtocolBufferWrapper.getValue(bearer.aggr_bearer_radio);
            if (bearer.aggr_bearer_radio != null) {
                tbmKpi.addValue(EQKpiEvents.RADIO_BEARER_CHANGED, String.valueOf(aggrBearerRadio));
            }
            // The same presence rule applies to netstat, which adds RADIO_NETSTAT_CHANGED.
            Integer netstat = ProtocolBufferWrapper.getValue(bearer.netstat);
            if (bearer.netstat != null) {
                tbmKpi.addValue(EQKpiEvents.RADIO_NETSTAT_CHANGED, String.valueOf(netstat));
            }
        }
        return tbmKpi;
    }

    /**
     * Returns null for a null KPI.
     */
    @Override
    public TimeBasedBearer generateProtocolBufferFromKpi(EQTbmKpi eqKpi) {
        TimeBasedBearer tbmTimeBasedBearer = null;
        if (eqKpi != null) {
            TimeBasedBearer.Builder builder = new TimeBasedBearer.Builder();
            builder.code_msg(ProtocolBufferWrapper.getValue(eqKpi.getTbmKpiPart().getProtoTerminaisonCodeMsg()))
                    .duration_time_ms(ProtocolBufferWrapper.getValue(eqKpi.getTbmKpiPart().getProtoDuration()))
                    .netstat(ProtocolBufferWrapper.getValue(eqKpi.getNetstat()))
                    .aggr_bearer_radio(ProtocolBufferWrapper.getValue(EnumMappers.NetworkGenerationMapper.toGenerationCode(eqKpi.getAggBearerRadio())));
            tbmTimeBasedBearer = builder.build();
        }
        return tbmTimeBasedBearer;
    }

}
