package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Part of a shooter (mScore TCP throughput) test: the test configuration (url, port, sockets,
 * direction, size), its result as measured by the shooter engine (volume, throughput, RTT,
 * jitter, retransmissions, TCP state, percentiles, root cause analysis, geo-IP, custom fields)
 * and its termination. Values not measured stay null.
 */
@DatabaseTable(tableName = "shooter_kpipart")
public class ShooterKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "shooter_part_id")
    private int mId;

    @DatabaseField(columnName = "shooter_achievable_throughput")
    private Double mAchievableThroughput;
    @DatabaseField(columnName = "shooter_acknowledgements_in")
    private Integer mAcknowledgementsIn;
    @DatabaseField(columnName = "shooter_cpu_load_percent")
    private Double mCpuLoadPercent;
    @DatabaseField(columnName = "shooter_date_mscore")
    private String mDateMscore;
    @DatabaseField(columnName = "shooter_direction")
    private Integer mDirection;
    @DatabaseField(columnName = "shooter_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "shooter_geo_ip_as")
    private String mGeoIpAs;
    @DatabaseField(columnName = "shooter_geo_ip_city")
    private String mGeoIpCity;
    @DatabaseField(columnName = "shooter_geo_ip_country")
    private String mGeoIpCountry;
    @DatabaseField(columnName = "shooter_initial_receiver_window_size")
    private Long mInitialReceiverWindowSize;
    @DatabaseField(columnName = "shooter_ip_port_destination")
    private String mIpPortDestination;
    @DatabaseField(columnName = "shooter_ip_port_source")
    private String mIpPortSource;
    @DatabaseField(columnName = "shooter_jitter_average")
    private Long mJitterAverage;
    @DatabaseField(columnName = "shooter_jitter_buffer_overflow")
    private Integer mJitterBufferOverflow;
    @DatabaseField(columnName = "shooter_jitter_buffer_underun")
    private Integer mJitterBufferUnderun;
    @DatabaseField(columnName = "shooter_jitter_maximum")
    private Long mJitterMaximum;
    @DatabaseField(columnName = "shooter_jitter_minimum")
    private Long mJitterMinimum;
    @DatabaseField(columnName = "shooter_maximum_receiver_window_size")
    private Long mMaximumReceiverWindowSize;
    @DatabaseField(columnName = "shooter_mean_opinion_score")
    private Float mMeanOpinionScore;
    @DatabaseField(columnName = "shooter_memory_load_percent")
    private Double mMemoryLoadPercent;
    @DatabaseField(columnName = "shooter_mscore_version")
    private Integer mMscoreVersion;
    @DatabaseField(columnName = "shooter_net_throughput_rx")
    private Double mNetThroughputRx;
    @DatabaseField(columnName = "shooter_net_throughput_tx")
    private Double mNetThroughputTx;
    @DatabaseField(columnName = "shooter_number_rtt")
    private Integer mNumberRtt;
    @DatabaseField(columnName = "shooter_number_sockets_active")
    private Integer mNumberSocketsActive;
    @DatabaseField(columnName = "shooter_number_sockets_configuration")
    private Integer mNumberSocketsConfiguration;
    @DatabaseField(columnName = "shooter_number_syn")
    private Integer mNumberSyn;
    @DatabaseField(columnName = "shooter_number_syn_ack")
    private Integer mNumberSynAck;
    @DatabaseField(columnName = "shooter_number_tests")
    private Integer mNumberTests;
    @DatabaseField(columnName = "shooter_percentile10_bif")
    private Long mPercentile10Bif;
    @DatabaseField(columnName = "shooter_percentile10_burst_download_sent_bytes")
    private Integer mPercentile10BurstDownloadSentBytes;
    @DatabaseField(columnName = "shooter_percentile10_burst_upload_received_bytes")
    private Integer mPercentile10BurstUploadReceivedBytes;
    @DatabaseField(columnName = "shooter_percentile10_burst_upload_sent_bytes")
    private Integer mPercentile10BurstUploadSentBytes;
    @DatabaseField(columnName = "shooter_percentile10_interack")
    private Long mPercentile10Interack;
    @DatabaseField(columnName = "shooter_percentile10_rtt")
    private Long mPercentile10Rtt;
    @DatabaseField(columnName = "shooter_percentile10_rwin")
    private Long mPercentile10Rwin;
    @DatabaseField(columnName = "shooter_percentile10_throughput")
    private Double mPercentile10Throughput;
    @DatabaseField(columnName = "shooter_percentile50_bif")
    private Long mPercentile50Bif;
    @DatabaseField(columnName = "shooter_percentile50_burst_download_sent_bytes")
    private Integer mPercentile50BurstDownloadSentBytes;
    @DatabaseField(columnName = "shooter_percentile50_burst_upload_received_bytes")
    private Integer mPercentile50BurstUploadReceivedBytes;
    @DatabaseField(columnName = "shooter_percentile50_burst_upload_sent_bytes")
    private Integer mPercentile50BurstUploadSentBytes;
    @DatabaseField(columnName = "shooter_percentile50_interack")
    private Long mPercentile50Interack;
    @DatabaseField(columnName = "shooter_percentile50_rtt")
    private Long mPercentile50Rtt;
    @DatabaseField(columnName = "shooter_percentile50_rwin")
    private Long mPercentile50Rwin;
    @DatabaseField(columnName = "shooter_percentile50_throughput")
    private Double mPercentile50Throughput;
    @DatabaseField(columnName = "shooter_percentile90_bif")
    private Long mPercentile90Bif;
    @DatabaseField(columnName = "shooter_percentile90_burst_download_sent_bytes")
    private Integer mPercentile90BurstDownloadSentBytes;
    @DatabaseField(columnName = "shooter_percentile90_burst_upload_received_bytes")
    private Integer mPercentile90BurstUploadReceivedBytes;
    @DatabaseField(columnName = "shooter_percentile90_burst_upload_sent_bytes")
    private Integer mPercentile90BurstUploadSentBytes;
    @DatabaseField(columnName = "shooter_percentile90_interack")
    private Long mPercentile90Interack;
    @DatabaseField(columnName = "shooter_percentile90_rtt")
    private Long mPercentile90Rtt;
    @DatabaseField(columnName = "shooter_percentile90_rwin")
    private Long mPercentile90Rwin;
    @DatabaseField(columnName = "shooter_percentile90_throughput")
    private Double mPercentile90Throughput;
    @DatabaseField(columnName = "shooter_port")
    private Integer mPort;
    @DatabaseField(columnName = "shooter_process_identifier")
    private Integer mProcessIdentifier;
    @DatabaseField(columnName = "shooter_rca_cause1")
    private String mRcaCause1;
    @DatabaseField(columnName = "shooter_rca_cause2")
    private String mRcaCause2;
    @DatabaseField(columnName = "shooter_rca_cause3")
    private String mRcaCause3;
    @DatabaseField(columnName = "shooter_retransmitted")
    private Integer mRetransmitted;
    @DatabaseField(columnName = "shooter_retransmitted_percent")
    private Double mRetransmittedPercent;
    @DatabaseField(columnName = "shooter_retransmitted_rto")
    private Integer mRetransmittedRto;
    @DatabaseField(columnName = "shooter_retransmitted_sack")
    private Integer mRetransmittedSack;
    @DatabaseField(columnName = "shooter_root_cause_analysis_congestion_percent")
    private Double mRootCauseAnalysisCongestionPercent;
    @DatabaseField(columnName = "shooter_root_cause_analysis_cwnd_percent")
    private Double mRootCauseAnalysisCwndPercent;
    @DatabaseField(columnName = "shooter_root_cause_analysis_retrans_percent")
    private Double mRootCauseAnalysisRetransPercent;
    @DatabaseField(columnName = "shooter_root_cause_analysis_rwin_percent")
    private Double mRootCauseAnalysisRwinPercent;
    @DatabaseField(columnName = "shooter_root_cause_analysis_stall_percent")
    private Double mRootCauseAnalysisStallPercent;
    @DatabaseField(columnName = "shooter_rtt_average")
    private Long mRttAverage;
    @DatabaseField(columnName = "shooter_rtt_maximum")
    private Long mRttMaximum;
    @DatabaseField(columnName = "shooter_rtt_minimum")
    private Long mRttMinimum;
    @DatabaseField(columnName = "shooter_score_module")
    private Integer mScoreModule;
    @DatabaseField(columnName = "shooter_segments_out")
    private Integer mSegmentsOut;
    @DatabaseField(columnName = "shooter_service_access")
    private Long mServiceAccess;
    @DatabaseField(columnName = "shooter_session_time")
    private Long mSessionTime;
    @DatabaseField(columnName = "shooter_sid")
    private String mSid;
    @DatabaseField(columnName = "shooter_size")
    private Long mSize;
    @DatabaseField(columnName = "shooter_target_rtt")
    private Long mTargetRtt;
    @DatabaseField(columnName = "shooter_tcp_ca_state")
    private Integer mTcpCaState;
    @DatabaseField(columnName = "shooter_tcp_congestion")
    private String mTcpCongestion;
    @DatabaseField(columnName = "shooter_tcp_options")
    private String mTcpOptions;
    @DatabaseField(columnName = "shooter_tcp_state")
    private Integer mTcpState;
    @DatabaseField(columnName = "shooter_terminaison_code")
    private String mTerminaisonCode;
    @DatabaseField(columnName = "shooter_thread_id")
    private Long mThreadId;
    @DatabaseField(columnName = "shooter_threads_number")
    private Integer mThreadsNumber;
    @DatabaseField(columnName = "shooter_throughput")
    private Double mThroughput;
    @DatabaseField(columnName = "shooter_throughput_type_id")
    private Integer mThroughputTypeId;
    @DatabaseField(columnName = "shooter_time_elapsed")
    private Long mTimeElapsed;
    @DatabaseField(columnName = "shooter_type_test")
    private String mTypeTest;
    @DatabaseField(columnName = "shooter_url")
    private String mUrl;
    @DatabaseField(columnName = "shooter_url_result")
    private String mUrlResult;
    @DatabaseField(columnName = "shooter_user_agent")
    private String mUserAgent;
    @DatabaseField(columnName = "shooter_var_directory")
    private Double mVarDirectory;
    @DatabaseField(columnName = "shooter_volume")
    private Long mVolume;
    @DatabaseField(columnName = "shooter_working_directory")
    private Double mWorkingDirectory;
    @DatabaseField(columnName = "shooter_mscore_custom_string1")
    private String mMscoreCustomString1;
    @DatabaseField(columnName = "shooter_mscore_custom_string2")
    private String mMscoreCustomString2;
    @DatabaseField(columnName = "shooter_mscore_custom_string3")
    private String mMscoreCustomString3;
    @DatabaseField(columnName = "shooter_mscore_custom_string4")
    private String mMscoreCustomString4;
    @DatabaseField(columnName = "shooter_mscore_custom_string5")
    private String mMscoreCustomString5;
    @DatabaseField(columnName = "shooter_mscore_custom_string6")
    private String mMscoreCustomString6;
    @DatabaseField(columnName = "shooter_mscore_custom_string7")
    private String mMscoreCustomString7;
    @DatabaseField(columnName = "shooter_mscore_custom_string8")
    private String mMscoreCustomString8;
    @DatabaseField(columnName = "shooter_mscore_custom_string9")
    private String mMscoreCustomString9;
    @DatabaseField(columnName = "shooter_mscore_custom_string10")
    private String mMscoreCustomString10;
    @DatabaseField(columnName = "shooter_mscore_custom_string11")
    private String mMscoreCustomString11;
    @DatabaseField(columnName = "shooter_mscore_custom_string12")
    private String mMscoreCustomString12;
    @DatabaseField(columnName = "shooter_mscore_custom_string13")
    private String mMscoreCustomString13;
    @DatabaseField(columnName = "shooter_mscore_custom_string14")
    private String mMscoreCustomString14;
    @DatabaseField(columnName = "shooter_mscore_custom_string15")
    private String mMscoreCustomString15;

    public ShooterKpiPart() {
        super();
    }

    public Double getAchievableThroughput() {
        return mAchievableThroughput;
    }

    public void setAchievableThroughput(Double value) {
        mAchievableThroughput = value;
    }

    public Double getProtoAchievableThroughput() {
        return mAchievableThroughput;
    }

    public Integer getAcknowledgementsIn() {
        return mAcknowledgementsIn;
    }

    public void setAcknowledgementsIn(Integer value) {
        mAcknowledgementsIn = value;
    }

    public Integer getProtoAcknowledgementsIn() {
        return mAcknowledgementsIn;
    }

    public Double getCpuLoadPercent() {
        return mCpuLoadPercent;
    }

    public void setCpuLoadPercent(Double value) {
        mCpuLoadPercent = value;
    }

    public Double getProtoCpuLoadPercent() {
        return mCpuLoadPercent;
    }

    public String getDateMscore() {
        return mDateMscore;
    }

    public void setDateMscore(String value) {
        mDateMscore = value;
    }

    public String getProtoDateMscore() {
        return mDateMscore;
    }

    public Integer getDirection() {
        return mDirection;
    }

    public void setDirection(Integer value) {
        mDirection = value;
    }

    public Integer getProtoDirection() {
        return mDirection;
    }

    public Integer getEndId() {
        return mEndId;
    }

    public void setEndId(Integer value) {
        mEndId = value;
    }

    public Integer getProtoEndId() {
        return mEndId;
    }

    public String getGeoIpAs() {
        return mGeoIpAs;
    }

    public void setGeoIpAs(String value) {
        mGeoIpAs = value;
    }

    public String getProtoGeoIpAs() {
        return mGeoIpAs;
    }

    public String getGeoIpCity() {
        return mGeoIpCity;
    }

    public void setGeoIpCity(String value) {
        mGeoIpCity = value;
    }

    public String getProtoGeoIpCity() {
        return mGeoIpCity;
    }

    public String getGeoIpCountry() {
        return mGeoIpCountry;
    }

    public void setGeoIpCountry(String value) {
        mGeoIpCountry = value;
    }

    public String getProtoGeoIpCountry() {
        return mGeoIpCountry;
    }

    public Long getInitialReceiverWindowSize() {
        return mInitialReceiverWindowSize;
    }

    public void setInitialReceiverWindowSize(Long value) {
        mInitialReceiverWindowSize = value;
    }

    public Long getProtoInitialReceiverWindowSize() {
        return mInitialReceiverWindowSize;
    }

    public String getIpPortDestination() {
        return mIpPortDestination;
    }

    public void setIpPortDestination(String value) {
        mIpPortDestination = value;
    }

    public String getProtoIpPortDestination() {
        return mIpPortDestination;
    }

    public String getIpPortSource() {
        return mIpPortSource;
    }

    public void setIpPortSource(String value) {
        mIpPortSource = value;
    }

    public String getProtoIpPortSource() {
        return mIpPortSource;
    }

    public Long getJitterAverage() {
        return mJitterAverage;
    }

    public void setJitterAverage(Long value) {
        mJitterAverage = value;
    }

    /**
     * @return the value as the KPI sends it, in whole units
     */
    public Integer getProtoJitterAverage() {
        return mJitterAverage != null ? mJitterAverage.intValue() : null;
    }

    public Integer getJitterBufferOverflow() {
        return mJitterBufferOverflow;
    }

    public void setJitterBufferOverflow(Integer value) {
        mJitterBufferOverflow = value;
    }

    public Integer getProtoJitterBufferOverflow() {
        return mJitterBufferOverflow;
    }

    public Integer getJitterBufferUnderun() {
        return mJitterBufferUnderun;
    }

    public void setJitterBufferUnderun(Integer value) {
        mJitterBufferUnderun = value;
    }

    public Integer getProtoJitterBufferUnderun() {
        return mJitterBufferUnderun;
    }

    public Long getJitterMaximum() {
        return mJitterMaximum;
    }

    public void setJitterMaximum(Long value) {
        mJitterMaximum = value;
    }

    public Long getProtoJitterMaximum() {
        return mJitterMaximum;
    }

    public Long getJitterMinimum() {
        return mJitterMinimum;
    }

    public void setJitterMinimum(Long value) {
        mJitterMinimum = value;
    }

    public Long getProtoJitterMinimum() {
        return mJitterMinimum;
    }

    public Long getMaximumReceiverWindowSize() {
        return mMaximumReceiverWindowSize;
    }

    public void setMaximumReceiverWindowSize(Long value) {
        mMaximumReceiverWindowSize = value;
    }

    public Long getProtoMaximumReceiverWindowSize() {
        return mMaximumReceiverWindowSize;
    }

    public Float getMeanOpinionScore() {
        return mMeanOpinionScore;
    }

    public void setMeanOpinionScore(Float value) {
        mMeanOpinionScore = value;
    }

    public Float getProtoMeanOpinionScore() {
        return mMeanOpinionScore;
    }

    public Double getMemoryLoadPercent() {
        return mMemoryLoadPercent;
    }

    public void setMemoryLoadPercent(Double value) {
        mMemoryLoadPercent = value;
    }

    public Double getProtoMemoryLoadPercent() {
        return mMemoryLoadPercent;
    }

    public Integer getMscoreVersion() {
        return mMscoreVersion;
    }

    public void setMscoreVersion(Integer value) {
        mMscoreVersion = value;
    }

    public Integer getProtoMscoreVersion() {
        return mMscoreVersion;
    }

    public Double getNetThroughputRx() {
        return mNetThroughputRx;
    }

    public void setNetThroughputRx(Double value) {
        mNetThroughputRx = value;
    }

    public Double getProtoNetThroughputRx() {
        return mNetThroughputRx;
    }

    public Double getNetThroughputTx() {
        return mNetThroughputTx;
    }

    public void setNetThroughputTx(Double value) {
        mNetThroughputTx = value;
    }

    public Double getProtoNetThroughputTx() {
        return mNetThroughputTx;
    }

    public Integer getNumberRtt() {
        return mNumberRtt;
    }

    public void setNumberRtt(Integer value) {
        mNumberRtt = value;
    }

    public Integer getProtoNumberRtt() {
        return mNumberRtt;
    }

    public Integer getNumberSocketsActive() {
        return mNumberSocketsActive;
    }

    public void setNumberSocketsActive(Integer value) {
        mNumberSocketsActive = value;
    }

    public Integer getProtoNumberSocketsActive() {
        return mNumberSocketsActive;
    }

    public Integer getNumberSocketsConfiguration() {
        return mNumberSocketsConfiguration;
    }

    public void setNumberSocketsConfiguration(Integer value) {
        mNumberSocketsConfiguration = value;
    }

    public Integer getProtoNumberSocketsConfiguration() {
        return mNumberSocketsConfiguration;
    }

    public Integer getNumberSyn() {
        return mNumberSyn;
    }

    public void setNumberSyn(Integer value) {
        mNumberSyn = value;
    }

    public Integer getProtoNumberSyn() {
        return mNumberSyn;
    }

    public Integer getNumberSynAck() {
        return mNumberSynAck;
    }

    public void setNumberSynAck(Integer value) {
        mNumberSynAck = value;
    }

    public Integer getProtoNumberSynAck() {
        return mNumberSynAck;
    }

    public Integer getNumberTests() {
        return mNumberTests;
    }

    public void setNumberTests(Integer value) {
        mNumberTests = value;
    }

    public Integer getProtoNumberTests() {
        return mNumberTests;
    }

    public Long getPercentile10Bif() {
        return mPercentile10Bif;
    }

    public void setPercentile10Bif(Long value) {
        mPercentile10Bif = value;
    }

    public Long getProtoPercentile10Bif() {
        return mPercentile10Bif;
    }

    public Integer getPercentile10BurstDownloadSentBytes() {
        return mPercentile10BurstDownloadSentBytes;
    }

    public void setPercentile10BurstDownloadSentBytes(Integer value) {
        mPercentile10BurstDownloadSentBytes = value;
    }

    public Integer getProtoPercentile10BurstDownloadSentBytes() {
        return mPercentile10BurstDownloadSentBytes;
    }

    public Integer getPercentile10BurstUploadReceivedBytes() {
        return mPercentile10BurstUploadReceivedBytes;
    }

    public void setPercentile10BurstUploadReceivedBytes(Integer value) {
        mPercentile10BurstUploadReceivedBytes = value;
    }

    public Integer getProtoPercentile10BurstUploadReceivedBytes() {
        return mPercentile10BurstUploadReceivedBytes;
    }

    public Integer getPercentile10BurstUploadSentBytes() {
        return mPercentile10BurstUploadSentBytes;
    }

    public void setPercentile10BurstUploadSentBytes(Integer value) {
        mPercentile10BurstUploadSentBytes = value;
    }

    public Integer getProtoPercentile10BurstUploadSentBytes() {
        return mPercentile10BurstUploadSentBytes;
    }

    public Long getPercentile10Interack() {
        return mPercentile10Interack;
    }

    public void setPercentile10Interack(Long value) {
        mPercentile10Interack = value;
    }

    public Long getProtoPercentile10Interack() {
        return mPercentile10Interack;
    }

    public Long getPercentile10Rtt() {
        return mPercentile10Rtt;
    }

    public void setPercentile10Rtt(Long value) {
        mPercentile10Rtt = value;
    }

    public Long getProtoPercentile10Rtt() {
        return mPercentile10Rtt;
    }

    public Long getPercentile10Rwin() {
        return mPercentile10Rwin;
    }

    public void setPercentile10Rwin(Long value) {
        mPercentile10Rwin = value;
    }

    public Long getProtoPercentile10Rwin() {
        return mPercentile10Rwin;
    }

    public Double getPercentile10Throughput() {
        return mPercentile10Throughput;
    }

    public void setPercentile10Throughput(Double value) {
        mPercentile10Throughput = value;
    }

    public Double getProtoPercentile10Throughput() {
        return mPercentile10Throughput;
    }

    public Long getPercentile50Bif() {
        return mPercentile50Bif;
    }

    public void setPercentile50Bif(Long value) {
        mPercentile50Bif = value;
    }

    public Long getProtoPercentile50Bif() {
        return mPercentile50Bif;
    }

    public Integer getPercentile50BurstDownloadSentBytes() {
        return mPercentile50BurstDownloadSentBytes;
    }

    public void setPercentile50BurstDownloadSentBytes(Integer value) {
        mPercentile50BurstDownloadSentBytes = value;
    }

    public Integer getProtoPercentile50BurstDownloadSentBytes() {
        return mPercentile50BurstDownloadSentBytes;
    }

    public Integer getPercentile50BurstUploadReceivedBytes() {
        return mPercentile50BurstUploadReceivedBytes;
    }

    public void setPercentile50BurstUploadReceivedBytes(Integer value) {
        mPercentile50BurstUploadReceivedBytes = value;
    }

    public Integer getProtoPercentile50BurstUploadReceivedBytes() {
        return mPercentile50BurstUploadReceivedBytes;
    }

    public Integer getPercentile50BurstUploadSentBytes() {
        return mPercentile50BurstUploadSentBytes;
    }

    public void setPercentile50BurstUploadSentBytes(Integer value) {
        mPercentile50BurstUploadSentBytes = value;
    }

    public Integer getProtoPercentile50BurstUploadSentBytes() {
        return mPercentile50BurstUploadSentBytes;
    }

    public Long getPercentile50Interack() {
        return mPercentile50Interack;
    }

    public void setPercentile50Interack(Long value) {
        mPercentile50Interack = value;
    }

    public Long getProtoPercentile50Interack() {
        return mPercentile50Interack;
    }

    public Long getPercentile50Rtt() {
        return mPercentile50Rtt;
    }

    public void setPercentile50Rtt(Long value) {
        mPercentile50Rtt = value;
    }

    public Long getProtoPercentile50Rtt() {
        return mPercentile50Rtt;
    }

    public Long getPercentile50Rwin() {
        return mPercentile50Rwin;
    }

    public void setPercentile50Rwin(Long value) {
        mPercentile50Rwin = value;
    }

    public Long getProtoPercentile50Rwin() {
        return mPercentile50Rwin;
    }

    public Double getPercentile50Throughput() {
        return mPercentile50Throughput;
    }

    public void setPercentile50Throughput(Double value) {
        mPercentile50Throughput = value;
    }

    public Double getProtoPercentile50Throughput() {
        return mPercentile50Throughput;
    }

    public Long getPercentile90Bif() {
        return mPercentile90Bif;
    }

    public void setPercentile90Bif(Long value) {
        mPercentile90Bif = value;
    }

    public Long getProtoPercentile90Bif() {
        return mPercentile90Bif;
    }

    public Integer getPercentile90BurstDownloadSentBytes() {
        return mPercentile90BurstDownloadSentBytes;
    }

    public void setPercentile90BurstDownloadSentBytes(Integer value) {
        mPercentile90BurstDownloadSentBytes = value;
    }

    public Integer getProtoPercentile90BurstDownloadSentBytes() {
        return mPercentile90BurstDownloadSentBytes;
    }

    public Integer getPercentile90BurstUploadReceivedBytes() {
        return mPercentile90BurstUploadReceivedBytes;
    }

    public void setPercentile90BurstUploadReceivedBytes(Integer value) {
        mPercentile90BurstUploadReceivedBytes = value;
    }

    public Integer getProtoPercentile90BurstUploadReceivedBytes() {
        return mPercentile90BurstUploadReceivedBytes;
    }

    public Integer getPercentile90BurstUploadSentBytes() {
        return mPercentile90BurstUploadSentBytes;
    }

    public void setPercentile90BurstUploadSentBytes(Integer value) {
        mPercentile90BurstUploadSentBytes = value;
    }

    public Integer getProtoPercentile90BurstUploadSentBytes() {
        return mPercentile90BurstUploadSentBytes;
    }

    public Long getPercentile90Interack() {
        return mPercentile90Interack;
    }

    public void setPercentile90Interack(Long value) {
        mPercentile90Interack = value;
    }

    public Long getProtoPercentile90Interack() {
        return mPercentile90Interack;
    }

    public Long getPercentile90Rtt() {
        return mPercentile90Rtt;
    }

    public void setPercentile90Rtt(Long value) {
        mPercentile90Rtt = value;
    }

    public Long getProtoPercentile90Rtt() {
        return mPercentile90Rtt;
    }

    public Long getPercentile90Rwin() {
        return mPercentile90Rwin;
    }

    public void setPercentile90Rwin(Long value) {
        mPercentile90Rwin = value;
    }

    public Long getProtoPercentile90Rwin() {
        return mPercentile90Rwin;
    }

    public Double getPercentile90Throughput() {
        return mPercentile90Throughput;
    }

    public void setPercentile90Throughput(Double value) {
        mPercentile90Throughput = value;
    }

    public Double getProtoPercentile90Throughput() {
        return mPercentile90Throughput;
    }

    public Integer getPort() {
        return mPort;
    }

    public void setPort(Integer value) {
        mPort = value;
    }

    public Integer getProtoPort() {
        return mPort;
    }

    public Integer getProcessIdentifier() {
        return mProcessIdentifier;
    }

    public void setProcessIdentifier(Integer value) {
        mProcessIdentifier = value;
    }

    public Integer getProtoProcessIdentifier() {
        return mProcessIdentifier;
    }

    public String getRcaCause1() {
        return mRcaCause1;
    }

    public void setRcaCause1(String value) {
        mRcaCause1 = value;
    }

    public String getProtoRcaCause1() {
        return mRcaCause1;
    }

    public String getRcaCause2() {
        return mRcaCause2;
    }

    public void setRcaCause2(String value) {
        mRcaCause2 = value;
    }

    public String getProtoRcaCause2() {
        return mRcaCause2;
    }

    public String getRcaCause3() {
        return mRcaCause3;
    }

    public void setRcaCause3(String value) {
        mRcaCause3 = value;
    }

    public String getProtoRcaCause3() {
        return mRcaCause3;
    }

    public Integer getRetransmitted() {
        return mRetransmitted;
    }

    public void setRetransmitted(Integer value) {
        mRetransmitted = value;
    }

    public Integer getProtoRetransmitted() {
        return mRetransmitted;
    }

    public Double getRetransmittedPercent() {
        return mRetransmittedPercent;
    }

    public void setRetransmittedPercent(Double value) {
        mRetransmittedPercent = value;
    }

    public Double getProtoRetransmittedPercent() {
        return mRetransmittedPercent;
    }

    public Integer getRetransmittedRto() {
        return mRetransmittedRto;
    }

    public void setRetransmittedRto(Integer value) {
        mRetransmittedRto = value;
    }

    public Integer getProtoRetransmittedRto() {
        return mRetransmittedRto;
    }

    public Integer getRetransmittedSack() {
        return mRetransmittedSack;
    }

    public void setRetransmittedSack(Integer value) {
        mRetransmittedSack = value;
    }

    public Integer getProtoRetransmittedSack() {
        return mRetransmittedSack;
    }

    public Double getRootCauseAnalysisCongestionPercent() {
        return mRootCauseAnalysisCongestionPercent;
    }

    public void setRootCauseAnalysisCongestionPercent(Double value) {
        mRootCauseAnalysisCongestionPercent = value;
    }

    public Double getProtoRootCauseAnalysisCongestionPercent() {
        return mRootCauseAnalysisCongestionPercent;
    }

    public Double getRootCauseAnalysisCwndPercent() {
        return mRootCauseAnalysisCwndPercent;
    }

    public void setRootCauseAnalysisCwndPercent(Double value) {
        mRootCauseAnalysisCwndPercent = value;
    }

    public Double getProtoRootCauseAnalysisCwndPercent() {
        return mRootCauseAnalysisCwndPercent;
    }

    public Double getRootCauseAnalysisRetransPercent() {
        return mRootCauseAnalysisRetransPercent;
    }

    public void setRootCauseAnalysisRetransPercent(Double value) {
        mRootCauseAnalysisRetransPercent = value;
    }

    public Double getProtoRootCauseAnalysisRetransPercent() {
        return mRootCauseAnalysisRetransPercent;
    }

    public Double getRootCauseAnalysisRwinPercent() {
        return mRootCauseAnalysisRwinPercent;
    }

    public void setRootCauseAnalysisRwinPercent(Double value) {
        mRootCauseAnalysisRwinPercent = value;
    }

    public Double getProtoRootCauseAnalysisRwinPercent() {
        return mRootCauseAnalysisRwinPercent;
    }

    public Double getRootCauseAnalysisStallPercent() {
        return mRootCauseAnalysisStallPercent;
    }

    public void setRootCauseAnalysisStallPercent(Double value) {
        mRootCauseAnalysisStallPercent = value;
    }

    public Double getProtoRootCauseAnalysisStallPercent() {
        return mRootCauseAnalysisStallPercent;
    }

    public Long getRttAverage() {
        return mRttAverage;
    }

    public void setRttAverage(Long value) {
        mRttAverage = value;
    }

    public Long getProtoRttAverage() {
        return mRttAverage;
    }

    public Long getRttMaximum() {
        return mRttMaximum;
    }

    public void setRttMaximum(Long value) {
        mRttMaximum = value;
    }

    public Long getProtoRttMaximum() {
        return mRttMaximum;
    }

    public Long getRttMinimum() {
        return mRttMinimum;
    }

    public void setRttMinimum(Long value) {
        mRttMinimum = value;
    }

    /**
     * @return the value as the KPI sends it, in whole units
     */
    public Integer getProtoRttMinimum() {
        return mRttMinimum != null ? mRttMinimum.intValue() : null;
    }

    public Integer getScoreModule() {
        return mScoreModule;
    }

    public void setScoreModule(Integer value) {
        mScoreModule = value;
    }

    public Integer getProtoScoreModule() {
        return mScoreModule;
    }

    public Integer getSegmentsOut() {
        return mSegmentsOut;
    }

    public void setSegmentsOut(Integer value) {
        mSegmentsOut = value;
    }

    public Integer getProtoSegmentsOut() {
        return mSegmentsOut;
    }

    public Long getServiceAccess() {
        return mServiceAccess;
    }

    public void setServiceAccess(Long value) {
        mServiceAccess = value;
    }

    public Long getProtoServiceAccess() {
        return mServiceAccess;
    }

    public Long getSessionTime() {
        return mSessionTime;
    }

    public void setSessionTime(Long value) {
        mSessionTime = value;
    }

    public Long getProtoSessionTime() {
        return mSessionTime;
    }

    public String getSid() {
        return mSid;
    }

    public void setSid(String value) {
        mSid = value;
    }

    public String getProtoSid() {
        return mSid;
    }

    public Long getSize() {
        return mSize;
    }

    public void setSize(Long value) {
        mSize = value;
    }

    public Long getProtoSize() {
        return mSize;
    }

    public Long getTargetRtt() {
        return mTargetRtt;
    }

    public void setTargetRtt(Long value) {
        mTargetRtt = value;
    }

    public Long getProtoTargetRtt() {
        return mTargetRtt;
    }

    public Integer getTcpCaState() {
        return mTcpCaState;
    }

    public void setTcpCaState(Integer value) {
        mTcpCaState = value;
    }

    public Integer getProtoTcpCaState() {
        return mTcpCaState;
    }

    public String getTcpCongestion() {
        return mTcpCongestion;
    }

    public void setTcpCongestion(String value) {
        mTcpCongestion = value;
    }

    public String getProtoTcpCongestion() {
        return mTcpCongestion;
    }

    public String getTcpOptions() {
        return mTcpOptions;
    }

    public void setTcpOptions(String value) {
        mTcpOptions = value;
    }

    public String getProtoTcpOptions() {
        return mTcpOptions;
    }

    public Integer getTcpState() {
        return mTcpState;
    }

    public void setTcpState(Integer value) {
        mTcpState = value;
    }

    public Integer getProtoTcpState() {
        return mTcpState;
    }

    public String getTerminaisonCode() {
        return mTerminaisonCode;
    }

    public void setTerminaisonCode(String value) {
        mTerminaisonCode = value;
    }

    public String getProtoTerminaisonCode() {
        return mTerminaisonCode;
    }

    public Long getThreadId() {
        return mThreadId;
    }

    public void setThreadId(Long value) {
        mThreadId = value;
    }

    public Long getProtoThreadId() {
        return mThreadId;
    }

    public Integer getThreadsNumber() {
        return mThreadsNumber;
    }

    public void setThreadsNumber(Integer value) {
        mThreadsNumber = value;
    }

    public Integer getProtoThreadsNumber() {
        return mThreadsNumber;
    }

    public Double getThroughput() {
        return mThroughput;
    }

    public void setThroughput(Double value) {
        mThroughput = value;
    }

    public Double getProtoThroughput() {
        return mThroughput;
    }

    public Integer getThroughputTypeId() {
        return mThroughputTypeId;
    }

    public void setThroughputTypeId(Integer value) {
        mThroughputTypeId = value;
    }

    public Integer getProtoThroughputTypeId() {
        return mThroughputTypeId;
    }

    public Long getTimeElapsed() {
        return mTimeElapsed;
    }

    public void setTimeElapsed(Long value) {
        mTimeElapsed = value;
    }

    /**
     * @return the value as the KPI sends it, in whole units
     */
    public Integer getProtoTimeElapsed() {
        return mTimeElapsed != null ? mTimeElapsed.intValue() : null;
    }

    public String getTypeTest() {
        return mTypeTest;
    }

    public void setTypeTest(String value) {
        mTypeTest = value;
    }

    public String getProtoTypeTest() {
        return mTypeTest;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String value) {
        mUrl = value;
    }

    public String getProtoUrl() {
        return mUrl;
    }

    public String getUrlResult() {
        return mUrlResult;
    }

    public void setUrlResult(String value) {
        mUrlResult = value;
    }

    public String getProtoUrlResult() {
        return mUrlResult;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String value) {
        mUserAgent = value;
    }

    public String getProtoUserAgent() {
        return mUserAgent;
    }

    public Double getVarDirectory() {
        return mVarDirectory;
    }

    public void setVarDirectory(Double value) {
        mVarDirectory = value;
    }

    public Double getProtoVarDirectory() {
        return mVarDirectory;
    }

    public Long getVolume() {
        return mVolume;
    }

    public void setVolume(Long value) {
        mVolume = value;
    }

    public Long getProtoVolume() {
        return mVolume;
    }

    public Double getWorkingDirectory() {
        return mWorkingDirectory;
    }

    public void setWorkingDirectory(Double value) {
        mWorkingDirectory = value;
    }

    public Double getProtoWorkingDirectory() {
        return mWorkingDirectory;
    }

    public String getMscoreCustomString1() {
        return mMscoreCustomString1;
    }

    public void setMscoreCustomString1(String value) {
        mMscoreCustomString1 = value;
    }

    public String getMscoreCustomString2() {
        return mMscoreCustomString2;
    }

    public void setMscoreCustomString2(String value) {
        mMscoreCustomString2 = value;
    }

    public String getMscoreCustomString3() {
        return mMscoreCustomString3;
    }

    public void setMscoreCustomString3(String value) {
        mMscoreCustomString3 = value;
    }

    public String getMscoreCustomString4() {
        return mMscoreCustomString4;
    }

    public void setMscoreCustomString4(String value) {
        mMscoreCustomString4 = value;
    }

    public String getMscoreCustomString5() {
        return mMscoreCustomString5;
    }

    public void setMscoreCustomString5(String value) {
        mMscoreCustomString5 = value;
    }

    public String getMscoreCustomString6() {
        return mMscoreCustomString6;
    }

    public void setMscoreCustomString6(String value) {
        mMscoreCustomString6 = value;
    }

    public String getMscoreCustomString7() {
        return mMscoreCustomString7;
    }

    public void setMscoreCustomString7(String value) {
        mMscoreCustomString7 = value;
    }

    public String getMscoreCustomString8() {
        return mMscoreCustomString8;
    }

    public void setMscoreCustomString8(String value) {
        mMscoreCustomString8 = value;
    }

    public String getMscoreCustomString9() {
        return mMscoreCustomString9;
    }

    public void setMscoreCustomString9(String value) {
        mMscoreCustomString9 = value;
    }

    public String getMscoreCustomString10() {
        return mMscoreCustomString10;
    }

    public void setMscoreCustomString10(String value) {
        mMscoreCustomString10 = value;
    }

    public String getMscoreCustomString11() {
        return mMscoreCustomString11;
    }

    public void setMscoreCustomString11(String value) {
        mMscoreCustomString11 = value;
    }

    public String getMscoreCustomString12() {
        return mMscoreCustomString12;
    }

    public void setMscoreCustomString12(String value) {
        mMscoreCustomString12 = value;
    }

    public String getMscoreCustomString13() {
        return mMscoreCustomString13;
    }

    public void setMscoreCustomString13(String value) {
        mMscoreCustomString13 = value;
    }

    public String getMscoreCustomString14() {
        return mMscoreCustomString14;
    }

    public void setMscoreCustomString14(String value) {
        mMscoreCustomString14 = value;
    }

    public String getMscoreCustomString15() {
        return mMscoreCustomString15;
    }

    public void setMscoreCustomString15(String value) {
        mMscoreCustomString15 = value;
    }

    public Integer getProtoMscoreModule() {
        return mScoreModule;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * The ';'-separated line of the values, a missing one written as \\N.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(mAchievableThroughput != null ? String.valueOf(mAchievableThroughput) : "\\N").append(';');
        builder.append(mAcknowledgementsIn != null ? String.valueOf(mAcknowledgementsIn) : "\\N").append(';');
        builder.append(mCpuLoadPercent != null ? String.valueOf(mCpuLoadPercent) : "\\N").append(';');
        builder.append(mDateMscore != null ? String.valueOf(mDateMscore) : "\\N").append(';');
        builder.append(mDirection != null ? String.valueOf(mDirection) : "\\N").append(';');
        builder.append(mEndId != null ? String.valueOf(mEndId) : "\\N").append(';');
        builder.append(mGeoIpAs != null ? String.valueOf(mGeoIpAs) : "\\N").append(';');
        builder.append(mGeoIpCity != null ? String.valueOf(mGeoIpCity) : "\\N").append(';');
        builder.append(mGeoIpCountry != null ? String.valueOf(mGeoIpCountry) : "\\N").append(';');
        builder.append(mInitialReceiverWindowSize != null ? String.valueOf(mInitialReceiverWindowSize) : "\\N").append(';');
        builder.append(mIpPortDestination != null ? String.valueOf(mIpPortDestination) : "\\N").append(';');
        builder.append(mIpPortSource != null ? String.valueOf(mIpPortSource) : "\\N").append(';');
        builder.append(mJitterAverage != null ? String.valueOf(mJitterAverage) : "\\N").append(';');
        builder.append(mJitterBufferOverflow != null ? String.valueOf(mJitterBufferOverflow) : "\\N").append(';');
        builder.append(mJitterBufferUnderun != null ? String.valueOf(mJitterBufferUnderun) : "\\N").append(';');
        builder.append(mJitterMaximum != null ? String.valueOf(mJitterMaximum) : "\\N").append(';');
        builder.append(mJitterMinimum != null ? String.valueOf(mJitterMinimum) : "\\N").append(';');
        builder.append(mMaximumReceiverWindowSize != null ? String.valueOf(mMaximumReceiverWindowSize) : "\\N").append(';');
        builder.append(mMeanOpinionScore != null ? String.valueOf(mMeanOpinionScore) : "\\N").append(';');
        builder.append(mMemoryLoadPercent != null ? String.valueOf(mMemoryLoadPercent) : "\\N").append(';');
        builder.append(mMscoreVersion != null ? String.valueOf(mMscoreVersion) : "\\N").append(';');
        builder.append(mNetThroughputRx != null ? String.valueOf(mNetThroughputRx) : "\\N").append(';');
        builder.append(mNetThroughputTx != null ? String.valueOf(mNetThroughputTx) : "\\N").append(';');
        builder.append(mNumberRtt != null ? String.valueOf(mNumberRtt) : "\\N").append(';');
        builder.append(mNumberSocketsActive != null ? String.valueOf(mNumberSocketsActive) : "\\N").append(';');
        builder.append(mNumberSocketsConfiguration != null ? String.valueOf(mNumberSocketsConfiguration) : "\\N").append(';');
        builder.append(mNumberSyn != null ? String.valueOf(mNumberSyn) : "\\N").append(';');
        builder.append(mNumberSynAck != null ? String.valueOf(mNumberSynAck) : "\\N").append(';');
        builder.append(mNumberTests != null ? String.valueOf(mNumberTests) : "\\N").append(';');
        builder.append(mPercentile10Bif != null ? String.valueOf(mPercentile10Bif) : "\\N").append(';');
        builder.append(mPercentile10BurstDownloadSentBytes != null ? String.valueOf(mPercentile10BurstDownloadSentBytes) : "\\N").append(';');
        builder.append(mPercentile10BurstUploadReceivedBytes != null ? String.valueOf(mPercentile10BurstUploadReceivedBytes) : "\\N").append(';');
        builder.append(mPercentile10BurstUploadSentBytes != null ? String.valueOf(mPercentile10BurstUploadSentBytes) : "\\N").append(';');
        builder.append(mPercentile10Interack != null ? String.valueOf(mPercentile10Interack) : "\\N").append(';');
        builder.append(mPercentile10Rtt != null ? String.valueOf(mPercentile10Rtt) : "\\N").append(';');
        builder.append(mPercentile10Rwin != null ? String.valueOf(mPercentile10Rwin) : "\\N").append(';');
        builder.append(mPercentile10Throughput != null ? String.valueOf(mPercentile10Throughput) : "\\N").append(';');
        builder.append(mPercentile50Bif != null ? String.valueOf(mPercentile50Bif) : "\\N").append(';');
        builder.append(mPercentile50BurstDownloadSentBytes != null ? String.valueOf(mPercentile50BurstDownloadSentBytes) : "\\N").append(';');
        builder.append(mPercentile50BurstUploadReceivedBytes != null ? String.valueOf(mPercentile50BurstUploadReceivedBytes) : "\\N").append(';');
        builder.append(mPercentile50BurstUploadSentBytes != null ? String.valueOf(mPercentile50BurstUploadSentBytes) : "\\N").append(';');
        builder.append(mPercentile50Interack != null ? String.valueOf(mPercentile50Interack) : "\\N").append(';');
        builder.append(mPercentile50Rtt != null ? String.valueOf(mPercentile50Rtt) : "\\N").append(';');
        builder.append(mPercentile50Rwin != null ? String.valueOf(mPercentile50Rwin) : "\\N").append(';');
        builder.append(mPercentile50Throughput != null ? String.valueOf(mPercentile50Throughput) : "\\N").append(';');
        builder.append(mPercentile90Bif != null ? String.valueOf(mPercentile90Bif) : "\\N").append(';');
        builder.append(mPercentile90BurstDownloadSentBytes != null ? String.valueOf(mPercentile90BurstDownloadSentBytes) : "\\N").append(';');
        builder.append(mPercentile90BurstUploadReceivedBytes != null ? String.valueOf(mPercentile90BurstUploadReceivedBytes) : "\\N").append(';');
        builder.append(mPercentile90BurstUploadSentBytes != null ? String.valueOf(mPercentile90BurstUploadSentBytes) : "\\N").append(';');
        builder.append(mPercentile90Interack != null ? String.valueOf(mPercentile90Interack) : "\\N").append(';');
        builder.append(mPercentile90Rtt != null ? String.valueOf(mPercentile90Rtt) : "\\N").append(';');
        builder.append(mPercentile90Rwin != null ? String.valueOf(mPercentile90Rwin) : "\\N").append(';');
        builder.append(mPercentile90Throughput != null ? String.valueOf(mPercentile90Throughput) : "\\N").append(';');
        builder.append(mPort != null ? String.valueOf(mPort) : "\\N").append(';');
        builder.append(mProcessIdentifier != null ? String.valueOf(mProcessIdentifier) : "\\N").append(';');
        builder.append(mRcaCause1 != null ? String.valueOf(mRcaCause1) : "\\N").append(';');
        builder.append(mRcaCause2 != null ? String.valueOf(mRcaCause2) : "\\N").append(';');
        builder.append(mRcaCause3 != null ? String.valueOf(mRcaCause3) : "\\N").append(';');
        builder.append(mRetransmitted != null ? String.valueOf(mRetransmitted) : "\\N").append(';');
        builder.append(mRetransmittedPercent != null ? String.valueOf(mRetransmittedPercent) : "\\N").append(';');
        builder.append(mRetransmittedRto != null ? String.valueOf(mRetransmittedRto) : "\\N").append(';');
        builder.append(mRetransmittedSack != null ? String.valueOf(mRetransmittedSack) : "\\N").append(';');
        builder.append(mRootCauseAnalysisCongestionPercent != null ? String.valueOf(mRootCauseAnalysisCongestionPercent) : "\\N").append(';');
        builder.append(mRootCauseAnalysisCwndPercent != null ? String.valueOf(mRootCauseAnalysisCwndPercent) : "\\N").append(';');
        builder.append(mRootCauseAnalysisRetransPercent != null ? String.valueOf(mRootCauseAnalysisRetransPercent) : "\\N").append(';');
        builder.append(mRootCauseAnalysisRwinPercent != null ? String.valueOf(mRootCauseAnalysisRwinPercent) : "\\N").append(';');
        builder.append(mRootCauseAnalysisStallPercent != null ? String.valueOf(mRootCauseAnalysisStallPercent) : "\\N").append(';');
        builder.append(mRttAverage != null ? String.valueOf(mRttAverage) : "\\N").append(';');
        builder.append(mRttMaximum != null ? String.valueOf(mRttMaximum) : "\\N").append(';');
        builder.append(mRttMinimum != null ? String.valueOf(mRttMinimum) : "\\N").append(';');
        builder.append(mScoreModule != null ? String.valueOf(mScoreModule) : "\\N").append(';');
        builder.append(mSegmentsOut != null ? String.valueOf(mSegmentsOut) : "\\N").append(';');
        builder.append(mServiceAccess != null ? String.valueOf(mServiceAccess) : "\\N").append(';');
        builder.append(mSessionTime != null ? String.valueOf(mSessionTime) : "\\N").append(';');
        builder.append(mSid != null ? String.valueOf(mSid) : "\\N").append(';');
        builder.append(mSize != null ? String.valueOf(mSize) : "\\N").append(';');
        builder.append(mTargetRtt != null ? String.valueOf(mTargetRtt) : "\\N").append(';');
        builder.append(mTcpCaState != null ? String.valueOf(mTcpCaState) : "\\N").append(';');
        builder.append(mTcpCongestion != null ? String.valueOf(mTcpCongestion) : "\\N").append(';');
        builder.append(mTcpOptions != null ? String.valueOf(mTcpOptions) : "\\N").append(';');
        builder.append(mTcpState != null ? String.valueOf(mTcpState) : "\\N").append(';');
        builder.append(mTerminaisonCode != null ? String.valueOf(mTerminaisonCode) : "\\N").append(';');
        builder.append(mThreadId != null ? String.valueOf(mThreadId) : "\\N").append(';');
        builder.append(mThreadsNumber != null ? String.valueOf(mThreadsNumber) : "\\N").append(';');
        builder.append(mThroughput != null ? String.valueOf(mThroughput) : "\\N").append(';');
        builder.append(mThroughputTypeId != null ? String.valueOf(mThroughputTypeId) : "\\N").append(';');
        builder.append(mTimeElapsed != null ? String.valueOf(mTimeElapsed) : "\\N").append(';');
        builder.append(mTypeTest != null ? String.valueOf(mTypeTest) : "\\N").append(';');
        builder.append(mUrl != null ? String.valueOf(mUrl) : "\\N").append(';');
        builder.append(mUrlResult != null ? String.valueOf(mUrlResult) : "\\N").append(';');
        builder.append(mUserAgent != null ? String.valueOf(mUserAgent) : "\\N").append(';');
        builder.append(mVarDirectory != null ? String.valueOf(mVarDirectory) : "\\N").append(';');
        builder.append(mVolume != null ? String.valueOf(mVolume) : "\\N").append(';');
        builder.append(mWorkingDirectory != null ? String.valueOf(mWorkingDirectory) : "\\N");
        return builder.toString();
    }
}
