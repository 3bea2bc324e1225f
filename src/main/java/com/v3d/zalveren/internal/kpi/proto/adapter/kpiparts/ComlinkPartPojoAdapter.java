/*
 * Converts message-receipt data, the receipt type and the message id, between EQComlinkKpiPart and
 * the Comlink protocol buffer in both directions. Reading always returns a part, even for a null
 * message; writing returns null for a null part.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQComlinkKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Comlink;

/**
 * Adapter to generate {@link EQComlinkKpiPart} from {@link Comlink} protocol buffer and vice-versa
 */
public class ComlinkPartPojoAdapter implements KpiPartProtoAdapter<EQComlinkKpiPart, Comlink> {

    @Override
    public EQComlinkKpiPart generateKpiFromProtocolBuffer(Comlink pProtocolBuffer) {

        EQComlinkKpiPart comlink = new EQComlinkKpiPart();

        if(pProtocolBuffer != null) {
            comlink.setReceiptType(ProtocolBufferWrapper.getValue(pProtocolBuffer.receipt_type));

            Integer messageID = ProtocolBufferWrapper.getValue(pProtocolBuffer.message_id);
            // The message id is set only when the message carries one, so an absent id keeps the
            // part's default.
            if(messageID != null) comlink.setMessageID(messageID);
        }

        return comlink;
    }

    @Override
    public Comlink generateProtocolBufferFromKpi(EQComlinkKpiPart pKpi) {
        
        // Both fields are read through the part's proto getters and go straight into the builder
        // without conversion.
        if(pKpi != null) {
            
            Comlink.Builder comlink = new Comlink.Builder();
            comlink
                .receipt_type(ProtocolBufferWrapper.getValue(pKpi.getProtoReceiptType()))
                .message_id(ProtocolBufferWrapper.getValue(pKpi.getProtoMessageID()));
            
            return comlink.build();
        }
        
        return null;
    }

}
