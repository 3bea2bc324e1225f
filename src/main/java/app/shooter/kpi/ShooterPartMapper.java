/*
 * Copies the values of one parsed result into a ShooterKpiPart in a single call to fillPart. Each
 * key is read with a typed getter and handed to the matching setter. Most values pass through
 * unchanged: throughput is converted to double only when present, the score is rescaled and
 * formatted, and the result URL and custom strings come from helpers inherited from
 * ShooterResultMapper. The anonymization config decides whether the source address is copied, and
 * the parseGeoIp flag decides whether the geo fields are. The keys match those ShooterResultParser
 * puts in its map.
 */
package app.shooter.kpi;

import anonymous.AnonymousConfig;
import app.kpi2.ShooterResult;
import app.metrics.SecondaryMetricNames;
import app.scoring.ShooterConfig;
import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.scenario.step.shooter.results.parser.abstracts.ShooterResultMapper;

/**
 * Parse the mScore output and build the corresponding ShooterKpi part.
 */
public class ShooterPartMapper extends ShooterResultMapper implements SecondaryMetricNames {

	/**
	 * The only output is what gets written into rPart. rAnonymousConfig is dereferenced without a
	 * null check, while rShooterConfig is only passed on to inherited helpers.
	 */
	@Override
	public void fillPart(ShooterKpiPart rPart, ShooterResult rShooterResult, ShooterConfig rShooterConfig, AnonymousConfig rAnonymousConfig, boolean parseGeoIp) {
		// Get some information to build URL
		String lDaSid = rShooterResult.getString("DA_SID");
		// The session identifier and test name are read once into locals because each is used
		// twice: once as its own field and again when the result URL is built further down.
		String lTestName = rShooterResult.getString("TEST");

		// DA Mscore Date
		rPart.setDateMscore(rShooterResult.getString("DATE"));
		// Session identifier
		rPart.setSid(lDaSid);
		// Type of test
		rPart.setTypeTest(lTestName);

		// Volume of data
		rPart.setVolume(rShooterResult.getLong("VOLUME_B"));

		// IP/Port dest
		rPart.setIpPortDestination(rShooterResult.getString("IP_DST:PORT_DST"));

		// The unit suffixes in the keys (_MS, _B, _KBPS) are never acted on here. Each setter
		// receives the number as the getter returned it, with no conversion.
		rPart.setTcpCongestion(rShooterResult.getString("TCP_CONG"));
		rPart.setTimeElapsed(rShooterResult.getLong("TIME_ELAPSED_MS"));
		// Throughput is the only value converted to double before storing. The null check is
		// needed because doubleValue() on a missing value would throw, and when the key is absent
		// the setter is skipped, so the part keeps whatever it already held.
		Integer lThroughput = rShooterResult.getInteger("THROUGHPUT_KBPS");
		if(lThroughput != null){
			rPart.setThroughput(lThroughput.doubleValue());
		}
		// Counters are passed through without range or consistency checks, so a retransmission
		// count larger than #SEG is stored as given.
		rPart.setSegmentsOut(rShooterResult.getInteger("#SEG"));
		rPart.setAcknowledgementsIn(rShooterResult.getInteger("#ACK"));
		rPart.setRetransmitted(rShooterResult.getInteger("#RETRANS"));
		rPart.setRetransmittedSack(rShooterResult.getInteger("#RETRANS_SACK"));
		rPart.setRetransmittedRto(rShooterResult.getInteger("#RETRANS_RTO"));
		
		// User agent
		rPart.setUserAgent(rShooterResult.getString("USER_AGENT"));

		// Build the result URL from the session identifier and the test name
		rPart.setUrlResult(buildChartUri(lDaSid, lTestName, rShooterConfig));

		// TCP settings
		rPart.setTcpOptions(rShooterResult.getString("TCP_OPTIONS"));
		rPart.setInitialReceiverWindowSize(rShooterResult.getLong("INIT_RWIN_B"));
		rPart.setMaximumReceiverWindowSize(rShooterResult.getLong("MAX_RWIN_B"));

		// RTT
		rPart.setNumberRtt(rShooterResult.getInteger("NB_RTT"));
		// Minimum, average and maximum are separate keys and are not derived from each other, so
		// an input with average 40 and maximum 30 is stored as is.
		rPart.setRttMinimum(rShooterResult.getLong("RTT_MIN_MS"));
		rPart.setRttAverage(rShooterResult.getLong("RTT_AVG_MS"));
		rPart.setRttMaximum(rShooterResult.getLong("RTT_MAX_MS"));

		// Jitter
		rPart.setJitterMinimum(rShooterResult.getLong("JITTER_MIN_MS"));
		rPart.setJitterAverage(rShooterResult.getLong("JITTER_AVG_MS"));
		rPart.setJitterMaximum(rShooterResult.getLong("JITTER_MAX_MS"));

		rPart.setNumberSyn(rShooterResult.getInteger("NB_SYN"));
		rPart.setNumberSynAck(rShooterResult.getInteger("NB_SYNACK"));

		// RCA
		rPart.setRootCauseAnalysisRwinPercent(rShooterResult.getDouble("RCA_RWIN_PERCENT"));
		rPart.setRootCauseAnalysisCongestionPercent(rShooterResult.getDouble("RCA_CONGESTION_PERCENT"));
		rPart.setRootCauseAnalysisStallPercent(rShooterResult.getDouble("RCA_STALL_PERCENT"));
		rPart.setRootCauseAnalysisRetransPercent(rShooterResult.getDouble("RCA_RETRANS_PERCENT"));
		rPart.setRootCauseAnalysisCwndPercent(rShooterResult.getDouble("RCA_CWND_PERCENT"));

		// Target RTT, throughput and percentiles
		rPart.setTargetRtt(rShooterResult.getLong("TARGET_RTT_MS"));
		rPart.setAchievableThroughput(rShooterResult.getDouble("ACHIEVABLE_THROUGHPUT_KBPS"));
		// Each 10/50/90 percentile is copied key by key. The throughput percentiles use getDouble,
		// while the RTT, RWIN, BIF and inter-ack ones use getLong.
		rPart.setPercentile10Throughput(rShooterResult.getDouble("PERCENTILE10_THROUGHPUT_KBPS"));
		rPart.setPercentile50Throughput(rShooterResult.getDouble("PERCENTILE50_THROUGHPUT_KBPS"));
		rPart.setPercentile90Throughput(rShooterResult.getDouble("PERCENTILE90_THROUGHPUT_KBPS"));
		rPart.setPercentile10Rtt(rShooterResult.getLong("PERCENTILE10_RTT_MS"));
		rPart.setPercentile50Rtt(rShooterResult.getLong("PERCENTILE50_RTT_MS"));
		rPart.setPercentile90Rtt(rShooterResult.getLong("PERCENTILE90_RTT_MS"));
		rPart.setPercentile10Rwin(rShooterResult.getLong("PERCENTILE10_RWIN_B"));
		rPart.setPercentile50Rwin(rShooterResult.getLong("PERCENTILE50_RWIN_B"));
		rPart.setPercentile90Rwin(rShooterResult.getLong("PERCENTILE90_RWIN_B"));
		rPart.setPercentile10Bif(rShooterResult.getLong("PERCENTILE10_BIF_B"));
		rPart.setPercentile50Bif(rShooterResult.getLong("PERCENTILE50_BIF_B"));
		rPart.setPercentile90Bif(rShooterResult.getLong("PERCENTILE90_BIF_B"));
		rPart.setPercentile10Interack(rShooterResult.getLong("PERCENTILE10_INTERACK_MS"));
		rPart.setPercentile50Interack(rShooterResult.getLong("PERCENTILE50_INTERACK_MS"));
		rPart.setPercentile90Interack(rShooterResult.getLong("PERCENTILE90_INTERACK_MS"));

		// System load
		rPart.setThreadsNumber(rShooterResult.getInteger("#THREADS"));
		rPart.setThreadId(rShooterResult.getLong("TID"));
		rPart.setMemoryLoadPercent(rShooterResult.getDouble("MEM_PERCENT"));
		rPart.setCpuLoadPercent(rShooterResult.getDouble("CPU_PERCENT"));
		rPart.setNetThroughputRx(rShooterResult.getDouble("NET_THROUGHPUT_RX_KBPS"));
		rPart.setNetThroughputTx(rShooterResult.getDouble("NET_THROUGHPUT_TX_KBPS"));

		rPart.setNumberTests(rShooterResult.getInteger("#TESTS"));
		rPart.setWorkingDirectory(rShooterResult.getDouble("WD_PERCENT"));
		rPart.setVarDirectory(rShooterResult.getDouble("VAR_PERCENT"));

		// MSCORE_VERSION is not one of the positional names. ShooterResultParser fills it from the
		// second-to-last field and, unlike the named fields, stores it without trimming.
		rPart.setMscoreVersion(rShooterResult.getInteger("MSCORE_VERSION"));
		rPart.setTcpState(rShooterResult.getInteger("TCP_STATE"));
		rPart.setTcpCaState(rShooterResult.getInteger("TCP_CA_STATE"));

		// RCA cause
		rPart.setRcaCause1(rShooterResult.getString("RCA_CAUSE_1"));
		rPart.setRcaCause2(rShooterResult.getString("RCA_CAUSE_2"));
		rPart.setRcaCause3(rShooterResult.getString("RCA_CAUSE_3"));
		rPart.setRetransmittedPercent(formatDouble(rShooterResult.getDouble("RETRANS_PERCENT"), 5));

		rPart.setPercentile10BurstUploadSentBytes(rShooterResult.getInteger("PERCENTILE10_BURSTUL_SNT_B"));
		rPart.setPercentile50BurstUploadSentBytes(rShooterResult.getInteger("PERCENTILE50_BURSTUL_SNT_B"));
		rPart.setPercentile90BurstUploadSentBytes(rShooterResult.getInteger("PERCENTILE90_BURSTUL_SNT_B"));
		rPart.setPercentile10BurstUploadReceivedBytes(rShooterResult.getInteger("PERCENTILE10_BURSTUL_RCV_B"));
		rPart.setPercentile50BurstUploadReceivedBytes(rShooterResult.getInteger("PERCENTILE50_BURSTUL_RCV_B"));
		rPart.setPercentile90BurstUploadReceivedBytes(rShooterResult.getInteger("PERCENTILE90_BURSTUL_RCV_B"));
		rPart.setPercentile10BurstDownloadSentBytes(rShooterResult.getInteger("PERCENTILE10_BURSTDL_SNT_B"));
		rPart.setPercentile50BurstDownloadSentBytes(rShooterResult.getInteger("PERCENTILE50_BURSTDL_SNT_B"));
		rPart.setPercentile90BurstDownloadSentBytes(rShooterResult.getInteger("PERCENTILE90_BURSTDL_SNT_B"));

		// Jitter buffer
		rPart.setJitterBufferUnderun(rShooterResult.getInteger("#JITTER_BUFFER_UNDERRUN"));
		rPart.setJitterBufferOverflow(rShooterResult.getInteger("#JITTER_BUFFER_OVERFLOW"));

		// Process identifier (PID)
		rPart.setProcessIdentifier(rShooterResult.getInteger("PID"));

		// Mean opinion score
		Float lMosScore = rShooterResult.getFloat("SCORE");
		// A missing score stays null instead of being rescaled, which avoids unboxing a null
		// Float. A present score goes to rescaleValue first and then to formatFloat.
		rPart.setMeanOpinionScore(lMosScore != null ? formatFloat(rescaleValue(lMosScore.floatValue()), 2) : null);

		// Source IP/Port if not anonymized
		if(!rAnonymousConfig.isAnonymousFor(AnonymousFilter.IP_PUBLIC)) {
			// The source address is copied only when the IP_PUBLIC filter is off. Otherwise its
			// setter is never called.
			rPart.setIpPortSource(rShooterResult.getString("IP_SRC:PORT_SRC"));
		}

		// Geo IP fields
		if(parseGeoIp) {
			// These keys are not positional. ShooterResultParser adds them from the query
			// parameters of the HOST field, upper-cased with Locale.ROOT, so a parameter named
			// geoip_city reaches this lookup as GEOIP_CITY. When parseGeoIp is false, none of the
			// three setters runs.
			rPart.setGeoIpAs(rShooterResult.getString("GEOIP_AS"));
			rPart.setGeoIpCountry(rShooterResult.getString("GEOIP_COUNTRY"));
			rPart.setGeoIpCity(rShooterResult.getString("GEOIP_CITY"));
		}

		// DA Custom fields
		rPart.setMscoreCustomString1(getValueOrCustomField("DA_CUSTOM_FIELD_1", rShooterResult, rShooterConfig));
		// Custom slot n takes key DA_CUSTOM_FIELD_n for n from 1 to 15. Each lookup goes through
		// the inherited getValueOrCustomField, which is given the configuration as well as the
		// result.
		rPart.setMscoreCustomString2(getValueOrCustomField("DA_CUSTOM_FIELD_2", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString3(getValueOrCustomField("DA_CUSTOM_FIELD_3", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString4(getValueOrCustomField("DA_CUSTOM_FIELD_4", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString5(getValueOrCustomField("DA_CUSTOM_FIELD_5", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString6(getValueOrCustomField("DA_CUSTOM_FIELD_6", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString7(getValueOrCustomField("DA_CUSTOM_FIELD_7", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString8(getValueOrCustomField("DA_CUSTOM_FIELD_8", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString9(getValueOrCustomField("DA_CUSTOM_FIELD_9", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString10(getValueOrCustomField("DA_CUSTOM_FIELD_10", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString11(getValueOrCustomField("DA_CUSTOM_FIELD_11", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString12(getValueOrCustomField("DA_CUSTOM_FIELD_12", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString13(getValueOrCustomField("DA_CUSTOM_FIELD_13", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString14(getValueOrCustomField("DA_CUSTOM_FIELD_14", rShooterResult, rShooterConfig));
		rPart.setMscoreCustomString15(getValueOrCustomField("DA_CUSTOM_FIELD_15", rShooterResult, rShooterConfig));
	}
}
