/*
 * Turns an HttpPercentile protocol buffer into an EQHttpPercentile by copying each of its 23
 * fields, th_0 to th_22, into the download slot with the same index through setPercDlAtIndex. Only
 * this proto-to-pojo direction is defined here. The reverse conversion is inherited unchanged from
 * HttpPercentilePojoAdapter, which builds th_0 to th_22 from getProtoPercentile(0) to
 * getProtoPercentile(22).
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.percentiles;

import com.v3d.zalveren.internal.kpi.part.EQHttpPercentile;

import fr.v3d.model.proto.HttpPercentile;

/**
 * Differs from HttpPercentileULPojoAdapter only in calling setPercDlAtIndex instead of
 * setPercUlAtIndex, so the same HttpPercentile message fills the download or the upload side of an
 * EQHttpPercentile depending on which adapter the caller picks.
 */
public class HttpPercentileDLPojoAdapter extends HttpPercentilePojoAdapter {


    @Override
    public EQHttpPercentile generatePercentileFromProtocolBuffer(HttpPercentile protoHttpPercentile) {
        // The result is created before the null check, so a null message still yields a non-null
        // EQHttpPercentile with no slot written rather than null.
        EQHttpPercentile pojoHttpPercentile = new EQHttpPercentile();
        if(protoHttpPercentile==null){
            return pojoHttpPercentile;
        }

        // Each field is optional: when th_N is null, download slot N is not written and keeps the
        // value a new EQHttpPercentile starts with. For example, a message holding only th_0 and
        // th_5 sets just slots 0 and 5.
        if(protoHttpPercentile.th_0!=null){
            pojoHttpPercentile.setPercDlAtIndex(0, protoHttpPercentile.th_0.value);
        }
        if(protoHttpPercentile.th_1!=null){
            pojoHttpPercentile.setPercDlAtIndex(1, protoHttpPercentile.th_1.value);
        }
        if(protoHttpPercentile.th_2!=null){
            pojoHttpPercentile.setPercDlAtIndex(2, protoHttpPercentile.th_2.value);
        }
        if(protoHttpPercentile.th_3!=null){
            pojoHttpPercentile.setPercDlAtIndex(3, protoHttpPercentile.th_3.value);
        }
        if(protoHttpPercentile.th_4!=null){
            pojoHttpPercentile.setPercDlAtIndex(4, protoHttpPercentile.th_4.value);
        }
        if(protoHttpPercentile.th_5!=null){
            pojoHttpPercentile.setPercDlAtIndex(5, protoHttpPercentile.th_5.value);
        }
        if(protoHttpPercentile.th_6!=null){
            pojoHttpPercentile.setPercDlAtIndex(6, protoHttpPercentile.th_6.value);
        }
        if(protoHttpPercentile.th_7!=null){
            pojoHttpPercentile.setPercDlAtIndex(7, protoHttpPercentile.th_7.value);
        }
        if(protoHttpPercentile.th_8!=null){
            pojoHttpPercentile.setPercDlAtIndex(8, protoHttpPercentile.th_8.value);
        }
        if(protoHttpPercentile.th_9!=null){
            pojoHttpPercentile.setPercDlAtIndex(9, protoHttpPercentile.th_9.value);
        }
        if(protoHttpPercentile.th_10!=null){
            pojoHttpPercentile.setPercDlAtIndex(10, protoHttpPercentile.th_10.value);
        }
        if(protoHttpPercentile.th_11!=null){
            pojoHttpPercentile.setPercDlAtIndex(11, protoHttpPercentile.th_11.value);
        }
        if(protoHttpPercentile.th_12!=null){
            pojoHttpPercentile.setPercDlAtIndex(12, protoHttpPercentile.th_12.value);
        }
        if(protoHttpPercentile.th_13!=null){
            pojoHttpPercentile.setPercDlAtIndex(13, protoHttpPercentile.th_13.value);
        }
        if(protoHttpPercentile.th_14!=null){
            pojoHttpPercentile.setPercDlAtIndex(14, protoHttpPercentile.th_14.value);
        }
        if(protoHttpPercentile.th_15!=null){
            pojoHttpPercentile.setPercDlAtIndex(15, protoHttpPercentile.th_15.value);
        }
        if(protoHttpPercentile.th_16!=null){
            pojoHttpPercentile.setPercDlAtIndex(16, protoHttpPercentile.th_16.value);
        }
        if(protoHttpPercentile.th_17!=null){
            pojoHttpPercentile.setPercDlAtIndex(17, protoHttpPercentile.th_17.value);
        }
        if(protoHttpPercentile.th_18!=null){
            pojoHttpPercentile.setPercDlAtIndex(18, protoHttpPercentile.th_18.value);
        }
        if(protoHttpPercentile.th_19!=null){
            pojoHttpPercentile.setPercDlAtIndex(19, protoHttpPercentile.th_19.value);
        }
        if(protoHttpPercentile.th_20!=null){
            pojoHttpPercentile.setPercDlAtIndex(20, protoHttpPercentile.th_20.value);
        }
        if(protoHttpPercentile.th_21!=null){
            pojoHttpPercentile.setPercDlAtIndex(21, protoHttpPercentile.th_21.value);
        }
        // th_22 is the last field read, which matches the 23 slots, 0 to 22, that the inherited
        // builder writes back.
        if(protoHttpPercentile.th_22!=null){
            pojoHttpPercentile.setPercDlAtIndex(22, protoHttpPercentile.th_22.value);
        }
        // The field suffix and the slot index are always equal, so th_N.value lands in slot N and
        // nowhere else.
        return pojoHttpPercentile;
    }

}
