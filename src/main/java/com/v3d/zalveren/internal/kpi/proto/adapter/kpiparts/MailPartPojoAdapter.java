/*
 * Converts mail KPI data between EQMailKpiPart and the Mail protocol buffer message, in both
 * directions. Plain fields map one-to-one through ProtocolBufferWrapper, and int32 size and time
 * fields are widened to long when read. Percentiles are the one nested structure: they are
 * converted by a PercentilePojoAdapter built from the mail type id when reading and from the
 * part's direction when writing, so the direction and the percentiles travel together. Neither
 * method keeps state on the adapter.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQMailKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.percentiles.PercentilePojoAdapter;

import fr.v3d.model.proto.Mail;

public class MailPartPojoAdapter implements KpiPartProtoAdapter<EQMailKpiPart, Mail> {

    @Override
    public EQMailKpiPart generateKpiFromProtocolBuffer(Mail pObject) {
        // A null message still returns a part, with none of its fields set here.
        EQMailKpiPart mail = new EQMailKpiPart();
        if (pObject != null) {

            // The type id is read once and reused both as the direction and as the argument to the
            // PercentilePojoAdapter constructor.
            Integer protMailTypeId = ProtocolBufferWrapper.getValue(pObject.mail_type_id);
            // Direction and percentiles are set together or not at all: if the message lacks
            // either the mail type id or the percentile block, both stay unset on the part, while
            // the remaining fields below are still copied.
            if(protMailTypeId != null && pObject.percentiles != null) {
                mail.setDirection(protMailTypeId);
                mail.setPercentile(new PercentilePojoAdapter(protMailTypeId).generatePercentileFromProtocolBuffer(pObject.percentiles));
            }
            mail.setEndId(ProtocolBufferWrapper.getValue(pObject.terminaison_id));
            mail.setExtendedCode(ProtocolBufferWrapper.getValue(pObject.terminaison_code));
            mail.setTerminaisonCode(ProtocolBufferWrapper.getValue(pObject.terminaison_codemsg));
            // transferred_size becomes the part's volume, widened from int32 to long.
            mail.setVolume(ProtocolBufferWrapper.getLongValueFromInt32(pObject.transferred_size));

            // Throughput values pass through getValue unchanged, whereas the latency values below
            // are widened to long and stored as RTT values.
            mail.setMinThroughput(ProtocolBufferWrapper.getValue(pObject.th_min));
            mail.setAverageThroughput(ProtocolBufferWrapper.getValue(pObject.th));
            mail.setMaxTroughput(ProtocolBufferWrapper.getValue(pObject.th_max));
            mail.setMinRTT(ProtocolBufferWrapper.getLongValueFromInt32(pObject.latency_min));
            mail.setAverageRTT(ProtocolBufferWrapper.getLongValueFromInt32(pObject.latency));
            mail.setMaxRTT(ProtocolBufferWrapper.getLongValueFromInt32(pObject.latency_max));
            mail.setServer(ProtocolBufferWrapper.getValue(pObject.server));
            mail.setProtocol(ProtocolBufferWrapper.getValue(pObject.protocol));
            mail.setSize(ProtocolBufferWrapper.getValue(pObject.size_kbyte));
            mail.setDataTransferTime(ProtocolBufferWrapper.getLongValueFromInt32(pObject.transfer_time));
            mail.setLoginAccessTime(ProtocolBufferWrapper.getLongValueFromInt32(pObject.login_access_time));
            mail.setNotificationPushTransferTime(ProtocolBufferWrapper.getLongValueFromInt32(pObject.push_transfer_time));
            // e2e_time is the source for the time the first server response was received.
            mail.setTimeFirstServerReceived(ProtocolBufferWrapper.getLongValueFromInt32(pObject.e2e_time));


        }
        return mail;
    }

    @Override
    public Mail generateProtocolBufferFromKpi(EQMailKpiPart pMail) {
        // A null part yields null, not an empty message.
        if (pMail != null) {
            Mail.Builder builder = new Mail.Builder();
            // The percentile block is built by a PercentilePojoAdapter constructed from
            // getDirection, the plain getter, while the mail_type_id field is taken from
            // getProtoDirection; every other field takes its getProto* value through getValue.
            builder.terminaison_id(ProtocolBufferWrapper.getValue(pMail.getProtoEndId()))
                    .terminaison_code(ProtocolBufferWrapper.getValue(pMail.getProtoExtendedCode()))
                    .terminaison_codemsg(ProtocolBufferWrapper.getValue(pMail.getProtoTerminaisonCode()))
                    .mail_type_id(ProtocolBufferWrapper.getValue(pMail.getProtoDirection()))
                    .transferred_size(ProtocolBufferWrapper.getValue(pMail.getProtoVolume()))
                    .th_min(ProtocolBufferWrapper.getValue(pMail.getProtoMinThroughput()))
                    .th(ProtocolBufferWrapper.getValue(pMail.getProtoAverageThroughput()))
                    .th_max(ProtocolBufferWrapper.getValue(pMail.getProtoMaxTroughput()))
                    .latency_min(ProtocolBufferWrapper.getValue(pMail.getProtoMinRTT()))
                    .latency(ProtocolBufferWrapper.getValue(pMail.getProtoAverageRTT()))
                    .latency_max(ProtocolBufferWrapper.getValue(pMail.getProtoMaxRTT()))
                    .percentiles(new PercentilePojoAdapter(pMail.getDirection()).generateProtocolBufferFromPercentile(pMail.getProtoPercentile()))
                    .server(ProtocolBufferWrapper.getValue(pMail.getProtoServer()))
                    .protocol(ProtocolBufferWrapper.getValue(pMail.getProtoProtocol()))
                    .size_kbyte(ProtocolBufferWrapper.getValue(pMail.getProtoSize()))
                    .transfer_time(ProtocolBufferWrapper.getValue(pMail.getProtoDataTransferTime()))
                    .login_access_time(ProtocolBufferWrapper.getValue(pMail.getProtoLoginAccessTime()))
                    .push_transfer_time(ProtocolBufferWrapper.getValue(pMail.getProtoNotificationPushTransferTime()))
                    .e2e_time(ProtocolBufferWrapper.getValue(pMail.getProtoTimeFirstServerReceived()));

            return builder.build();
        }
        return null;
    }
}
