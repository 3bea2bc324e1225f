/*
 * Base adapter between EQHttpPercentile and the HttpPercentile protocol buffer. Its reading
 * direction returns an empty EQHttpPercentile whatever it is given, and the DL and UL subclasses
 * override it to fill the download or upload slots. Its writing direction is shared by both
 * subclasses and copies slots 0 to 22 of the pojo into fields th_0 to th_22.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.percentiles;

import com.v3d.zalveren.internal.kpi.part.EQHttpPercentile;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.HttpPercentile;

public class HttpPercentilePojoAdapter implements PercentileProtoAdapter<EQHttpPercentile, HttpPercentile> {


    @Override
    public EQHttpPercentile generatePercentileFromProtocolBuffer(HttpPercentile protoHttpPercentile) {
        // The argument is ignored, even when null, so a caller using this class directly gets an
        // EQHttpPercentile with no slot taken from the message.
        return new EQHttpPercentile();
    }

    /**
     * Requires a non-null pojo: getProtoPercentile is called on it at once, so a null argument
     * throws NullPointerException.
     */
    @Override
    public HttpPercentile generateProtocolBufferFromPercentile(EQHttpPercentile pojoHttpPercentile) {
        // Slot i from getProtoPercentile feeds field th_i after passing through
        // ProtocolBufferWrapper.getValue; for example, getProtoPercentile(7) becomes th_7. Adding
        // or removing a slot means keeping this chain aligned with the th_N checks in both
        // subclasses.
        return new HttpPercentile.Builder()
                .th_0(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(0)))
                .th_1(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(1)))
                .th_2(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(2)))
                .th_3(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(3)))
                .th_4(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(4)))
                .th_5(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(5)))
                .th_6(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(6)))
                .th_7(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(7)))
                .th_8(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(8)))
                .th_9(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(9)))
                .th_10(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(10)))
                .th_11(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(11)))
                .th_12(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(12)))
                .th_13(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(13)))
                .th_14(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(14)))
                .th_15(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(15)))
                .th_16(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(16)))
                .th_17(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(17)))
                .th_18(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(18)))
                .th_19(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(19)))
                .th_20(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(20)))
                .th_21(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(21)))
                .th_22(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(22)))
                .build();
    }
}
