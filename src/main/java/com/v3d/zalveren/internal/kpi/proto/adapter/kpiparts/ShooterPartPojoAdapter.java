package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Shooter;

/**
 * The adapter to convert between a ShooterKpiPart and the Shooter protocol buffer (the shooter
 * part of the Mscore message). The score module is not part of it: it travels in
 * Mscore.mscore_module.
 */
public class ShooterPartPojoAdapter implements KpiPartProtoAdapter<ShooterKpiPart, Shooter> {

    /**
     * Generate a part of the kpi from the protocol buffer.
     *
     * @param input the protocol buffer
     * @return the part of the kpi; an empty part for a null message
     */
    @Override
    public ShooterKpiPart generateKpiFromProtocolBuffer(Shooter input) {
        ShooterKpiPart shooterKpiPart = new ShooterKpiPart();
        if (input != null) {
            shooterKpiPart.setAchievableThroughput(ProtocolBufferWrapper.getValue(input.achievable_throughput));
            shooterKpiPart.setAcknowledgementsIn(ProtocolBufferWrapper.getValue(input.acknowledgements_in));
            shooterKpiPart.setCpuLoadPercent(ProtocolBufferWrapper.getValue(input.cpu_load_percent));
            shooterKpiPart.setDateMscore(ProtocolBufferWrapper.getValue(input.date_iso8601_with_timezone));
            shooterKpiPart.setDirection(ProtocolBufferWrapper.getValue(input.direction));
            shooterKpiPart.setEndId(ProtocolBufferWrapper.getValue(input.terminaison_id));
            shooterKpiPart.setGeoIpAs(ProtocolBufferWrapper.getValue(input.geo_ip_as));
            shooterKpiPart.setGeoIpCity(ProtocolBufferWrapper.getValue(input.geo_ip_city));
            shooterKpiPart.setGeoIpCountry(ProtocolBufferWrapper.getValue(input.geo_ip_country));
            shooterKpiPart.setInitialReceiverWindowSize(ProtocolBufferWrapper.getValue(input.initial_receiver_window_size));
            shooterKpiPart.setIpPortDestination(ProtocolBufferWrapper.getValue(input.ip_port_destination));
            shooterKpiPart.setIpPortSource(ProtocolBufferWrapper.getValue(input.ip_port_source));
            shooterKpiPart.setJitterAverage(ProtocolBufferWrapper.getLongValueFromInt32(input.jitter_average));
            shooterKpiPart.setJitterBufferOverflow(ProtocolBufferWrapper.getValue(input.jitter_buffer_overflow));
            shooterKpiPart.setJitterBufferUnderun(ProtocolBufferWrapper.getValue(input.jitter_buffer_underrun));
            shooterKpiPart.setJitterMaximum(ProtocolBufferWrapper.getValue(input.jitter_maximum));
            shooterKpiPart.setJitterMinimum(ProtocolBufferWrapper.getValue(input.jitter_minimum));
            shooterKpiPart.setMaximumReceiverWindowSize(ProtocolBufferWrapper.getValue(input.maximum_receiver_window_size));
            shooterKpiPart.setMeanOpinionScore(ProtocolBufferWrapper.getValue(input.mean_opinion_score));
            shooterKpiPart.setMemoryLoadPercent(ProtocolBufferWrapper.getValue(input.memory_load_percent));
            shooterKpiPart.setMscoreVersion(ProtocolBufferWrapper.getValue(input.mscore_version));
            shooterKpiPart.setNetThroughputRx(ProtocolBufferWrapper.getValue(input.net_throughput_rx));
            shooterKpiPart.setNetThroughputTx(ProtocolBufferWrapper.getValue(input.net_throughput_tx));
            shooterKpiPart.setNumberRtt(ProtocolBufferWrapper.getValue(input.number_rtt));
            shooterKpiPart.setNumberSocketsActive(ProtocolBufferWrapper.getValue(input.number_sockets_active));
            shooterKpiPart.setNumberSocketsConfiguration(ProtocolBufferWrapper.getValue(input.number_sockets_configuration));
            shooterKpiPart.setNumberSyn(ProtocolBufferWrapper.getValue(input.number_syn));
            shooterKpiPart.setNumberSynAck(ProtocolBufferWrapper.getValue(input.number_syn_ack));
            shooterKpiPart.setNumberTests(ProtocolBufferWrapper.getValue(input.number_tests));
            shooterKpiPart.setPercentile10Bif(ProtocolBufferWrapper.getValue(input.percentile10_bif));
            shooterKpiPart.setPercentile10BurstDownloadSentBytes(ProtocolBufferWrapper.getValue(input.percentile10_burst_download_sent_bytes));
            shooterKpiPart.setPercentile10BurstUploadReceivedBytes(ProtocolBufferWrapper.getValue(input.percentile10_burst_upload_received_bytes));
            shooterKpiPart.setPercentile10BurstUploadSentBytes(ProtocolBufferWrapper.getValue(input.percentile10_burst_upload_sent_bytes));
            shooterKpiPart.setPercentile10Interack(ProtocolBufferWrapper.getValue(input.percentile10_interack));
            shooterKpiPart.setPercentile10Rtt(ProtocolBufferWrapper.getValue(input.percentile10_rtt));
            shooterKpiPart.setPercentile10Rwin(ProtocolBufferWrapper.getValue(input.percentile10_rwin));
            shooterKpiPart.setPercentile10Throughput(ProtocolBufferWrapper.getValue(input.percentile10_throughput));
            shooterKpiPart.setPercentile50Bif(ProtocolBufferWrapper.getValue(input.percentile50_bif));
            shooterKpiPart.setPercentile50BurstDownloadSentBytes(ProtocolBufferWrapper.getValue(input.percentile50_burst_download_sent_bytes));
            shooterKpiPart.setPercentile50BurstUploadReceivedBytes(ProtocolBufferWrapper.getValue(input.percentile50_burst_upload_received_bytes));
            shooterKpiPart.setPercentile50BurstUploadSentBytes(ProtocolBufferWrapper.getValue(input.percentile50_burst_upload_sent_bytes));
            shooterKpiPart.setPercentile50Interack(ProtocolBufferWrapper.getValue(input.percentile50_interack));
            shooterKpiPart.setPercentile50Rtt(ProtocolBufferWrapper.getValue(input.percentile50_rtt));
            shooterKpiPart.setPercentile50Rwin(ProtocolBufferWrapper.getValue(input.percentile50_rwin));
            shooterKpiPart.setPercentile50Throughput(ProtocolBufferWrapper.getValue(input.percentile50_throughput));
            shooterKpiPart.setPercentile90Bif(ProtocolBufferWrapper.getValue(input.percentile90_bif));
            shooterKpiPart.setPercentile90BurstDownloadSentBytes(ProtocolBufferWrapper.getValue(input.percentile90_burst_download_sent_bytes));
            shooterKpiPart.setPercentile90BurstUploadReceivedBytes(ProtocolBufferWrapper.getValue(input.percentile90_burst_upload_received_bytes));
            shooterKpiPart.setPercentile90BurstUploadSentBytes(ProtocolBufferWrapper.getValue(input.percentile90_burst_upload_sent_bytes));
            shooterKpiPart.setPercentile90Interack(ProtocolBufferWrapper.getValue(input.percentile90_interack));
            shooterKpiPart.setPercentile90Rtt(ProtocolBufferWrapper.getValue(input.percentile90_rtt));
            shooterKpiPart.setPercentile90Rwin(ProtocolBufferWrapper.getValue(input.percentile90_rwin));
            shooterKpiPart.setPercentile90Throughput(ProtocolBufferWrapper.getValue(input.percentile90_throughput));
            shooterKpiPart.setPort(ProtocolBufferWrapper.getValue(input.port));
            shooterKpiPart.setProcessIdentifier(ProtocolBufferWrapper.getValue(input.process_identifier));
            shooterKpiPart.setRcaCause1(ProtocolBufferWrapper.getValue(input.root_cause_analysis_1));
            shooterKpiPart.setRcaCause2(ProtocolBufferWrapper.getValue(input.root_cause_analysis_2));
            shooterKpiPart.setRcaCause3(ProtocolBufferWrapper.getValue(input.root_cause_analysis_3));
            shooterKpiPart.setRetransmitted(ProtocolBufferWrapper.getValue(input.retransmitted));
            shooterKpiPart.setRetransmittedPercent(ProtocolBufferWrapper.getValue(input.retransmitted_percent));
            shooterKpiPart.setRetransmittedRto(ProtocolBufferWrapper.getValue(input.retransmitted_rto));
            shooterKpiPart.setRetransmittedSack(ProtocolBufferWrapper.getValue(input.retransmitted_sack));
            shooterKpiPart.setRootCauseAnalysisCongestionPercent(ProtocolBufferWrapper.getValue(input.root_cause_analysis_congestion_percent));
            shooterKpiPart.setRootCauseAnalysisCwndPercent(ProtocolBufferWrapper.getValue(input.root_cause_analysis_cwnd_percent));
            shooterKpiPart.setRootCauseAnalysisRetransPercent(ProtocolBufferWrapper.getValue(input.root_cause_analysis_retrans_percent));
            shooterKpiPart.setRootCauseAnalysisRwinPercent(ProtocolBufferWrapper.getValue(input.root_cause_analysis_rwin_percent));
            shooterKpiPart.setRootCauseAnalysisStallPercent(ProtocolBufferWrapper.getValue(input.root_cause_analysis_stall_percent));
            shooterKpiPart.setRttAverage(ProtocolBufferWrapper.getValue(input.rtt_average));
            shooterKpiPart.setRttMaximum(ProtocolBufferWrapper.getValue(input.rtt_maximum));
            shooterKpiPart.setRttMinimum(ProtocolBufferWrapper.getLongValueFromInt32(input.rtt_minimum));
            shooterKpiPart.setSegmentsOut(ProtocolBufferWrapper.getValue(input.segments_out));
            shooterKpiPart.setServiceAccess(ProtocolBufferWrapper.getValue(input.service_access));
            shooterKpiPart.setSessionTime(ProtocolBufferWrapper.getValue(input.session_time));
            shooterKpiPart.setSid(ProtocolBufferWrapper.getValue(input.sid));
            shooterKpiPart.setSize(ProtocolBufferWrapper.getValue(input.size));
            shooterKpiPart.setTargetRtt(ProtocolBufferWrapper.getValue(input.target_rtt));
            shooterKpiPart.setTcpCaState(ProtocolBufferWrapper.getValue(input.tcp_ca_state));
            shooterKpiPart.setTcpCongestion(ProtocolBufferWrapper.getValue(input.tcp_congestion_control_machine));
            shooterKpiPart.setTcpOptions(ProtocolBufferWrapper.getValue(input.tcp_options));
            shooterKpiPart.setTcpState(ProtocolBufferWrapper.getValue(input.tcp_state));
            shooterKpiPart.setTerminaisonCode(ProtocolBufferWrapper.getValue(input.terminaison_codemsg));
            shooterKpiPart.setThreadId(ProtocolBufferWrapper.getValue(input.thread_id));
            shooterKpiPart.setThreadsNumber(ProtocolBufferWrapper.getValue(input.threads_number));
            shooterKpiPart.setThroughput(ProtocolBufferWrapper.getValue(input.th));
            shooterKpiPart.setThroughputTypeId(ProtocolBufferWrapper.getValue(input.th_type_id));
            shooterKpiPart.setTimeElapsed(ProtocolBufferWrapper.getLongValueFromInt32(input.time_elapsed));
            shooterKpiPart.setTypeTest(ProtocolBufferWrapper.getValue(input.type_test));
            shooterKpiPart.setUrl(ProtocolBufferWrapper.getValue(input.url));
            shooterKpiPart.setUrlResult(ProtocolBufferWrapper.getValue(input.url_result));
            shooterKpiPart.setUserAgent(ProtocolBufferWrapper.getValue(input.user_agent));
            shooterKpiPart.setVarDirectory(ProtocolBufferWrapper.getValue(input.var_directory));
            shooterKpiPart.setVolume(ProtocolBufferWrapper.getValue(input.volume));
            shooterKpiPart.setWorkingDirectory(ProtocolBufferWrapper.getValue(input.working_directory));
            shooterKpiPart.setMscoreCustomString1(ProtocolBufferWrapper.getValue(input.mscore_custom_string_1));
            shooterKpiPart.setMscoreCustomString2(ProtocolBufferWrapper.getValue(input.mscore_custom_string_2));
            shooterKpiPart.setMscoreCustomString3(ProtocolBufferWrapper.getValue(input.mscore_custom_string_3));
            shooterKpiPart.setMscoreCustomString4(ProtocolBufferWrapper.getValue(input.mscore_custom_string_4));
            shooterKpiPart.setMscoreCustomString5(ProtocolBufferWrapper.getValue(input.mscore_custom_string_5));
            shooterKpiPart.setMscoreCustomString6(ProtocolBufferWrapper.getValue(input.mscore_custom_string_6));
            shooterKpiPart.setMscoreCustomString7(ProtocolBufferWrapper.getValue(input.mscore_custom_string_7));
            shooterKpiPart.setMscoreCustomString8(ProtocolBufferWrapper.getValue(input.mscore_custom_string_8));
            shooterKpiPart.setMscoreCustomString9(ProtocolBufferWrapper.getValue(input.mscore_custom_string_9));
            shooterKpiPart.setMscoreCustomString10(ProtocolBufferWrapper.getValue(input.mscore_custom_string_10));
            shooterKpiPart.setMscoreCustomString11(ProtocolBufferWrapper.getValue(input.mscore_custom_string_11));
            shooterKpiPart.setMscoreCustomString12(ProtocolBufferWrapper.getValue(input.mscore_custom_string_12));
            shooterKpiPart.setMscoreCustomString13(ProtocolBufferWrapper.getValue(input.mscore_custom_string_13));
            shooterKpiPart.setMscoreCustomString14(ProtocolBufferWrapper.getValue(input.mscore_custom_string_14));
            shooterKpiPart.setMscoreCustomString15(ProtocolBufferWrapper.getValue(input.mscore_custom_string_15));
        }
        return shooterKpiPart;
    }

    /**
     * Generate the protocol buffer from the kpi part.
     *
     * @param input the ShooterKpiPart
     * @return the protocol buffer, or null for a null part
     */
    @Override
    public Shooter generateProtocolBufferFromKpi(ShooterKpiPart input) {
        if (input == null) {
            return null;
        }
        return new Shooter.Builder()
                .achievable_throughput(ProtocolBufferWrapper.getValue(input.getProtoAchievableThroughput()))
                .acknowledgements_in(ProtocolBufferWrapper.getValue(input.getProtoAcknowledgementsIn()))
                .cpu_load_percent(ProtocolBufferWrapper.getValue(input.getProtoCpuLoadPercent()))
                .date_iso8601_with_timezone(ProtocolBufferWrapper.getValue(input.getProtoDateMscore()))
                .direction(ProtocolBufferWrapper.getValue(input.getProtoDirection()))
                .terminaison_id(ProtocolBufferWrapper.getValue(input.getProtoEndId()))
                .geo_ip_as(ProtocolBufferWrapper.getValue(input.getProtoGeoIpAs()))
                .geo_ip_city(ProtocolBufferWrapper.getValue(input.getProtoGeoIpCity()))
                .geo_ip_country(ProtocolBufferWrapper.getValue(input.getProtoGeoIpCountry()))
                .initial_receiver_window_size(ProtocolBufferWrapper.getValue(input.getProtoInitialReceiverWindowSize()))
                .ip_port_destination(ProtocolBufferWrapper.getValue(input.getProtoIpPortDestination()))
                .ip_port_source(ProtocolBufferWrapper.getValue(input.getProtoIpPortSource()))
                .jitter_average(ProtocolBufferWrapper.getValue(input.getProtoJitterAverage()))
                .jitter_buffer_overflow(ProtocolBufferWrapper.getValue(input.getProtoJitterBufferOverflow()))
                .jitter_buffer_underrun(ProtocolBufferWrapper.getValue(input.getProtoJitterBufferUnderun()))
                .jitter_maximum(ProtocolBufferWrapper.getValue(input.getProtoJitterMaximum()))
                .jitter_minimum(ProtocolBufferWrapper.getValue(input.getProtoJitterMinimum()))
                .maximum_receiver_window_size(ProtocolBufferWrapper.getValue(input.getProtoMaximumReceiverWindowSize()))
                .mean_opinion_score(ProtocolBufferWrapper.getValue(input.getProtoMeanOpinionScore()))
                .memory_load_percent(ProtocolBufferWrapper.getValue(input.getProtoMemoryLoadPercent()))
                .mscore_version(ProtocolBufferWrapper.getValue(input.getProtoMscoreVersion()))
                .net_throughput_rx(ProtocolBufferWrapper.getValue(input.getProtoNetThroughputRx()))
                .net_throughput_tx(ProtocolBufferWrapper.getValue(input.getProtoNetThroughputTx()))
                .number_rtt(ProtocolBufferWrapper.getValue(input.getProtoNumberRtt()))
                .number_sockets_active(ProtocolBufferWrapper.getValue(input.getProtoNumberSocketsActive()))
                .number_sockets_configuration(ProtocolBufferWrapper.getValue(input.getProtoNumberSocketsConfiguration()))
                .number_syn(ProtocolBufferWrapper.getValue(input.getProtoNumberSyn()))
                .number_syn_ack(ProtocolBufferWrapper.getValue(input.getProtoNumberSynAck()))
                .number_tests(ProtocolBufferWrapper.getValue(input.getProtoNumberTests()))
                .percentile10_bif(ProtocolBufferWrapper.getValue(input.getProtoPercentile10Bif()))
                .percentile10_burst_download_sent_bytes(ProtocolBufferWrapper.getValue(input.getProtoPercentile10BurstDownloadSentBytes()))
                .percentile10_burst_upload_received_bytes(ProtocolBufferWrapper.getValue(input.getProtoPercentile10BurstUploadReceivedBytes()))
                .percentile10_burst_upload_sent_bytes(ProtocolBufferWrapper.getValue(input.getProtoPercentile10BurstUploadSentBytes()))
                .percentile10_interack(ProtocolBufferWrapper.getValue(input.getProtoPercentile10Interack()))
                .percentile10_rtt(ProtocolBufferWrapper.getValue(input.getProtoPercentile10Rtt()))
                .percentile10_rwin(ProtocolBufferWrapper.getValue(input.getProtoPercentile10Rwin()))
                .percentile10_throughput(ProtocolBufferWrapper.getValue(input.getProtoPercentile10Throughput()))
                .percentile50_bif(ProtocolBufferWrapper.getValue(input.getProtoPercentile50Bif()))
                .percentile50_burst_download_sent_bytes(ProtocolBufferWrapper.getValue(input.getProtoPercentile50BurstDownloadSentBytes()))
                .percentile50_burst_upload_received_bytes(ProtocolBufferWrapper.getValue(input.getProtoPercentile50BurstUploadReceivedBytes()))
                .percentile50_burst_upload_sent_bytes(ProtocolBufferWrapper.getValue(input.getProtoPercentile50BurstUploadSentBytes()))
                .percentile50_interack(ProtocolBufferWrapper.getValue(input.getProtoPercentile50Interack()))
                .percentile50_rtt(ProtocolBufferWrapper.getValue(input.getProtoPercentile50Rtt()))
                .percentile50_rwin(ProtocolBufferWrapper.getValue(input.getProtoPercentile50Rwin()))
                .percentile50_throughput(ProtocolBufferWrapper.getValue(input.getProtoPercentile50Throughput()))
                .percentile90_bif(ProtocolBufferWrapper.getValue(input.getProtoPercentile90Bif()))
                .percentile90_burst_download_sent_bytes(ProtocolBufferWrapper.getValue(input.getProtoPercentile90BurstDownloadSentBytes()))
                .percentile90_burst_upload_received_bytes(ProtocolBufferWrapper.getValue(input.getProtoPercentile90BurstUploadReceivedBytes()))
                .percentile90_burst_upload_sent_bytes(ProtocolBufferWrapper.getValue(input.getProtoPercentile90BurstUploadSentBytes()))
                .percentile90_interack(ProtocolBufferWrapper.getValue(input.getProtoPercentile90Interack()))
                .percentile90_rtt(ProtocolBufferWrapper.getValue(input.getProtoPercentile90Rtt()))
                .percentile90_rwin(ProtocolBufferWrapper.getValue(input.getProtoPercentile90Rwin()))
                .percentile90_throughput(ProtocolBufferWrapper.getValue(input.getProtoPercentile90Throughput()))
                .port(ProtocolBufferWrapper.getValue(input.getProtoPort()))
                .process_identifier(ProtocolBufferWrapper.getValue(input.getProtoProcessIdentifier()))
                .root_cause_analysis_1(ProtocolBufferWrapper.getValue(input.getProtoRcaCause1()))
                .root_cause_analysis_2(ProtocolBufferWrapper.getValue(input.getProtoRcaCause2()))
                .root_cause_analysis_3(ProtocolBufferWrapper.getValue(input.getProtoRcaCause3()))
                .retransmitted(ProtocolBufferWrapper.getValue(input.getProtoRetransmitted()))
                .retransmitted_percent(ProtocolBufferWrapper.getValue(input.getProtoRetransmittedPercent()))
                .retransmitted_rto(ProtocolBufferWrapper.getValue(input.getProtoRetransmittedRto()))
                .retransmitted_sack(ProtocolBufferWrapper.getValue(input.getProtoRetransmittedSack()))
                .root_cause_analysis_congestion_percent(ProtocolBufferWrapper.getValue(input.getProtoRootCauseAnalysisCongestionPercent()))
                .root_cause_analysis_cwnd_percent(ProtocolBufferWrapper.getValue(input.getProtoRootCauseAnalysisCwndPercent()))
                .root_cause_analysis_retrans_percent(ProtocolBufferWrapper.getValue(input.getProtoRootCauseAnalysisRetransPercent()))
                .root_cause_analysis_rwin_percent(ProtocolBufferWrapper.getValue(input.getProtoRootCauseAnalysisRwinPercent()))
                .root_cause_analysis_stall_percent(ProtocolBufferWrapper.getValue(input.getProtoRootCauseAnalysisStallPercent()))
                .rtt_average(ProtocolBufferWrapper.getValue(input.getProtoRttAverage()))
                .rtt_maximum(ProtocolBufferWrapper.getValue(input.getProtoRttMaximum()))
                .rtt_minimum(ProtocolBufferWrapper.getValue(input.getProtoRttMinimum()))
                .segments_out(ProtocolBufferWrapper.getValue(input.getProtoSegmentsOut()))
                .service_access(ProtocolBufferWrapper.getValue(input.getProtoServiceAccess()))
                .session_time(ProtocolBufferWrapper.getValue(input.getProtoSessionTime()))
                .sid(ProtocolBufferWrapper.getValue(input.getProtoSid()))
                .size(ProtocolBufferWrapper.getValue(input.getProtoSize()))
                .target_rtt(ProtocolBufferWrapper.getValue(input.getProtoTargetRtt()))
                .tcp_ca_state(ProtocolBufferWrapper.getValue(input.getProtoTcpCaState()))
                .tcp_congestion_control_machine(ProtocolBufferWrapper.getValue(input.getProtoTcpCongestion()))
                .tcp_options(ProtocolBufferWrapper.getValue(input.getProtoTcpOptions()))
                .tcp_state(ProtocolBufferWrapper.getValue(input.getProtoTcpState()))
                .terminaison_codemsg(ProtocolBufferWrapper.getValue(input.getProtoTerminaisonCode()))
                .thread_id(ProtocolBufferWrapper.getValue(input.getProtoThreadId()))
                .threads_number(ProtocolBufferWrapper.getValue(input.getProtoThreadsNumber()))
                .th(ProtocolBufferWrapper.getValue(input.getProtoThroughput()))
                .th_type_id(ProtocolBufferWrapper.getValue(input.getProtoThroughputTypeId()))
                .time_elapsed(ProtocolBufferWrapper.getValue(input.getProtoTimeElapsed()))
                .type_test(ProtocolBufferWrapper.getValue(input.getProtoTypeTest()))
                .url(ProtocolBufferWrapper.getValue(input.getProtoUrl()))
                .url_result(ProtocolBufferWrapper.getValue(input.getProtoUrlResult()))
                .user_agent(ProtocolBufferWrapper.getValue(input.getProtoUserAgent()))
                .var_directory(ProtocolBufferWrapper.getValue(input.getProtoVarDirectory()))
                .volume(ProtocolBufferWrapper.getValue(input.getProtoVolume()))
                .working_directory(ProtocolBufferWrapper.getValue(input.getProtoWorkingDirectory()))
                .mscore_custom_string_1(ProtocolBufferWrapper.getValue(input.getMscoreCustomString1()))
                .mscore_custom_string_2(ProtocolBufferWrapper.getValue(input.getMscoreCustomString2()))
                .mscore_custom_string_3(ProtocolBufferWrapper.getValue(input.getMscoreCustomString3()))
                .mscore_custom_string_4(ProtocolBufferWrapper.getValue(input.getMscoreCustomString4()))
                .mscore_custom_string_5(ProtocolBufferWrapper.getValue(input.getMscoreCustomString5()))
                .mscore_custom_string_6(ProtocolBufferWrapper.getValue(input.getMscoreCustomString6()))
                .mscore_custom_string_7(ProtocolBufferWrapper.getValue(input.getMscoreCustomString7()))
                .mscore_custom_string_8(ProtocolBufferWrapper.getValue(input.getMscoreCustomString8()))
                .mscore_custom_string_9(ProtocolBufferWrapper.getValue(input.getMscoreCustomString9()))
                .mscore_custom_string_10(ProtocolBufferWrapper.getValue(input.getMscoreCustomString10()))
                .mscore_custom_string_11(ProtocolBufferWrapper.getValue(input.getMscoreCustomString11()))
                .mscore_custom_string_12(ProtocolBufferWrapper.getValue(input.getMscoreCustomString12()))
                .mscore_custom_string_13(ProtocolBufferWrapper.getValue(input.getMscoreCustomString13()))
                .mscore_custom_string_14(ProtocolBufferWrapper.getValue(input.getMscoreCustomString14()))
                .mscore_custom_string_15(ProtocolBufferWrapper.getValue(input.getMscoreCustomString15()))
                .build();
    }
}
