package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.squareup.wire.Message;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Interface for adapter to convert a sub KPI for TBM KPI.
 *
 */

public interface TbmPartProtoAdapter<K extends EQKpiInterface, P extends EQKpiInterface, M extends Message> {

    /**
     * Generates a TBM KPI (google proto buffers format) from a portion of a full KPI.
     * @param pKpi KPI to adapt
     * @return A protocol buffer object.
     */
    M generateProtocolBufferFromKpi(K pKpi);

    /**
     * Converts a TBM KPI coming from proto buffer into an EQ KPI, eventually transform kpi.
     * @return {@link EQKpiInterface} Generated KPI
     */
    public P generateKpiFromProtocolBuffer(M pKpi);



}
