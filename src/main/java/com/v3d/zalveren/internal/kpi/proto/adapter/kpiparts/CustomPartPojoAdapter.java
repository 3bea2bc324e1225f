/*
 * Copies three integer, three double and three string custom slots between EQCustomKpiPart and the
 * Custom protocol buffer with no conversion. Slot n of each kind in the part maps to
 * agt_custom_<kind>_n in the message, in both directions.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Custom;

/**
 * Adapter to generate {@link EQCustomKpiPart} from {@link Custom} protocol buffer and vice-versa
 */
public class CustomPartPojoAdapter implements KpiPartProtoAdapter<EQCustomKpiPart, Custom> {


    @Override
    public EQCustomKpiPart generateKpiFromProtocolBuffer(Custom pProtocolBuffer) {
        
        // Created before the null check, so a null message still returns an empty part rather than
        // null.
        EQCustomKpiPart custom = new EQCustomKpiPart();
        
        if(pProtocolBuffer != null) {
            
            // Slots are copied by matching index only; an absent field passes through getValue and
            // the result is stored without any null check here.
            custom.setCustomInteger1(ProtocolBufferWrapper.getValue(pProtocolBuffer.agt_custom_int_1));
            custom.setCustomInteger2(ProtocolBufferWrapper.getValue(pProtocolBuffer.agt_custom_int_2));
            custom.setCustomInteger3(ProtocolBufferWrapper.getValue(pProtocolBuffer.agt_custom_int_3));
            
            custom.setCustomDouble1(ProtocolBufferWrapper.getValue(pProtocolBuffer.agt_custom_double_1));
            custom.setCustomDouble2(ProtocolBufferWrapper.getValue(pProtocolBuffer.agt_custom_double_2));
            custom.setCustomDouble3(ProtocolBufferWrapper.getValue(pProtocolBuffer.agt_custom_double_3));
            
            custom.setCustomString1(ProtocolBufferWrapper.getValue(pProtocolBuffer.agt_custom_string_1));
            custom.setCustomString2(ProtocolBufferWrapper.getValue(pProtocolBuffer.agt_custom_string_2));
            custom.setCustomString3(ProtocolBufferWrapper.getValue(pProtocolBuffer.agt_custom_string_3));
            
        }
        
        return custom;
    }


    @Override
    public Custom generateProtocolBufferFromKpi(EQCustomKpiPart pKpi) {
        
        // Returns null for a null part; otherwise all nine slots are written, read through the
        // part's proto getters.
        if(pKpi != null) {
            
            Custom.Builder custom = new Custom.Builder();
            // The builder chain keeps the same slot order as the read side, so slot 2 in the part
            // always becomes agt_custom_*_2 in the message.
            custom
                .agt_custom_int_1(ProtocolBufferWrapper.getValue(pKpi.getProtoCustomInteger1()))
                .agt_custom_int_2(ProtocolBufferWrapper.getValue(pKpi.getProtoCustomInteger2()))
                .agt_custom_int_3(ProtocolBufferWrapper.getValue(pKpi.getProtoCustomInteger3()))
                .agt_custom_double_1(ProtocolBufferWrapper.getValue(pKpi.getProtoCustomDouble1()))
                .agt_custom_double_2(ProtocolBufferWrapper.getValue(pKpi.getProtoCustomDouble2()))
                .agt_custom_double_3(ProtocolBufferWrapper.getValue(pKpi.getProtoCustomDouble3()))
                .agt_custom_string_1(ProtocolBufferWrapper.getValue(pKpi.getProtoCustomString1()))
                .agt_custom_string_2(ProtocolBufferWrapper.getValue(pKpi.getProtoCustomString2()))
                .agt_custom_string_3(ProtocolBufferWrapper.getValue(pKpi.getProtoCustomString3()));

            // No conversion or check happens between the getters and the build, so the message
            // holds exactly the values the proto getters return.
            return custom.build();
            
        }
        
        return null;
    }

}
