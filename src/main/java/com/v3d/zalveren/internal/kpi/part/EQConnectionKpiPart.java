/*
 * Holds the measurements of one data connection as a row of the ORMLite table connection_kpipart,
 * with an IP address part kept in its own table through a foreign key that ORMLite creates and
 * refreshes automatically. Every measured value is a boxed field that stays null until a setter
 * fills it. Three kinds of reader expose the same fields: toString and formatKpi build one
 * semicolon-separated line, the plain getters replace a missing value with 0 or with the text
 * backslash-N, and the getProto getters pass the null through. The end timestamp is stored in
 * milliseconds and read back in seconds by the export paths.
 */
package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.enums.EQConnectionType;

import app.net2.StringUtils;

/**
 * This class describes a connection kpi part - Composed part of a Connection Kpi
 */

@DatabaseTable(tableName = EQConnectionKpiPart.TABLE_NAME)
public class EQConnectionKpiPart extends KpiPart {

    /**
     * Serialization UID
     */
    private static final long serialVersionUID = 1L;

    /**
     *  Table name 
     */
    public static final String TABLE_NAME = "connection_kpipart";

    /**
     * Id column name
     */
    public static final String FIELD_ID = "connection_part_id";

    /**
     * Successful ending of a connection.
     */
    public static final int END_ID_SUCCES = 1;

    /** 
     * Connection access failure.
     */
    public static final int END_ID_CAF = 2;

    /**
     * Dropped connection.
     */
    public static final int END_ID_DROP = 3;


    /**
     *  Private database id
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    /**
     * End type generated at the end of connection
     */
    @DatabaseField(columnName = "connection_end_id")
    private Integer mEndId = null;

    /**
     * Extended code generated at the end of connection
     */
    @DatabaseField(columnName = "connection_extended_code")
    private Integer mExtendedCode = null;

    /**
     * Terminaison String code
     */
    @DatabaseField(columnName = "connection_terminaison_code")
    private String mTerminaisonCode = null;

    /**
     * Timestamp of connection end (MS).
     */
    @DatabaseField(columnName = "connection_end_timestamp")
    private Long mEndTimestamp = null;

    /**
     * Volume downloaded during connection session.
     */
    @DatabaseField(columnName = "connection_vol_dl")
    private Long mVolumeDownloaded = null;

    /**
     * Volume uploaded during connection session.
     */
    @DatabaseField(columnName = "connection_vol_ul")
    private Long mVolumeUploaded = null;

    /**
     * Access apn used by the connection
     */
    @DatabaseField(columnName = "connection_apn")
    private String mApn = null;

    /**
     * IP address kpi part assign to device
     */
    @DatabaseField(columnName = "connection_ip_address_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    /**
     * Gateway used by the connection
     */
    @DatabaseField(columnName = "connection_gateway")
    private String mGateway = null;

    /**
     * DNS used by the connection
     */
    @DatabaseField(columnName = "connection_dns")
    private String mDns = null;

    /**
     * Time to attach to the access network.
     */
    @DatabaseField(columnName = "connection_gprs_attach_time")
    private Long mGprsAttachTime = null;

    /**
     * PDP context activation time.
     */
    @DatabaseField(columnName = "connection_pdp_context_activationtime")
    private Long mPDPContextActivationTime = null;

    /**
     * Connection initiation time.
     */
    @DatabaseField(columnName = "connection_setup_time")
    private Long mSetupTime = null;

    /**
     * Connection release time.
     */
    @DatabaseField(columnName = "connection_release_time")
    private Long mReleaseTime = null;

    /**
     * Total connection time.
     */
    @DatabaseField(columnName = "connection_session_time")
    private Long mSessionTime = null;

    /**
     * Fast dormancy time.
     */
    @DatabaseField(columnName = "connection_fast_dormancy_time")
    private Long mFastDormancyTime = null;

    /**
     * Connection activity time.
     */
    @DatabaseField(columnName = "connection_activity_time")
    private Long mActivityTime = null;

    /**
     * Chipset used by the connection
     */
    @DatabaseField(columnName = "connection_chipset")
    private String mChipset = null;

    /**
     * Type of connection
     */
    @DatabaseField(columnName = "connection_type", dataType = DataType.ENUM_INTEGER)
    private EQConnectionType mType = EQConnectionType.UNKNOWN;

    /**
     * Builds the line returned by formatKpi, so the order of the appends is the export format; the
     * id and the connection type are not part of it.
     */
    @Override
    public String toString() {

        // Each value goes through StringUtils.toNullableString, so a null field still takes a
        // position in the line.
        StringBuilder str = new StringBuilder();

        str.append(StringUtils.toNullableString(mEndId) + ";");
        str.append(StringUtils.toNullableString(mExtendedCode) + ";");
        str.append(StringUtils.toNullableString(mTerminaisonCode) + ";");
        // The timestamp is written in seconds by integer division, so 1700000000999 ms becomes
        // 1700000000 and the milliseconds are dropped.
        str.append(StringUtils.toNullableString(mEndTimestamp != null ? mEndTimestamp / 1000 : null) + ";");
        str.append(StringUtils.toNullableString(mVolumeDownloaded) + ";");
        str.append(StringUtils.toNullableString(mVolumeUploaded) + ";");
        str.append(StringUtils.toNullableString(mApn) + ";");
        // The IP address and its protocol come from the linked EQIpAddressKpiPart, which the field
        // initializer creates, so a new part has one before any setter runs.
        str.append(StringUtils.toNullableString(mIpAddressKpiPart.getPrivateIpAddress()) + ";");
        // The protocol is written as the key of the value returned by getProtocolPrivateIpAddress,
        // not as the object itself.
        str.append(StringUtils.toNullableString(mIpAddressKpiPart.getProtocolPrivateIpAddress().getKey()) + ";");
        str.append(StringUtils.toNullableString(mGateway) + ";");
        str.append(StringUtils.toNullableString(mDns) + ";");
        str.append(StringUtils.toNullableString(mGprsAttachTime) + ";");
        str.append(StringUtils.toNullableString(mPDPContextActivationTime) + ";");
        str.append(StringUtils.toNullableString(mSetupTime) + ";");
        str.append(StringUtils.toNullableString(mReleaseTime) + ";");
        str.append(StringUtils.toNullableString(mSessionTime) + ";");
        str.append(StringUtils.toNullableString(mFastDormancyTime) + ";");
        str.append(StringUtils.toNullableString(mActivityTime) + ";");
        // The last value has no trailing separator, so the 19 values give 18 semicolons.
        str.append(StringUtils.toNullableString(mChipset));

        return str.toString();
    }

    /**
     * Boxes the success end code so it has the same Integer type that getEndId returns.
     */
    public static Integer getEndIdSucces () {
        return END_ID_SUCCES;
    }

    public static Integer getEndIdCaf () {
        return END_ID_CAF;
    }

    public static Integer getEndIdDrop () {
        return END_ID_DROP;
    }

    /**
     * Delegates to toString, so any change to toString changes the formatted KPI as well.
     */
    @Override
    public String formatKpi() {
        return toString();
    }

    public String getApn () {
        // A missing APN is returned as the two-character text backslash-N; getChipset, getDns and
        // getGateway do the same, while getTerminaisonCode returns null.
        return mApn != null ? mApn: "\\N";
    }

    public String getChipset () {
        return mChipset != null ? mChipset: "\\N";
    }

    public String getDns () {
        return mDns != null ? mDns: "\\N";
    }

    /**
     * Returns the raw value, so the result can be null; it is normally one of the END_ID
     * constants.
     */
    public Integer getEndId() {
        return mEndId;
    }

    public Integer getExtendedCode() {
        return mExtendedCode;
    }

    public String getGateway () {
        return mGateway != null ? mGateway: "\\N";
    }

    /**
     * The id is generated by ORMLite when the row is created, and it stays 0 until then.
     */
    @Override
    public int getId () {
        return mId;
    }

    /**
     * Returns the instance held by this part, so changes to it show up in the next toString.
     */
    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    public String getTerminaisonCode () {
        return mTerminaisonCode;
    }

    public EQConnectionType getType() {
        return mType;
    }

    /**
     * Narrows the stored milliseconds with intValue, which keeps only the low 32 bits, so values
     * above 2147483647 wrap; a missing value gives 0.
     */
    public Integer getEndTimestamp () {
        return null != mEndTimestamp ? mEndTimestamp.intValue() : 0;
    }

    /**
     * Divides before the cast, so 1700000000123 ms gives 1700000000 s, which fits in an int; a
     * missing value gives 0.
     */
    public Integer getEndTimestampSeconds () {
        return mEndTimestamp != null ? (int) (mEndTimestamp / 1000) : 0;
    }

    /**
     * Volumes keep their Long width, and a missing volume reads as 0, the same as a measured zero.
     */
    public Long getVolumeDownloaded () {
        return mVolumeDownloaded != null ? mVolumeDownloaded : 0;
    }

    public Long getVolumeUploaded () {
        return mVolumeUploaded != null ? mVolumeUploaded : 0;
    }

    /**
     * The duration getters narrow their Long with intValue and return 0 when unset, so an absent
     * duration cannot be told apart from a zero one here.
     */
    public Integer getGprsAttachTime () {
        return mGprsAttachTime != null ? mGprsAttachTime.intValue() : 0;
    }

    public Integer getPDPContextActivationTime () {
        return mPDPContextActivationTime != null ? mPDPContextActivationTime.intValue() : 0;
    }

    public Integer getFastDormancyTime () {
        return mFastDormancyTime != null ? mFastDormancyTime.intValue() : 0;
    }

    public Integer getActivityTime () {
        return null != mActivityTime ? mActivityTime.intValue() : 0;
    }

    public Integer getSetupTime () {
        return mSetupTime != null ? mSetupTime.intValue() : 0;
    }

    public Integer getReleaseTime () {
        return mReleaseTime != null ? mReleaseTime.intValue() : 0;
    }


    public Integer getSessionTime () {
        return mSessionTime != null ? mSessionTime.intValue() : 0;
    }

    // Protobuf API (get null when database value is null) ---------

    public String getProtoApn () {
        // The getProto readers return null where the plain getters return 0 or backslash-N, so
        // absent values stay absent.
        return mApn;
    }

    public String getProtoChipset () {
        return mChipset;
    }

    public String getProtoDns () {
        return mDns;
    }

    public Integer getProtoEndId() {
        return mEndId;
    }

    public Integer getProtoExtendedCode() {
        return mExtendedCode;
    }

    public String getProtoGateway () {
        return mGateway;
    }

    public String getProtoTerminaisonCode () {
        return mTerminaisonCode;
    }

    public Integer getProtoEndTimestamp () {
        // Same seconds conversion as getEndTimestampSeconds, except that a missing timestamp stays
        // null.
        return mEndTimestamp != null ? (int) (mEndTimestamp / 1000) : null;
    }

    public Long getProtoVolumeDownloaded () {
        return mVolumeDownloaded;
    }

    public Long getProtoVolumeUploaded () {
        return mVolumeUploaded;
    }

    public Integer getProtoGprsAttachTime () {
        // Narrows to int as the plain getter does, but keeps null for an unset value.
        return mGprsAttachTime != null ? mGprsAttachTime.intValue() : null;
    }

    public Integer getProtoPDPContextActivationTime () {
        return mPDPContextActivationTime != null ? mPDPContextActivationTime.intValue() : null;
    }

    public Integer getProtoFastDormancyTime () {
        return mFastDormancyTime != null ? mFastDormancyTime.intValue() : null;
    }

    public Integer getProtoActivityTime () {
        return null != mActivityTime ? mActivityTime.intValue() : null;
    }

    public Integer getProtoSetupTime () {
        return mSetupTime != null ? mSetupTime.intValue() : null;
    }

    public Integer getProtoReleaseTime () {
        return mReleaseTime != null ? mReleaseTime.intValue() : null;
    }


    public Integer getProtoSessionTime () {
        return mSessionTime != null ? mSessionTime.intValue() : null;
    }

    // SETTERS ----------------

    public void setApn(String pApn) {
        // The setters store their argument unchanged and without checks; passing null clears a
        // field, and the plain getters then fall back to their defaults.
        mApn = pApn;
    }

    public void setChipset(String pChipset) {
        mChipset = pChipset;
    }

    public void setDns(String pDns) {
        mDns = pDns;
    }

    public void setEndId(Integer pEndId) {
        mEndId = pEndId;
    }

    public void setExtendedCode(Integer pExtendedCode) {
        mExtendedCode = pExtendedCode;
    }

    public void setGateway(String pGateway) {
        mGateway = pGateway;
    }

    /**
     * Replaces the linked IP part; foreignAutoCreate means ORMLite inserts it when this part is
     * created if it has no id yet.
     */
    public void setIpAddressKpiPart(EQIpAddressKpiPart pIpAddressKpiPart) {
        mIpAddressKpiPart = pIpAddressKpiPart;
    }

    public void setTerminaisonCode(String pTerminaisonCode) {
        mTerminaisonCode = pTerminaisonCode;
    }

    /**
     * The type is stored with DataType.ENUM_INTEGER, so reordering the EQConnectionType constants
     * changes how stored rows are read back.
     */
    public void setType(EQConnectionType pType) {
        mType = pType;
    }

    /**
     * Expects milliseconds, because every reader that gives seconds divides by 1000.
     */
    public void setEndTimestamp (Long pEndTimestamp) {
        mEndTimestamp = pEndTimestamp;
    }

    public void setVolumeDownloaded (Long pVolumeDownloaded) {
        mVolumeDownloaded = pVolumeDownloaded;
    }

    public void setVolumeUploaded (Long pVolumeUploaded) {
        mVolumeUploaded = pVolumeUploaded;
    }

    public void setGprsAttachTime (Long pGprsAttachTime) {
        mGprsAttachTime = pGprsAttachTime;
    }

    public void setPDPContextActivationTime (Long pPDPContextActivationTime) {
        mPDPContextActivationTime = pPDPContextActivationTime;
    }

    public void setFastDormancyTime (Long pFastDormancyTime) {
        mFastDormancyTime = pFastDormancyTime;
    }

    public void setActivityTime (Long pActivityTime) {
        mActivityTime = pActivityTime;
    }

    public void setSetupTime (Long pSetupTime) {
        mSetupTime = pSetupTime;
    }

    public void setReleaseTime (Long pReleaseTime) {
        mReleaseTime = pReleaseTime;
    }

    public void setSessionTime (Long pSessionTime) {
        mSessionTime = pSessionTime;
    }

}
