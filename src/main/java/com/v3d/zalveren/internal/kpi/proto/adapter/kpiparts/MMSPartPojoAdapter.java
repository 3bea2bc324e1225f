/*
 * Converts network-time KPI data between the EQMmsKpiPart object and the Mms protocol buffer
 * message, in both directions, with every value passing through ProtocolBufferWrapper. Reading
 * fills a fresh part with termination, direction, retry, phone number, size and timing fields.
 * Time fields stored as int32 in the message are widened to long on the way in. Writing reads the
 * part's getProto* accessors and chains them into an Mms.Builder. The two methods keep no state on
 * the adapter, so one instance can serve any number of conversions.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQMmsKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Mms;

public class MMSPartPojoAdapter implements KpiPartProtoAdapter<EQMmsKpiPart, Mms> {

    @Override
    public EQMmsKpiPart generateKpiFromProtocolBuffer(Mms pObject) {
        // The part is created before the null check, so a null message yields an empty part rather
        // than null.
        EQMmsKpiPart mms = new EQMmsKpiPart();
        if (pObject != null) {

            // Names differ between the two sides: terminaison_id feeds the end id,
            // terminaison_code the extended code, and terminaison_codemsg the terminaison code.
            // The write method below uses the same pairing in reverse.
            mms.setEndId(ProtocolBufferWrapper.getValue(pObject.terminaison_id));
            mms.setExtendedCode(ProtocolBufferWrapper.getValue(pObject.terminaison_code));
            mms.setTerminaisonCode(ProtocolBufferWrapper.getValue(pObject.terminaison_codemsg));

            mms.setDirection(ProtocolBufferWrapper.getValue(pObject.flow_type_id));
            // Every time field arrives as int32 and goes through getLongValueFromInt32 because the
            // part stores these durations as long values.
            mms.setDeliveryTime(ProtocolBufferWrapper.getLongValueFromInt32(pObject.delivery_time));
            mms.setDeviceRetry(ProtocolBufferWrapper.getValue(pObject.retry));
            mms.setNetworkRetry(ProtocolBufferWrapper.getValue(pObject.retry_network));
            mms.setPDPReleaseTime(ProtocolBufferWrapper.getLongValueFromInt32(pObject.pdp_release_time));
            mms.setE2ETime(ProtocolBufferWrapper.getLongValueFromInt32(pObject.e2e_time));
            mms.setPhoneNumber(ProtocolBufferWrapper.getValue(pObject.pnum));
            mms.setNetworkTime(ProtocolBufferWrapper.getLongValueFromInt32(pObject.network_time));
            mms.setNotificationTime(ProtocolBufferWrapper.getLongValueFromInt32(pObject.notif_time));
            mms.setPDPSetupTime(ProtocolBufferWrapper.getLongValueFromInt32(pObject.pdp_setup_time));
            mms.setTransferTime(ProtocolBufferWrapper.getLongValueFromInt32(pObject.transfer_time));
            // size_byte is copied as-is into the content length.
            mms.setContentLength(ProtocolBufferWrapper.getValue(pObject.size_byte));
            mms.setTransferTime(ProtocolBufferWrapper.getLongValueFromInt32(pObject.transfer_time));

        }
        return mms;
    }

    @Override
    public Mms generateProtocolBufferFromKpi(EQMmsKpiPart pMms) {
        // Unlike the read direction, a null part gives back null instead of an empty message.
        if (pMms != null) {
            Mms.Builder builder = new Mms.Builder();

            // Each accessor value is passed through ProtocolBufferWrapper.getValue before it
            // reaches the builder, and the chained setters each return the same builder, so
            // build() below sees every field set here.
            builder.terminaison_id(ProtocolBufferWrapper.getValue(pMms.getProtoEndId()))
                    .terminaison_code(ProtocolBufferWrapper.getValue(pMms.getProtoExtendedCode()))
                    .terminaison_codemsg(ProtocolBufferWrapper.getValue(pMms.getProtoTerminaisonCode()))
                    .flow_type_id(ProtocolBufferWrapper.getValue(pMms.getProtoDirection()))
                    .size_byte(ProtocolBufferWrapper.getValue(pMms.getProtoContentLength()))
                    .retry_network(ProtocolBufferWrapper.getValue(pMms.getProtoNetworkRetry()))
                    .retry(ProtocolBufferWrapper.getValue(pMms.getProtoDeviceRetry()))
                    .pnum(ProtocolBufferWrapper.getValue(pMms.getProtoPhoneNumber()))
                    .shortcode(ProtocolBufferWrapper.getValue(pMms.getProtoPhoneNumberLength()))
                    .pdp_setup_time(ProtocolBufferWrapper.getValue(pMms.getProtoPDPSetupTime()))
                    .transfer_time(ProtocolBufferWrapper.getValue(pMms.getProtoTransfertTime()))
                    .network_time(ProtocolBufferWrapper.getValue(pMms.getProtoNetworkTime()))
                    .delivery_time(ProtocolBufferWrapper.getValue(pMms.getProtoDeliveryTime()))
                    .notif_time(ProtocolBufferWrapper.getValue(pMms.getProtoNotificationTime()))
                    .e2e_time(ProtocolBufferWrapper.getValue(pMms.getProtoE2ETime()))
                    .pdp_release_time(ProtocolBufferWrapper.getValue(pMms.getProtoPDPReleaseTime()));

            return builder.build();
        }
        return null;
    }
}
