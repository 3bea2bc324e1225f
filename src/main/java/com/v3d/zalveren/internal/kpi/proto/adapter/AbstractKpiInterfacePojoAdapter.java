package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.squareup.wire.Message;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Abstract class of a generator of protobuf messages from the KpiInterface
 *
 */
public abstract class AbstractKpiInterfacePojoAdapter {

    /**
     * Generate the protobuf message of an EQKpiInterface
     *
     * @param eqKpiInterface : kpi interface to translate into a message
     * @return message representing the kpi
     */
    public abstract Message generatePOJO(EQKpiInterface eqKpiInterface);


}
