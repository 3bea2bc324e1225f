/*
 * Converts the sixteen video reproduction throughput percentiles between the EQPercentile model
 * and the ReproductionThroughput protocol buffer message. Fields rep_th_0 to rep_th_15 map one to
 * one onto percentile indexes 0 to 15. Reading a message copies each present field into the
 * download percentile slot of the same index. Writing reads every index back through
 * getProtoPercentile, wraps it with ProtocolBufferWrapper.getValue and builds the message in one
 * builder chain.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.percentiles;

import com.v3d.zalveren.internal.kpi.part.EQPercentile;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.ReproductionThroughput;

/**
 * Video reproduction percentile POJO to protocol buffer adapter
 */
public class PercentileVideoReproductionPojoAdapter implements PercentileProtoAdapter<EQPercentile, ReproductionThroughput> {

    /**
     * Never returns null: the result is always a new EQPercentile, filled only from the fields the
     * message carries.
     */
    @Override
    public EQPercentile generatePercentileFromProtocolBuffer(ReproductionThroughput percentileData) {

        EQPercentile eqPercentile = new EQPercentile();

        // A null message yields the untouched new EQPercentile instead of throwing, so callers
        // need no null check on the result.
        if(percentileData == null) {
            return eqPercentile;
        }

        // Each field is optional, and a missing one leaves its slot as the new EQPercentile left
        // it. For example, a message with only rep_th_3 set leads to the single call
        // setPercDlAtIndex(3, value), and the other fifteen slots are not written.
        Int32Value repTh0 = percentileData.rep_th_0;
        if(repTh0 != null) {
            eqPercentile.setPercDlAtIndex(0,repTh0.value);
        }

        Int32Value repTh1 = percentileData.rep_th_1;
        if(repTh1 != null) {
            eqPercentile.setPercDlAtIndex(1,repTh1.value);
        }

        Int32Value repTh2 = percentileData.rep_th_2;
        if(repTh2 != null) {
            eqPercentile.setPercDlAtIndex(2,repTh2.value);
        }

        Int32Value repTh3 = percentileData.rep_th_3;
        if(repTh3 != null) {
            eqPercentile.setPercDlAtIndex(3,repTh3.value);
        }

        Int32Value repTh4 = percentileData.rep_th_4;
        if(repTh4 != null) {
            eqPercentile.setPercDlAtIndex(4,repTh4.value);
        }

        Int32Value repTh5 = percentileData.rep_th_5;
        if(repTh5 != null) {
            eqPercentile.setPercDlAtIndex(5,repTh5.value);
        }

        Int32Value repTh6 = percentileData.rep_th_6;
        if(repTh6 != null) {
            eqPercentile.setPercDlAtIndex(6,repTh6.value);
        }

        Int32Value repTh7 = percentileData.rep_th_7;
        if(repTh7 != null) {
            eqPercentile.setPercDlAtIndex(7,repTh7.value);
        }

        Int32Value repTh8 = percentileData.rep_th_8;
        if(repTh8 != null) {
            eqPercentile.setPercDlAtIndex(8,repTh8.value);
        }

        Int32Value repTh9 = percentileData.rep_th_9;
        if(repTh9 != null) {
            eqPercentile.setPercDlAtIndex(9,repTh9.value);
        }

        Int32Value repTh10 = percentileData.rep_th_10;
        if(repTh10 != null) {
            eqPercentile.setPercDlAtIndex(10,repTh10.value);
        }

        Int32Value repTh11 = percentileData.rep_th_11;
        if(repTh11 != null) {
            eqPercentile.setPercDlAtIndex(11,repTh11.value);
        }

        Int32Value repTh12 = percentileData.rep_th_12;
        if(repTh12 != null) {
            eqPercentile.setPercDlAtIndex(12,repTh12.value);
        }

        Int32Value repTh13 = percentileData.rep_th_13;
        if(repTh13 != null) {
            eqPercentile.setPercDlAtIndex(13,repTh13.value);
        }

        Int32Value repTh14 = percentileData.rep_th_14;
        if(repTh14 != null) {
            eqPercentile.setPercDlAtIndex(14,repTh14.value);
        }

        // Index 15 is the last slot; any added field needs both a matching block here and a
        // matching builder call below, with the same index.
        Int32Value repTh15 = percentileData.rep_th_15;
        if(repTh15 != null) {
            eqPercentile.setPercDlAtIndex(15,repTh15.value);
        }

        // The same object that was created at the start is returned, now holding every value that
        // was present.
        return eqPercentile;
    }

    /**
     * The percentile must not be null, since it is dereferenced for every index without a check.
     */
    @Override
    public ReproductionThroughput generateProtocolBufferFromPercentile(EQPercentile percentile) {
        // All sixteen fields are set on every call, and each index i goes to rep_th_i.
        // ProtocolBufferWrapper.getValue turns the slot read by getProtoPercentile into the
        // Int32Value that the field holds.
        return new ReproductionThroughput.Builder()
                .rep_th_0(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(0)))
                .rep_th_1(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(1)))
                .rep_th_2(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(2)))
                .rep_th_3(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(3)))
                .rep_th_4(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(4)))
                .rep_th_5(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(5)))
                .rep_th_6(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(6)))
                .rep_th_7(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(7)))
                .rep_th_8(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(8)))
                .rep_th_9(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(9)))
                .rep_th_10(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(10)))
                .rep_th_11(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(11)))
                .rep_th_12(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(12)))
                .rep_th_13(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(13)))
                .rep_th_14(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(14)))
                .rep_th_15(ProtocolBufferWrapper.getValue(percentile.getProtoPercentile(15))).build();
    }
}
