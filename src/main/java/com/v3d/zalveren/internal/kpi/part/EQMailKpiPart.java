package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.net2.StringUtils;

/**
 * Each instance is one row of mail_kpipart; every measurement column is nullable, and null means
 * the value was never set.
 */
@DatabaseTable(tableName = EQMailKpiPart.TABLE_NAME)
public class EQMailKpiPart extends KpiPart {

    /**
     * Ormlite table name
     */
    public static final String TABLE_NAME = "mail_kpipart";

    /**
     * ID Field Name
     */
    public static final String FIELD_ID = "mail_part_id";

    /**
     * Successful end
     */
    public static final int END_ID_SUCCES = 1;

    /**
     * Etablishment fails
     */
    public static final int END_ID_CAF = 2;

    /**
     * Bearer drop.
     */
    public static final int END_ID_DROP = 3;

    /**
     * End due to Timer expiry
     */
    public static final int END_ID_TIMEOUT = 4;

    /**
     * Cancel.
     */
    public static final int END_ID_CANCEL = 5;

    /**
     * For direction upload.
     */
    public static final int DIRECTION_UPLOAD = 1;

    /**
     * For direction download.
     */
    public static final int DIRECTION_DOWNLOAD = 2;

    /**
     * Serial ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto incremental ID.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    /**
     * ID ending.
     */
    @DatabaseField(columnName = "mail_end_id")
    private Integer mEndId = null;

    /**
     * Extended code.
     */
    @DatabaseField(columnName = "mail_extended_code")
    private Integer mExtendedCode = null;

    /**
     * Terminaison code.
     */
    @DatabaseField(columnName = "mail_terminaison_code")
    private String mTerminaisonCode = null;

    /**
     * Direction (upload or download).
     */
    @DatabaseField(columnName = "mail_direction")
    private Integer mDirection = null;

    /**
     * Data transfer time.
     */
    @DatabaseField(columnName = "mail_data_transfer_time")
    private Long mDataTransferTime = null;

    /**
     * Login access time.
     */
    @DatabaseField(columnName = "mail_login_access_time")
    private Long mLoginAccessTime = null;

    /**
     * Notification push time.
     */
    @DatabaseField(columnName = "mail_notification_push_transfer_time")
    private Long mNotificationPushTransferTime = null;

    /**
     * Time for the first server to receive the mail.
     */
    @DatabaseField(columnName = "mail_time_first_server_received")
    private Long mTimeFirstServerReceived = null;

    /**
     * Volume.
     */
    @DatabaseField(columnName = "mail_volume")
    private Long mVolume = null;

    /**
     * Min Throughput.
     */
    @DatabaseField(columnName = "mail_min_th")
    private Float mMinThroughput = null;

    /**
     * Average throughput.
     */
    @DatabaseField(columnName = "mail_avg_th")
    private Float mAverageThroughput = null;

    /**
     * Max throughput.
     */
    @DatabaseField(columnName = "mail_max_th")
    private Float mMaxTroughput = null;

    /**
     * Minimum RTT
     */
    @DatabaseField(columnName = "mail_min_rtt")
    private Long mMinRTT = null;

    /**
     * Average RTT
     */
    @DatabaseField(columnName = "mail_avg_rtt")
    private Long mAverageRTT = null;

    /**
     * Max RTT
     */
    @DatabaseField(columnName = "mail_max_rtt")
    private Long mMaxRTT = null;

    /**
     * Percentiles
     */
    @DatabaseField(columnName = "mail_percentile", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentile = new EQPercentile();

    /**
     * Server.
     */
    @DatabaseField(columnName = "mail_server")
    private String mServer = null;

    /**
     * Protocol.
     */
    @DatabaseField(columnName = "mail_protocol")
    private Integer mProtocol = null;

    /**
     * Size of the mail.
     */
    @DatabaseField(columnName = "mail_size")
    private Integer mSize = null;

    /**
     * Session time.
     */
    @DatabaseField(columnName = "mail_session_time")
    private Long mSessionTime = null;

    //---------------------------------
    // GETTER
    //---------------------------------

    /**
     * Getter.
     * @return Auto incremental ID.
     */
    @Override
    public int getId() { return mId; }

    /**
     * Getter of the value.
     * @return 0 if value is null.
     */
    public Integer getAverageRTT() {
        // Only the display getter folds null to 0; the stored Long is cast to int, so values above
        // Integer.MAX_VALUE wrap, e.g. 3000000000 ms reads back as -1294967296.
        return (mAverageRTT != null) ? mAverageRTT.intValue() : 0;
    }

    /**
     * Unset throughput reads as 0f here, so a caller cannot tell "not measured" from a real zero;
     * use getProtoAverageThroughput to keep that distinction.
     */
    public Float getAverageThroughput() {
        return (mAverageThroughput != null) ? mAverageThroughput : 0f;
    }

    /**
     * Data transfer.
     * @return 0 if not set
     */
    public int getDataTransferTime() {
        // Returns primitive int, unlike its siblings; null becomes 0 and the long is truncated to
        // int.
        return (mDataTransferTime != null) ? mDataTransferTime.intValue() : 0;
    }

    /**
     * Direction.
     * @return Direction.
     */
    public Integer getDirection() {
        // No null default here: an unset direction returns null, so unboxing the result into an
        // int throws.
        return mDirection;
    }

    /**
     * Getter.
     * @return ID of the end.
     */
    public Integer getEndId() { return mEndId; }

    /**
     * Getter.
     * @return Extended code.
     */
    public Integer getExtendedCode() {
        // May be null; no default is applied.
        return mExtendedCode;
    }

    /**
     * Get the login time.
     * @return 0 if not set.
     */
    public Integer getLoginAccessTime() {
        // Null becomes 0; the Long is narrowed to int, so very large values wrap.
        return (mLoginAccessTime != null) ? mLoginAccessTime.intValue() : 0;
    }

    /**
     * Null becomes 0; the long is narrowed with intValue, keeping only its low 32 bits.
     */
    public Integer getMaxRTT() {
        return (mMaxRTT != null) ? mMaxRTT.intValue() : 0;
    }

    /**
     * Null becomes 0f, so an unmeasured maximum looks the same as a measured zero.
     */
    public Float getMaxTroughput() {
        return (mMaxTroughput != null) ? mMaxTroughput : 0f;
    }

    /**
     * Null becomes 0; the long is narrowed to int.
     */
    public Integer getMinRTT() {
        return (mMinRTT != null) ? mMinRTT.intValue() : 0;
    }

    /**
     * @return Minimum throughput.
     */
    public Float getMinThroughput() {
        // Null becomes 0f; getProtoMinThroughput returns the raw nullable value instead.
        return (mMinThroughput != null) ? mMinThroughput : 0f;
    }

    /**
     * Notification push time.
     * @return 0 if not set.
     */
    public Integer getNotificationPushTransferTime() {
        // Null becomes 0; the long is narrowed to int.
        return (mNotificationPushTransferTime != null) ? mNotificationPushTransferTime.intValue() : 0;
    }

    /**
     * Getter.
     * @return Get the percentile.
     */
    public EQPercentile getPercentile() {
        // Starts as an empty EQPercentile, but setPercentile can replace it with null.
        return mPercentile;
    }

    /**
     * @return Get the average throughput proto
     */
    public Float getProtoAverageThroughput() {
        // The Proto getters keep null so absent values stay distinguishable from zero, unlike the
        // plain getters.
        return mAverageThroughput;
    }

    /**
     * @return Get the direction proto.
     */
    public Integer getProtoDirection() {
        return mDirection;
    }

    /**
     * @return Get end id proto.
     */
    public Integer getProtoEndId() {
        return mEndId;
    }

    /**
     * @return Extended code.
     */
    public Integer getProtoExtendedCode() {
        return mExtendedCode;
    }

    /**
     * Null stays null; a non-null long is still narrowed to int with intValue.
     */
    public Integer getProtoAverageRTT() {
        return (mAverageRTT != null) ? mAverageRTT.intValue() : null;
    }

    /**
     * Same null-preserving narrowing as getProtoAverageRTT.
     */
    public Integer getProtoDataTransferTime() {
        return (mDataTransferTime != null) ? mDataTransferTime.intValue() : null;
    }

    public Integer getProtoLoginAccessTime() {
        return (mLoginAccessTime != null) ? mLoginAccessTime.intValue() : null;
    }

    public Integer getProtoMaxRTT() {
        return (mMaxRTT != null) ? mMaxRTT.intValue() : null;
    }

    public Integer getProtoMinRTT() {
        return (mMinRTT != null) ? mMinRTT.intValue() : null;
    }

    public Integer getProtoNotificationPushTransferTime() {
        return (mNotificationPushTransferTime != null) ? mNotificationPushTransferTime.intValue() : null;
    }

    /**
     * Null stays null; a value above Integer.MAX_VALUE wraps when narrowed.
     */
    public Integer getProtoTimeFirstServerReceived() {
        return (mTimeFirstServerReceived != null) ? mTimeFirstServerReceived.intValue() : null;
    }

    /**
     * Volume is stored as Long but returned as Integer, so a volume above about 2.1e9 wraps.
     */
    public Integer getProtoVolume() {
        return (mVolume != null) ? mVolume.intValue() : null;
    }

    /**
     * @return Throughput max.
     */
    public Float getProtoMaxTroughput() {
        return mMaxTroughput;
    }

    /**
     * @return Min throughput.
     */
    public Float getProtoMinThroughput() {
        return mMinThroughput;
    }


    /**
     * @return Percentile proto.
     */
    public EQPercentile getProtoPercentile() {
        return mPercentile;
    }

    /**
     * @return Protocol proto.
     */
    public Integer getProtoProtocol() {
        return mProtocol;
    }

    /**
     * @return Server proto.
     */
    public String getProtoServer() {
        return mServer;
    }

    /**
     * @return Size proto.
     */
    public Integer getProtoSize() {
        return mSize;
    }

    /**
     * @return SessionTime proto.
     */
    public Long getProtoSessionTime() {
        return mSessionTime;
    }

    /**
     * Unlike the other time getters this keeps the full long and does not narrow it.
     */
    public Long getSessionTime() {
        return (mSessionTime != null) ? mSessionTime : 0L;
    }

    /**
     * @return Size of the mail, 0 if not set.
     */
    public Integer getSize() {
        // Null becomes 0.
        return (mSize != null) ? mSize : 0;
    }

    /**
     * Getter.
     * @return Protocol.
     */
    public Integer getProtocol() {
        // Returns null when unset; no default is applied.
        return mProtocol;
    }

    /**
     * Getter.
     * @return Server.
     */
    public String getServer() {
        return mServer;
    }

    /**
     * Getter.
     * @return Terminaison code.
     */
    public String getTerminaisonCode() {
        return mTerminaisonCode;
    }

    /**
     * Getter.
     * @return Terminaison code proto
     */
    public String getProtoTerminaisonCode() {
        return mTerminaisonCode;
    }

    /**
     * Get the time for the first server to get the mail.
     * @return 0 if not set.
     */
    public Integer getTimeFirstServerReceived() {
        return (mTimeFirstServerReceived != null) ? mTimeFirstServerReceived.intValue() : 0;
    }

    /**
     * Getter.
     * @return Volume.
     */
    public Integer getVolume() {
        return (mVolume != null) ? mVolume.intValue() : 0;
    }

    /**
     * Set the average RTT
     * @param pValue Average RTT.
     */
    public void setAverageRTT(Long pValue) {
        mAverageRTT = pValue;
    }

    /**
     * Average throughput.
     * @param avg Value of the average.
     */
    public void setAverageThroughput(Float avg) {
        mAverageThroughput = avg;
    }

    /**
     * @param pValue Data transfer time.
     */
    public void setDataTransferTime(Long pValue) {
        mDataTransferTime = pValue;
    }

    /**
     * @param pValue Direction.
     */
    public void setDirection(int pValue) {
        // Takes a primitive int, so the direction cannot be reset to null through this setter.
        mDirection = pValue;
    }

    /**
     * Setter.
     * @param endId End id.
     */
    public void setEndId(Integer endId) {
        this.mEndId = endId;
    }

    /**
     * Extended code.
     * @param value Value of the extended code.
     */
    public void setExtendedCode(Integer value) {
        this.mExtendedCode = value;
    }

    /**
     * Setter.
     * @param pValue Value of the login access time.
     */
    public void setLoginAccessTime(Long pValue) {
        mLoginAccessTime = pValue;
    }

    /**
     * Setter.
     * @param maxRTT Maximum rtt.
     */
    public void setMaxRTT(Long maxRTT) {
        this.mMaxRTT = maxRTT;
    }

    /**
     * Setter.
     * @param maxAvg Max throughput.
     */
    public void setMaxTroughput(Float maxAvg) {
        this.mMaxTroughput = maxAvg;
    }

    /**
     * Setter.
     * @param pValue Minimum RTT.
     */
    public void setMinRTT(Long pValue) {
        mMinRTT = pValue;
    }

    /**
     * Setter.
     * @param minAvg Minimum throughput.
     */
    public void setMinThroughput(Float minAvg) {
        this.mMinThroughput = minAvg;
    }

    /**
     * Notification push transfer time.
     * @param pValue Value of push transfer time.
     */
    public void setNotificationPushTransferTime(Long pValue) {
        mNotificationPushTransferTime = pValue;
    }

    /**
     * Accepts null; toString then prints "null" in the percentile slot.
     */
    public void setPercentile(EQPercentile pValue) {
        mPercentile = pValue;
    }

    /**
     * Setter.
     * @param protocol Protocol.
     */
    public void setProtocol(Integer protocol) {
        this.mProtocol = protocol;
    }

    /**
     * Setter.
     * @param server Server name.
     */
    public void setServer(String server) {
        this.mServer = server;
    }

    /**
     * Setter.
     * @param size Mail size.
     */
    public void setSize(Integer size) {
        this.mSize = size;
    }

    /**
     * Setter.
     * @param terminaisonCode Terminaison code.
     */
    public void setTerminaisonCode(String terminaisonCode) {
        this.mTerminaisonCode = terminaisonCode;
    }

    /**
     * Setter.
     * @param pValue Value of time for first server received.
     */
    public void setTimeFirstServerReceived(Long pValue) {
        mTimeFirstServerReceived = pValue;
    }

    /**
     * Setter.
     * @param volume Volume.
     */
    public void setVolume(Long volume) {
        this.mVolume = volume;
    }

    /**
     * Setter.
     * @param value Set the value of the session.
     */
    public void setSessionTime(Long value) {
        mSessionTime = value;
    }


    @Override
    public String toString() {

        // Semicolon-separated record of fixed field order; reordering or adding fields shifts
        // every later position for consumers. mTerminaisonCode, mSessionTime and mId are not
        // included, and the percentile uses its own toString rather than toNullableString.
        return  StringUtils.toNullableString(mEndId)+";"

                +StringUtils.toNullableString(mExtendedCode)+";"

                +StringUtils.toNullableString(mTerminaisonCode)+";"

                +StringUtils.toNullableString(mDirection)+";"

                +StringUtils.toNullableString(mVolume)+";"

                +StringUtils.toNullableString(mMinThroughput)+";"

                +StringUtils.toNullableString(mAverageThroughput)+";"

                +StringUtils.toNullableString(mMaxTroughput)+";"

                +StringUtils.toNullableString(mMinRTT)+";"

                +StringUtils.toNullableString(mAverageRTT)+";"

                +StringUtils.toNullableString(mMaxRTT)+";"

                +mPercentile+";"

                +StringUtils.toNullableString(mServer)+";"

                +StringUtils.toNullableString(mProtocol)+";"

                +StringUtils.toNullableString(mSize)+";"

                +StringUtils.toNullableString(mDataTransferTime)+";"

                +StringUtils.toNullableString(mLoginAccessTime)+";"

                +StringUtils.toNullableString(mNotificationPushTransferTime)+";"

                +StringUtils.toNullableString(mTimeFirstServerReceived);

    }

    /**
     * The KPI output is exactly the toString record, so changing toString changes this format.
     */
    @Override
    public String formatKpi() {
        return toString();
    }
}
