/*
 * Converts ping measurement results between EQPingKpiPart and the Ping protocol buffer message, in
 * both directions. Each field is copied one-to-one through ProtocolBufferWrapper.getValue, with no
 * widening and no required fields. Reading returns a part even for a null message, and writing
 * returns null for a null part.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQPingKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Ping;

public class PingPartPojoAdapter implements KpiPartProtoAdapter<EQPingKpiPart, Ping> {

    @Override
    public EQPingKpiPart generateKpiFromProtocolBuffer(Ping pObject) {

        // Created before the null check, so a null message gives an empty part.
        EQPingKpiPart ping = new EQPingKpiPart();
        if (pObject != null) {

            // terminaison_id maps to the end id, terminaison_codemsg to the terminaison code and
            // terminaison_code to the extended code; the write side uses the same pairing.
            ping.setEndId(ProtocolBufferWrapper.getValue(pObject.terminaison_id));
            ping.setTerminaisonCode(ProtocolBufferWrapper.getValue(pObject.terminaison_codemsg));
            ping.setUrl(ProtocolBufferWrapper.getValue(pObject.url));
            ping.setExtendedCode(ProtocolBufferWrapper.getValue(pObject.terminaison_code));
            // The target address comes from ip_add and its port from ip_port.
            ping.setIpAdress(ProtocolBufferWrapper.getValue(pObject.ip_add));
            ping.setPort(ProtocolBufferWrapper.getValue(pObject.ip_port));
            ping.setPingTime(ProtocolBufferWrapper.getValue(pObject.ping_time));
            ping.setTimeout(ProtocolBufferWrapper.getValue(pObject.timeout));

        }
        return ping;
    }

    @Override
    public Ping generateProtocolBufferFromKpi(EQPingKpiPart pPing) {
        if (pPing != null) {
            Ping.Builder builder = new Ping.Builder();

            // Each getProto* value passes through getValue before being set on the builder.
            builder.terminaison_id(ProtocolBufferWrapper.getValue(pPing.getProtoEndId()))
                    .terminaison_code(ProtocolBufferWrapper.getValue(pPing.getProtoExtendedCode()))
                    .terminaison_codemsg(ProtocolBufferWrapper.getValue(pPing.getProtoTerminaisonCode()))
                    .url(ProtocolBufferWrapper.getValue(pPing.getProtoUrl()))
                    .ip_add(ProtocolBufferWrapper.getValue(pPing.getProtoIpAdress()))
                    .ip_port(ProtocolBufferWrapper.getValue(pPing.getProtoPort()))
                    .timeout(ProtocolBufferWrapper.getValue(pPing.getProtoTimeout()))
                    .ping_time(ProtocolBufferWrapper.getValue(pPing.getProtoPingTime()));

            return builder.build();
        }
        return null;
    }
}
