package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.squareup.wire.Message;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Adapter to convert a proto buffer KPI and general KPI.
 *
 */
public interface KpiProtoAdapter<K extends EQKpiInterface, P extends Message> {
    /**
     * Converts a KPI coming from proto buffer into an {@link EQKpiInterface}.
     * @return {@link EQKpiInterface} Generated KPI
     */
    public K generateKpiFromProtocolBuffer(P pKpiProto, Integer version);

    /**
     * Generates a protocol buffer from a KPI.
     * @param pKpi KPI to adapt
     * @return A protocol buffer object.
     */
    public P generateProtocolBufferFromKpi(K pKpi);
}
