/*
 * Encodes a base KPI into a Kpi message holding only the common header fields (timestamps, type
 * name, timezone) and no type-specific sub-message; decoding is not supported and always throws.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.Kpi;

/**
 * Pojo Adapter, this is used to manage mandatory kpi, where no serialized object is needed to be generated.
 *
 */

public class MandatoryKpiPojoAdapter implements KpiProtoAdapter<EQKpiBase, Kpi> {

    /**
     * Constructor
     */
    public MandatoryKpiPojoAdapter() {
        // Do nothing.
    }

    @Override
    public EQKpiBase generateKpiFromProtocolBuffer(Kpi pKpiProto, Integer version) {
        // Every call fails with an unchecked exception, so this adapter can only encode.
        throw new RuntimeException("Not implemented");
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQKpiBase pKpi) {
        long timestamp = 0;
        if (pKpi.getSessionId() != null) {
            // Integer division turns the session id into the seconds-based field, e.g. 12345
            // becomes 12; a null session id leaves it at 0.
            timestamp = pKpi.getSessionId()/1000;
        }

        return  new Kpi.Builder()
                .timestamp_agent(timestamp)
                .created_at_agent_ms(ProtocolBufferWrapper.getValue(pKpi.getSessionId()))
                .kpi_type(pKpi.getServiceName())
                .timezone_agent(ProtocolBufferWrapper.getValue(pKpi.getTimezone()))
                .build();

    }
}
