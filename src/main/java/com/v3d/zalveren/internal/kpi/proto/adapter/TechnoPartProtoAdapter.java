package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.squareup.wire.Message;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Interface to generate a sub techno KPI from its proto buffer message.
 *
 */

public interface TechnoPartProtoAdapter<K extends EQKpiInterface, M extends Message> {

    /**
     * Converts a techno KPI coming from proto buffer into an EQ KPI.
     * @return {@link EQKpiInterface} Generated KPI
     */
    public K generateTechnoKpiFromProtocolBuffer(M pKpi);



}
