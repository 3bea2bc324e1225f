/*
 * Declares a two-way conversion contract between a percentile pojo type K and a Wire message type
 * P.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.percentiles;

import com.squareup.wire.Message;
import com.v3d.zalveren.internal.kpi.part.EQPercentileInterface;

public interface PercentileProtoAdapter<K extends EQPercentileInterface,P extends Message> {
    K generatePercentileFromProtocolBuffer(P protocolBuffer);
    P generateProtocolBufferFromPercentile(K pojo);
}
