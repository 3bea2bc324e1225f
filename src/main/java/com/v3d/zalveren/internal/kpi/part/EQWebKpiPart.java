package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.net2.StringUtils;

/**
 * Part representing WEB Kpi
 */
@DatabaseTable(tableName = EQWebKpiPart.TABLE_NAME)
public class EQWebKpiPart extends KpiPart {

	/**
	 * Error code case no bytes downloaded
	 */
    public static final int ERROR_NO_BYTES_DOWNLOADED = 1;

    /**
     * Error code case of empty session time
     */
    public static final int ERROR_EMPTY_SESSION_TIME = 2;

    /**
     * These codes are meant for mEndId. getEndId returns 0 when no end id was set, and 0 is none
     * of these codes.
     */
    public static final int END_ID_SUCCES = 1;
    public static final int END_ID_CAF = 2;
    public static final int END_ID_DROP = 3;
    public static final int END_ID_TIMEOUT = 4;
    public static final int END_ID_CANCEL = 5;

    public final static String TABLE_NAME = "web_kpipart";
    public final static String FIELD_ID = "web_part_id";

    /**
     * Changing this value makes parts serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ORMLite assigns this value on insert. Until the part has been created in the database it
     * stays 0.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    /**
     * Column names are the stored schema. Renaming one detaches existing rows from its field. Note
     * that web_mean_datarate_A uses an upper-case A while the B column is lower-case.
     */
    @DatabaseField(columnName = "web_end_id")
    private Integer mEndId = null;

    @DatabaseField(columnName = "web_terminaison_code")
    private String mTerminationCode = null;

    @DatabaseField(columnName = "web_extended_code")
    private Integer mExtendedCode = null;

    @DatabaseField(columnName = "web_detail")
    private String mDetail = null;

    @DatabaseField(columnName = "web_content_size")
    private Integer mContentSize = null;

    @DatabaseField(columnName = "web_downloaded_size")
    private Long mDownloadedSize = null;

    @DatabaseField(columnName = "web_uploaded_size")
    private Long mUploadedSize = null;

    @DatabaseField(columnName = "web_mean_datarate_A")
    private Float mMeanDataRateA = null;

    @DatabaseField(columnName = "web_mean_datarate_b")
    private Float mMeanDataRateB = null;

    @DatabaseField(columnName = "web_element_number")
    private Integer mElementNumber = null;

    @DatabaseField(columnName = "web_element_number_error")
    private Integer mElementNumberError = null;

    @DatabaseField(columnName = "web_http_url")
    private String mHttpUrl = null;

    @DatabaseField(columnName = "web_timeout")
    private Integer mTimeout = null;

    @DatabaseField(columnName = "web_pdp_setup_time")
    private Long mPdpSetupTime = null;

    @DatabaseField(columnName = "web_ip_service_access_b")
    private Long mIpServiceAccessB = null;

    @DatabaseField(columnName = "web_http_setup_time")
    private Long mHttpSetuptime = null;

    @DatabaseField(columnName = "web_transfer_time_a")
    private Long mTransferTimeA = null;

    @DatabaseField(columnName = "web_release_time")
    private Long mReleaseTime = null;

    @DatabaseField(columnName = "web_pdp_release_time")
    private Long mPdpReleaseTime = null;

    @DatabaseField(columnName = "web_ip_service_access_a")
    private Long mIpServiceAccessA = null;

    @DatabaseField(columnName = "web_service_access_a")
    private Long mServiceAccessA = null;

    @DatabaseField(columnName = "web_service_access_b")
    private Long mServiceAccessB = null;

    @DatabaseField(columnName = "web_transfer_time_b")
    private Long mTransferTimeB = null;

    @DatabaseField(columnName = "web_session_time")
    private Long mSessionTime = null;

    /**
     * This field has no DatabaseField annotation, so it is never stored in web_kpipart. A part
     * reloaded through ORMLite comes back with 0 here, whatever was set before it was saved.
     */
    private long mEndTimestamp;

    /**
     * Default constructor needed by ORMLite
     */
    public EQWebKpiPart() {
    }

    /**
     * @return the content size. 0 if empty
     */
    public Integer getContentSize() {
        // Returning 0 for null makes "never measured" look the same as a real zero. The getProto
        // variants keep null for callers that must tell the two apart.
        return mContentSize != null ? mContentSize : 0;
    }

    /**
     * @return the downloaded size. 0 if empty
     */
    public Long getDownloadedSize() {
        // The conditional unboxes the Long, widens the int 0 to long and boxes the result again.
        // An unset size therefore reads as 0L, not null.
        return mDownloadedSize != null ? mDownloadedSize : 0;
    }

    /**
     * @return the number of objects to download. 0 if empty
     */
    public Integer getElementNumber() {
        return mElementNumber != null ? mElementNumber : 0;
    }

    /**
     * @return return the number of objects in error. 0 if empty
     */
    public Integer getElementNumberError() {
        return mElementNumberError != null ? mElementNumberError : 0;
    }

    /**
     * @return the end id. 0 if empty
     */
    public Integer getEndId() {
        // 0 means the end id was never set. It is not one of the END_ID_ codes.
        return mEndId != null ? mEndId : 0;
    }

    /**
     * @return the http setup time. 0 if empty
     */
    public Long getHttpSetuptime() {
        return mHttpSetuptime != null ? mHttpSetuptime : 0;
    }

    /**
     * @return the ip service access A. 0 if empty
     */
    public Long getIpServiceAccessA() {
        return mIpServiceAccessA != null ? mIpServiceAccessA : 0;
    }

    /**
     * @return the ip service access B. 0 if empty
     */
    public Long getIpServiceAccessB() {
        return mIpServiceAccessB != null ? mIpServiceAccessB : 0;
    }

    /**
     * @return the mean data rate A. 0 if empty
     */
    public Float getMeanDataRateA() {
        // An unset rate reads as 0.0f. Use getProtoMeanDataRateA to see whether it was actually
        // measured.
        return mMeanDataRateA != null ? mMeanDataRateA : (float) 0;
    }

    /**
     * @return the mean data rate B. 0 if empty
     */
    public Float getMeanDataRateB() {
        return mMeanDataRateB != null ? mMeanDataRateB : (float) 0;
    }

    /**
     * @return the pdp release time. 0 if empty
     */
    public Long getPdpReleaseTime() {
        return mPdpReleaseTime != null ? mPdpReleaseTime : 0;
    }

    /**
     * @return the pdp setup time. 0 if empty
     */
    public Long getPdpSetupTime() {
        return mPdpSetupTime != null ? mPdpSetupTime : 0;
    }

    /**
     * @return the release time. 0 if empty
     */
    public Long getReleaseTime() {
        return mReleaseTime != null ? mReleaseTime : 0;
    }

    /**
     * @return the service access A. 0 if empty
     */
    public Long getServiceAccessA() {
        return mServiceAccessA != null ? mServiceAccessA : 0;
    }

    /**
     * @return service access B. 0 if empty
     */
    public Long getServiceAccessB() {
        return mServiceAccessB != null ? mServiceAccessB : 0;
    }

    /**
     * @return session time. 0 if empty
     */
    public Long getSessionTime() {
        // A missing session time reads as 0 here, the same as a zero session. Checks that use
        // ERROR_EMPTY_SESSION_TIME need getProtoSessionTime to see the null.
        return mSessionTime != null ? mSessionTime : 0;
    }

    /**
     * @return the timeout. 0 if empty
     */
    public Integer getTimeout() {
        return mTimeout != null ? mTimeout : 0;
    }

    /**
     * @return the transfer time A. 0 if empty
     */
    public Long getTransferTimeA() {
        return mTransferTimeA != null ? mTransferTimeA : 0;
    }

    /**
     * @return the transfer time B. 0 if empty.
     */
    public Long getTransferTimeB() {
        return mTransferTimeB != null ? mTransferTimeB : 0;
    }

    /**
     * @return the uploaded size. 0 if empty
     */
    public Long getUploadedSize() {
        return mUploadedSize != null ? mUploadedSize : 0;
    }

    /**
     * Increment resource object count
     */
    public void incResourceObjectCount() {
        // The count starts from null, so the first call sets it to 1. It is not synchronized, and
        // after Integer.MAX_VALUE it wraps to a negative value.
        if (mElementNumber == null) {
            mElementNumber = 0;
        }
        mElementNumber++;
    }

    /**
     * Increment resource object error count
     */
    public void incResourceObjectErrorCount() {
        // Same rule as incResourceObjectCount: null becomes 1 on the first call, the update is not
        // atomic, and it wraps past Integer.MAX_VALUE.
        if (mElementNumberError == null) {
            mElementNumberError = 0;
        }
        mElementNumberError++;
    }

    @Override
    public String toString() {
        // This builds a fixed line of 22 values joined by ';', in this exact order, with each null
        // field passed through StringUtils.toNullableString. mDetail and mEndTimestamp are not
        // included. Anything that parses this line depends on the position of each value, so
        // adding, removing or reordering a field changes the format for every reader.
        return StringUtils.toNullableString(mEndId) + ';' + StringUtils.toNullableString(mExtendedCode) + ';' + StringUtils.toNullableString(mTerminationCode) + ';'
                + StringUtils.toNullableString(mContentSize) + ';' + StringUtils.toNullableString(mDownloadedSize) + ';' + StringUtils.toNullableString(mUploadedSize) + ';'
                + StringUtils.toNullableString(mMeanDataRateA) + ';' + StringUtils.toNullableString(mMeanDataRateB) + ';' + StringUtils.toNullableString(mElementNumber) + ';'
                + StringUtils.toNullableString(mElementNumberError) + ';' + StringUtils.toNullableString(mHttpUrl) + ';' + StringUtils.toNullableString(mTimeout) + ';'
                + StringUtils.toNullableString(mPdpSetupTime) + ';' + StringUtils.toNullableString(mIpServiceAccessB) + ';' + StringUtils.toNullableString(mHttpSetuptime) + ';'
                + StringUtils.toNullableString(mTransferTimeA) + ';' + StringUtils.toNullableString(mReleaseTime) + ';' + StringUtils.toNullableString(mPdpReleaseTime) + ';'
                + StringUtils.toNullableString(mIpServiceAccessA) + ';' + StringUtils.toNullableString(mServiceAccessA) + ';' + StringUtils.toNullableString(mServiceAccessB) + ';'
                + StringUtils.toNullableString(mTransferTimeB) + ';' + StringUtils.toNullableString(mSessionTime);
    }

    @Override
     public String formatKpi() {
        // The KPI line is the toString output, so any change to toString also changes what
        // formatKpi produces.
        return toString();
    }

    /**
     * @return Detail or "\N" if empty
     */
    public String getDetail() {
        // The literal is the two characters backslash and 'N', not a newline. Callers get that
        // marker instead of null when no detail was set.
        return mDetail != null ? mDetail : "\\N";
    }

    /**
     * @return the endTimestamp
     */
    public long getEndTimestamp() {
        return mEndTimestamp;
    }

    /**
     * @return the extended code
     */
    public Integer getExtendedCode() {
        // Unlike most plain getters here, this one does not default to 0 and may return null.
        // Unboxing the result into an int will throw when the code was never set.
        return mExtendedCode;
    }

    /**
     * @return the http url. "\N" if empty
     */
    public String getHttpUrl() {
        // As with getDetail, an unset URL comes back as the two-character marker backslash-N
        // rather than null. Use getProtoHttpUrl to tell an unset URL from one that was set.
        return mHttpUrl != null ? mHttpUrl : "\\N";
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * @return the content size, null if empty
     */
    public Integer getProtoContentSize() {
        // The getProto getters return the stored field as is, with null meaning the value was
        // never set.
        return mContentSize;
    }

    /**
     * @return the downloaded size, null if empty
     */
    public Long getProtoDownloadedSize() {
        return mDownloadedSize;
    }

    /**
     * @return the element number, null if empty
     */
    public Integer getProtoElementNumber() {
        return mElementNumber;
    }

    /**
     * @return the element number error, null if empty
     */
    public Integer getProtoElementNumberError() {
        return mElementNumberError;
    }

    /**
     * @return the end id, null if empty
     */
    public Integer getProtoEndId() {
        return mEndId;
    }

    /**
     * @return the extended code, null if empty
     */
    public Integer getProtoExtendedCode() {
        return mExtendedCode;
    }

    /**
     * @return the http setup time, null if empty
     */
    public Long getProtoHttpSetuptime() {
        return mHttpSetuptime;
    }

    /**
     * @return the http url, null if empty
     */
    public String getProtoHttpUrl() {
        return mHttpUrl;
    }

    /**
     * @return the ip service access A, null if empty
     */
    public Long getProtoIpServiceAccessA() {
        return mIpServiceAccessA;
    }

    /**
     * @return the ip service access B, null if empty
     */
    public Long getProtoIpServiceAccessB() {
        return mIpServiceAccessB;
    }

    /**
     * @return the mean data rate A, null if empty
     */
    public Float getProtoMeanDataRateA() {
        return mMeanDataRateA;
    }

    /**
     * @return the mean data rate B, null if empty
     */
    public Float getProtoMeanDataRateB() {
        return mMeanDataRateB;
    }

    /**
     * @return the PDP release time, null if empty
     */
    public Long getProtoPdpReleaseTime() {
        return mPdpReleaseTime;
    }

    /**
     * @return the PDP setup time, null if empty
     */
    public Long getProtoPdpSetupTime() {
        return mPdpSetupTime;
    }

    /**
     * @return the release time, null if empty
     */
    public Long getProtoReleaseTime() {
        return mReleaseTime;
    }

    /**
     * @return the service access A, null if empty
     */
    public Long getProtoServiceAccessA() {
        return mServiceAccessA;
    }

    /**
     * @return the service access B, null if empty
     */
    public Long getProtoServiceAccessB() {
        return mServiceAccessB;
    }

    /**
     * @return the session time, null if empty
     */
    public Long getProtoSessionTime() {
        return mSessionTime;
    }

    /**
     * @return the termination code, null if empty
     */
    public String getProtoTerminationCode() {
        return mTerminationCode;
    }

    /**
     * @return the timeout, null if empty
     */
    public Integer getProtoTimeout() {
        return mTimeout;
    }

    /**
     * @return the transfer time A, null if empty
     */
    public Long getProtoTransferTimeA() {
        return mTransferTimeA;
    }

    /**
     * @return the transfer time B, null if empty
     */
    public Long getProtoTransferTimeB() {
        return mTransferTimeB;
    }

    /**
     * @return the uploaded size, null if empty
     */
    public Long getProtoUploadedSize() {
        return mUploadedSize;
    }

    /**
     * @return the termination code, null if empty
     */
    public String getTerminationCode() {
        // This may return null, the same as getProtoTerminationCode.
        return mTerminationCode;
    }

    /**
     * @param contentSize
     *            the content size to set
     */
    public void setContentSize(Integer contentSize) {
        mContentSize = contentSize;
    }

    /**
     * @param detail
     *            the detail to set
     */
    public void setDetail(String detail) {
        // mDetail is persisted in web_detail but left out of toString and formatKpi.
        mDetail = detail;
    }

    /**
     * @param downloadedSize
     *            the downloaded size to set
     */
    public void setDownloadedSize(Long downloadedSize) {
        mDownloadedSize = downloadedSize;
    }

    /**
     * @param elementNumber
     *            the element number to set
     */
    public void setElementNumber(Integer elementNumber) {
        // This overwrites the running count kept by incResourceObjectCount. Passing null resets
        // it, so the next increment yields 1.
        mElementNumber = elementNumber;
    }

    /**
     * @param elementNumberError
     *            the element number error to set
     */
    public void setElementNumberError(Integer elementNumberError) {
        // Passing null resets the error count, so the next incResourceObjectErrorCount call yields
        // 1.
        mElementNumberError = elementNumberError;
    }

    /**
     * @param endId
     *            the end id to set
     */
    public void setEndId(Integer endId) {
        mEndId = endId;
    }

    /**
     * @param endTimestamp
     *            the endTimestamp to set
     */
    public void setEndTimestamp(long endTimestamp) {
        // This value lives only in memory and is not written to the table.
        this.mEndTimestamp = endTimestamp;
    }

    /**
     * @param extendedCode
     *            the extended code to set
     */
    public void setExtendedCode(Integer extendedCode) {
        mExtendedCode = extendedCode;
    }

    /**
     * @param httpSetuptime
     *            the http setup time to set
     */
    public void setHttpSetuptime(Long httpSetuptime) {
        mHttpSetuptime = httpSetuptime;
    }

    /**
     * @param httpUrl
     *            the http url to set
     */
    public void setHttpUrl(String httpUrl) {
        mHttpUrl = httpUrl;
    }

    /**
     * @param ipServiceAccessA
     *            the ip service access A to set
     */
    public void setIpServiceAccessA(Long ipServiceAccessA) {
        mIpServiceAccessA = ipServiceAccessA;
    }

    /**
     * @param ipServiceAccessB
     *            the ip service access B to set
     */
    public void setIpServiceAccessB(Long ipServiceAccessB) {
        mIpServiceAccessB = ipServiceAccessB;
    }

    /**
     * @param meanDataRateA
     *            the mean data rate A to set
     */
    public void setMeanDataRateA(Float meanDataRateA) {
        mMeanDataRateA = meanDataRateA;
    }

    /**
     * @param meanDataRateB
     *            the mean data rate B to set
     */
    public void setMeanDataRateB(Float meanDataRateB) {
        mMeanDataRateB = meanDataRateB;
    }

    /**
     * @param pdpReleaseTime
     *            the PDP release time to set
     */
    public void setPdpReleaseTime(Long pdpReleaseTime) {
        mPdpReleaseTime = pdpReleaseTime;
    }

    /**
     * @param pdpSetupTime
     *            the PDP setup time to set
     */
    public void setPdpSetupTime(Long pdpSetupTime) {
        mPdpSetupTime = pdpSetupTime;
    }

    /**
     * @param releaseTime
     *            the release time to set
     */
    public void setReleaseTime(Long releaseTime) {
        mReleaseTime = releaseTime;
    }

    /**
     * @param serviceAccessA
     *            the service access A to set
     */
    public void setServiceAccessA(Long serviceAccessA) {
        mServiceAccessA = serviceAccessA;
    }

    /**
     * @param serviceAccessB
     *            the service access B to set
     */
    public void setServiceAccessB(Long serviceAccessB) {
        mServiceAccessB = serviceAccessB;
    }

    /**
     * @param sessionTime
     *            the session time to set
     */
    public void setSessionTime(Long sessionTime) {
        mSessionTime = sessionTime;
    }

    /**
     * @param terminationCode
     *            the termination code to set
     */
    public void setTerminationCode(String terminationCode) {
        mTerminationCode = terminationCode;
    }

    /**
     * @param timeout
     *            the timeout to set
     */
    public void setTimeout(Integer timeout) {
        mTimeout = timeout;
    }

    /**
     * @param transferTimeA
     *            the transfer time A to set
     */
    public void setTransferTimeA(Long transferTimeA) {
        mTransferTimeA = transferTimeA;
    }

    /**
     * @param transferTimeB
     *            the transfer time B to set
     */
    public void setTransferTimeB(Long transferTimeB) {
        mTransferTimeB = transferTimeB;
    }

    /**
     * @param uploadedSize
     *            the uploaded size to set
     */
    public void setUploadedSize(Long uploadedSize) {
        mUploadedSize = uploadedSize;
    }
}
