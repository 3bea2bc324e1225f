/*
 * Translates FTP test results between the EQFtpKpiPart and the Ftp protocol buffer, pairing each
 * message field with one setter or getter. Decoding reads every field through
 * ProtocolBufferWrapper.getValue, and the transfer direction, read first, decides whether
 * percentiles are decoded, since PercentilePojoAdapter is built around a direction. Encoding reads
 * scalar fields from the part's getProto accessors and hands the percentile object to a
 * direction-based PercentilePojoAdapter. A null message yields an empty part, but a null part
 * yields a null message.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQFtpKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.percentiles.PercentilePojoAdapter;

import fr.v3d.model.proto.Ftp;

/**
 * The adapter to convert between an EQFtpKpiPart and the Ftp protocol buffer.
 */
public class FtpPartPojoAdapter implements KpiPartProtoAdapter<EQFtpKpiPart, Ftp> {

    /**
     * Generate a part of the kpi from the protocol buffer.
     *
     * @param input the protocol buffer
     * @return the part of the kpi
     */
    @Override
    public EQFtpKpiPart generateKpiFromProtocolBuffer(Ftp input) {
        // Created before the null check so a null message still returns an empty part instead of
        // null.
        EQFtpKpiPart ftpKpiPart = new EQFtpKpiPart();

        if (input != null) {
            // The direction has to be known before percentiles, because the percentile adapter
            // takes it as a constructor argument.
            Integer direction = ProtocolBufferWrapper.getValue(input.th_type_id);
            if (direction != null) {
                ftpKpiPart.setDirection(direction);
                // Percentiles are decoded only when both the direction and the percentile
                // sub-message are present; if th_type_id is missing, any percentiles in the
                // message are dropped.
                if (input.percentiles != null) {
                    PercentilePojoAdapter percentilePojoAdapter = new PercentilePojoAdapter(direction);
                    ftpKpiPart.setPercentile(percentilePojoAdapter.generatePercentileFromProtocolBuffer(input.percentiles));
                }
            }
            // The message's terminaison_code feeds the extended code and terminaison_codemsg feeds
            // the terminaison code, so names on the two sides do not line up one to one.
            ftpKpiPart.setEndId(ProtocolBufferWrapper.getValue(input.terminaison_id));
            ftpKpiPart.setExtendedCode(ProtocolBufferWrapper.getValue(input.terminaison_code));
            ftpKpiPart.setTerminaisonCode(ProtocolBufferWrapper.getValue(input.terminaison_codemsg));
            ftpKpiPart.setVolume(ProtocolBufferWrapper.getValue(input.transferred_size));
            ftpKpiPart.setMinThroughput(ProtocolBufferWrapper.getValue(input.th_min));
            // th and th_b are separate mean throughputs, kept apart on the part as A and B.
            ftpKpiPart.setMeanThroughputA(ProtocolBufferWrapper.getValue(input.th));
            ftpKpiPart.setMeanThroughputB(ProtocolBufferWrapper.getValue(input.th_b));
            ftpKpiPart.setMaxThroughput(ProtocolBufferWrapper.getValue(input.th_max));
            ftpKpiPart.setMinLatency(ProtocolBufferWrapper.getValue(input.latency_min));
            ftpKpiPart.setMaxLatency(ProtocolBufferWrapper.getValue(input.latency_max));
            ftpKpiPart.setMeanLatency(ProtocolBufferWrapper.getValue(input.latency));
            // size_kbyte is read as a Long but the part stores an int, so intValue keeps only the
            // low 32 bits; a missing size leaves the part's size untouched.
            Long size = ProtocolBufferWrapper.getValue(input.size_kbyte);
            if (size != null) {
                ftpKpiPart.setSize(size.intValue());
            }
            ftpKpiPart.setServer(ProtocolBufferWrapper.getValue(input.server));
            ftpKpiPart.setTimeout(ProtocolBufferWrapper.getValue(input.timeout));
            ftpKpiPart.setPDPSetupTime(ProtocolBufferWrapper.getValue(input.pdp_setup_time));
            ftpKpiPart.setReleaseTime(ProtocolBufferWrapper.getValue(input.release_time));
            ftpKpiPart.setDNSResolveTime(ProtocolBufferWrapper.getValue(input.dns_resolve_time));
            ftpKpiPart.setIPSetupTime(ProtocolBufferWrapper.getValue(input.ip_setup_time));
            // Login time and transfert time read ftp_login_time and transfer_time; the other
            // timings share their names with the message fields.
            ftpKpiPart.setLoginTime(ProtocolBufferWrapper.getValue(input.ftp_login_time));
            ftpKpiPart.setTransfertTime(ProtocolBufferWrapper.getValue(input.transfer_time));
            ftpKpiPart.setPDPReleaseTime(ProtocolBufferWrapper.getValue(input.pdp_release_time));
            ftpKpiPart.setIPServiceAccessA(ProtocolBufferWrapper.getValue(input.ip_service_access));
            ftpKpiPart.setServiceAccessA(ProtocolBufferWrapper.getValue(input.service_access));

            ftpKpiPart.setServiceAccessB(ProtocolBufferWrapper.getValue(input.service_access_b));
            ftpKpiPart.setTransferTimeB(ProtocolBufferWrapper.getValue(input.transfer_time_b));
            ftpKpiPart.setSessionTime(ProtocolBufferWrapper.getValue(input.session_time));
        }

        return ftpKpiPart;
    }

    /**
     * Generate the protocol buffer from the kpi part.
     *
     * @param input the EQFtpKpiPart
     * @return the protocol buffer
     */
    @Override
    public Ftp generateProtocolBufferFromKpi(EQFtpKpiPart input) {
        // Unlike decoding, a null part is not replaced by an empty object.
        if (input == null) {
            return null;
        }
        Ftp.Builder builder = new Ftp.Builder();
        // Scalar fields come from the getProto accessors, but the percentile adapter is built from
        // getDirection and is called for every non-null part, whether or not it holds a
        // percentile.
        builder.terminaison_id(ProtocolBufferWrapper.getValue(input.getProtoEndId()))
                .terminaison_code(ProtocolBufferWrapper.getValue(input.getProtoExtendedCode()))
                .terminaison_codemsg(ProtocolBufferWrapper.getValue(input.getProtoTerminaisonCode()))
                .th_type_id(ProtocolBufferWrapper.getValue(input.getProtoDirection()))
                .transferred_size(ProtocolBufferWrapper.getValue(input.getProtoVolume()))
                .th_min(ProtocolBufferWrapper.getValue(input.getProtoMinThroughput()))
                .th(ProtocolBufferWrapper.getValue(input.getProtoMeanThroughputA()))
                .th_b(ProtocolBufferWrapper.getValue(input.getProtoMeanThroughputB()))
                .th_max(ProtocolBufferWrapper.getValue(input.getProtoMaxThroughput()))
                .latency_min(ProtocolBufferWrapper.getValue(input.getProtoMinLatency()))
                .latency(ProtocolBufferWrapper.getValue(input.getProtoMeanLatency()))
                .latency_max(ProtocolBufferWrapper.getValue(input.getProtoMaxLatency()))
                .percentiles(new PercentilePojoAdapter(input.getDirection()).generateProtocolBufferFromPercentile(input.getProtoPercentile()))
                .size_kbyte(ProtocolBufferWrapper.getValue(input.getProtoSize()))
                .server(ProtocolBufferWrapper.getValue(input.getProtoServer()))
                .timeout(ProtocolBufferWrapper.getValue(input.getProtoTimeout()))
                .pdp_setup_time(ProtocolBufferWrapper.getValue(input.getProtoPDPSetupTime()))
                .dns_resolve_time(ProtocolBufferWrapper.getValue(input.getProtoDNSResolveTime()))
                .ip_setup_time(ProtocolBufferWrapper.getValue(input.getProtoIPSetupTime()))
                .ftp_login_time(ProtocolBufferWrapper.getValue(input.getProtoLoginTime()))
                .transfer_time(ProtocolBufferWrapper.getValue(input.getProtoTransfertTime()))
                .release_time(ProtocolBufferWrapper.getValue(input.getProtoReleaseTime()))
                .pdp_release_time(ProtocolBufferWrapper.getValue(input.getProtoPDPReleaseTime()))
                .ip_service_access(ProtocolBufferWrapper.getValue(input.getProtoIPServiceAccessA()))
                .service_access(ProtocolBufferWrapper.getValue(input.getProtoServiceAccessA()))

                .service_access_b(ProtocolBufferWrapper.getValue(input.getProtoServiceAccessB()))
                .transfer_time_b(ProtocolBufferWrapper.getValue(input.getProtoTransferTimeB()))
                .session_time(ProtocolBufferWrapper.getValue(input.getProtoSessionTime()));


        return builder.build();
    }
}
