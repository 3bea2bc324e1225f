package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.squareup.wire.Message;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Converts one KPI part between its object form and its protobuf message. Unlike the whole-KPI
 * adapter, the reverse direction takes no excluded-bit argument.
 */
public interface KpiPartProtoAdapter<K extends EQKpiInterface, P extends Message>
{
    /**
     * Generate the kpi object from the protobuffer
     * @param pKpiProto the protobuffer input
     * @return the kpi object
     */
    K generateKpiFromProtocolBuffer(P pKpiProto);

    /**
     * Generate the protobuffer kpi from the kpi object
     * @param pKpi the input kpi object
     * @return the protobuffer object
     */
    P generateProtocolBufferFromKpi(K pKpi);
}
