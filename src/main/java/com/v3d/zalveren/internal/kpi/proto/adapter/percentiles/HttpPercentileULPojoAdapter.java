/*
 * Turns an HttpPercentile protocol buffer into an EQHttpPercentile by copying each of its 23
 * fields, th_0 to th_22, into the upload slot with the same index through setPercUlAtIndex. Only
 * this proto-to-pojo direction is defined here. The reverse conversion is inherited unchanged from
 * HttpPercentilePojoAdapter, which builds th_0 to th_22 from getProtoPercentile(0) to
 * getProtoPercentile(22).
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.percentiles;

import com.v3d.zalveren.internal.kpi.part.EQHttpPercentile;

import fr.v3d.model.proto.HttpPercentile;

/**
 * Differs from HttpPercentileDLPojoAdapter only in calling setPercUlAtIndex instead of
 * setPercDlAtIndex, so one HttpPercentile message type serves both directions and the choice of
 * adapter decides which side of the pojo is filled.
 */
public class HttpPercentileULPojoAdapter extends HttpPercentilePojoAdapter {


    @Override
    public EQHttpPercentile generatePercentileFromProtocolBuffer(HttpPercentile protoHttpPercentile) {
        // The result is created before the null check, so a null message returns a non-null
        // EQHttpPercentile with no upload slot written instead of null.
        EQHttpPercentile pojoHttpPercentile = new EQHttpPercentile();
        if(protoHttpPercentile==null){
            return pojoHttpPercentile;
        }

        // A null th_N leaves upload slot N untouched with whatever a new EQHttpPercentile holds
        // there. For example, a message carrying only th_3 and th_22 sets just slots 3 and 22.
        if(protoHttpPercentile.th_0!=null){
            pojoHttpPercentile.setPercUlAtIndex(0, protoHttpPercentile.th_0.value);
        }
        if(protoHttpPercentile.th_1!=null){
            pojoHttpPercentile.setPercUlAtIndex(1, protoHttpPercentile.th_1.value);
        }
        if(protoHttpPercentile.th_2!=null){
            pojoHttpPercentile.setPercUlAtIndex(2, protoHttpPercentile.th_2.value);
        }
        if(protoHttpPercentile.th_3!=null){
            pojoHttpPercentile.setPercUlAtIndex(3, protoHttpPercentile.th_3.value);
        }
        if(protoHttpPercentile.th_4!=null){
            pojoHttpPercentile.setPercUlAtIndex(4, protoHttpPercentile.th_4.value);
        }
        if(protoHttpPercentile.th_5!=null){
            pojoHttpPercentile.setPercUlAtIndex(5, protoHttpPercentile.th_5.value);
        }
        if(protoHttpPercentile.th_6!=null){
            pojoHttpPercentile.setPercUlAtIndex(6, protoHttpPercentile.th_6.value);
        }
        if(protoHttpPercentile.th_7!=null){
            pojoHttpPercentile.setPercUlAtIndex(7, protoHttpPercentile.th_7.value);
        }
        if(protoHttpPercentile.th_8!=null){
            pojoHttpPercentile.setPercUlAtIndex(8, protoHttpPercentile.th_8.value);
        }
        if(protoHttpPercentile.th_9!=null){
            pojoHttpPercentile.setPercUlAtIndex(9, protoHttpPercentile.th_9.value);
        }
        if(protoHttpPercentile.th_10!=null){
            pojoHttpPercentile.setPercUlAtIndex(10, protoHttpPercentile.th_10.value);
        }
        if(protoHttpPercentile.th_11!=null){
            pojoHttpPercentile.setPercUlAtIndex(11, protoHttpPercentile.th_11.value);
        }
        if(protoHttpPercentile.th_12!=null){
            pojoHttpPercentile.setPercUlAtIndex(12, protoHttpPercentile.th_12.value);
        }
        if(protoHttpPercentile.th_13!=null){
            pojoHttpPercentile.setPercUlAtIndex(13, protoHttpPercentile.th_13.value);
        }
        if(protoHttpPercentile.th_14!=null){
            pojoHttpPercentile.setPercUlAtIndex(14, protoHttpPercentile.th_14.value);
        }
        if(protoHttpPercentile.th_15!=null){
            pojoHttpPercentile.setPercUlAtIndex(15, protoHttpPercentile.th_15.value);
        }
        if(protoHttpPercentile.th_16!=null){
            pojoHttpPercentile.setPercUlAtIndex(16, protoHttpPercentile.th_16.value);
        }
        if(protoHttpPercentile.th_17!=null){
            pojoHttpPercentile.setPercUlAtIndex(17, protoHttpPercentile.th_17.value);
        }
        if(protoHttpPercentile.th_18!=null){
            pojoHttpPercentile.setPercUlAtIndex(18, protoHttpPercentile.th_18.value);
        }
        if(protoHttpPercentile.th_19!=null){
            pojoHttpPercentile.setPercUlAtIndex(19, protoHttpPercentile.th_19.value);
        }
        if(protoHttpPercentile.th_20!=null){
            pojoHttpPercentile.setPercUlAtIndex(20, protoHttpPercentile.th_20.value);
        }
        if(protoHttpPercentile.th_21!=null){
            pojoHttpPercentile.setPercUlAtIndex(21, protoHttpPercentile.th_21.value);
        }
        // th_22 is the last field read, matching the upper bound of the builder chain inherited
        // from the base adapter.
        if(protoHttpPercentile.th_22!=null){
            pojoHttpPercentile.setPercUlAtIndex(22, protoHttpPercentile.th_22.value);
        }
        // Field suffix and slot index always match, so th_N.value goes to upload slot N only.
        return pojoHttpPercentile;
    }

}
