/*
 * Converts a web-browsing KPI part between the Web protocol buffer message and an EQWebKpiPart, in
 * both directions. Each direction copies the same 23 fields one by one through
 * ProtocolBufferWrapper: end codes, content and transfer volumes, the two mean data rates, object
 * and error counts, the URL, the timeout, and the setup, transfer, release and session timings. A
 * null message gives an empty part, and a null part gives a null message. The adapter keeps no
 * state between calls.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQWebKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Web;

/**
 * This class is used to convert Web protocol buffer to EQWebKpiPart and inverse
 */

public class WebPartPojoAdapter implements KpiPartProtoAdapter<EQWebKpiPart, Web> {

    /**
     * Never returns null. Instead of returning early, the null check wraps all the setters; a
     * missing message still ends with a part that holds only its defaults.
     */
    @Override
    public EQWebKpiPart generateKpiFromProtocolBuffer(Web protoKpi) {
        EQWebKpiPart kpi = new EQWebKpiPart();

        if(protoKpi != null){
            // Unlike the guarded setters in the video and voice adapters, every setter here is
            // called unconditionally with whatever ProtocolBufferWrapper.getValue returns for its
            // field.
            kpi.setEndId(ProtocolBufferWrapper.<Integer>getValue(protoKpi.terminaison_id));
            kpi.setExtendedCode(ProtocolBufferWrapper.<Integer>getValue(protoKpi.terminaison_code));
            kpi.setTerminationCode(ProtocolBufferWrapper.<Integer>getValue(protoKpi.terminaison_codemsg));
            kpi.setContentSize(ProtocolBufferWrapper.<Integer>getValue(protoKpi.size_kbyte));
            kpi.setDownloadedSize(ProtocolBufferWrapper.<Integer>getValue(protoKpi.vol_do));
            kpi.setUploadedSize(ProtocolBufferWrapper.<Integer>getValue(protoKpi.vol_up));
            // th_a and th_b become mean data rates A and B, the only Float fields here.
            kpi.setMeanDataRateA(ProtocolBufferWrapper.<Float>getValue(protoKpi.th_a));
            kpi.setMeanDataRateB(ProtocolBufferWrapper.<Float>getValue(protoKpi.th_b));
            kpi.setElementNumber(ProtocolBufferWrapper.<Integer>getValue(protoKpi.nb_obj));
            kpi.setElementNumberError(ProtocolBufferWrapper.<Integer>getValue(protoKpi.nb_obj_err));
            kpi.setHttpUrl(ProtocolBufferWrapper.<String>getValue(protoKpi.url));
            kpi.setTimeout(ProtocolBufferWrapper.<Integer>getValue(protoKpi.timeout));
            kpi.setPdpSetupTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.pdp_setup_time));
            // The message and part use an A/B split: ip_setup_time feeds IP service access A, and
            // ip_service_access feeds IP service access B. transfer_time and transfer_time_b
            // follow the same pattern, while service_access_a and service_access_b map by letter.
            kpi.setIpServiceAccessA(ProtocolBufferWrapper.<Integer>getValue(protoKpi.ip_setup_time));
            kpi.setHttpSetuptime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.http_setup_time));
            kpi.setTransferTimeA(ProtocolBufferWrapper.<Integer>getValue(protoKpi.transfer_time));
            kpi.setReleaseTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.release_time));
            kpi.setPdpReleaseTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.pdp_release_time));
            kpi.setIpServiceAccessB(ProtocolBufferWrapper.<Integer>getValue(protoKpi.ip_service_access));
            kpi.setServiceAccessA(ProtocolBufferWrapper.<Integer>getValue(protoKpi.service_access_a));
            kpi.setServiceAccessB(ProtocolBufferWrapper.<Integer>getValue(protoKpi.service_access_b));
            kpi.setTransferTimeB(ProtocolBufferWrapper.<Integer>getValue(protoKpi.transfer_time_b));
            kpi.setSessionTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.session_time));
        }

        return kpi;
    }

    /**
     * Returns null for a null part and a newly built message otherwise.
     */
    @Override
    public Web generateProtocolBufferFromKpi(EQWebKpiPart kpi) {
        Web protoKpi;

        if(kpi != null){
            // The builder writes the same 23 message fields the reader consumes, with the same A/B
            // pairing. Each field that generateKpiFromProtocolBuffer sets therefore has a matching
            // field written here.
            Web.Builder kpiBuilder = new Web.Builder();
            //Main part
            kpiBuilder.terminaison_id(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoEndId()))
                    .terminaison_code(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoExtendedCode()))
                    .terminaison_codemsg(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoTerminationCode()))

                    .size_kbyte(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoContentSize()))
                    .vol_do(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoDownloadedSize()))
                    .vol_up(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoUploadedSize()))
                    .th_a(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoMeanDataRateA()))
                    .th_b(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoMeanDataRateB()))
                    .nb_obj(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoElementNumber()))
                    .nb_obj_err(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoElementNumberError()))
                    .url(ProtocolBufferWrapper.<String>getValue(kpi.getProtoHttpUrl()))
                    .timeout(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoTimeout()))

                    .pdp_setup_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoPdpSetupTime()))
                    .ip_setup_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoIpServiceAccessA()))
                    .http_setup_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoHttpSetuptime()))
                    .transfer_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoTransferTimeA()))
                    .release_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoReleaseTime()))
                    .pdp_release_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoPdpReleaseTime()))

                    .ip_service_access(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoIpServiceAccessB()))
                    .service_access_a(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoServiceAccessA()))
                    .service_access_b(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoServiceAccessB()))
                    .transfer_time_b(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoTransferTimeB()))
                    .session_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoSessionTime()));

            // build() turns the accumulated builder state into the message that is returned.
            protoKpi = kpiBuilder.build();
        } else {
            protoKpi = null;
        }

        return protoKpi;
    }
}
