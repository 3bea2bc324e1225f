/*
 * Converts between EQPercentile and the PercentileDownload protocol buffer in both directions,
 * mapping fields percentile_do_0 to percentile_do_15 onto slots 0 to 15. Reading copies each
 * present field into the download slot with the same index through setPercDlAtIndex. Writing reads
 * getProtoPercentile(0) to getProtoPercentile(15), passes each result through
 * ProtocolBufferWrapper.getValue and sets the matching field on a builder. Unlike the HTTP
 * adapters, which use 23 slots, this one handles 16.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.percentiles;

import com.v3d.zalveren.internal.kpi.part.EQPercentile;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.PercentileDownload;

/**
 * No fields are held, so one instance can be reused for any number of conversions. The explicit
 * no-argument constructor behaves like the default one.
 */
public class PercentileDownloadPojoAdapter implements PercentileProtoAdapter<EQPercentile, PercentileDownload> {

    public PercentileDownloadPojoAdapter(){
        //do nothing
    }

    @Override
    public EQPercentile generatePercentileFromProtocolBuffer(PercentileDownload protoHttpPercentile) {
        // Built before the null check so that a null message returns an empty EQPercentile instead
        // of null. The parameter is named protoHttpPercentile even though its type is
        // PercentileDownload.
        EQPercentile pojoHttpPercentile = new EQPercentile();
        if(protoHttpPercentile==null){
            return pojoHttpPercentile;
        }

        // A null percentile_do_N leaves download slot N untouched. For a message carrying only
        // percentile_do_2 and percentile_do_15, slots 2 and 15 are set, while slots 0, 1 and 3 to
        // 14 keep their initial values.
        if(protoHttpPercentile.percentile_do_0!=null){
            pojoHttpPercentile.setPercDlAtIndex(0, protoHttpPercentile.percentile_do_0.value);
        }
        if(protoHttpPercentile.percentile_do_1!=null){
            pojoHttpPercentile.setPercDlAtIndex(1, protoHttpPercentile.percentile_do_1.value);
        }
        if(protoHttpPercentile.percentile_do_2!=null){
            pojoHttpPercentile.setPercDlAtIndex(2, protoHttpPercentile.percentile_do_2.value);
        }
        if(protoHttpPercentile.percentile_do_3!=null){
            pojoHttpPercentile.setPercDlAtIndex(3, protoHttpPercentile.percentile_do_3.value);
        }
        if(protoHttpPercentile.percentile_do_4!=null){
            pojoHttpPercentile.setPercDlAtIndex(4, protoHttpPercentile.percentile_do_4.value);
        }
        if(protoHttpPercentile.percentile_do_5!=null){
            pojoHttpPercentile.setPercDlAtIndex(5, protoHttpPercentile.percentile_do_5.value);
        }
        if(protoHttpPercentile.percentile_do_6!=null){
            pojoHttpPercentile.setPercDlAtIndex(6, protoHttpPercentile.percentile_do_6.value);
        }
        if(protoHttpPercentile.percentile_do_7!=null){
            pojoHttpPercentile.setPercDlAtIndex(7, protoHttpPercentile.percentile_do_7.value);
        }
        if(protoHttpPercentile.percentile_do_8!=null){
            pojoHttpPercentile.setPercDlAtIndex(8, protoHttpPercentile.percentile_do_8.value);
        }
        if(protoHttpPercentile.percentile_do_9!=null){
            pojoHttpPercentile.setPercDlAtIndex(9, protoHttpPercentile.percentile_do_9.value);
        }
        if(protoHttpPercentile.percentile_do_10!=null){
            pojoHttpPercentile.setPercDlAtIndex(10, protoHttpPercentile.percentile_do_10.value);
        }
        if(protoHttpPercentile.percentile_do_11!=null){
            pojoHttpPercentile.setPercDlAtIndex(11, protoHttpPercentile.percentile_do_11.value);
        }
        if(protoHttpPercentile.percentile_do_12!=null){
            pojoHttpPercentile.setPercDlAtIndex(12, protoHttpPercentile.percentile_do_12.value);
        }
        if(protoHttpPercentile.percentile_do_13!=null){
            pojoHttpPercentile.setPercDlAtIndex(13, protoHttpPercentile.percentile_do_13.value);
        }
        if(protoHttpPercentile.percentile_do_14!=null){
            pojoHttpPercentile.setPercDlAtIndex(14, protoHttpPercentile.percentile_do_14.value);
        }
        if(protoHttpPercentile.percentile_do_15!=null){
            // percentile_do_15 is the last field read, matching the upper bound of the writing
            // chain below.
            pojoHttpPercentile.setPercDlAtIndex(15, protoHttpPercentile.percentile_do_15.value);
        }

        // The suffix of each field always equals the slot index it is written to, so reordering
        // these blocks changes nothing in the result.
        return pojoHttpPercentile;
    }

    /**
     * Requires a non-null EQPercentile: getProtoPercentile is called on it directly, so a null
     * argument throws NullPointerException.
     */
    @Override
    public PercentileDownload generateProtocolBufferFromPercentile(EQPercentile pojoHttpPercentile) {
        // Slot i becomes percentile_do_i; for example, getProtoPercentile(4) fills
        // percentile_do_4. This field list and the checks in the reading method must stay in step,
        // or a slot would be written but never read back, or the reverse.
        return  new PercentileDownload.Builder()
                .percentile_do_0(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(0)))
                .percentile_do_1(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(1)))
                .percentile_do_2(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(2)))
                .percentile_do_3(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(3)))
                .percentile_do_4(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(4)))
                .percentile_do_5(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(5)))
                .percentile_do_6(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(6)))
                .percentile_do_7(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(7)))
                .percentile_do_8(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(8)))
                .percentile_do_9(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(9)))
                .percentile_do_10(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(10)))
                .percentile_do_11(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(11)))
                .percentile_do_12(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(12)))
                .percentile_do_13(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(13)))
                .percentile_do_14(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(14)))
                .percentile_do_15(ProtocolBufferWrapper.getValue(pojoHttpPercentile.getProtoPercentile(15)))
                .build();
    }
}
