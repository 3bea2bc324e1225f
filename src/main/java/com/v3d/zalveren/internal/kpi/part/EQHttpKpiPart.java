package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import app.net2.StringUtils;

/**
 * Each instance is one row of the http_kpipart table, and every non-Proto getter defaults unset
 * columns. The percentile is stored as a serialized blob, so changes to EQHttpPercentile's
 * serialized form affect rows that are already stored.
 */
@DatabaseTable(tableName = EQHttpKpiPart.TABLE_NAME)
public class EQHttpKpiPart extends KpiPart {

  /* PUBLIC CONSTANTS */

  /** END CODES ******/
  public static final int END_ID_SUCCESS = 1;

  /**
   * Stored in http_end_id, and persisted rows rely on these values, so existing codes must not be
   * renumbered.
   */
  public static final int END_ID_CAF = 2;

  public static final int END_ID_DROP = 3;

  public static final int END_ID_TIMEOUT = 4;

  public static final int END_ID_CANCEL = 5;

  /** EXTENDED CODES ******/
  public static final int EXTENDED_CODE_PDP_FAILED = 1;

  /**
   * Stored in http_extended_code, and existing values must keep their meaning in persisted rows.
   */
  public static final int EXTENDED_CODE_DNS_FAILED = 2;

  public static final int EXTENDED_CODE_SOCKET_FAILED = 3;

  public static final int EXTENDED_CODE_HTTP_FAILED = 4;

  public static final int EXTENDED_CODE_TRANSFER_FAILED = 5;

  public static final int EXTENDED_CODE_RELEASE_FAILED = 6;

  public static final int EXTENDED_CODE_PDP_RELEASE_FAILED = 7;

  /** DIRECTION CODES ******/
  public static final int DIRECTION_UPLOAD = 1;

  /**
   * Stored in http_direction, where 0 from getDirection means unset.
   */
  public static final int DIRECTION_DOWNLOAD = 2;

  /** TYPES**/
  public static final int TYPE_FILE = 1;

  /**
   * Stored in http_type.
   */
  public static final int TYPE_TIME = 2;

  /** RTT PROTOCOL */
  public static final int RTT_PROTOCOL_TCP_HS = 1;

  /* PUBLIC CONSTANT CONFIGURATION */

  public static final String TABLE_NAME = "http_kpipart";

  /**
   * The generated primary key column, whose value is assigned by the database on insert.
   */
  public static final String FIELD_ID = "http_part_id";

  /* VALUES */

  @DatabaseField(columnName = FIELD_ID, generatedId = true)
  private int mId;

  /** End id.<br>
   * Defined values are: <br>
   * <ul>
   * <li>- 1: Success</li>
   * <li>- 2: CAF</li>
   * <li>- 3: Drop</li>
   * <li>- 4: Timeout</li>
   * <li>- 5: Cancel</li> </ul>
   */
  @DatabaseField(columnName = "http_end_id")
  private Integer mEndId = null;

  /** Extended code.<br>
   * Defined values are:<br>
   * <ul>
   * <li>- 1: PDP Failed</li>
   * <li>- 2: DNS Failed</li>
   * <li>- 3: Socket Failed</li>
   * <li>- 4: HTTP Failed</li>
   * <li>- 5: Transfer Failed</li>
   * <li>- 6: Release Failed</li>
   * <li>- 7: PDP Release Failed</li> </ul>
   */
  @DatabaseField(columnName = "http_extended_code")
  private Integer mExtendedCode = null;

  /** Terminaison code.<br>
   */
  @DatabaseField(columnName = "http_terminaison_code")
  private String mTerminaisonCode = null;

  /** Direction.<br>
   * Defined values are: <br>
   * <ul>
   * <li>- 1: UP</li>
   * <li>- 2: DOWN</li> </ul>
   */
  @DatabaseField(columnName = "http_direction")
  private Integer mDirection = null;

  /** Type of HTTP KPI part.
   * Defined values are: <br>
   * <ul>
   * <li>- 1: File</li>
   * <li>- 2: Time</li> </ul>
   */
  @DatabaseField(columnName = "http_type")
  private Integer mType = null;

  /**
   * HTTP Digital volume.
   */
  @DatabaseField(columnName = "http_volume")
  private Long mVolume = null;

  /**
   * HTTP Minimum Throughput.
   */
  @DatabaseField(columnName = "http_min_th")
  private Float mMinTh = null;

  /**
   * HTTP Average Throughput (formula A).
   */
  @DatabaseField(columnName = "http_avg_th_a")
  private Float mAvgThA = null;

  /**
   * HTTP Average Throughput (formula B).
   */
  @DatabaseField(columnName = "http_avg_th_b")
  private Float mAvgThB = null;

  /**
   * HTTP Maximum Throughput.
   */
  @DatabaseField(columnName = "http_max_th")
  private Float mMaxTh = null;

  /**
   * HTTP Minimum RTT response time.
   */
  @DatabaseField(columnName = "http_min_latency")
  private Long mMinLatency = null;

  /**
   * HTTP average RTT response time.
   */
  @DatabaseField(columnName = "http_avg_latency")
  private Long mAvgLatency = null;

  /**
   * HTTP Maximum RTT response time.
   */
  @DatabaseField(columnName = "http_max_latency")
  private Long mMaxLatency = null;

  /**
   * Throughput percentiles.
   */
  @DatabaseField(columnName = "http_percentile", dataType = DataType.SERIALIZABLE)
  private EQHttpPercentile mPercentile = new EQHttpPercentile();

  /**
   * Abstract size.
   */
  @DatabaseField(columnName = "http_abstract_size")
  private Integer mAbstractSize = null;

  /**
   * Tested abstract URL.
   */
  @DatabaseField(columnName = "http_url")
  private String mUrl = null;

  /**
   * Time before TimeOut.
   */
  @DatabaseField(columnName = "http_timeout")
  private Integer mTimeout = null;

  /**
   * PDP setup time.
   */
  @DatabaseField(columnName = "http_pdp_setup_time")
  private Long mPdpSetupTime = null;

  /**
   * Elapsed time for hostname resolution.
   */
  @DatabaseField(columnName = "http_resolve_time")
  private Long mDnsResolveTime = null;

  /**
   * Elapsed time for IP setup.
   */
  @DatabaseField(columnName = "http_ip_setup_time")
  private Long mIpSetupTime = null;

  /**
   * HTTP Setup Time.
   */
  @DatabaseField(columnName = "http_http_setup_time")
  private Long mHttpSetupTime = null;

  /**
   * File transfer time.
   */
  @DatabaseField(columnName = "http_transfer_time")
  private Long mTransferTime = null;

  /**
   * Time between request sending and HTTP response reception.
   */
  @DatabaseField(columnName = "http_http_response_time")
  private Long mHttpResponseTime = null;

  /**
   * Elapsed time for socket release.
   */
  @DatabaseField(columnName = "http_release_time")
  private Long mReleaseTime = null;

  /**
   * Elapsed time for PDP release.
   */
  @DatabaseField(columnName = "http_pdp_release_time")
  private Long mPdpReleaseTime = null;

  /**
   * Stored IP Service Access A, used when IP Setup Time or HTTP Setup Time is missing.
   */
  @DatabaseField(columnName = "http_ip_service_access_a")
  private Long mIpServiceAccessA = null;

  /**
   * Service Access A.
   */
  @Deprecated
  @DatabaseField(columnName = "http_service_access_a")
  private Long mServiceAccessA = null;

  /**
   * Service Access B.
   */
  @DatabaseField(columnName = "http_service_access_b")
  private Long mServiceAccessB = null;

  /**
   * Stored Transfer Time B, used when HTTP Setup Time or Transfer Time is missing.
   */
  @DatabaseField(columnName = "http_transfer_time_b")
  private Long mTransferTimeB = null;

  /**
   * Session time.
   */
  @DatabaseField(columnName = "http_session_time")
  private Long mSessionTime = null;

  /**
   * Round-trip-time protocol. Defined values are:
   * <ul>
   * <li>- 1: TCP HandShake</li> </ul>
   */
  @DatabaseField(columnName = "http_rtt_type")
  private Integer mRttType = null;

  /**
   * Round-trip-time size.
   */
  @DatabaseField(columnName = "http_rtt_size")
  private Long mRttSize = null;

  /**
   * Number of open sockets.
   */
  @DatabaseField(columnName = "http_nb_sockets")
  private Integer mNbSockets = null;

  /**
   * Number of active HTTP sockets.
   */
  @DatabaseField(columnName = "http_nb_active_sockets")
  private Integer mNbActiveSockets = null;

  /**
   * Number of inactive HTTP sockets.
   */
  @DatabaseField(columnName = "http_nb_inactive_sockets")
  private Integer mNbInactiveSockets = null;

  /**
   * Number of failed HTTP sockets.
   */
  @DatabaseField(columnName = "http_nb_fail_sockets")
  private Integer mNbFailSockets = null;

  /**
   * Number of dropped HTTP sockets.
   */
  @DatabaseField(columnName = "http_nb_drop_sockets")
  private Integer mNbDropSockets = null;

  /**
   * Number of HTTP samples.
   */
  @DatabaseField(columnName = "http_sample")
  private Integer mSample = null;

  /* PRIVATE CONSTANTS */

  private static final long serialVersionUID = 1L;

  /* PUBLIC INTERFACE */

  @Override
  public String toString() {
    // The output is semicolon-separated and its field order is fixed. Reordering the fields
    // changes what every consumer of formatKpi reads. Volume is sent divided by 1000 with integer
    // truncation, e.g. 12345 becomes 12. A volume, average/max throughput or latency of 0 or less
    // is emitted as unset. Min throughput is emitted even when it is 0 or negative.
    return StringUtils.toNullableString(mEndId) + ";" +
        StringUtils.toNullableString(mExtendedCode) + ";" +
        StringUtils.toNullableString(mTerminaisonCode) + ";" +
        StringUtils.toNullableString(mDirection) + ";" +
        StringUtils.toNullableString(mType) + ";" +
        StringUtils.toNullableString(mVolume != null && mVolume > 0 ? mVolume / 1000 : null) + ";" +
        StringUtils.toNullableString(mMinTh != null ? mMinTh : null) + ";" +
        StringUtils.toNullableString(mAvgThA != null && mAvgThA > 0 ? mAvgThA : null) + ";" +
        StringUtils.toNullableString(mAvgThB != null && mAvgThB > 0 ? mAvgThB : null) + ";" +
        StringUtils.toNullableString(mMaxTh != null && mMaxTh > 0 ? mMaxTh : null) + ";" +
        StringUtils.toNullableString(mMinLatency != null && mMinLatency > 0 ? mMinLatency : null) + ";" +
        StringUtils.toNullableString(mAvgLatency != null && mAvgLatency > 0 ? mAvgLatency : null) + ";" +
        StringUtils.toNullableString(mMaxLatency != null && mMaxLatency > 0 ? mMaxLatency : null) + ";" +
        mPercentile + ";" +
        StringUtils.toNullableString(mAbstractSize) + ";" +
        StringUtils.toNullableString(mUrl) + ";" +
        StringUtils.toNullableString(mTimeout) + ";" +
        StringUtils.toNullableString(mPdpSetupTime) + ";" +
        StringUtils.toNullableString(mDnsResolveTime) + ";" +
        StringUtils.toNullableString(mIpSetupTime) + ";" +
        StringUtils.toNullableString(mHttpSetupTime) + ";" +
        StringUtils.toNullableString(getTransferTime()) + ";" +
        StringUtils.toNullableString(mHttpResponseTime) + ";" +
        StringUtils.toNullableString(mReleaseTime) + ";" +
        StringUtils.toNullableString(mPdpReleaseTime) + ";" +
        StringUtils.toNullableString(getIpServiceAccessA()) + ";" +
        StringUtils.toNullableString(getServiceAccessA()) + ";" +
        StringUtils.toNullableString(mServiceAccessB) + ";" +
        StringUtils.toNullableString(getTransferTimeB()) + ";" +
        StringUtils.toNullableString(mSessionTime) + ";" +
        StringUtils.toNullableString(mRttType) + ";" +
        StringUtils.toNullableString(mRttSize) + ";" +
        StringUtils.toNullableString(mNbSockets) + ";" +
        StringUtils.toNullableString(mNbActiveSockets) + ";" +
        StringUtils.toNullableString(mNbInactiveSockets) + ";" +
        StringUtils.toNullableString(mNbFailSockets) + ";" +
        StringUtils.toNullableString(mNbDropSockets) + ";" +
        StringUtils.toNullableString(mSample);
  }

  /**
   * The protocol export is identical to toString, so any change to toString also changes the
   * formatted KPI.
   */
  @Override
  public String formatKpi() {
    return toString();
  }

  @Override
  public int getId() {
    return mId;
  }

  /**
   * Getters without the Proto prefix map an unset field to 0, or "" for the URL. Callers cannot
   * tell unset from a real zero here, and should use the getProto variants when the difference
   * matters.
   */
  public Integer getEndId(){
    return (mEndId != null ? mEndId : 0);
  }

  public Integer getExtendedCode(){
    return mExtendedCode;
  }

  public String getTerminaisonCode(){
    return mTerminaisonCode;
  }

  public Integer getDirection(){
    return (mDirection != null ? mDirection : 0);
  }

  public Integer getType(){
    return (mType != null ? mType : 0);
  }

  public Long getVolume(){
    return (mVolume != null ? mVolume : 0);
  }

  public Float getMinTh(){
    return (mMinTh != null ? mMinTh : 0);
  }

  public Float getAvgThA(){
    return (mAvgThA != null ? mAvgThA : 0);
  }

  public Float getAvgThB(){
    return (mAvgThB != null ? mAvgThB : 0);
  }

  public Float getMaxTh(){
    return (mMaxTh != null ? mMaxTh : 0);
  }

  public Long getMinLatency(){
    return (mMinLatency != null ? mMinLatency : 0);
  }

  public Long getAvgLatency(){
    return (mAvgLatency != null ? mAvgLatency : 0);
  }

  public Long getMaxLatency(){
    return (mMaxLatency != null ? mMaxLatency : 0);
  }

  public EQHttpPercentile getPercentile() {
    return mPercentile;
  }

  public Integer getAbstractSize(){
    return (mAbstractSize != null ? mAbstractSize : 0);
  }

  public String getUrl(){
    return (mUrl != null ? mUrl : "");
  }

  public Integer getTimeout(){
    return (mTimeout != null ? mTimeout : 0);
  }

  public Long getPdpSetupTime(){
    return (mPdpSetupTime != null ? mPdpSetupTime : 0);
  }

  public Long getDnsResolveTime(){
    return (mDnsResolveTime != null ? mDnsResolveTime : 0);
  }

  public Long getIpSetupTime(){
    return (mIpSetupTime != null ? mIpSetupTime : 0);
  }

  public Long getHttpSetupTime(){
    return (mHttpSetupTime != null ? mHttpSetupTime : 0);
  }

  public Long getHttpResponseTime(){
    return (mHttpResponseTime != null ? mHttpResponseTime : 0);
  }

  public Long getReleaseTime(){
    return (mReleaseTime != null ? mReleaseTime : 0);
  }

  public Long getPdpReleaseTime(){
    return (mPdpReleaseTime != null ? mPdpReleaseTime : 0);
  }

  public Long getSessionTime(){
    return (mSessionTime != null ? mSessionTime : 0);
  }

  public Integer getRttType(){
    return (mRttType != null ? mRttType : 0);
  }

  public Long getRttSize(){
    return (mRttSize != null ? mRttSize : 0);
  }

  public Long getServiceAccessB(){
    return (mServiceAccessB != null ? mServiceAccessB : 0);
  }

  public Integer getNbSockets(){
    return (mNbSockets != null ? mNbSockets : 0);
  }

  public Integer getNbActiveSockets(){
    return (mNbActiveSockets != null ? mNbActiveSockets : 0);
  }

  public Integer getNbInactiveSockets(){
    return (mNbInactiveSockets != null ? mNbInactiveSockets : 0);
  }

  public Integer getNbFailSockets(){
    return (mNbFailSockets != null ? mNbFailSockets : 0);
  }

  public Integer getNbDropSockets(){
    return (mNbDropSockets != null ? mNbDropSockets : 0);
  }

  public Integer getSample(){
    return (mSample != null ? mSample : 0);
  }

  /** Returns result Service Access A. Service Access A is calculated by adding result Service Access B and HTTP Setup time.
   * if Service Access B or HTTP Setup Time is not present, Service Access A is not returned.
   *
   * @return Result Service Access A value.
   */
  public Long getServiceAccessA() {
    // Unlike the other getters, this returns null when either input is unset. The stored Service
    // Access A column is never consulted, because this value is always derived from B plus HTTP
    // setup time.
    if (mServiceAccessB != null && mHttpSetupTime != null) {
      return mServiceAccessB + mHttpSetupTime;
    }

    return null;
  }


  /** Returns result Transfer Time B. Transfer Time B is calculated by adding result Transfer Time and HTTP Setup time when both are present.
   * Otherwise the stored Transfer Time B is returned.
   *
   * @return Result Transfer Time B value.
   */
  public Long getTransferTimeB() {
    // The computed sum takes priority over the stored Transfer Time B. A stored B value is only
    // seen when HTTP setup time or transfer time is unset.
    if (mHttpSetupTime != null && mTransferTime != null) {
      return mHttpSetupTime + mTransferTime;
    }

    return mTransferTimeB;
  }



  /** Returns result Transfer Time. Transfer Time is in priority Transfer Time value. If Transfer Time is not set, value of Transfer Time B is returned.
   *
   * @return Result Transfer Time value.
   */
  public Long getTransferTime() {
    // Falls back to the stored Transfer Time B, so a caller may get the longer B value under the
    // Transfer Time name.
    if (mTransferTime != null) {
      return mTransferTime;
    }

    return mTransferTimeB;
  }


  /** Returns result IP Service Access A. IP Service Access A is calculated by adding result IP Setup Time and HTTP setup time.
   * if IP Setup Time or HTTP Setup Time is not present, the stored IP Service Access A is returned.
   *
   * @return Result IP Service Access A value.
   */
  public Long getIpServiceAccessA() {
    // Calculate based on Ip Setup and HTTP Setup time
    if (mIpSetupTime != null && mHttpSetupTime != null) {
      // The computed sum takes priority over the stored IP Service Access A. For example, IP setup
      // 40 plus HTTP setup 60 returns 100 regardless of what was stored.
      return mIpSetupTime + mHttpSetupTime;
    }
    // Else return ip service access result
    else if (mIpServiceAccessA != null){
      return mIpServiceAccessA;
    }
    // else nothing
    else {
      return null;
    }
  }


  /**
   * Returns Service Access A. Service Access A is calculated by adding Service Access B and HTTP setup time.
   * If Service Access B or HTTP Setup Time is not present, Service Access A is not returned.
   * This value is used into protocol.
   *
   * @return Result Service Access A value.
   */
  public Long getProtoServiceAccessA() {
    // This is the same computation as getServiceAccessA and likewise returns null when Service
    // Access B or HTTP setup time is unset.
    if (mServiceAccessB != null && mHttpSetupTime != null) {
      return mServiceAccessB + mHttpSetupTime;
    }

    return null;
  }


  /*******************************************************
   * Accessors for protocol
   *******************************************************/

  public Integer getProtoEndId(){
    // The getProto accessors return raw fields, so unset values stay null instead of becoming 0.
    return mEndId;
  }

  public Integer getProtoExtendedCode(){
    return mExtendedCode;
  }

  public String getProtoTerminaisonCode(){
    return mTerminaisonCode;
  }


  public Integer getProtoDirection(){
    return mDirection;
  }

  public Integer getProtoType(){
    return mType;
  }

  public Long getProtoVolume(){
    // Volume is divided by 1000 with integer truncation, e.g. 999 becomes 0. Unlike toString, a
    // volume of 0 or less is still returned rather than mapped to null.
    return (mVolume != null ? mVolume / 1000 : null);
  }

  public Float getProtoMinTh(){
    return mMinTh;
  }

  public Float getProtoAvgThA(){
    return mAvgThA;
  }

  public Float getProtoAvgThB(){
    return mAvgThB;
  }

  public Float getProtoMaxTh(){
    return mMaxTh;
  }

  public Long getProtoMinLatency(){
    return mMinLatency;
  }

  public Long getProtoAvgLatency(){
    return mAvgLatency;
  }

  public Long getProtoMaxLatency(){
    return mMaxLatency;
  }

  public EQHttpPercentile getProtoPercentile() {
    return mPercentile;
  }

  public Integer getProtoAbstractSize(){
    return mAbstractSize;
  }

  public String getProtoUrl(){
    return mUrl;
  }

  public Integer getProtoTimeout(){
    return mTimeout;
  }

  public Long getProtoPdpSetupTime(){
    return mPdpSetupTime;
  }

  public Long getProtoDnsResolveTime(){
    return mDnsResolveTime;
  }

  public Long getProtoIpSetupTime(){
    return mIpSetupTime;
  }

  public Long getProtoHttpSetupTime(){
    return mHttpSetupTime;
  }

  public Long getProtoHttpResponseTime(){
    return mHttpResponseTime;
  }

  public Long getProtoReleaseTime(){
    return mReleaseTime;
  }

  public Long getProtoPdpReleaseTime(){
    return mPdpReleaseTime;
  }

  public Long getProtoSessionTime(){
    return mSessionTime;
  }

  public Integer getProtoRttType(){
    return mRttType;
  }

  public Long getProtoRttSize(){
    return mRttSize;
  }

  public Long getProtoServiceAccessB(){
    return mServiceAccessB;
  }

  public Integer getProtoNbActiveSockets(){
    return mNbActiveSockets;
  }

  public Integer getProtoNbInactiveSockets(){
    return mNbInactiveSockets;
  }

  public Integer getProtoNbFailSockets(){
    return mNbFailSockets;
  }

  public Integer getProtoNbDropSockets(){
    return mNbDropSockets;
  }

  public Integer getProtoSample(){
    return mSample;
  }

  /**
   * Returns IP Service Access A. IP Service Access A is calculated by adding IP Setup Time and HTTP setup time.
   * If HTTP Setup Time or IP Setup Time is not present, the stored IP Service Access A is returned.
   *
   * @return Result IP Service Access A value.
   */
  public Long getProtoIpServiceAccessA() {
    // Calculate based on Ip Setup and HTTP Setup time
    if (mIpSetupTime != null && mHttpSetupTime != null) {
      // Same priority as getIpServiceAccessA. If the stored value is also unset, the result is
      // null.
      return mIpSetupTime + mHttpSetupTime;
    }
    // Else return ip service access result
    else {
      return mIpServiceAccessA;
    }
  }

  /** Returns Transfer Time B. Transfer Time B is calculated by adding Transfer Time and HTTP Setup time when both are present.
   * Otherwise the stored Transfer Time B is returned.
   *
   * @return Result Transfer Time B value.
   */
  public Long getProtoTransferTimeB() {
    // Same rule as getTransferTimeB, where the computed sum overrides the stored B.
    if (mHttpSetupTime != null && mTransferTime != null) {
      return mHttpSetupTime + mTransferTime;
    }
    return mTransferTimeB;
  }

  /** Returns Transfer Time. If Transfer Time is not set, value of Transfer Time B is returned.
   *
   * @return Result Transfer Time value.
   */
  public Long getProtoTransferTime() {
    // Same fallback as getTransferTime.
    if (mTransferTime != null) {
      return mTransferTime;
    }

    return mTransferTimeB;
  }


  /*******************************************************
   * Mutator
   *******************************************************/

  public void setEndId(Integer iEndId) {
    mEndId = iEndId;
  }

  public void setExtendedCode(Integer iExtendedCode) {
    this.mExtendedCode = iExtendedCode;
  }

  public void setTerminaisonCode(String iTerminaisonCode) {
    this.mTerminaisonCode = iTerminaisonCode;
  }

  public void setDirection(Integer iDirection) {
    this.mDirection = iDirection;
  }

  public void setType(Integer iType) {
    this.mType = iType;
  }

  public void setVolume(Long iVolume) {
    this.mVolume = iVolume;
  }

  public void setMinTh(Float iMinTh) {
    this.mMinTh = iMinTh;
  }

  public void setAvgThA(Float iAvgThA) {
    this.mAvgThA = iAvgThA;
  }

  public void setAvgThB(Float iAvgThB) {
    this.mAvgThB = iAvgThB;
  }

  public void setMaxTh(Float iMaxTh) {
    this.mMaxTh = iMaxTh;
  }

  public void setMinLatency(Long iMinLatency) {
    this.mMinLatency = iMinLatency;
  }

  public void setAvgLatency(Long iAvgLatency) {
    this.mAvgLatency = iAvgLatency;
  }

  public void setMaxLatency(Long iMaxLatency) {
    this.mMaxLatency = iMaxLatency;
  }

  /**
   * A null percentile is accepted, and toString then prints it as "null".
   */
  public void setPercentile(EQHttpPercentile iPercentile) {
    this.mPercentile = iPercentile;
  }

  public void setAbstractSize(Integer iAbstractSize) {
    this.mAbstractSize = iAbstractSize;
  }

  public void setUrl(String iUrl) {
    this.mUrl = iUrl;
  }

  public void setTimeout(Integer iTimeout) {
    this.mTimeout = iTimeout;
  }

  public void setPdpSetupTime(Long iPdpSetupTime) {
    this.mPdpSetupTime = iPdpSetupTime;
  }

  public void setDnsResolveTime(Long iDnsResolveTime) {
    this.mDnsResolveTime = iDnsResolveTime;
  }

  public void setIpSetupTime(Long iIpSetupTime) {
    this.mIpSetupTime = iIpSetupTime;
  }

  public void setHttpSetupTime(Long iHttpSetupTime) {
    this.mHttpSetupTime = iHttpSetupTime;
  }

  public void setHttpResponseTime(Long iHttpResponseTime) {
    this.mHttpResponseTime = iHttpResponseTime;
  }

  public void setReleaseTime(Long iReleaseTime) {
    this.mReleaseTime = iReleaseTime;
  }

  public void setPdpReleaseTime(Long iPdpReleaseTime) {
    this.mPdpReleaseTime = iPdpReleaseTime;
  }

  public void setSessionTime(Long iSessionTime) {
    this.mSessionTime = iSessionTime;
  }

  public void setRttType(Integer iRttType) {
    this.mRttType = iRttType;
  }

  public void setRttSize(Long iRttSize) {
    this.mRttSize = iRttSize;
  }

  public void setServiceAccessB(Long iServiceAccessB) {
    this.mServiceAccessB = iServiceAccessB;
  }

  public void setTransferTime(Long iTransferTime) {
    this.mTransferTime = iTransferTime;
  }

  /**
   * This only sets the fallback. While HTTP setup and transfer times are both set, their sum is
   * returned instead.
   */
  public void setTransferTimeB(Long iTransferTimeB) {
    this.mTransferTimeB = iTransferTimeB;
  }

  public void setNbSockets(Integer iNbSockets) {
    this.mNbSockets = iNbSockets;
  }

  public void setNbActiveSockets(Integer iNbActiveSockets) {
    this.mNbActiveSockets = iNbActiveSockets;
  }

  public void setNbInactiveSockets(Integer iNbInactiveSockets) {
    this.mNbInactiveSockets = iNbInactiveSockets;
  }

  public void setNbFailSockets(Integer iNbFailSockets) {
    this.mNbFailSockets = iNbFailSockets;
  }

  public void setNbDropSockets(Integer iNbDropSockets) {
    this.mNbDropSockets = iNbDropSockets;
  }

  public void setSample(Integer iSample) {
    this.mSample = iSample;
  }

  /**
   * This only sets the fallback. While IP setup and HTTP setup times are both set, the computed
   * sum is returned instead.
   */
  public void setIpServiceAccessA(Long iIpServiceAccess) {
    this.mIpServiceAccessA = iIpServiceAccess;
  }

  /* Merge*/
  public void merge(List<EQHttpKpiPart> iHttpParts) {
    // Iterating over a copy keeps the loop from failing if the caller's list is changed during the
    // merge. A null element in the list throws when its getters are called.
    List<EQHttpKpiPart> httpParts = new ArrayList<EQHttpKpiPart>(iHttpParts);

    int totalParts = httpParts.size();

    // The merge runs only when the list holds exactly one part. For an empty list, or one with two
    // or more parts, this object is left unchanged. A null list throws NullPointerException when
    // it is copied.
    if (totalParts == 1) {
      // Each sum stays null until a part supplies a value, so that unset can be told apart from a
      // total of 0.
      Long sumServiceAccessB = null;
      Long sumTransferTimeA = null;
      Long sumDeviceTime = null;
      Long sumIpSetupTime = null;
      Long sumHttpSetupTime = null;
      Long sumVolume = null;
      String sumStatusCode = null;

      // Only one element is ever iterated here, so each sum holds that part's own values.
      // getServiceAccessB, getIpSetupTime, getHttpSetupTime, getReleaseTime and getVolume return 0
      // when the field is unset, so their null checks never fail. Those sums always become
      // non-null, and unset source values are copied in as 0.
      for (EQHttpKpiPart httpPart : httpParts) {
        if (httpPart.getServiceAccessB() != null) {
          if (sumServiceAccessB == null) {
            sumServiceAccessB = httpPart.getServiceAccessB();
          }
          else {
            sumServiceAccessB += httpPart.getServiceAccessB();
          }
        }

        if (httpPart.getIpSetupTime() != null) {

          if (sumIpSetupTime == null) {
            sumIpSetupTime = httpPart.getIpSetupTime();
          }
          else {
            sumIpSetupTime += httpPart.getIpSetupTime();
          }
        }

        if (httpPart.getHttpSetupTime() != null) {
          if (sumHttpSetupTime == null) {
            sumHttpSetupTime = httpPart.getHttpSetupTime();
          }
          else {
            sumHttpSetupTime += httpPart.getHttpSetupTime();
          }
        }

        // getTransferTime falls back to the stored Transfer Time B, so this adds the B value when
        // Transfer Time is unset. It can still be null if both fields are unset.
        if (httpPart.getTransferTime() != null) {
          if (sumTransferTimeA == null) {
            sumTransferTimeA = httpPart.getTransferTime();
          }
          else {
            sumTransferTimeA += httpPart.getTransferTime();
          }
        }

        // Release time is summed as a device time and written back to the release time field.
        if (httpPart.getReleaseTime() != null) {
          if (sumDeviceTime == null) {
            sumDeviceTime = httpPart.getReleaseTime();
          }
          else {
            sumDeviceTime += httpPart.getReleaseTime();
          }
        }

        if (httpPart.getVolume() != null) {
          if (sumVolume == null) {
            sumVolume = httpPart.getVolume();
          }
          else {
            sumVolume += httpPart.getVolume();
          }
        }

        // Terminaison codes are joined with " / " rather than added. Unset codes are skipped, so
        // the result stays null only when no part has one.
        if (httpPart.getTerminaisonCode() != null) {
          if (sumStatusCode == null) {
            sumStatusCode = httpPart.getTerminaisonCode();
          }
          else {
            sumStatusCode += " / " + httpPart.getTerminaisonCode();
          }
        }
      }

      // Compute average
      if (sumServiceAccessB != null) {
        // This is (sum + 0.5) / totalParts truncated to long, not a rounded mean unless totalParts
        // is 1. With totalParts == 1 it reduces to the sum itself, e.g. (120 + 0.5) / 1 = 120.5,
        // which truncates to 120. A sum above 2^53 ms loses precision in the double conversion.
        mServiceAccessB = (long) ((sumServiceAccessB.doubleValue() + 0.5) / totalParts);
      }
      if (sumIpSetupTime != null) {
        mIpSetupTime = (long) ((sumIpSetupTime.doubleValue() + 0.5) / totalParts);
      }

      if (sumHttpSetupTime != null) {
        mHttpSetupTime = (long) ((sumHttpSetupTime.doubleValue() + 0.5) / totalParts);
      }

      if (sumTransferTimeA != null) {
        mTransferTime = (long) ((sumTransferTimeA.doubleValue() + 0.5) / totalParts);
      }

      if (sumDeviceTime != null) {
        mReleaseTime = (long) ((sumDeviceTime.doubleValue() + 0.5) / totalParts);
      }

      // Volume and terminaison code take the raw totals without the (sum + 0.5) / totalParts step
      // used above.
      mVolume = sumVolume;
      mTerminaisonCode = sumStatusCode;
    }
  }

}
