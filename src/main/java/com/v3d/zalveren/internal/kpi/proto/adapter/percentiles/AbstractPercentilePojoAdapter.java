package com.v3d.zalveren.internal.kpi.proto.adapter.percentiles;

import com.squareup.wire.Message;
import com.v3d.zalveren.internal.kpi.part.EQPercentileInterface;

/**
 * Abstract class of a generator of protobuf messages from the EQPercentileInterface
 *
 */
public abstract class AbstractPercentilePojoAdapter {

    /**
     * Generate the protobuf message of an EQPercentileInterface
     *
     * @param eqPercentileInterface : percentile interface to translate into a message
     * @return message representing the percentile
     */
    public abstract Message generatePOJO(EQPercentileInterface eqPercentileInterface);

}
