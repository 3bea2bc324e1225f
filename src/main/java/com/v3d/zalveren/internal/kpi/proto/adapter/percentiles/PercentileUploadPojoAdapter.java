/*
 * Converts between the Wire PercentileUpload message, with its sixteen fields percentile_up_0 to
 * percentile_up_15, and EQPercentile. Unlike the direction-aware Percentile adapter, decoding here
 * always writes into the pojo's upload slots. The class therefore needs no constructor argument
 * and holds no fields. Encoding reads getProtoPercentile(i) for indices 0 to 15 and passes each
 * through ProtocolBufferWrapper.getValue into the matching field.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.percentiles;

import com.v3d.zalveren.internal.kpi.part.EQPercentile;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.PercentileUpload;

public class PercentileUploadPojoAdapter implements PercentileProtoAdapter<EQPercentile,PercentileUpload> {

    @Override
    public EQPercentile generatePercentileFromProtocolBuffer(PercentileUpload pb) {

        EQPercentile percentileUp = new EQPercentile();

        // Null input returns an empty pojo instead of null.
        if(pb == null)
            return percentileUp;


        // An unset field is a null wrapper, so each one is checked before .value is read. Skipped
        // indices keep EQPercentile's initial value.
        if(pb.percentile_up_0 != null)
            percentileUp.setPercUlAtIndex(0, pb.percentile_up_0.value);

        if(pb.percentile_up_1 != null)
            percentileUp.setPercUlAtIndex(1, pb.percentile_up_1.value);

        if(pb.percentile_up_2 != null)
            percentileUp.setPercUlAtIndex(2, pb.percentile_up_2.value);

        if(pb.percentile_up_3 != null)
            percentileUp.setPercUlAtIndex(3, pb.percentile_up_3.value);

        if(pb.percentile_up_4 != null)
            percentileUp.setPercUlAtIndex(4, pb.percentile_up_4.value);

        if(pb.percentile_up_5 != null)
            percentileUp.setPercUlAtIndex(5, pb.percentile_up_5.value);

        if(pb.percentile_up_6 != null)
            percentileUp.setPercUlAtIndex(6, pb.percentile_up_6.value);

        if(pb.percentile_up_7 != null)
            percentileUp.setPercUlAtIndex(7, pb.percentile_up_7.value);

        if(pb.percentile_up_8 != null)
            percentileUp.setPercUlAtIndex(8, pb.percentile_up_8.value);

        if(pb.percentile_up_9 != null)
            percentileUp.setPercUlAtIndex(9, pb.percentile_up_9.value);

        if(pb.percentile_up_10 != null)
            percentileUp.setPercUlAtIndex(10, pb.percentile_up_10.value);

        if(pb.percentile_up_11 != null)
            percentileUp.setPercUlAtIndex(11, pb.percentile_up_11.value);

        if(pb.percentile_up_12 != null)
            percentileUp.setPercUlAtIndex(12, pb.percentile_up_12.value);

        if(pb.percentile_up_13 != null)
            percentileUp.setPercUlAtIndex(13, pb.percentile_up_13.value);

        if(pb.percentile_up_14 != null)
            percentileUp.setPercUlAtIndex(14, pb.percentile_up_14.value);

        if(pb.percentile_up_15 != null)
            percentileUp.setPercUlAtIndex(15, pb.percentile_up_15.value);

        // Download slots are never written by this adapter.
        return  percentileUp;
    }

    /**
     * Requires a non-null pojo. Field percentile_up_i is filled from getProtoPercentile(i), which
     * takes no direction. Whether upload values come back out is therefore decided by
     * EQPercentile, not by this adapter.
     */
    @Override
    public PercentileUpload generateProtocolBufferFromPercentile(EQPercentile pojo) {

        //conv to protoBuffer
        return new PercentileUpload.Builder()
                .percentile_up_0(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(0)))
                .percentile_up_1(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(1)))
                .percentile_up_2(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(2)))
                .percentile_up_3(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(3)))
                .percentile_up_4(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(4)))
                .percentile_up_5(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(5)))
                .percentile_up_6(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(6)))
                .percentile_up_7(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(7)))
                .percentile_up_8(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(8)))
                .percentile_up_9(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(9)))
                .percentile_up_10(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(10)))
                .percentile_up_11(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(11)))
                .percentile_up_12(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(12)))
                .percentile_up_13(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(13)))
                .percentile_up_14(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(14)))
                .percentile_up_15(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(15)))
                .build();
    }

}
