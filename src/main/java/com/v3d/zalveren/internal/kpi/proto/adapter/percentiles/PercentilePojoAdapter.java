/*
 * Converts percentile readings both ways between the Wire-generated Percentile message and the
 * EQPercentile pojo. The message has sixteen fields, th_0 to th_15, and each one wraps a value.
 * When decoding, the direction fixed at construction decides whether the sixteen values go into
 * the pojo's download slots or its upload slots. Encoding ignores that direction and fills th_i
 * from the pojo's getProtoPercentile(i), passed through ProtocolBufferWrapper.getValue. Which
 * stored values get emitted is therefore decided inside EQPercentile.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.percentiles;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.part.EQPercentile;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Percentile;

public class PercentilePojoAdapter implements PercentileProtoAdapter<EQPercentile,Percentile> {

    /**
     * Holds the direction as an EQDirection ordinal, not the enum. Decoding compares it with
     * INCOMING.ordinal() and OUTGOING.ordinal(), so any other int makes decoding return an empty
     * pojo.
     */
    private final int mDirection;

    /**
     * The int is stored without any check. An out-of-range value only shows up later, as empty
     * decode results.
     */
    public PercentilePojoAdapter(int direction){
        this.mDirection = direction;
    }

    /**
     * Builds a new EQPercentile and copies each present th_i value into index i on one side,
     * chosen by mDirection. Absent fields leave that index at EQPercentile's initial value.
     */
    @Override
    public EQPercentile generatePercentileFromProtocolBuffer(Percentile percentile) {
        EQPercentile eqPercentile = new EQPercentile();

        // A null message yields an empty pojo rather than null.
        if(percentile == null)
            return eqPercentile;

        // The incoming direction maps onto the download (Dl) slots. For example, a message with
        // only th_0 and th_3 set calls setPercDlAtIndex(0, ...) and setPercDlAtIndex(3, ...) and
        // nothing else.
        if(mDirection == EQDirection.INCOMING.ordinal()){

            // An unset field is a null wrapper, and reading its .value would throw
            // NullPointerException, so every field is checked first.
            if(percentile.th_0 != null)
                eqPercentile.setPercDlAtIndex(0, percentile.th_0.value);

            if(percentile.th_1 != null)
                eqPercentile.setPercDlAtIndex(1, percentile.th_1.value);

            if(percentile.th_2 != null)
                eqPercentile.setPercDlAtIndex(2, percentile.th_2.value);

            if(percentile.th_3 != null)
                eqPercentile.setPercDlAtIndex(3, percentile.th_3.value);

            if(percentile.th_4 != null)
                eqPercentile.setPercDlAtIndex(4, percentile.th_4.value);

            if(percentile.th_5 != null)
                eqPercentile.setPercDlAtIndex(5, percentile.th_5.value);

            if(percentile.th_6 != null)
                eqPercentile.setPercDlAtIndex(6, percentile.th_6.value);

            if(percentile.th_7 != null)
                eqPercentile.setPercDlAtIndex(7, percentile.th_7.value);

            if(percentile.th_8 != null)
                eqPercentile.setPercDlAtIndex(8, percentile.th_8.value);

            if(percentile.th_9 != null)
                eqPercentile.setPercDlAtIndex(9, percentile.th_9.value);

            if(percentile.th_10 != null)
                eqPercentile.setPercDlAtIndex(10, percentile.th_10.value);

            if(percentile.th_11 != null)
                eqPercentile.setPercDlAtIndex(11, percentile.th_11.value);

            if(percentile.th_12 != null)
                eqPercentile.setPercDlAtIndex(12, percentile.th_12.value);

            if(percentile.th_13 != null)
                eqPercentile.setPercDlAtIndex(13, percentile.th_13.value);

            if(percentile.th_14 != null)
                eqPercentile.setPercDlAtIndex(14, percentile.th_14.value);

            if(percentile.th_15 != null)
                eqPercentile.setPercDlAtIndex(15, percentile.th_15.value);

        }else if(mDirection == EQDirection.OUTGOING.ordinal()){

            // The outgoing direction uses the same th_i to index i mapping, but writes into the
            // upload (Ul) slots.
            if(percentile.th_0 != null)
                eqPercentile.setPercUlAtIndex(0, percentile.th_0.value);

            if(percentile.th_1 != null)
                eqPercentile.setPercUlAtIndex(1, percentile.th_1.value);

            if(percentile.th_2 != null)
                eqPercentile.setPercUlAtIndex(2, percentile.th_2.value);

            if(percentile.th_3 != null)
                eqPercentile.setPercUlAtIndex(3, percentile.th_3.value);

            if(percentile.th_4 != null)
                eqPercentile.setPercUlAtIndex(4, percentile.th_4.value);

            if(percentile.th_5 != null)
                eqPercentile.setPercUlAtIndex(5, percentile.th_5.value);

            if(percentile.th_6 != null)
                eqPercentile.setPercUlAtIndex(6, percentile.th_6.value);

            if(percentile.th_7 != null)
                eqPercentile.setPercUlAtIndex(7, percentile.th_7.value);

            if(percentile.th_8 != null)
                eqPercentile.setPercUlAtIndex(8, percentile.th_8.value);

            if(percentile.th_9 != null)
                eqPercentile.setPercUlAtIndex(9, percentile.th_9.value);

            if(percentile.th_10 != null)
                eqPercentile.setPercUlAtIndex(10, percentile.th_10.value);

            if(percentile.th_11 != null)
                eqPercentile.setPercUlAtIndex(11, percentile.th_11.value);

            if(percentile.th_12 != null)
                eqPercentile.setPercUlAtIndex(12, percentile.th_12.value);

            if(percentile.th_13 != null)
                eqPercentile.setPercUlAtIndex(13, percentile.th_13.value);

            if(percentile.th_14 != null)
                eqPercentile.setPercUlAtIndex(14, percentile.th_14.value);

            if(percentile.th_15 != null)
                eqPercentile.setPercUlAtIndex(15, percentile.th_15.value);

        }

        // If mDirection matched neither branch, this is still the untouched new pojo.
        return eqPercentile;
    }

    /**
     * The pojo must be non-null, because it is dereferenced for every index. Field th_i takes
     * getProtoPercentile(i) for the same i, and that alignment is what lets a decode and encode
     * round trip keep positions.
     */
    @Override
    public Percentile generateProtocolBufferFromPercentile(EQPercentile pojo) {

        //conv to protoBuffer
        return new Percentile.Builder()
                .th_0(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(0)))
                .th_1(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(1)))
                .th_2(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(2)))
                .th_3(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(3)))
                .th_4(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(4)))
                .th_5(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(5)))
                .th_6(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(6)))
                .th_7(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(7)))
                .th_8(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(8)))
                .th_9(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(9)))
                .th_10(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(10)))
                .th_11(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(11)))
                .th_12(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(12)))
                .th_13(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(13)))
                .th_14(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(14)))
                .th_15(ProtocolBufferWrapper.getValue(pojo.getProtoPercentile(15))).build();
    }
}
