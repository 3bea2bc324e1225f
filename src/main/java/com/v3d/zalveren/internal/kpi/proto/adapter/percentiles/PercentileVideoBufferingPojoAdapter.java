/*
 * Maps the Wire BufferingThroughput message, with its sixteen fields buf_th_0 to buf_th_15, onto
 * EQPercentile and back. Decoding always fills the pojo's download slots, with index i taking
 * buf_th_i. This matches what the Percentile adapter does for the incoming direction. Encoding
 * builds buf_th_i from getProtoPercentile(i) through ProtocolBufferWrapper.getValue, and the class
 * holds no fields.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.percentiles;

import com.v3d.zalveren.internal.kpi.part.EQPercentile;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.BufferingThroughput;
import fr.v3d.model.proto.Int32Value;

public class PercentileVideoBufferingPojoAdapter implements PercentileProtoAdapter<EQPercentile,BufferingThroughput> {

    /**
     * Returns a new EQPercentile with setPercDlAtIndex(i, buf_th_i.value) applied for each present
     * field. Upload slots are never touched here.
     */
    @Override
    public EQPercentile generatePercentileFromProtocolBuffer(BufferingThroughput buffer) {

        EQPercentile eqPercentile = new EQPercentile();

        // A missing message gives an empty pojo, not null.
        if(buffer == null)
            return eqPercentile;

        // Each field is checked for null because reading .value of an unset wrapper would throw
        // NullPointerException. For example, with only buf_th_5 present, only download index 5 is
        // set.
        if (buffer.buf_th_0 != null)
            eqPercentile.setPercDlAtIndex(0, buffer.buf_th_0.value);

        if (buffer.buf_th_1 != null)
            eqPercentile.setPercDlAtIndex(1, buffer.buf_th_1.value);

        if (buffer.buf_th_2 != null)
            eqPercentile.setPercDlAtIndex(2, buffer.buf_th_2.value);

        if (buffer.buf_th_3 != null)
            eqPercentile.setPercDlAtIndex(3, buffer.buf_th_3.value);

        if (buffer.buf_th_4 != null)
            eqPercentile.setPercDlAtIndex(4, buffer.buf_th_4.value);

        if (buffer.buf_th_5 != null)
            eqPercentile.setPercDlAtIndex(5, buffer.buf_th_5.value);

        if (buffer.buf_th_6 != null)
            eqPercentile.setPercDlAtIndex(6, buffer.buf_th_6.value);

        if (buffer.buf_th_7 != null)
            eqPercentile.setPercDlAtIndex(7, buffer.buf_th_7.value);

        if (buffer.buf_th_8 != null)
            eqPercentile.setPercDlAtIndex(8, buffer.buf_th_8.value);

        if (buffer.buf_th_9 != null)
            eqPercentile.setPercDlAtIndex(9, buffer.buf_th_9.value);

        if (buffer.buf_th_10 != null)
            eqPercentile.setPercDlAtIndex(10, buffer.buf_th_10.value);

        if (buffer.buf_th_11 != null)
            eqPercentile.setPercDlAtIndex(11, buffer.buf_th_11.value);

        if (buffer.buf_th_12 != null)
            eqPercentile.setPercDlAtIndex(12, buffer.buf_th_12.value);

        if (buffer.buf_th_13 != null)
            eqPercentile.setPercDlAtIndex(13, buffer.buf_th_13.value);

        if (buffer.buf_th_14 != null)
            eqPercentile.setPercDlAtIndex(14, buffer.buf_th_14.value);

        if (buffer.buf_th_15 != null)
            eqPercentile.setPercDlAtIndex(15, buffer.buf_th_15.value);

        return eqPercentile;
    }

    /**
     * The pojo must not be null. The sixteen indices stay aligned with the decode side, so a value
     * read from buf_th_i lands back at index i.
     */
    @Override
    public BufferingThroughput generateProtocolBufferFromPercentile(EQPercentile pojo) {

        //conv to protoBuffer
        return new BufferingThroughput.Builder()
                .buf_th_0(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(0)))
                .buf_th_1(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(1)))
                .buf_th_2(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(2)))
                .buf_th_3(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(3)))
                .buf_th_4(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(4)))
                .buf_th_5(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(5)))
                .buf_th_6(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(6)))
                .buf_th_7(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(7)))
                .buf_th_8(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(8)))
                .buf_th_9(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(9)))
                .buf_th_10(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(10)))
                .buf_th_11(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(11)))
                .buf_th_12(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(12)))
                .buf_th_13(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(13)))
                .buf_th_14(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(14)))
                .buf_th_15(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(15))).build();
    }
}
