/*
 * Copies one parsed measurement row into a ShooterKpiPart by reading each named field from the
 * ShooterResult with a typed getter and passing it to the matching setter, mutating the part in
 * place. Most fields are copied straight across. A few are derived: throughput is widened to
 * double, the retransmission percentage and the MOS are formatted, the chart URL is built from the
 * SID, test name and config, and the custom strings come from getValueOrCustomField. Two groups
 * are conditional: the source IP and port depend on the anonymization config, and the GeoIP fields
 * depend on a caller-supplied flag.
 */
package kpi4;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.scenario.step.shooter.results.parser.abstracts.ShooterResultMapper;

import anonymous.AnonymousConfig;
import app.metrics.KpiColumns;
import app.kpi2.ShooterResult;
import app.scoring.ShooterConfig;

/**
 * Builds up the KPI object {@link ShooterKpiPart} from the parameteres map.
 */
public class ShooterKpiMapper extends ShooterResultMapper implements KpiColumns {

    /**
     * Returns nothing; every result is written into kpi through its setters. Each key is read
     * once, and apart from the chart URL no field depends on another. resMap and anonymousConfig
     * are dereferenced without null checks, so callers must pass non-null instances.
     */
    @Override
    public void fillPart(ShooterKpiPart kpi, ShooterResult resMap, ShooterConfig cfg, AnonymousConfig anonymousConfig, boolean enableGeolocKpi) {
        // SID and test name are kept in locals because each is used twice: stored as a KPI field
        // and passed to buildChartUri further down.
        String sid = resMap.getString("SID");
        String testName = resMap.getString("TEST");
        kpi.setDateMscore(resMap.getString("DATE"));
        kpi.setSid(sid);
        kpi.setTypeTest(testName);
        kpi.setVolume(resMap.getLong("VOLUME_B"));
        // The destination address and port arrive as one combined string under a single key and
        // are stored unsplit.
        kpi.setIpPortDestination(resMap.getString("IP_DST:PORT_DST"));
        kpi.setTcpCongestion(resMap.getString("TCP_CONG"));
        kpi.setTimeElapsed(resMap.getLong("TIME_ELAPSED_MS"));
        // The throughput is read as a boxed Integer so that an absent value can be detected.
        // Calling doubleValue on null would throw, so the setter is skipped instead and kpi keeps
        // its previous throughput. For example, 1500 is stored as 1500.0.
        Integer thr = resMap.getInteger("THROUGHPUT_KBPS");
        if (thr != null) kpi.setThroughput(thr.doubleValue());

        kpi.setSegmentsOut(resMap.getInteger("#SEG_OUT"));
        kpi.setAcknowledgementsIn(resMap.getInteger("#ACK_IN"));
        kpi.setRetransmitted(resMap.getInteger("#RETRANS"));
        kpi.setRetransmittedSack(resMap.getInteger("#RETRANS_SACK"));
        kpi.setRetransmittedRto(resMap.getInteger("#RETRANS_RTO"));
        kpi.setUserAgent(resMap.getString("USER_AGENT"));

        // The result URL is not read from the row; it is derived from the sid and testName read
        // above together with cfg.
        kpi.setUrlResult(buildChartUri(sid, testName, cfg));

        // RWIN and Connexion Quality Indices
        kpi.setTcpOptions(resMap.getString("TCP_OPTIONS"));
        kpi.setInitialReceiverWindowSize(resMap.getLong("INIT_RWIN_B"));
        kpi.setMaximumReceiverWindowSize(resMap.getLong("MAX_RWIN_B"));
        kpi.setNumberRtt(resMap.getInteger("NB_RTT"));
        kpi.setRttMinimum(resMap.getLong("RTT_MIN_MS"));
        kpi.setRttAverage(resMap.getLong("RTT_AVG_MS"));
        kpi.setRttMaximum(resMap.getLong("RTT_MAX_MS"));
        kpi.setJitterMinimum(resMap.getLong("JITTER_MIN_MS"));
        kpi.setJitterAverage(resMap.getLong("JITTER_AVG_MS"));
        kpi.setJitterMaximum(resMap.getLong("JITTER_MAX_MS"));
        kpi.setNumberSyn(resMap.getInteger("NB_SYN"));
        kpi.setNumberSynAck(resMap.getInteger("NB_SYNACK"));
        // The five root-cause percentages are read as doubles and stored without formatting,
        // unlike RETRANS_PERCENT further down.
        kpi.setRootCauseAnalysisRwinPercent(resMap.getDouble("RCA_RWIN_PERCENT"));
        kpi.setRootCauseAnalysisCongestionPercent(resMap.getDouble("RCA_CONGESTION_PERCENT"));
        kpi.setRootCauseAnalysisStallPercent(resMap.getDouble("RCA_STALL_PERCENT"));
        kpi.setRootCauseAnalysisRetransPercent(resMap.getDouble("RCA_RETRANS_PERCENT"));
        kpi.setRootCauseAnalysisCwndPercent(resMap.getDouble("RCA_CWND_PERCENT"));

        // Shared
        kpi.setTargetRtt(resMap.getLong("TARGET_RTT_MS"));
        kpi.setAchievableThroughput(resMap.getDouble("ACHIEVABLE_THROUGHPUT_KBPS"));
        kpi.setPercentile10Throughput(resMap.getDouble("PERCENTILE10_THROUGHPUT_KBPS"));
        kpi.setPercentile50Throughput(resMap.getDouble("PERCENTILE50_THROUGHPUT_KBPS"));
        kpi.setPercentile90Throughput(resMap.getDouble("PERCENTILE90_THROUGHPUT_KBPS"));
        kpi.setPercentile10Rtt(resMap.getLong("PERCENTILE10_RTT_MS"));
        kpi.setPercentile50Rtt(resMap.getLong("PERCENTILE50_RTT_MS"));
        kpi.setPercentile90Rtt(resMap.getLong("PERCENTILE90_RTT_MS"));
        kpi.setPercentile10Rwin(resMap.getLong("PERCENTILE10_RWIN_B"));
        kpi.setPercentile50Rwin(resMap.getLong("PERCENTILE50_RWIN_B"));
        kpi.setPercentile90Rwin(resMap.getLong("PERCENTILE90_RWIN_B"));
        kpi.setPercentile10Bif(resMap.getLong("PERCENTILE10_BIF_B"));
        kpi.setPercentile50Bif(resMap.getLong("PERCENTILE50_BIF_B"));
        kpi.setPercentile90Bif(resMap.getLong("PERCENTILE90_BIF_B"));
        kpi.setPercentile10Interack(resMap.getLong("PERCENTILE10_INTERACK_MS"));
        kpi.setPercentile50Interack(resMap.getLong("PERCENTILE50_INTERACK_MS"));
        kpi.setPercentile90Interack(resMap.getLong("PERCENTILE90_INTERACK_MS"));
        kpi.setThreadsNumber(resMap.getInteger("#THREADS"));

        // Device info
        kpi.setThreadId(resMap.getLong("TID"));
        kpi.setMemoryLoadPercent(resMap.getDouble("MEM_PERCENT"));
        kpi.setCpuLoadPercent(resMap.getDouble("CPU_PERCENT"));
        kpi.setNetThroughputRx(resMap.getDouble("NET_THROUGHPUT_RX_KBPS"));
        kpi.setNetThroughputTx(resMap.getDouble("NET_THROUGHPUT_TX_KBPS"));
        kpi.setNumberTests(resMap.getInteger("#TESTS"));
        kpi.setWorkingDirectory(resMap.getDouble("WD_PERCENT"));
        kpi.setVarDirectory(resMap.getDouble("VAR_PERCENT"));
        // ShooterResultReader puts MSCORE_VERSION into the row map from the column before the last
        // one, separately from the positional column names.
        kpi.setMscoreVersion(resMap.getInteger("MSCORE_VERSION"));

        kpi.setTcpState(resMap.getInteger("TCP_STATE"));
        kpi.setTcpCaState(resMap.getInteger("TCP_CA_STATE"));
        kpi.setRcaCause1(resMap.getString("RCA_CAUSE_1"));
        kpi.setRcaCause2(resMap.getString("RCA_CAUSE_2"));
        kpi.setRcaCause3(resMap.getString("RCA_CAUSE_3"));

        // This is the only percentage routed through the inherited formatDouble, called with an
        // argument of 5, before it reaches the setter.
        kpi.setRetransmittedPercent(formatDouble(resMap.getDouble("RETRANS_PERCENT"), 5));

        // burst
        kpi.setPercentile10BurstUploadSentBytes(resMap.getInteger("PERCENTILE10_BURSTUL_SNT_B"));
        kpi.setPercentile50BurstUploadSentBytes(resMap.getInteger("PERCENTILE50_BURSTUL_SNT_B"));
        kpi.setPercentile90BurstUploadSentBytes(resMap.getInteger("PERCENTILE90_BURSTUL_SNT_B"));
        kpi.setPercentile10BurstUploadReceivedBytes(resMap.getInteger("PERCENTILE10_BURSTUL_RCV_B"));
        kpi.setPercentile50BurstUploadReceivedBytes(resMap.getInteger("PERCENTILE50_BURSTUL_RCV_B"));
        kpi.setPercentile90BurstUploadReceivedBytes(resMap.getInteger("PERCENTILE90_BURSTUL_RCV_B"));
        kpi.setPercentile10BurstDownloadSentBytes(resMap.getInteger("PERCENTILE10_BURSTDL_SNT_B"));
        kpi.setPercentile50BurstDownloadSentBytes(resMap.getInteger("PERCENTILE50_BURSTDL_SNT_B"));
        kpi.setPercentile90BurstDownloadSentBytes(resMap.getInteger("PERCENTILE90_BURSTDL_SNT_B"));

        kpi.setJitterBufferUnderun(resMap.getInteger("#JITTER_BUFFER_UNDERRUN"));
        kpi.setJitterBufferOverflow(resMap.getInteger("#JITTER_BUFFER_OVERFLOW"));

        kpi.setProcessIdentifier(resMap.getInteger("PID"));

        // The null check comes before rescaleValue and formatFloat, so an absent score is stored
        // as null. A present score is rescaled first and then formatted with an argument of 2.
        Float mos = resMap.getFloat("MOS");
        kpi.setMeanOpinionScore(mos != null ? formatFloat(rescaleValue(mos), 2) : null);

        // Each of the fifteen custom strings is resolved by the inherited getValueOrCustomField,
        // which receives both the row and cfg, so the stored value can come from the config as
        // well as from the row.
        kpi.setMscoreCustomString1(getValueOrCustomField("DA_CUSTOM_FIELD_1", resMap, cfg));
        kpi.setMscoreCustomString2(getValueOrCustomField("DA_CUSTOM_FIELD_2", resMap, cfg));
        kpi.setMscoreCustomString3(getValueOrCustomField("DA_CUSTOM_FIELD_3", resMap, cfg));
        kpi.setMscoreCustomString4(getValueOrCustomField("DA_CUSTOM_FIELD_4", resMap, cfg));
        kpi.setMscoreCustomString5(getValueOrCustomField("DA_CUSTOM_FIELD_5", resMap, cfg));
        kpi.setMscoreCustomString6(getValueOrCustomField("DA_CUSTOM_FIELD_6", resMap, cfg));
        kpi.setMscoreCustomString7(getValueOrCustomField("DA_CUSTOM_FIELD_7", resMap, cfg));
        kpi.setMscoreCustomString8(getValueOrCustomField("DA_CUSTOM_FIELD_8", resMap, cfg));
        kpi.setMscoreCustomString9(getValueOrCustomField("DA_CUSTOM_FIELD_9", resMap, cfg));
        kpi.setMscoreCustomString10(getValueOrCustomField("DA_CUSTOM_FIELD_10", resMap, cfg));
        kpi.setMscoreCustomString11(getValueOrCustomField("DA_CUSTOM_FIELD_11", resMap, cfg));
        kpi.setMscoreCustomString12(getValueOrCustomField("DA_CUSTOM_FIELD_12", resMap, cfg));
        kpi.setMscoreCustomString13(getValueOrCustomField("DA_CUSTOM_FIELD_13", resMap, cfg));
        kpi.setMscoreCustomString14(getValueOrCustomField("DA_CUSTOM_FIELD_14", resMap, cfg));
        kpi.setMscoreCustomString15(getValueOrCustomField("DA_CUSTOM_FIELD_15", resMap, cfg));

        // source IP and port only when public IPs are not anonymized
        if (!anonymousConfig.isAnonymousFor(AnonymousFilter.IP_PUBLIC)) {
            // When public IPs are anonymized this setter is not called at all, so the field is
            // left as it was rather than cleared.
            kpi.setIpPortSource(resMap.getString("IP_SRC:PORT_SRC"));
        }

        // The three GeoIP fields are written only when the caller passes enableGeolocKpi as true;
        // otherwise none of their setters run.
        if (enableGeolocKpi) {
            kpi.setGeoIpAs(resMap.getString("GEOIP_AS"));
            kpi.setGeoIpCountry(resMap.getString("GEOIP_COUNTRY"));
            kpi.setGeoIpCity(resMap.getString("GEOIP_CITY"));
        }
    }

}
