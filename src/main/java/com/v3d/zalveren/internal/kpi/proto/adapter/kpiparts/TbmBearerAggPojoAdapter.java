/*
 * Converts the aggregated-bearer part of a time-based KPI to and from the TimeBasedBearerAggregate
 * protocol buffer. Reading fills an EQTbmKpiPart with duration, termination message and change
 * events for bearer and data state. Writing maps the KPI's aggregate bearer radio to a generation
 * code through EnumMappers and copies the data state as is.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.part.EQTbmKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.TbmPartProtoAdapter;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import fr.v3d.model.proto.TimeBasedBearerAggregate;

import app.net2.EnumMappers;

public class TbmBearerAggPojoAdapter implements TbmPartProtoAdapter<EQTbmKpi, EQTbmKpiPart, TimeBasedBearerAggregate> {

    /**
     * A null aggregate still yields an empty part rather than null.
     */
    @Override
    public EQTbmKpiPart generateKpiFromProtocolBuffer(TimeBasedBearerAggregate aggregate) {
        EQTbmKpiPart tbmKpi = new EQTbmKpiPart();
        if (aggregate != null) {
            tbmKpi.setDuration(ProtocolBufferWrapper.getLongValueFromInt32(aggregate.duration_time_ms));
            tbmKpi.setTerminaisonCodeMsg(ProtocolBufferWrapper.getValue(aggregate.code_msg));
            // Each event is added only when its field is present. An aggr_bearer of 4 adds
            // AGGREGATE_BEARER_CHANGED with "4", and data_state is handled the same way.
            Integer aggrBearer = ProtocolBufferWrapper.getValue(aggregate.aggr_bearer);
            if (aggrBearer != null) {
                tbmKpi.addValue(EQKpiEvents.AGGREGATE_BEARER_CHANGED, String.valueOf(aggrBearer));
            }
            Integer dataState = ProtocolBufferWrapper.getValue(aggregate.data_state);
            if (dataState != null) {
                tbmKpi.addValue(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED, String.valueOf(dataState));
            }
        }
        return tbmKpi;
    }

    /**
     * Returns null for a null KPI.
     */
    @Override
    public TimeBasedBearerAggregate generateProtocolBufferFromKpi(EQTbmKpi eqKpi) {
        TimeBasedBearerAggregate tbmTimeBasedAggregate = null;
        if (eqKpi != null) {
            TimeBasedBearerAggregate.Builder builder = new TimeBasedBearerAggregate.Builder();
            builder.code_msg(ProtocolBufferWrapper.getValue(eqKpi.getTbmKpiPart().getProtoTerminaisonCodeMsg()))
                    .duration_time_ms(ProtocolBufferWrapper.getValue(eqKpi.getTbmKpiPart().getProtoDuration()))
                    .aggr_bearer(ProtocolBufferWrapper.getValue(EnumMappers.NetworkGenerationMapper.toGenerationCode(eqKpi.getAggBearerRadio())))
                    .data_state(ProtocolBufferWrapper.getValue(eqKpi.getDataState()));
            tbmTimeBasedAggregate = builder.build();
        }
        return tbmTimeBasedAggregate;
    }

}
