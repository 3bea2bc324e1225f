/*
 * Converts connection session data between EQConnectionKpiPart and the Connection protocol buffer.
 * Reading copies termination details, volumes, APN, network addresses and timing fields into a new
 * part. The private IP address and its protocol go onto the part's nested IP address part, not
 * onto the connection part itself. The termination timestamp and all timing fields are read with
 * getLongValueFromInt32 rather than getValue. Writing reads the same fields back out through one
 * Connection.Builder chain.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.enums.EQIpProtocol;
import com.v3d.zalveren.internal.kpi.part.EQConnectionKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Connection;

/**
 * Adapter to generate {@link EQConnectionKpiPart} from {@link Connection} protocol buffer and vice-versa
 */
public class ConnectionPartPojoAdapter implements KpiPartProtoAdapter<EQConnectionKpiPart, Connection> {

    @Override
    public EQConnectionKpiPart generateKpiFromProtocolBuffer(Connection pProtocolBuffer) {

        // The part is created before the null check, so a null message still yields an empty part.
        EQConnectionKpiPart connection = new EQConnectionKpiPart();

        if(pProtocolBuffer != null) {
            
            connection.setEndId(ProtocolBufferWrapper.getValue(pProtocolBuffer.terminaison_id));
            // terminaison_code feeds the extended code and terminaison_codemsg feeds the
            // termination code. The write side maps them back along the same crossed pairing, so
            // each value returns to the message field it came from.
            connection.setExtendedCode(ProtocolBufferWrapper.getValue(pProtocolBuffer.terminaison_code));
            connection.setTerminaisonCode(ProtocolBufferWrapper.getValue(pProtocolBuffer.terminaison_codemsg));
            connection.setEndTimestamp(ProtocolBufferWrapper.getLongValueFromInt32(pProtocolBuffer.termination_tm));
            connection.setVolumeDownloaded(ProtocolBufferWrapper.getValue(pProtocolBuffer.vol_do));
            connection.setVolumeUploaded(ProtocolBufferWrapper.getValue(pProtocolBuffer.vol_up));
            connection.setApn(ProtocolBufferWrapper.getValue(pProtocolBuffer.apn));
            // The address is stored on the nested part returned by getIpAddressKpiPart, and the
            // protocol below is stored there too.
            connection.getIpAddressKpiPart().setPrivateIpAddress(ProtocolBufferWrapper.getValue(pProtocolBuffer.ip_add));

            Integer ipProtocolVersion = ProtocolBufferWrapper.getValue(pProtocolBuffer.ip_version);
            // The guard compares the raw number with the count of EQIpProtocol constants, but the
            // lookup is done by key through valueForKey. On write, getKey is used, which mirrors
            // this lookup.
            if(ipProtocolVersion != null && EQIpProtocol.values().length > ipProtocolVersion)
                connection.getIpAddressKpiPart().setProtocolPrivateIpAddress(EQIpProtocol.valueForKey(ipProtocolVersion));

            connection.setGateway(ProtocolBufferWrapper.getValue(pProtocolBuffer.ip_gw));
            connection.setDns(ProtocolBufferWrapper.getValue(pProtocolBuffer.ip_dns));
            // The five timing fields from here down are converted the same way as termination_tm.
            connection.setGprsAttachTime(ProtocolBufferWrapper.getLongValueFromInt32(pProtocolBuffer.attach_time));
            connection.setPDPContextActivationTime(ProtocolBufferWrapper.getLongValueFromInt32(pProtocolBuffer.context_time));
            connection.setSetupTime(ProtocolBufferWrapper.getLongValueFromInt32(pProtocolBuffer.setup_time));
            connection.setReleaseTime(ProtocolBufferWrapper.getLongValueFromInt32(pProtocolBuffer.release_time));
            connection.setSessionTime(ProtocolBufferWrapper.getLongValueFromInt32(pProtocolBuffer.session_time));
            connection.setFastDormancyTime(ProtocolBufferWrapper.getLongValueFromInt32(pProtocolBuffer.dormancy_time));
            connection.setActivityTime(ProtocolBufferWrapper.getLongValueFromInt32(pProtocolBuffer.activity_time));
            connection.setChipset(ProtocolBufferWrapper.getValue(pProtocolBuffer.chipset_connection));
            
        }

        return connection;
    }

    @Override
    public Connection generateProtocolBufferFromKpi(EQConnectionKpiPart pKpi) {

        // Returns null for a null part; otherwise each proto getter feeds its matching message
        // field.
        if(pKpi != null) {

            Connection.Builder connection = new Connection.Builder();
            // ip_add and ip_version are read from the nested IP address part, which mirrors where
            // the read side stored them.
            connection
            .terminaison_id(ProtocolBufferWrapper.getValue(pKpi.getProtoEndId()))
            .terminaison_codemsg(ProtocolBufferWrapper.getValue(pKpi.getProtoTerminaisonCode()))
            .terminaison_code(ProtocolBufferWrapper.getValue(pKpi.getProtoExtendedCode()))
            .termination_tm(ProtocolBufferWrapper.getValue(pKpi.getProtoEndTimestamp()))
            .vol_do(ProtocolBufferWrapper.getValue(pKpi.getProtoVolumeDownloaded()))
            .vol_up(ProtocolBufferWrapper.getValue(pKpi.getProtoVolumeUploaded()))
            .apn(ProtocolBufferWrapper.getValue(pKpi.getProtoApn()))
            .ip_add(ProtocolBufferWrapper.getValue(pKpi.getIpAddressKpiPart().getPrivateIpAddress()))
            .ip_version(ProtocolBufferWrapper.getValue(pKpi.getIpAddressKpiPart().getProtocolPrivateIpAddress().getKey()))
            .ip_gw(ProtocolBufferWrapper.getValue(pKpi.getProtoGateway()))
            .ip_dns(ProtocolBufferWrapper.getValue(pKpi.getProtoDns()))
            .attach_time(ProtocolBufferWrapper.getValue(pKpi.getProtoGprsAttachTime()))
            .context_time(ProtocolBufferWrapper.getValue(pKpi.getProtoPDPContextActivationTime()))
            .setup_time(ProtocolBufferWrapper.getValue(pKpi.getProtoSetupTime()))
            .setup_time(ProtocolBufferWrapper.getValue(pKpi.getProtoSetupTime()))
            .release_time(ProtocolBufferWrapper.getValue(pKpi.getProtoReleaseTime()))
            .session_time(ProtocolBufferWrapper.getValue(pKpi.getProtoSessionTime()))
            .dormancy_time(ProtocolBufferWrapper.getValue(pKpi.getProtoFastDormancyTime()))
            .activity_time(ProtocolBufferWrapper.getValue(pKpi.getProtoActivityTime()))
            .chipset_connection(ProtocolBufferWrapper.getValue(pKpi.getProtoChipset()));

            return connection.build();

        }

        return null;
    }

}
