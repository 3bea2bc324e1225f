package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Application kpi part.
 * An application kpi represent the result of a watched application session.
 */
@DatabaseTable(tableName="application_kpipart")
public class EQApplicationKpiPart extends KpiPart {

	/**
	 * Serial version ID.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Name of the table for this object.
	 */
	public static final String TABLE_NAME = "application_kpipart";
	
	/** Name of the id column. */
	public  static final String FIELD_ID = "application_part_id";

	/**
	 * End status : not available.
	 */
	public static final int END_ID_NA = -1;

	/**
	 * End status : Application session cancelled.
	 */
	public static final int END_ID_CANCEL = 5;
	
	/**
	 * Generated id of this part.
	 */
	@DatabaseField(columnName=FIELD_ID, generatedId = true)
	private int mId;
	
	/**
	 * Termination id.
	 */
	@DatabaseField( columnName="application_terminaison_id")
	private Integer mTerminaisonId = null;
	
	/**
	 * Termination code  of the task.
	 */
	@DatabaseField( columnName="application_terminaison_code")
	private Integer mTerminaisonCode = null;
	
	/**
	 * Message of the termination code.
	 */
	@DatabaseField( columnName="application_terminaison_msg")
	private String mTerminaisonCodeMsg = null;

	/**
	 * Remote IP+Port.
	 */
	@DatabaseField( columnName="application_ip_port")
	private String mIpPort = null;

	/**
	 * Volume downloaded by the application.
	 */
	@DatabaseField( columnName="application_vol_dl")
	private Long mVolDo = null;

	/**
	 * Volume uploaded by the application.
	 */
	@DatabaseField( columnName="application_vol_ul")
	private Long mVolUp = null;

	/**
	 * Min Download Troughput observed.
	 */
	@DatabaseField( columnName="application_min_dl_th")
	private Float mMinDoTh = null;

	/**
	 * Average Download Troughput observed.
	 */
	@DatabaseField( columnName="application_dl_th")
	private Float mDoTh = null;

	/**
	 * Max Download Troughput observed.
	 */
	@DatabaseField( columnName="application_max_dl_th")
	private Float mMaxDoTh = null;

	/**
	 * Min Upload Troughput observed.
	 */
	@DatabaseField( columnName="application_min_ul_th")
	private Float mMinUpTh = null;

	/**
	 * Average Upload Troughput observed.
	 */
	@DatabaseField( columnName="application_ul_th")
	private Float mUpTh = null;

	/**
	 * Max Upload Troughput observed.
	 */
	@DatabaseField( columnName="application_max_ul_th")
	private Float mMaxUpTh = null;	

	/**
	 * Battery level of device.
	 */
	@DatabaseField(columnName="application_battery")
	private Integer mBattery = null;

	/**
	 * Name of the application.
	 */
	@DatabaseField( columnName="application_appname")
	private String mAppName = null;

	/**
	 * Package of the application.
	 */
	@DatabaseField( columnName="application_app_package")
	private String mAppPackage = null;
	
	/**
	 * Version of the application.
	 */
	@DatabaseField( columnName="application_appversion")
	private String mAppVersion = null;
	
	
	/**
	 * Is application foreground.
	 */	
	@DatabaseField( columnName="application_foreground")
	private Boolean mForeground = true;
		
	/**
	 * Percentiles Download.
	 */	
	@DatabaseField( columnName="application_percentile_dl", dataType = DataType.SERIALIZABLE)
	private EQPercentile mPercentileDl = new EQPercentile();
			
	/**
	 * Percentiles Upload.
	 */	
	@DatabaseField( columnName="application_percentil_ul",  dataType = DataType.SERIALIZABLE)
	private EQPercentile mPercentileUl = new EQPercentile();
	
	/**
	 * Foreground time.
	 */	
	@DatabaseField(columnName="application_fg_time")
	private Long mFgTime = null;

	/**
	 * Total running time time.
	 */	
	@DatabaseField(columnName="application_run_time")
	private Long mRunTime = null;
	
	/**
	 * Download activity time.
	 */	
	@DatabaseField(columnName="application_activity_time_dl")
	private Long mActivityTimeDo = null;
	
	/**
	 * Upload activity time.
	 */	
	@DatabaseField(columnName="application_activity_timeup")
	private Long mActivityTimeUp = null;
		
	
	/**
	 * Construct an empty EQApplicationKpiPart.
	 */
	public EQApplicationKpiPart(){
		super();
 	}
 
	
	/**
	 * Volume of data downloaded by the application.
	 * @return the total volume download in Bytes
	 */
	public Long getVolDo() {
		
		// A null volume reads as 0 here, so callers cannot tell "not measured" from "nothing
		// transferred"; getProtoVolDo returns the raw value with null kept.
		return mVolDo != null ? mVolDo : 0;
	}

	/**
	 * Volume of data in download.
	 * @param mVolDo the download to set in Bytes
	 */
	public void setVolDo(Long mVolDo) {
		this.mVolDo = mVolDo;
	}

	/**
	 * Total volume in upload by the application.
	 * @return the upload volume in Bytes
	 */
	public Long getVolUp() {
		// Same rule as the download volume: null becomes 0, while getProtoVolUp keeps the null.
		return mVolUp != null ? mVolUp : 0;
	}

	/**
	 * Volume of data in upload.
	 * @param mVolUp the volUp to set in Bytes
	 */
	public void setVolUp(Long mVolUp) {
		this.mVolUp = mVolUp;
	}

	/**
	 * Minimal download throughput.
	 * @return the minDoTh
	 */
	public Float getMinDoTh() {
		// Null reads as 0; the 0 literal is widened to a float and boxed, so the result is never
		// null. getProtoMinDoTh keeps the null.
		return mMinDoTh != null ? mMinDoTh : 0;
	}

	/**
	 * Set the minimal download throughput in kb/s.
	 * @param minDoTh the minDoTh to set
	 */
	public void setMinDoTh(Float minDoTh) {
		this.mMinDoTh = minDoTh;
	}

	/**
	 * Average download throughput.
	 * @return the doTh in kB/s
	 */
	public Float getDoTh() {
		// Null average throughput reads as 0; the raw value with null kept comes from
		// getProtoDoTh.
		return mDoTh != null ? mDoTh : 0;
	}

	/**
	 * Set the average download throughput in kB/s.
	 * @param doTh the doTh to set
	 */
	public void setDoTh(Float doTh) {
		this.mDoTh = doTh;
	}

	/**
	 * Maximal download throughput.
	 * @return the maxDoTh
	 */
	public Float getMaxDoTh() {
		// Null reads as 0; getProtoMaxDoTh is the nullable counterpart.
		return mMaxDoTh != null ? mMaxDoTh : 0;
	}

	/**
	 * Maximum Download Throughput in kB/s.
	 * @param maxDoTh the maxDoTh to set
	 */
	public void setMaxDoTh(Float maxDoTh) {
		this.mMaxDoTh = maxDoTh;
	}

	/**
	 * Minimal Upload Throughput.
	 * @return the minUpTh
	 */
	public Float getMinUpTh() {
		// Null reads as 0; getProtoMinUpTh is the nullable counterpart.
		return mMinUpTh != null ? mMinUpTh : 0;
	}

	/**
	 * Set minimal upload throughput in kB/s.
	 * @param minUpTh the minUpTh to set
	 */
	public void setMinUpTh(Float minUpTh) {
		mMinUpTh = minUpTh;
	}

	/**
	 * Average upload throughput.
	 * @return the upTh
	 */
	public Float getUpTh() {
		// Null reads as 0; getProtoUpTh is the nullable counterpart.
		return mUpTh != null ? mUpTh : 0;
	}

	/**
	 * Average upload throughput measured in kb/s.
	 * @param upTh the upTh to set
	 */
	public void setUpTh(Float upTh) {
		this.mUpTh = upTh;
	}

	/**
	 * Max upload troughput.
	 * @return the maxUpTh
	 */
	public Float getMaxUpTh() {
		// Null reads as 0; getProtoMaxUpTh is the nullable counterpart.
		return mMaxUpTh != null ? mMaxUpTh : 0;
	}

	/**
	 * Maximum upload throughput in kB/s.
	 * @param maxUpTh the maxUpTh to set
	 */
	public void setMaxUpTh(Float maxUpTh) {
		this.mMaxUpTh = maxUpTh;
	}

	/**
	 * Level of battery in percentage.
	 * @return the battery value (0-100)
	 */
	public Integer getBattery() {
		// An unknown battery level reads as 0, which looks the same as an empty battery;
		// getProtoBattery keeps the null.
		return mBattery != null ? mBattery : 0;
	}

	/**
	 * Percentage of the battery.
	 * @param battery the battery value (0-100)
	 */
	public void setBattery(Integer battery) {
		this.mBattery = battery;
	}

	/**
	 * Name of the application.
	 * @return the applicationName
	 */
	public String getAppName() {
		return mAppName;
	}

	/**
	 * Name of associated application.
	 * @param applicationName the applicationName to set
	 */
	public void setAppName(String applicationName) {
		this.mAppName = applicationName;
	}

	/**
	 * Package of the application.
	 * @return the packageName
	 */
	public String getAppPackage() {
		return mAppPackage;
	}

	/**
	 * Package used by application.
	 * @param packageName the packageName to set
	 */
	public void setAppPackage(String packageName) {
		this.mAppPackage = packageName;
	}

	/**
	 * Version of the application.
	 * @return the applicationVersion
	 */
	public String getAppVersion() {
		return mAppVersion;
	}

	/**
	 * Version of the application.
	 * @param applicationVersion the applicationVersion to set
	 */
	public void setAppVersion(String applicationVersion) {
		this.mAppVersion = applicationVersion;
	}

	/**
	 * Get termination id object.
	 * @return the terminaisonId
	 */
	public Integer getTerminaisonId() {
		return mTerminaisonId;
	}

	/**
	 * Set the termination id object.
	 * @param terminaisonID the terminaisonId to set
	 */
	public void setTerminaisonId(Integer terminaisonID) {
		this.mTerminaisonId = terminaisonID;
	}

	/**
	 * Returns the code of terminaison.
	 * @return the terminaisonCode
	 */
	public Integer getTerminaisonCode() {
		return mTerminaisonCode;
	}

	/**
	 * Code of terminaison.
	 * @param terminaisonCode the terminaisonCode to set
	 */
	public void setTerminaisonCode(Integer terminaisonCode) {
		this.mTerminaisonCode = terminaisonCode;
	}

	/**
	 * Terminaison code description.
	 * @return the terminaisonCodeMsg
	 */
	public String getTerminaisonCodeMsg() {
		return mTerminaisonCodeMsg;
	}

	/**
	 * Terminaison code message.
	 * @param terminaisonCodeMsg the terminaisonCodeMsg to set
	 */
	public void setTerminaisonCodeMsg(String terminaisonCodeMsg) {
		this.mTerminaisonCodeMsg = terminaisonCodeMsg;
	}
	
	/**
	 * Get ip and port.
	 * @return the ipPort
	 */
	public String getIpPort() {
		// When no address is set this returns the literal text \N, not null. toString does not go
		// through this getter, so it prints "null" instead.
		return mIpPort != null ?  mIpPort : "\\N";
	}

	/**
	 * Set ip and port.
	 * @param ipPort the ipPort to set
	 */
	public void setIpPort(String ipPort) {
		this.mIpPort = ipPort;
	}

	/**
	 * Foreground time.
	 * @return the fgTime
	 */
	public Integer getFgTime() {
		// The stored Long is narrowed with intValue, so values above Integer.MAX_VALUE wrap
		// around. Null reads as 0, while getProtoFgTime keeps the null.
		return mFgTime != null ? mFgTime.intValue() : 0;
	}


	/**
	 * Set the FGTime.
	 * @param fgTime the fgTime to set
	 */
	public void setFgTime(Long fgTime) {
		this.mFgTime = fgTime;
	}

	/**
	 * Is app foreground.
	 * @return the foreground
	 */
	public Boolean isForeground() {
		// This can return null if setForeground(null) was called, so unboxing the result needs a
		// null check.
		return mForeground;
	}
	
	/**
	 * Foreground state in proto format (1 foreground, 2 background).
	 * @return the foreground
	 */
	public Integer isProtoForeground() {		
		// Maps true to 1, false to 2, and keeps null as null. The nested ternary is typed Integer,
		// so a null mForeground is not unboxed here.
		return  mForeground != null ? mForeground ? 1 : 2 : null;
	}

	/**
	 * Foreground time in proto format.
	 * @return the foreground time
	 */
	public Integer getProtoFgTime() {		
		// Same narrowing as getFgTime, but null stays null so the field can be left out of the
		// encoded output.
		return mFgTime != null ? mFgTime.intValue() : null;
	}
		
	/**
	 * Set if application is foreground.
	 * @param foreground the foreground to set
	 */
	public void setForeground(Boolean foreground) {
		this.mForeground = foreground;
	}
	
	// Percentiles.
			
	/**
	 * Get percentile of the application download.
	 * @return percentiles
	 */
	public EQPercentile getPercentileDl() {
		return mPercentileDl;
	}

	/**
	 * Set percentile of the application download.
	 * @param percentileDl the percentileDl to set
	 */
	public void setPercentileDl(EQPercentile percentileDl) {
		this.mPercentileDl = percentileDl;
	}

	/**
	 * Get percentile of the application Upload.
	 * @return percentiles
	 */
	public EQPercentile getPercentileUl() {
		return mPercentileUl;
	}

	/**
	 * Set percentile of the application upload.
	 * @param percentileUl the percentileUl to set
	 */
	public void setPercentileUl(EQPercentile percentileUl) {
		this.mPercentileUl = percentileUl;
	}
	
	/**
	 * Overall runtime of the application in ms.
	 * @return running time
	 */
	public Integer getRunTime() {
		// Narrowed to int, so values over about 24.8 days of milliseconds (2,147,483,647 ms) wrap.
		// Null reads as 0.
		return mRunTime != null ? mRunTime.intValue() : 0;
	}

	
	/**
	 * Overall runtime of the application in ms.
	 * @return protocol running time
	 */
	public Integer getProtoRunTime() {
		// Nullable form of getRunTime with the same int narrowing.
		return mRunTime != null ? mRunTime.intValue() : null;
	}

	/**
	 * Overall runtime of the application in ms.
	 * @param runTime running time
	 */
	public void setRunTime(Long runTime) {
		this.mRunTime = runTime;
	}
	
	/**
	 * Download activity in ms.
	 * @return activity do time
	 */
	public Integer getActivityTimeDo() {
		// Narrowed to int; null reads as 0. getProtoActivityTimeDo keeps the null.
		return mActivityTimeDo != null ? mActivityTimeDo.intValue() : 0;
	}

	/**
	 * Set activity download time in ms.
	 * @param activityTimeDo the activityTimeDo to set
	 */
	public void setActivityTimeDo(Long activityTimeDo) {
		this.mActivityTimeDo = activityTimeDo;
	}
	
	/**
	 * Download activity in ms.
	 * @return activity do Proto
	 */
	public Integer getProtoActivityTimeDo() {
		// Nullable form of getActivityTimeDo with the same narrowing.
		return mActivityTimeDo != null ? mActivityTimeDo.intValue() : null;
	}

	/**
	 * Upload activity in ms.
	 * @return activity Up time
	 */
	public Integer getActivityTimeUp() {
		// Narrowed to int; null reads as 0. getProtoActivityTimeUp keeps the null.
		return mActivityTimeUp != null ? mActivityTimeUp.intValue() : 0;
	}

	/**
	 * Set upload activity time in ms.
	 * @param activityTimeUp the activityTimeUp to set
	 */
	public void setActivityTimeUp(Long activityTimeUp) {
		this.mActivityTimeUp = activityTimeUp;
	}
	
	
	/**
	 * Upload activity in ms.
	 * @return activity Up Proto
	 */
	public Integer getProtoActivityTimeUp() {
		// Nullable form of getActivityTimeUp with the same narrowing.
		return mActivityTimeUp != null ? mActivityTimeUp.intValue() : null;
	}


	/**
	 * Produces the semicolon-separated record used by formatKpi. Null fields print as "null", and
	 * the field order here is the record layout, so reordering changes the output.
	 */
	@Override
	public String toString() {

		// Calling toString can replace a null percentile with an empty one, so this method changes
		// the object's state.
		if(mPercentileDl == null)	mPercentileDl = new EQPercentile();

		if(mPercentileUl == null)	mPercentileUl = new EQPercentile();

        // The foreground flag is written as 1 or 2, and a null flag prints as "null" like the
        // other fields.
        return mTerminaisonId + ";"+
				mTerminaisonCode + ";"+
				mTerminaisonCodeMsg + ";"+
				mIpPort + ";"+
				mVolDo + ";"+
				mVolUp + ";"+
				mMinDoTh + ";"+
				mDoTh + ";"+
				mMaxDoTh + ";"+
				mMinUpTh + ";"+
				mUpTh + ";"+
				mMaxUpTh + ";"+
				mBattery + ";"+
				mAppName + ";"+
				mAppPackage + ";"+
				mAppVersion + ";"+
				isProtoForeground() + ";"+
				mPercentileDl.toString() + ";" +
				mPercentileUl.toString() + ";" +
				mFgTime + ";"+
				mRunTime + ";"+
				mActivityTimeDo + ";"+
				mActivityTimeUp;
	}

	/**
	 * Directly format KPI into string and set it.
	 * @return a string representing the KPI
	 */
	@Override
	public String formatKpi(){
		// The formatted KPI text is the same as toString, including its side effect on the
		// percentile fields.
		return toString();
	}



	/**
	 * Get the value of the ID.
	 * @return mId value
	 */
	@Override
	public int getId(){
		return mId;
	}



	/**
	 * Return the application name.
	 * @return mAppName value
	 */
	public String getProtoAppName() {
		return mAppName;
	}

	/**
	 * Return the application package.
	 * @return mAppPackage value
	 */
	public String getProtoAppPackage() {
		return mAppPackage;
	}
	
	/**
	 * Return the application Version.
	 * @return mAppVersion value
	 */
	public String getProtoAppVersion() {
		return mAppVersion;
	}

	/**
	 * Return the application battery.
	 * @return mBattery value
	 */
	public Integer getProtoBattery() {
		return mBattery;
	}

	/**
	 * Return the minimal download throughput.
	 * @return mMinDoTh value
	 */
	public Float getProtoMinDoTh() {
		return mMinDoTh;
	}
	
	/**
	 * Return DoTh throughput.
	 * @return doTh value
	 */
	public Float getProtoDoTh() {
		return mDoTh;
	}
	
	/**
	 * Return MaxDoTh throughput.
	 * @return MaxDoTh value
	 */
	public Float getProtoMaxDoTh() {
		return mMaxDoTh;
	}
	
	/**
	 * Return mMinUpTh value.
	 * @return mMinUpTh value
	 */
	public Float getProtoMinUpTh() {
		return mMinUpTh;
	}

	/**
	 * Return mUpTh value.
	 * @return mUpTh value
	 */
	public Float getProtoUpTh() {
		return mUpTh;
	}
	
	/**
	 * Return mMaxUpTh value.
	 * @return mMaxUpTh value
	 */
	public Float getProtoMaxUpTh() {
		return mMaxUpTh;
	}
	
	/**
	 * Return the percentil DL.
	 * @return percentile value
	 */
	public EQPercentile getProtoPercentileDl() {		
		return mPercentileDl;
	}
	
	/**
	 * Return the percentil UL.
	 * @return percentile value
	 */
	public EQPercentile getProtoPercentileUl() {		
		return mPercentileUl;
	}
	
	/**
	 * Return the value of terminaisonCode.
	 * @return mTerminaisonCode value
	 */
	public Integer getProtoTerminaisonCode() {
		return mTerminaisonCode;
	}
	
	/**
	 * Return the value of terminaisonCodeMsg.
	 * @return mTerminaisonCodeMsg value
	 */
	public String getProtoTerminaisonCodeMsg() {
		return mTerminaisonCodeMsg;
	}
	
	/**
	 * Return the value of terminaisonId.
	 * @return mTerminaisonId value
	 */
	public Integer getProtoTerminaisonId() {
		return mTerminaisonId;
	}

	/**
	 * Return the value of volume down.
	 * @return mVolDo value
	 */
	public Long getProtoVolDo() {
		return mVolDo;
	}

	/**
	 * Return the value of volume uploaded.
	 * @return mVolUp value
	 */
	public Long getProtoVolUp() {
		return mVolUp;
	}

}
