package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.net2.StringUtils;

/**
 * KPI part for a data application
 *  
 */
@DatabaseTable(tableName = EQDataAppKpiPart.TABLE_NAME)
public class EQDataAppKpiPart extends KpiPart
{

	/**
	 * End ID
	 * @return end ID
	 */
	public static Integer getEndIdSucces() { return 1; }

	/**
	 * End ID
	 * @return end ID
	 */
	public static Integer getEndIdCaf() { return 2; }

	/**
	 * End ID
	 * @return end ID
	 */
	public static Integer getEndIdDrop() { return 3; }

	/**
	 * End ID
	 * @return end ID
	 */
	public static Integer getEndIdTimeout() { return 4; }
	/**
	 * End ID
	 * @return end ID
	 */
	public static Integer getEndIdNa() { return -1; } 
	
	/**
	 * Cancel ID
	 * @return cancel
	 */
	public static Integer getEndIdCancel() { return 5; } 

	/**
	 * Extended Code
	 * @return extended code
	 */
	public static Integer getExtendedCodePdpFailed() { return 1; }

	/**
	 * Extended Code
	 * @return extended code
	 */
	public static Integer getExtendedCodeDnsFailed() { return 2; }

	/**
	 * Extended Code
	 * @return extended code
	 */
	public static Integer getExtendedCodeSocketFailed() { return 3; }

	/**
	 * Extended Code
	 * @return extended code
	 */
	public static Integer getExtendedCodeHttpFailed() { return 4; }

	/**
	 * Extended Code
	 * @return extended code
	 */
	public static Integer getExtendedCodeTransferFailed() { return 5; }

	/**
	 * Extended Code
	 * @return extended code
	 */
	public static Integer getExtendedCodeReleaseFailed() { return 6; }

	/**
	 * Extended Code
	 * @return extended code
	 */
	public static Integer getExtendedCodePdpReleaseFailed() { return 7; }
	
	
	
	/**
	 * Table name
	 */
	public static final String TABLE_NAME = "data_app_kpipart";

	/**
	 * ID Field name
	 */
	public static final String FIELD_ID = "data_app_part_id";

	/**
	 * Direction : Download
	 */
	public static final int DIRECTION_DOWNLOAD = 2;
	/**
	 * Direction : Upload
	 */
	public static final int DIRECTION_UPLOAD = 1;

	/**
	 * End IDs
	 */
	public static final int END_ID_CAF = 2;
	/**
	 * These constants duplicate the values returned by the static getEndId methods; both sets must
	 * be kept equal.
	 */
	public static final int END_ID_CANCEL = 5;
	public static final int END_ID_DROP = 3;
	public static final int END_ID_NA = -1;
	public static final int END_ID_SUCCES = 1;
	public static final int END_ID_TIMEOUT = 4;

	/**
	 * Extended codes
	 */
	public static final int EXTENDED_CODE_DNS_FAILED = 2;
	/**
	 * These constants duplicate the values returned by the static getExtendedCode methods; both
	 * sets must be kept equal.
	 */
	public static final int EXTENDED_CODE_HTTP_FAILED = 4;
	public static final int EXTENDED_CODE_PDP_FAILED = 1;
	public static final int EXTENDED_CODE_PDP_RELEASE_FAILED = 7;
	public static final int EXTENDED_CODE_RELEASE_FAILED = 6;
	public static final int EXTENDED_CODE_SOCKET_FAILED = 3;
	public static final int EXTENDED_CODE_TRANSFER_FAILED = 5;

	private static final long serialVersionUID = 1L;
		
	/**
	 * End ID
	 */
	@DatabaseField(columnName="data_app_end_id")
	private Integer mEndId = null;
	/**
	 * Extended code
	 */
	@DatabaseField(columnName="data_app_extended_code")
	private Integer mExtendedCode = null;

	/**
	 * Terminaison code
	 */
	@DatabaseField(columnName="data_app_terminaison_code")
	private Integer mTerminaisonCode = null;
	/**
	 * Ports
	 */
	@DatabaseField(columnName="data_app_ports")
	private String mPorts = null;
	
	/**
	 * Downloaded size
	 */
	@DatabaseField(columnName="data_app_download_size")
	private Long mDownloadedSize = null;
	
	/**
	 * Upload size
	 */
	@DatabaseField(columnName="data_app_upload_size")
	private Long mUploadSize = null;

	/**
	 * Min download throughput
	 */
	@DatabaseField(columnName="data_app_min_dl_th")
	private Float mMinDlThroughput = null;
	/**
	 * Download throughput
	 */
	@DatabaseField(columnName="data_app_dl_th")
	private Float mDlThroughput = null;
	/**
	 * Max download throughput
	 */
	@DatabaseField(columnName="data_app_max_dl_th")
	private Float mMaxDlThroughput = null;
	/**
	 * Min upload throughput
	 */
	@DatabaseField(columnName="data_app_min_ul_th")
	private Float mMinUlThroughput = null;
	/**
	 * Upload throughput
	 */
	@DatabaseField(columnName="data_app_ul_th")
	private Float mUlThroughput = null;
	/**
	 * Max upload throughput
	 */
	@DatabaseField(columnName="data_app_max_ul_th")
	private Float mMaxUlThroughput = null;
	/**
	 * Battery used
	 */
	@DatabaseField(columnName="data_app_battery_used")
	private Integer mBatteryUsed = null;
	/**
	 * Application name
	 */
	@DatabaseField(columnName="data_app_appname")
	private String mApplicationName = null;
	/**
	 * Application version
	 */
	@DatabaseField(columnName="data_app_appversion")
	private String mApplicationVersion = null;
	/**
	 * Package name
	 */
	@DatabaseField(columnName="data_app_package_name")
	private String mPackageName = null;
	/**
	 * Is foreground
	 */
	@DatabaseField(columnName="data_app_isforeground")
	private Boolean mIsForeground = Boolean.FALSE;
	/**
	 * Download percentile
	 */
	@DatabaseField(columnName="data_app_dl_percentile", dataType=DataType.SERIALIZABLE)
	private EQPercentile mDlPercentile = new EQPercentile();
	/**
	 * Upload percentile
	 */
	@DatabaseField(columnName="data_app_ul_percentile", dataType=DataType.SERIALIZABLE)
	private EQPercentile mUlPercentile = new EQPercentile();
	/**
	 * Foreground time
	 */
	@DatabaseField(columnName="data_app_foreground_time")
	private Long mForegroungTime = null;
	/**
	 * Running time
	 */
	@DatabaseField(columnName="data_app_running_time")
	private Long mRunningTime = null;
	/**
	 * Download activity time
	 */
	@DatabaseField(columnName="data_app_dl_activity_time")
	private Long mDlActivityTime = null;
	/**
	 * Upload activity time
	 */
	@DatabaseField(columnName="data_app_ul_activity_time")
	private Long mUlActivityTime = null;
	/**
	 * Uid
	 */
	@DatabaseField(columnName="data_app_uid")
	private Integer mUid = null;
	/**
	 * Direction
	 */
	@DatabaseField(columnName="data_app_direction")
	private Integer mDirection = null;

	
	
	/**
	 * Primary key filled by ORMLite on insert; it stays 0 on an object that has not yet been
	 * stored.
	 */
	@DatabaseField(columnName=FIELD_ID, generatedId=true)
	private int mId;
	
	/**
	 * Constructor
	 */
	public EQDataAppKpiPart()
	{
		super();
	}
	
	
	
	/**
	 * Add download activity time
	 * @param activityTime activity time
	 */
	public void addDlActivityTime(long activityTime) 
	{
		if(mDlActivityTime == null){
			mDlActivityTime = 0L;
		}
		// Starting from null, the first call turns the counter into the added amount; for example
		// add(100) then add(50) yields 150. There is no overflow check on the long sum.
		this.mDlActivityTime += activityTime;
	}



	/**
	 * Add download size
	 * @param downloadSize download size
	 */
	public void addDownloadedSize(Long downloadSize) 
	{
		if(mDownloadedSize == null){
			mDownloadedSize = 0L;
		}
		// The argument is a boxed Long and is unboxed here, so passing null throws
		// NullPointerException even after the field was initialised to 0.
		this.mDownloadedSize += downloadSize;
	}



	/**
	 * Add upload activity time
	 * @param ulActivityTime upload activity time
	 */
	public void addUlActivityTime(Long ulActivityTime) 
	{
		if(mUlActivityTime == null){
			mUlActivityTime = 0L;
		}
		// Same rule as addDownloadedSize: a null argument fails on unboxing, a null field starts
		// from zero.
		this.mUlActivityTime += ulActivityTime;
	}



	/**
	 * Add upload size
	 * @param uploadSize upload size
	 */
	public void addUploadSize(Long uploadSize) 
	{
		if(mUploadSize == null){
			mUploadSize = 0L;
		}
		// Same rule as addDownloadedSize: a null argument fails on unboxing, a null field starts
		// from zero.
		this.mUploadSize += uploadSize;
	}



	/**
	 * @return the batteryUsed
	 */
	public Integer getBatteryUsed()
	{
		// Non-proto getters replace null by a neutral value (0, 0.0f, 0L or backslash-N for text);
		// use the getProto variants when "not set" must stay distinguishable.
		return mBatteryUsed != null ? mBatteryUsed : 0;
	}


	/**
	 * @return the direction
	 */
	public Integer getDirection()
	{
		return mDirection != null ? mDirection : 0;
	}



	/**
	 * @return the dlActivityTime
	 */
	public Integer getDlActivityTime()
	{
		// Truncates the long to int the same way the proto getter does, but maps null to 0, so
		// callers cannot tell "not set" from "zero" through this getter.
		return mDlActivityTime != null ? mDlActivityTime.intValue() : 0;
	}



	/**
	 * Get download throughput
	 * @return download throughput
	 */
	public Float getDlThroughput()
	{
		return mDlThroughput != null ? mDlThroughput : 0.0f;
	}


	/**
	 * Get download Size
	 * @return download size
	 */
	public Long getDownloadedSize()
	{
		return mDownloadedSize != null ? mDownloadedSize: 0l;
	}


	/**
	 * Get foreground time
	 * @return foreground time
	 */
	public Integer getForegroungTime()
	{
		return mForegroungTime!= null ? mForegroungTime.intValue() : 0;
	}


	/**
	 * Get max download throughput
	 * @return max download throughput
	 */
	public Float getMaxDlThroughput()
	{
		return mMaxDlThroughput!= null ? mMaxDlThroughput : 0.0f;
	}



	/**
	 * Get max upload throughput
	 * @return max upload throughput
	 */
	public Float getMaxUlThroughput()
	{
		return mMaxUlThroughput!= null ? mMaxUlThroughput: 0.0f;
	}

	/**
	 * Get min download throughput
	 * @return min download throughput
	 */
	public Float getMinDlThroughput()
	{
		return mMinDlThroughput != null ? mMinDlThroughput : 0.0f;
	}

	/**
	 * Get min upload throughput
	 * @return min upload throughput
	 */
	public Float getMinUlThroughput()
	{
		return mMinUlThroughput!= null ? mMinUlThroughput : 0.0f;
	}



	/**
	 * Get proto download activity time
	 * @return proto download activity time
	 */
	public Integer getProtoDlActivityTime()
	{
		Integer retour = null;
		if (mDlActivityTime != null)
		{
			// The double cast unboxes the Long and then truncates to int, so values above
			// Integer.MAX_VALUE wrap; for example 3000000000 becomes -1294967296. Unlike
			// getDlActivityTime, null stays null here instead of becoming 0.
			retour = (int)(long)mDlActivityTime;
		}
		return retour;
	}
	/**
	 * Get proto foreground time
	 * @return proto foreground time
	 */
	public Integer getProtoForegroungTime()
	{
		Integer retour = null;
		if (mForegroungTime != null)
		{
			retour = (int)(long)mForegroungTime;
		}
		return retour;
	}

	/**
	 * Get proto running time
	 * @return proto running time
	 */
	public Integer getProtoRunningTime()
	{
		Integer retour = null;
		if (mRunningTime != null)
		{
			retour = (int)(long)mRunningTime;
		}
		return retour;
	}
	/**
	 * Get proto upload activity time
	 * @return proto upload activity time
	 */
	public Integer getProtoUlActivityTime()
	{
		Integer retour = null;
		if (mUlActivityTime != null)
		{
			retour = (int)(long)mUlActivityTime;
		}
		return retour;
	}
	/**
	 * Get running time
	 * @return running time
	 */
	public Integer getRunningTime()
	{
		return mRunningTime != null ? mRunningTime.intValue() : 0;
	}
	/**
	 * Get UID
	 * @return UID
	 */
	public Integer getUid() 
	{
		return mUid != null ? mUid : 0;
	}


	/**
	 * Get upload activity time
	 * @return upload activity time
	 */
	public Integer getUlActivityTime()
	{
		return mUlActivityTime != null ? mUlActivityTime.intValue() : 0;
	}


	/**
	 * Get upload throughput 
	 * @return upload throughput
	 */
	public Float getUlThroughput()
	{
		return mUlThroughput != null ? mUlThroughput : 0.0f;
	}
	
	
	/**
	 * Get upload size
	 * @return upload size
	 */
	public Long getUploadSize()
	{
		return mUploadSize != null ? mUploadSize : 0l;
	}
	
	
	/**
	 * Is Foreground
	 * @return Is foreground
	 */
	public Integer isProtoForeground()
	{
		// Tri-state encoding for the proto output: 1 for foreground, 2 for background, null when
		// the flag was never known. The field defaults to FALSE, so it is null only if set to null
		// explicitly or loaded as null.
		Integer retour = null;
		if (mIsForeground != null)
		{
			if (mIsForeground)
			{
				retour = 1;
			}
			else
			{
				retour = 2;
			}
		}
		return retour;
	}
	
	
	/**
	 * @param batteryUsed the batteryUsed to set
	 */
	public void setBatteryUsed(Integer batteryUsed)
	{
		this.mBatteryUsed = batteryUsed;
	}



	/**
	 * @param direction the direction to set
	 */
	public void setDirection(Integer direction)
	{
		this.mDirection = direction;
	}



	/**
	 * @param dlActivityTime the dlActivityTime to set
	 */
	public void setDlActivityTime(Long dlActivityTime)
	{
		this.mDlActivityTime = dlActivityTime;
	}



	/**
	 * Set download throughput
	 * @param dlThroughput download throughput
	 */
	public void setDlThroughput(Float dlThroughput)
	{
		this.mDlThroughput = dlThroughput;
	}


	/**
	 * Set download Size
	 * @param downloadedSize download size
	 */
	public void setDownloadedSize(Long downloadedSize)
	{
		this.mDownloadedSize = downloadedSize;
	}



	/**
	 * Set foreground time
	 * @param foreGroungTime foreground time
	 */
	public void setForegroungTime(Long foreGroungTime)
	{
		this.mForegroungTime = foreGroungTime;
	}



	/**
	 * Set max download throughput
	 * @param maxDlThroughput max download throughput
	 */
	public void setMaxDlThroughput(Float maxDlThroughput)
	{
		this.mMaxDlThroughput = maxDlThroughput;
	}


	/**
	 * Set max upload throughput
	 * @param maxUlThroughput max upload throughput
	 */
	public void setMaxUlThroughput(Float maxUlThroughput)
	{
		this.mMaxUlThroughput = maxUlThroughput;
	}


	/**
	 * Set min download throughput
	 * @param minDlThroughput min download throughput
	 */
	public void setMinDlThroughput(Float minDlThroughput)
	{
		this.mMinDlThroughput = minDlThroughput;
	}


	/**
	 *  Set min upload throughput
	 * @param minUlThroughput min upload throughput
	 */
	public void setMinUlThroughput(Float minUlThroughput)
	{
		this.mMinUlThroughput = minUlThroughput;
	}


	/**
	 * Set running time
	 * @param runningTime running time
	 */
	public void setRunningTime(Long runningTime)
	{
		this.mRunningTime = runningTime;
	}


	/**
	 * Set UID
	 * @param uid UID
	 */
	public void setUid(Integer uid) 
	{
		this.mUid = uid;
	}


	/**
	 * Set upload activity time
	 * @param ulActivityTime upload activity time
	 */
	public void setUlActivityTime(Long ulActivityTime)
	{
		this.mUlActivityTime = ulActivityTime;
	}



	/**
	 * Set upload throughput 
	 * @param ulThroughput upload throughput
	 */
	public void setUlThroughput(Float ulThroughput)
	{
		this.mUlThroughput = ulThroughput;
	}
	
	
	/**
	 * Set upload size
	 * @param uploadSize upload size
	 */
	public void setUploadSize(Long uploadSize)
	{
		this.mUploadSize = uploadSize;
	}
	

		
	/**
	 * @return the endId
	 */
	public Integer getEndId()
	{
		// End ID, extended code and terminaison code have no default and may return null.
		return mEndId;
	}
	/**
	 * @param endId the endId to set
	 */
	public void setEndId(Integer endId)
	{
		this.mEndId = endId;
	}
	
	/**
	 * @return the extendedCode
	 */
	public Integer getExtendedCode()
	{
		return mExtendedCode;
	}
	/**
	 * @param extendedCode the extendedCode to set
	 */
	public void setExtendedCode(Integer extendedCode)
	{
		this.mExtendedCode = extendedCode;
	}
	
	/**
	 * @return the terminaisonCode
	 */
	public Integer getTerminaisonCode()
	{
		return mTerminaisonCode;
	}
	/**
	 * @param terminaisonCode the terminaisonCode to set
	 */
	public void setTerminaisonCode(Integer terminaisonCode)
	{
		this.mTerminaisonCode = terminaisonCode;
	}
	
	/**
	 * @return the ports
	 */
	public String getPorts()
	{
		// A null value is reported as the two-character text backslash-N rather than null, so
		// callers always get a non-null String; getProtoPorts does not exist, so the raw null is
		// only reachable through toString.
		return mPorts != null ? mPorts : "\\N";
	}
	/**
	 * @param ports the ports to set
	 */
	public void setPorts(String ports)
	{
		this.mPorts = ports;
	}
	
	/**
	 * @return the applicationName
	 */
	public String getApplicationName()
	{
		return mApplicationName != null ? mApplicationName: "\\N";
	}
	/**
	 * @param applicationName the applicationName to set
	 */
	public void setApplicationName(String applicationName)
	{
		this.mApplicationName = applicationName;
	}
	/**
	 * @return the applicationVersion
	 */
	public String getApplicationVersion()
	{
		return mApplicationVersion != null ? mApplicationVersion : "\\N";
	}
	/**
	 * @param applicationVersion the applicationVersion to set
	 */
	public void setApplicationVersion(String applicationVersion)
	{
		this.mApplicationVersion = applicationVersion;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName()
	{
		return mPackageName != null ? mPackageName: "\\N";
	}
	/**
	 * @param packageName the packageName to set
	 */
	public void setPackageName(String packageName)
	{
		this.mPackageName = packageName;
	}
	
	
	

	
	
	/**
	 * @return the isForeground
	 */
	public Boolean isIsForeground()
	{
		return mIsForeground;
	}
	/**
	 * Set if is foreground
	 * @param isForeground is foreground
	 */
	public void setIsForeground(Boolean isForeground)
	{
		this.mIsForeground = isForeground;
	}
	
	/**
	 * Get the download percentile
	 * @return the dlPercentile
	 */
	public EQPercentile getDlPercentile() {
		// Returns the stored instance itself, so changes made by the caller affect this part and
		// its serialized column.
		return mDlPercentile;
	}
	/**
	 * Set the download percentile
	 * @param dlPercentile the dlPercentile to set
	 */
	public void setDlPercentile(EQPercentile dlPercentile) {
		this.mDlPercentile = dlPercentile;
	}
	/**
	 * Get the upload Percentile
	 * @return the ulPercentile
	 */
	public EQPercentile getUlPercentile() {
		return mUlPercentile;
	}
	/**
	 * Set the upload percentile
	 * @param ulPercentile the ulPercentile to set
	 */
	public void setUlPercentile(EQPercentile ulPercentile) {
		this.mUlPercentile = ulPercentile;
	}
	
	@Override
	public String formatKpi() 
	{
		// The KPI line format is exactly the toString output, so any change to toString also
		// changes formatKpi.
		return this.toString();
	}
	
	@Override
	public String toString()
	{
		// Fields are written in a fixed order separated by semicolons, with no trailing separator:
		// 23 values, 22 separators. Reordering or inserting a field changes the position of every
		// following value for whoever parses this line, and mDirection and mUid are not part of
		// it.
		StringBuilder build = new StringBuilder();
		
		build.append(StringUtils.toNullableString(mEndId)).append(";");
		build.append(StringUtils.toNullableString(mExtendedCode)).append(";");
		build.append(StringUtils.toNullableString(mTerminaisonCode)).append(";");
		build.append(StringUtils.toNullableString(mPorts)).append(";");
		build.append(StringUtils.toNullableString(mDownloadedSize)).append(";");
		build.append(StringUtils.toNullableString(mUploadSize)).append(";");
		build.append(StringUtils.toNullableString(mMinDlThroughput)).append(";");
		build.append(StringUtils.toNullableString(mDlThroughput)).append(";");
		build.append(StringUtils.toNullableString(mMaxDlThroughput)).append(";");
		build.append(StringUtils.toNullableString(mMinUlThroughput)).append(";");
		build.append(StringUtils.toNullableString(mUlThroughput)).append(";");
		build.append(StringUtils.toNullableString(mMaxUlThroughput)).append(";");
		build.append(StringUtils.toNullableString(mBatteryUsed)).append(";");
		build.append(StringUtils.toNullableString(mApplicationName)).append(";");
		build.append(StringUtils.toNullableString(mPackageName)).append(";");
		build.append(StringUtils.toNullableString(mApplicationVersion)).append(";");
		// This column is encoded through isProtoForeground, so a null mIsForeground (possible via
		// setIsForeground(null) or a row loaded with a null column) is written as the null
		// marker. Encoding matches isProtoForeground: true gives 1, false gives 2.
		build.append(StringUtils.toNullableString(isProtoForeground())).append(";");
		// The percentiles are appended with their own toString, not toNullableString, so a null
		// set through setDlPercentile prints as the text "null".
		build.append(mDlPercentile).append(";");
		build.append(mUlPercentile).append(";");
		build.append(StringUtils.toNullableString(mForegroungTime)).append(";");
		build.append(StringUtils.toNullableString(mRunningTime)).append(";");
		build.append(StringUtils.toNullableString(mDlActivityTime)).append(";");
		build.append(StringUtils.toNullableString(mUlActivityTime));
		
		return build.toString();
	}
	@Override
	public int getId() {
		return mId;
	}
	

	
	
	
	// Proto getters: raw values, null when not set
	public String getProtoApplicationName() 
	{
		return mApplicationName;
	}
	public String getProtoApplicationVersion() 
	{
		return mApplicationVersion;
	}
	public Integer getProtoBatteryUsed() 
	{
		return mBatteryUsed;
	}
	public Integer getProtoDirection() 
	{
		return mDirection;
	}
	public EQPercentile getProtoDlPercentile() 
	{
		return mDlPercentile;
	}
	public Float getProtoDlThroughput() 
	{
		return mDlThroughput;
	}
	public Long getProtoDownloadedSize() 
	{
		return mDownloadedSize;
	}
	public Integer getProtoEndId() 
	{
		return mEndId;
	}
	public Integer getProtoExtendedCode() 
	{
		return mExtendedCode;
	}
	public Float getProtoMaxDlThroughput() 
	{
		return mMaxDlThroughput;
	}
	public Float getProtoMaxUlThroughput() 
	{
		return mMaxUlThroughput;
	}
	public Float getProtoMinDlThroughput() 
	{
		return mMinDlThroughput;
	}
	public Float getProtoMinUlThroughput() 
	{
		return mMinUlThroughput;
	}
	public String getProtoPackageName()
	{
		return mPackageName;
	}
	public Integer getProtoTerminaisonCode() 
	{
		return mTerminaisonCode;
	}
	public EQPercentile getProtoUlPercentile() 
	{
		return mUlPercentile;
	}
	public Float getProtoUlThroughput() 
	{
		return mUlThroughput;
	}
	public Long getProtoUploadSize() 
	{
		return mUploadSize;
	}
}// end of the class
