/*
 * Holds the measured results of one upload or download transfer test as a row persisted through
 * ORMLite, one nullable column per measurement: end state, codes, volume, throughput, latency, a
 * percentile object and per-phase timings. Setters store values as given, with no checks. Two
 * getter families read them back: plain getters turn null into zero (or a fixed marker for the
 * server), and the getProto* getters return the raw value so that "never set" stays distinct from
 * zero. toString, which formatKpi reuses, renders the fields as one semicolon-separated line in a
 * fixed column order.
 */
package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.net2.SpeedFormat;
import app.net2.StringUtils;

/**
 * Table name comes from TABLE_NAME, so code that builds queries against this table can share the
 * constant instead of repeating the string.
 */
@DatabaseTable(tableName = EQFtpKpiPart.TABLE_NAME)
public class EQFtpKpiPart extends KpiPart {


    private static final long serialVersionUID = 1L;

    /**
     * Values intended for mDirection; setDirection accepts any Integer, so nothing here enforces
     * that only these two are stored.
     */
    public final static int DIRECTION_UPLOAD = 1;
    public final static int DIRECTION_DOWNLOAD = 2;

    /**
     * Values intended for mEndId; like the direction codes, they are not validated on set.
     */
    public final static int END_ID_SUCCES = 1;
    public final static int END_ID_CAF = 2;
    public final static int END_ID_DROP = 3;
    public final static int END_ID_TIMEOUT = 4;
    public final static int END_ID_CANCEL = 5;

    /**
     * Values intended for mExtendedCode, with -1 for unknown; nothing in this class assigns them
     * automatically.
     */
    public final static int EXTENDED_CODE_UNKNOWN = -1;
    public final static int EXTENDED_CODE_PDP_FAILED = 1;
    public final static int EXTENDED_CODE_DNS_FAILED = 2;
    public final static int EXTENDED_CODE_SOCKET_FAILED = 3;
    public final static int EXTENDED_CODE_HTTP_FAILED = 4;
    public final static int EXTENDED_CODE_TRANSFER_FAILED = 5;
    public final static int EXTENDED_CODE_RELEASE_FAILED = 6;
    public final static int EXTENDED_CODE_PDP_RELEASE_FAILED = 7;

    /**
     * The id column name is a constant so the annotation below and any query code refer to the
     * same string.
     */
    public static final String TABLE_NAME = "ftp_kpipart";
    public static final String FIELD_ID = "ftp_part_id";

    /**
     * ORMLite fills this on insert; before the row is saved it keeps the Java default of 0.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    /**
     * Boxed types with a null default let "not measured" be stored as NULL, separate from a real
     * zero; the getProto* getters preserve that difference.
     */
    @DatabaseField(columnName = "ftp_end_id")
    private Integer mEndId = null;

    @DatabaseField(columnName = "ftp_extended_code")
    private Integer mExtendedCode = null;

    @DatabaseField(columnName = "ftp_terminaison_code")
    private String mTerminaisonCode = null;

    @DatabaseField(columnName = "ftp_direction")
    private Integer mDirection = null;

    @DatabaseField(columnName = "ftp_volume")
    private Long mVolume = null;

    /**
     * In toString, min and max throughput print only when positive, while both means are passed to
     * SpeedFormat.formatFloat as they are, including zero or null.
     */
    @DatabaseField(columnName = "ftp_min_th")
    private Float mMinThroughput = null;

    @DatabaseField(columnName = "ftp_mean_th_a")
    private Float mMeanThroughputA = null;

    @DatabaseField(columnName = "ftp_mean_th_b")
    private Float mMeanThroughputB = null;

    @DatabaseField(columnName = "ftp_max_th")
    private Float mMaxThroughput = null;

    @DatabaseField(columnName = "ftp_min_latency")
    private Long mMinLatency = null;

    @DatabaseField(columnName = "ftp_mean_latency")
    private Long mMeanLatency = null;

    @DatabaseField(columnName = "ftp_max_latency")
    private Long mMaxLatency = null;

    /**
     * Stored as one serialized value via DataType.SERIALIZABLE; it starts as a new instance, so
     * toString prints "null" for it only after setPercentile(null).
     */
    @DatabaseField(columnName = "ftp_percentile", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentile = new EQPercentile();

    /**
     * Read back both as an Integer (getSize) and, widened, as a Long (getProtoSize).
     */
    @DatabaseField(columnName = "ftp_size")
    private Integer mSize = null;

    @DatabaseField(columnName = "ftp_server")
    private String mServer = null;

    @DatabaseField(columnName = "ftp_timeout")
    private Integer mTimeout = null;

    /**
     * The volume and transfer-time min/max fields are written to the table but do not appear in
     * toString and have no getProto* getter.
     */
    @DatabaseField(columnName = "ftp_vol_min")
    private Long mVolumeMin = null;

    @DatabaseField(columnName = "ftp_vol_max")
    private Long mVolumeMax = null;

    @DatabaseField(columnName = "ftp_transfer_time_min")
    private Long mTransferTimeMin = null;

    @DatabaseField(columnName = "ftp_transfer_time_max")
    private Long mTransferTimeMax = null;

    @DatabaseField(columnName = "ftp_pdp_setup_time")
    private Long mPDPSetupTime = null;

    @DatabaseField(columnName = "ftp_dns_resolve_time")
    private Long mDNSResolveTime = null;

    @DatabaseField(columnName = "ftp_ip_setup_time")
    private Long mIPSetupTime = null;

    @DatabaseField(columnName = "ftp_login_time")
    private Long mLoginTime = null;

    @DatabaseField(columnName = "ftp_transfer_time")
    private Long mTransfertTime = null;

    @DatabaseField(columnName = "ftp_release_time")
    private Long mReleaseTime = null;

    @DatabaseField(columnName = "ftp_pdp_release_time")
    private Long mPDPReleaseTime = null;

    @DatabaseField(columnName = "ftp_ip_service_access_a")
    private Long mIPServiceAccessA = null;

    @DatabaseField(columnName = "ftp_service_access_a")
    private Long mServiceAccessA = null;

    @DatabaseField(columnName = "ftp_service_access_b")
    private Long mServiceAccessB = null;

    @DatabaseField(columnName = "ftp_transfer_time_b")
    private Long mTransferTimeB = null;

    @DatabaseField(columnName = "ftp_session_time")
    private Long mSessionTime = null;

    /**
     * Plain getters replace null with 0, so a caller cannot tell an unset value from a measured
     * zero; use the matching getProto* getter when that matters. The ternary unboxes the non-null
     * field and reboxes the result, which is safe only because of the null check.
     */
    public Long getDNSResolveTime() {
        return mDNSResolveTime != null ? mDNSResolveTime : 0;
    }

    public Integer getDirection() {
        return mDirection != null ? mDirection : 0;
    }

    public Integer getEndId() {
        return mEndId != null ? mEndId : 0;
    }

    public Long getIPServiceAccessA() {
        return mIPServiceAccessA != null ? mIPServiceAccessA : 0;
    }

    public Long getIPSetupTime() {
        return mIPSetupTime != null ? mIPSetupTime : 0;
    }

    public Long getLoginTime() {
        return mLoginTime != null ? mLoginTime : 0;
    }

    public Long getMaxLatency() {
        return mMaxLatency != null ? mMaxLatency : 0;
    }

    /**
     * The int literal 0 is promoted to float, so an unset throughput reads as 0.0f.
     */
    public Float getMaxThroughput() {
        return mMaxThroughput != null ? mMaxThroughput : 0;
    }

    public Long getMeanLatency() {
        return mMeanLatency != null ? mMeanLatency : 0;
    }

    public Float getMeanThroughputA() {
        return mMeanThroughputA != null ? mMeanThroughputA : 0;
    }

    public Float getMeanThroughputB() {
        return mMeanThroughputB != null ? mMeanThroughputB : 0;
    }

    public Long getMinLatency() {
        return mMinLatency != null ? mMinLatency : 0;
    }

    public Float getMinThroughput() {
        return mMinThroughput != null ? mMinThroughput : 0;
    }

    public Long getPDPReleaseTime() {
        return mPDPReleaseTime != null ? mPDPReleaseTime : 0;
    }

    public Long getPDPSetupTime() {
        return mPDPSetupTime != null ? mPDPSetupTime : 0;
    }

    /**
     * Unlike getSize, this keeps null when unset; otherwise it widens the Integer to Long, e.g.
     * 1024 becomes 1024L.
     */
    public Long getProtoSize() {
        return mSize != null ? (long) mSize : null;
    }

    public Long getReleaseTime() {
        return mReleaseTime != null ? mReleaseTime : 0;
    }

    public Long getServiceAccessA() {
        return mServiceAccessA != null ? mServiceAccessA : 0;
    }

    public Long getServiceAccessB() {
        return mServiceAccessB != null ? mServiceAccessB : 0;
    }

    public Long getSessionTime() {
        return mSessionTime != null ? mSessionTime : 0;
    }

    /**
     * Returns 0 when unset, while getProtoSize returns null for the same state.
     */
    public Integer getSize() {
        return mSize != null ? mSize : 0;
    }

    public Integer getTimeout() {
        return mTimeout != null ? mTimeout : 0;
    }

    public Long getTransferTimeB() {
        return mTransferTimeB != null ? mTransferTimeB : 0;
    }

    public Long getTransferTimeMax() {
        return mTransferTimeMax != null ? mTransferTimeMax : 0;
    }

    public Long getTransferTimeMin() {
        return mTransferTimeMin != null ? mTransferTimeMin : 0;
    }

    public Long getTransfertTime() {
        return mTransfertTime != null ? mTransfertTime : 0;
    }

    public Long getVolume() {
        return mVolume != null ? mVolume : 0;
    }

    public Long getVolumeMax() {
        return mVolumeMax != null ? mVolumeMax : 0;
    }

    public Long getVolumeMin() {
        return mVolumeMin != null ? mVolumeMin : 0;
    }

    @Override
    public String toString() {
        // Emits 28 fields joined by 27 semicolons in a fixed order; inserting or reordering a
        // field shifts every later column for whatever reads this line. Volume, min/max throughput
        // and all three latencies are replaced by null when zero or negative, so mVolume = 0
        // renders exactly like an unset volume. The percentile uses its own toString through
        // string concatenation. The volume and transfer-time min/max fields are not included.
        return StringUtils.toNullableString(mEndId) + ";" +
                StringUtils.toNullableString(mExtendedCode) + ";" +
                StringUtils.toNullableString(mTerminaisonCode) + ";" +
                StringUtils.toNullableString(mDirection) + ";" +
                StringUtils.toNullableString(mVolume != null && mVolume > 0 ? mVolume : null) + ";" +
                StringUtils.toNullableString(SpeedFormat.formatFloat(mMinThroughput != null && mMinThroughput > 0 ? mMinThroughput : null)) + ";" +
                StringUtils.toNullableString(SpeedFormat.formatFloat(mMeanThroughputA)) + ";" +
                StringUtils.toNullableString(SpeedFormat.formatFloat(mMeanThroughputB)) + ";" +
                StringUtils.toNullableString(SpeedFormat.formatFloat(mMaxThroughput != null && mMaxThroughput > 0 ? mMaxThroughput : null)) + ";" +
                StringUtils.toNullableString(mMinLatency != null && mMinLatency > 0 ? mMinLatency : null) + ";" +
                StringUtils.toNullableString(mMeanLatency != null && mMeanLatency > 0 ? mMeanLatency : null) + ";" +
                StringUtils.toNullableString(mMaxLatency != null && mMaxLatency > 0 ? mMaxLatency : null) + ";" +
                mPercentile + ";" +
                StringUtils.toNullableString(mSize) + ";" +
                StringUtils.toNullableString(mServer) + ";" +
                StringUtils.toNullableString(mTimeout) + ";" +
                StringUtils.toNullableString(mPDPSetupTime) + ";" +
                StringUtils.toNullableString(mDNSResolveTime) + ";" +
                StringUtils.toNullableString(mIPSetupTime) + ";" +
                StringUtils.toNullableString(mLoginTime) + ";" +
                StringUtils.toNullableString(mTransfertTime) + ";" +
                StringUtils.toNullableString(mReleaseTime) + ";" +
                StringUtils.toNullableString(mPDPReleaseTime) + ";" +
                StringUtils.toNullableString(mIPServiceAccessA) + ";" +
                StringUtils.toNullableString(mServiceAccessA) + ";" +
                StringUtils.toNullableString(mServiceAccessB) + ";" +
                StringUtils.toNullableString(mTransferTimeB) + ";" +
                StringUtils.toNullableString(mSessionTime);
    }

    /**
     * Delegates to toString, so the KPI line and the debug string are always identical; changing
     * one changes both.
     */
    @Override
    public String formatKpi() {
        return toString();
    }

    /**
     * Unlike most plain getters, this returns the raw nullable value with no zero substitution,
     * matching getProtoExtendedCode.
     */
    public Integer getExtendedCode() {
        return mExtendedCode;
    }

    /**
     * Returns the generated id, which is 0 until ORMLite has inserted the row.
     */
    @Override
    public int getId() {
        return mId;
    }

    /**
     * Returns the stored reference itself, as getProtoPercentile does, so changes made through it
     * alter this record and what toString prints.
     */
    public EQPercentile getPercentile() {
        return mPercentile;
    }

    /**
     * The getProto* getters return fields unchanged, with null meaning never set, for callers that
     * must tell missing values apart from zeros.
     */
    public Long getProtoDNSResolveTime() {
        return mDNSResolveTime;
    }

    public Integer getProtoDirection() {
        return mDirection;
    }

    public Integer getProtoEndId() {
        return mEndId;
    }

    public Integer getProtoExtendedCode() {
        return mExtendedCode;
    }

    public Long getProtoIPServiceAccessA() {
        return mIPServiceAccessA;
    }

    public Long getProtoIPSetupTime() {
        return mIPSetupTime;
    }

    public Long getProtoLoginTime() {
        return mLoginTime;
    }

    public Long getProtoMaxLatency() {
        return mMaxLatency;
    }

    public Float getProtoMaxThroughput() {
        return mMaxThroughput;
    }

    public Long getProtoMeanLatency() {
        return mMeanLatency;
    }

    public Float getProtoMeanThroughputA() {
        return mMeanThroughputA;
    }

    public Float getProtoMeanThroughputB() {
        return mMeanThroughputB;
    }

    public Long getProtoMinLatency() {
        return mMinLatency;
    }

    public Float getProtoMinThroughput() {
        return mMinThroughput;
    }

    public Long getProtoPDPReleaseTime() {
        return mPDPReleaseTime;
    }

    public Long getProtoPDPSetupTime() {
        return mPDPSetupTime;
    }

    public EQPercentile getProtoPercentile() {
        return mPercentile;
    }

    public Long getProtoReleaseTime() {
        return mReleaseTime;
    }

    public String getProtoServer() {
        return mServer;
    }

    public Long getProtoServiceAccessA() {
        return mServiceAccessA;
    }

    public Long getProtoServiceAccessB() {
        return mServiceAccessB;
    }

    public Long getProtoSessionTime() {
        return mSessionTime;
    }

    public String getProtoTerminaisonCode() {
        return mTerminaisonCode;
    }

    public Integer getProtoTimeout() {
        return mTimeout;
    }

    public Long getProtoTransferTimeB() {
        return mTransferTimeB;
    }

    public Long getProtoTransfertTime() {
        return mTransfertTime;
    }

    public Long getProtoVolume() {
        return mVolume;
    }

    /**
     * When unset, this returns the two-character text backslash followed by N rather than null or
     * an empty string; getProtoServer returns the raw null.
     */
    public String getServer() {
        return mServer != null ? mServer : "\\N";
    }

    /**
     * No substitution here: returns null when unset, the same as getProtoTerminaisonCode.
     */
    public String getTerminaisonCode() {
        return mTerminaisonCode;
    }

    /**
     * Setters assign directly with no range or code validation; passing null returns a field to
     * the unset state, which plain getters then report as 0.
     */
    public void setDNSResolveTime(Long mDNSResolveTime) {
        this.mDNSResolveTime = mDNSResolveTime;
    }

    public void setDirection(Integer mDirection) {
        this.mDirection = mDirection;
    }

    public void setEndId(Integer mEndId) {
        this.mEndId = mEndId;
    }

    public void setExtendedCode(Integer mExtendedCode) {
        this.mExtendedCode = mExtendedCode;
    }

    public void setIPServiceAccessA(Long mIPServiceAccessA) {
        this.mIPServiceAccessA = mIPServiceAccessA;
    }

    public void setIPSetupTime(Long mIPSetupTime) {
        this.mIPSetupTime = mIPSetupTime;
    }

    public void setLoginTime(Long mLoginTime) {
        this.mLoginTime = mLoginTime;
    }

    public void setMaxLatency(Long mMaxLatency) {
        this.mMaxLatency = mMaxLatency;
    }

    public void setMaxThroughput(Float mMaxThroughput) {
        this.mMaxThroughput = mMaxThroughput;
    }

    public void setMeanLatency(Long mMeanLatency) {
        this.mMeanLatency = mMeanLatency;
    }

    public void setMeanThroughputA(Float mMeanThroughputA) {
        this.mMeanThroughputA = mMeanThroughputA;
    }

    public void setMeanThroughputB(Float mMeanThroughputB) {
        this.mMeanThroughputB = mMeanThroughputB;
    }

    public void setMinLatency(Long mMinLatency) {
        this.mMinLatency = mMinLatency;
    }

    public void setMinThroughput(Float mMinThroughput) {
        this.mMinThroughput = mMinThroughput;
    }

    public void setPDPReleaseTime(Long mPDPReleaseTime) {
        this.mPDPReleaseTime = mPDPReleaseTime;
    }

    public void setPDPSetupTime(Long mPDPSetupTime) {
        this.mPDPSetupTime = mPDPSetupTime;
    }

    /**
     * Accepts null, after which getPercentile returns null and toString prints the text "null" in
     * the percentile column.
     */
    public void setPercentile(EQPercentile mPercentile) {
        this.mPercentile = mPercentile;
    }

    public void setReleaseTime(Long mReleaseTime) {
        this.mReleaseTime = mReleaseTime;
    }

    public void setServer(String mServer) {
        this.mServer = mServer;
    }

    public void setServiceAccessA(Long mServiceAccessA) {
        this.mServiceAccessA = mServiceAccessA;
    }

    public void setServiceAccessB(Long mServiceAccessB) {
        this.mServiceAccessB = mServiceAccessB;
    }

    public void setSessionTime(Long mSessionTime) {
        this.mSessionTime = mSessionTime;
    }

    /**
     * One field backs getSize, getProtoSize and the size column of toString.
     */
    public void setSize(Integer mSize) {
        this.mSize = mSize;
    }

    public void setTerminaisonCode(String mTerminaisonCode) {
        this.mTerminaisonCode = mTerminaisonCode;
    }

    public void setTimeout(Integer mTimeout) {
        this.mTimeout = mTimeout;
    }

    public void setTransferTimeB(Long mTransferTimeB) {
        this.mTransferTimeB = mTransferTimeB;
    }

    /**
     * Min/max values are stored independently; nothing checks that the minimum does not exceed the
     * maximum.
     */
    public void setTransferTimeMax(Long mTransferTimeMax) {
        this.mTransferTimeMax = mTransferTimeMax;
    }

    public void setTransferTimeMin(Long mTransferTimeMin) {
        this.mTransferTimeMin = mTransferTimeMin;
    }

    public void setTransfertTime(Long mTransfertTime) {
        this.mTransfertTime = mTransfertTime;
    }

    public void setVolume(Long mVolume) {
        this.mVolume = mVolume;
    }

    public void setVolumeMax(Long mVolumeMax) {
        this.mVolumeMax = mVolumeMax;
    }

    public void setVolumeMin(Long mVolumeMin) {
        this.mVolumeMin = mVolumeMin;
    }
}
