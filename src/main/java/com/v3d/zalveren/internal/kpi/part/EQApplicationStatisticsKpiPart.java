package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.net2.StringUtils;

/**
 * Kpi part representing an observed application usage.
 */
@DatabaseTable(tableName = "applicationstatistics_kpipart")
public class EQApplicationStatisticsKpiPart extends KpiPart {

    /**
     * Serial version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Name of the table for this object.
     */
    public static final String TABLE_NAME = "applicationstatistics_kpipart";

    /** Name of the id column. */
    public static final String FIELD_ID = "applicationstatistics_kpipart_id";

    /**
     * No permissions enabled.
     */
    public static final int NO_PERMISSIONS = 0;

    /**
     * Tasks permission enabled.
     */
    public static final int TASKS_PERMISSION = 1;

    /**
     * Usage permission enabled.
     */
    public static final int USAGE_PERMISSION = 2;

    /**
     * Tasks and usage permissions enabled.
     */
    public static final int BOTH_PERMISSIONS = 3;

    /**
     * Generated id of this part.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    /**
     * Free field info.
     */
    @DatabaseField(columnName = "freefieldinfo")
    private Integer mFreeFieldInfo = null;

    /**
     * Application name.
     */
    @DatabaseField(columnName = "appname")
    private String mApplicationName = null;

    /**
     * Application package name.
     */
    @DatabaseField(columnName = "packagename")
    private String mPackageName = null;

    /**
     * Application version name.
     */
    @DatabaseField(columnName = "appversion")
    private String mApplicationVersion = null;

    /**
     * Application usage duration.
     */
    @DatabaseField(columnName = "duration")
    private Long mDuration = null;

    /**
     * Total upload volume.
     */
    @DatabaseField(columnName = "uploadvolume")
    private Long mUploadVolume = null;

    /**
     * Total download volume.
     */
    @DatabaseField(columnName = "downloadvolume")
    private Long mDownloadVolume = null;

    /**
     * Total volume.
     */
    @DatabaseField(columnName = "totalvolume")
    private Long mTotalVolume = null;

    /**
     * Upload in foreground volume.
     */
    @DatabaseField(columnName = "volumeupload_foreground")
    private Long mVolumeUploadForeground = null;

    /**
     * Upload in background volume.
     */
    @DatabaseField(columnName = "volumeupload_background")
    private Long mVolumeUploadBackground = null;

    /**
     * Download in foreground volume.
     */
    @DatabaseField(columnName = "volumedownload_foreground")
    private Long mVolumeDownloadForeground = null;

    /**
     * Download in background volume.
     */
    @DatabaseField(columnName = "volumedownload_background")
    private Long mVolumeDownloadBackground = null;

    /**
     * Total use duration.
     */
    @DatabaseField(columnName = "totaluseduration")
    private Long mTotalUseDuration = null;

    /**
     * Launches count.
     */
    @DatabaseField(columnName = "launches")
    private Integer mLaunches = null;

    /**
     * Download at screen on volume.
     */
    @DatabaseField(columnName = "volumedownload_screen_on")
    private Long mVolumeDownloadScreenOn = null;

    /**
     * Upload at screen on volume.
     */
    @DatabaseField(columnName = "volumeupload_screen_on")
    private Long mVolumeUploadScreenOn = null;

    /**
     * Average download throughput.
     */
    @DatabaseField(columnName = "averagethroughput_download")
    private Float mAverageThroughputDownload = null;

    /**
     * Maximum download throughput.
     */
    @DatabaseField(columnName = "maximumthroughput_download")
    private Float mMaximumThroughputDownload = null;

    /**
     * Average upload throughput.
     */
    @DatabaseField(columnName = "averagethroughput_upload")
    private Float mAverageThroughputUpload = null;

    /**
     * Maximum upload throughput.
     */
    @DatabaseField(columnName = "maximumthroughput_upload")
    private Float mMaximumThroughputUpload = null;

    /**
     * Download activity time.
     */
    @DatabaseField(columnName = "activitytime_download")
    private Integer mActivityTimeDownload = null;

    /**
     * Upload activity time.
     */
    @DatabaseField(columnName = "activitytime_upload")
    private Integer mActivityTimeUpload = null;

    /**
     * Percentiles Download.
     */
    @DatabaseField(columnName = "throughputpercentiles_download", dataType = DataType.SERIALIZABLE)
    private int[] mThroughputPercentilesDownload;

    /**
     * Percentiles Upload.
     */
    @DatabaseField(columnName = "throughputpercentiles_upload", dataType = DataType.SERIALIZABLE)
    private int[] mThroughputPercentilesUpload;

    /**
     * Percentiles use.
     */
    @DatabaseField(columnName = "usagepercentiles", dataType = DataType.SERIALIZABLE)
    private int[] mUsagePercentiles;

    /**
     * Construct an empty EQApplicationStatisticsKPIPart.
     */
    public EQApplicationStatisticsKpiPart() {
        // Every field starts out null, or unset for the arrays, so all Proto getters return null
        // until their setters are called.
        super();
    }

    /**
     * @return the mApplicationName
     */
    public String getApplicationName() {
        return mApplicationName;
    }

    /**
     * @return the mApplicationVersion
     */
    public String getApplicationVersion() {
        return mApplicationVersion;
    }

    /**
     * @return the mId
     */
    @Override
    public int getId() {
        return mId;
    }

    /**
     * @return the mPackageName
     */
    public String getPackageName() {
        return mPackageName;
    }

    /**
     * @return the mApplicationName
     */
    public String getProtoApplicationName() {
        return mApplicationName;
    }

    /**
     * @return the mApplicationVersion
     */
    public String getProtoApplicationVersion() {
        return mApplicationVersion;
    }

    /**
     * @return the mAverageThroughputDownload
     */
    public Float getProtoAverageThroughputDownload() {
        return mAverageThroughputDownload;
    }

    /**
     * @return the mAverageThroughputUpload
     */
    public Float getProtoAverageThroughputUpload() {
        return mAverageThroughputUpload;
    }

    /**
     * @return the mDownloadVolume
     */
    public Long getProtoDownloadVolume() {
        return mDownloadVolume;
    }

    /**
     * @return the mFreeFieldInfo
     */
    public Integer getProtoFreeFieldInfo() {
        return mFreeFieldInfo;
    }

    /**
     * @return the mLaunches
     */
    public Integer getProtoLaunches() {
        return mLaunches;
    }

    /**
     * @return the mMaximumThroughputDownload
     */
    public Float getProtoMaximumThroughputDownload() {
        return mMaximumThroughputDownload;
    }

    /**
     * @return the mMaximumThroughputUpload
     */
    public Float getProtoMaximumThroughputUpload() {
        return mMaximumThroughputUpload;
    }

    /**
     * @return the mPackageName
     */
    public String getProtoPackageName() {
        return mPackageName;
    }

    /**
     * @return the mTotalVolume
     */
    public Long getProtoTotalVolume() {
        return mTotalVolume;
    }

    /**
     * @return the mUploadVolume
     */
    public Long getProtoUploadVolume() {
        return mUploadVolume;
    }

    /**
     * @return the mVolumeDownloadBackground
     */
    public Long getProtoVolumeDownloadBackground() {
        return mVolumeDownloadBackground;
    }

    /**
     * @return the mVolumeDownloadForeground
     */
    public Long getProtoVolumeDownloadForeground() {
        return mVolumeDownloadForeground;
    }

    /**
     * @return the mVolumeDownloadScreenOn
     */
    public Long getProtoVolumeDownloadScreenOn() {
        return mVolumeDownloadScreenOn;
    }

    /**
     * @return the mVolumeUploadBackground
     */
    public Long getProtoVolumeUploadBackground() {
        return mVolumeUploadBackground;
    }

    /**
     * @return the mVolumeUploadForeground
     */
    public Long getProtoVolumeUploadForeground() {
        return mVolumeUploadForeground;
    }

    /**
     * @return the mVolumeUploadScreenOn
     */
    public Long getProtoVolumeUploadScreenOn() {
        return mVolumeUploadScreenOn;
    }

    /**
     * @return use duration on application.
     */
    public Long getTotalUseDuration() {
        // Returns the raw Long, which can be null, in milliseconds; getProtoTotalUseDuration gives
        // seconds.
        return mTotalUseDuration;
    }

    /**
     * Define download activity time.
     *
     * @param activityTimeDownload download activity time in ms
     */
    public void setActivityTimeDownload(Integer activityTimeDownload) {
        mActivityTimeDownload = activityTimeDownload;
    }

    /**
     * Define upload activity time.
     *
     * @param activityTimeUpload upload activity time in ms
     */
    public void setActivityTimeUpload(Integer activityTimeUpload) {
        mActivityTimeUpload = activityTimeUpload;
    }

    /**
     * Set the application name.
     *
     * @param applicationName the mApplicationName to set
     */
    public void setApplicationName(String applicationName) {
        mApplicationName = applicationName;
    }

    /**
     * Set the application version name.
     *
     * @param applicationVersion the mApplicationVersion to set
     */
    public void setApplicationVersion(String applicationVersion) {
        mApplicationVersion = applicationVersion;
    }

    /**
     * Set the average download throughput in kb/s.
     *
     * @param averageThroughputDownload average download throughput in kb/s
     */
    public void setAverageThroughputDownload(Float averageThroughputDownload) {
        mAverageThroughputDownload = averageThroughputDownload;
    }

    /**
     * Set the average upload throughput in kb/s.
     *
     * @param averageThroughputUpload average upload throughput in kb/s
     */
    public void setAverageThroughputUpload(Float averageThroughputUpload) {
        mAverageThroughputUpload = averageThroughputUpload;
    }

    /**
     * Set the download volume transferred in bytes.
     *
     * @param downloadVolume download volume transferred in bytes
     */
    public void setDownloadVolume(Long downloadVolume) {
        mDownloadVolume = downloadVolume;
    }

    /**
     * Set the time the application was open in milliseconds.
     *
     * @param duration time the application was open in milliseconds
     */
    public void setDuration(Long duration) {
        mDuration = duration;
    }

    /**
     * Defines free field information.
     *
     * @param freeFieldInfo free field information
     */
    public void setFreeFieldInfo(Integer freeFieldInfo) {
        mFreeFieldInfo = freeFieldInfo;
    }

    /**
     * Set the id.
     *
     * @param id value to set
     */
    public void setId(int id) {
        // mId is a generated id column, so a value set here can be replaced when ORMLite inserts
        // the row.
        mId = id;
    }

    /**
     * Set the number of launches for this application.
     *
     * @param launches the mLaunches to set
     */
    public void setLaunches(Integer launches) {
        mLaunches = launches;
    }

    /**
     * Set the maximum download throughput in kb/s.
     *
     * @param maximumThroughputDownload the maximum download throughput in kb/s
     */
    public void setMaximumThroughputDownload(Float maximumThroughputDownload) {
        mMaximumThroughputDownload = maximumThroughputDownload;
    }

    /**
     * Set the maximum upload throughput in kb/s.
     *
     * @param maximumThroughputUpload the maximum upload throughput in kb/s
     */
    public void setMaximumThroughputUpload(Float maximumThroughputUpload) {
        mMaximumThroughputUpload = maximumThroughputUpload;
    }

    /**
     * Set the package name.
     *
     * @param packageName the mPackageName to set
     */
    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    /**
     * Set the throughput percentiles observed for the download.
     *
     * @param throughputPercentiles throughput percentiles observed for the download
     */
    public void setThroughputPercentilesDownload(int[] throughputPercentiles) {
        // The array is stored by reference, so later changes by the caller show up in this part
        // and in what gets persisted.
        mThroughputPercentilesDownload = throughputPercentiles;
    }

    /**
     * Set the throughput percentiles observed for the upload.
     *
     * @param throughputPercentiles throughput percentiles observed for the upload
     */
    public void setThroughputPercentilesUpload(int[] throughputPercentiles) {
        // The array is stored by reference, the same as for the download percentiles.
        mThroughputPercentilesUpload = throughputPercentiles;
    }

    /**
     * Set use duration on the application.
     *
     * @param totalUseDuration use duration on the application
     */
    public void setTotalUseDuration(Long totalUseDuration) {
        mTotalUseDuration = totalUseDuration;
    }

    /**
     * Set total volume transferred in bytes.
     *
     * @param totalVolume total volume transferred in bytes
     */
    public void setTotalVolume(Long totalVolume) {
        mTotalVolume = totalVolume;
    }

    /**
     * Set upload volume transferred in bytes.
     *
     * @param uploadVolume upload volume transferred in bytes
     */
    public void setUploadVolume(Long uploadVolume) {
        mUploadVolume = uploadVolume;
    }

    /**
     * Set percentile use.
     *
     * @param usagePercentiles args percentil use
     */
    public void setUsagePercentiles(int[] usagePercentiles) {
        // The array is stored by reference, the same as for the throughput percentiles.
        mUsagePercentiles = usagePercentiles;
    }

    /**
     * Set download volume transferred in bytes on background.
     *
     * @param volumeDownloadBackground download volume transferred in bytes on background
     */
    public void setVolumeDownloadBackground(Long volumeDownloadBackground) {
        mVolumeDownloadBackground = volumeDownloadBackground;
    }

    /**
     * Set download volume transferred in bytes on foreground.
     *
     * @param volumeDownloadForeground download volume transferred in bytes on foreground
     */
    public void setVolumeDownloadForeground(Long volumeDownloadForeground) {
        mVolumeDownloadForeground = volumeDownloadForeground;
    }

    /**
     * Set download volume transferred in bytes while screen on.
     *
     * @param volumeDownloadScreenOn download volume transferred in bytes while screen on
     */
    public void setVolumeDownloadScreenOn(Long volumeDownloadScreenOn) {
        mVolumeDownloadScreenOn = volumeDownloadScreenOn;
    }

    /**
     * Set upload volume transferred in bytes in background.
     *
     * @param volumeUploadBackground upload volume transferred in bytes in background
     */
    public void setVolumeUploadBackground(Long volumeUploadBackground) {
        mVolumeUploadBackground = volumeUploadBackground;
    }

    /**
     * Set upload volume transferred in bytes on foreground.
     *
     * @param volumeUploadForeground upload volume transferred in bytes on foreground
     */
    public void setVolumeUploadForeground(Long volumeUploadForeground) {
        mVolumeUploadForeground = volumeUploadForeground;
    }

    /**
     * Set upload volume transferred in bytes while screen on.
     *
     * @param volumeUploadScreenOn upload volume transferred in bytes while screen on
     */
    public void setVolumeUploadScreenOn(Long volumeUploadScreenOn) {
        mVolumeUploadScreenOn = volumeUploadScreenOn;
    }

    /**
     * Only the first seven fields go into this record. The volumes split by foreground, background
     * and screen state, the throughputs, the launches and the percentiles are left out. Null
     * handling is delegated to StringUtils.toNullableString.
     */
    @Override
    public String toString() {

        return StringUtils.toNullableString(mFreeFieldInfo) + ";" +
                StringUtils.toNullableString(mApplicationName) + ";" +
                StringUtils.toNullableString(mPackageName) + ";" +
                StringUtils.toNullableString(mApplicationVersion) + ";" +
                StringUtils.toNullableString(mDuration) + ";" +
                StringUtils.toNullableString(mUploadVolume) + ";" +
                StringUtils.toNullableString(mDownloadVolume);
    }

    /**
     * Directly format KPI into string and set it.
     *
     * @return a string representing the KPI
     */
    @Override
    public String formatKpi() {
        // The formatted KPI is the same short seven-field record as toString.
        return toString();
    }

    /**
     * Return total usage duration in milliseconds.
     *
     * @return mDuration value
     */
    public Long getDurationMillis() {
        // Null reads as 0, which makes an unset duration look the same as a zero duration.
        return mDuration != null ? mDuration : 0;
    }

    /**
     * Return download activity time.
     *
     * @return mActivityTimeDownload/1000 value
     */
    public Integer getProtoActivityTimeDownload() {

        // Milliseconds are converted to whole seconds, rounded half up; for example 1500 ms
        // becomes 2 and 1499 ms becomes 1. The float cast keeps the fraction so Math.round can
        // round it, which int division would not. Null is kept.
        return mActivityTimeDownload != null ? Math.round((float) mActivityTimeDownload / 1000) : null;
    }

    /**
     * Return upload activity time.
     *
     * @return mActivityTimeUpload/1000 value
     */
    public Integer getProtoActivityTimeUpload() {
        // Milliseconds to rounded seconds, the same as for download; for example 2600 ms becomes
        // 3.
        return mActivityTimeUpload != null ? Math.round((float) mActivityTimeUpload / 1000) : null;
    }

    /**
     * Return total usage duration.
     *
     * @return mDuration/1000 value
     */
    public Integer getProtoDuration() {
        // Milliseconds to rounded seconds. Long values pass through float, so very large durations
        // lose precision before rounding.
        return mDuration != null ? Math.round((float) mDuration / 1000) : null;
    }

    /**
     * Return percentile throughput download at index.
     *
     * @param index percentile index
     * @return percentile[] value
     */
    public Integer getProtoThroughputPercentilesDownloadAtIndex(int index) {
        // Returns null when the array is unset or the index is past its end. A negative index
        // still throws ArrayIndexOutOfBoundsException, because only the upper bound is checked.
        return mThroughputPercentilesDownload != null && mThroughputPercentilesDownload.length > index ? mThroughputPercentilesDownload[index] : null;
    }

    /**
     * Return percentile throughput upload at index.
     *
     * @param index percentile index
     * @return percentile[] value
     */
    public Integer getProtoThroughputPercentilesUploadAtIndex(int index) {
        // Same bounds rule as the download percentiles: null past the end, and an exception for a
        // negative index.
        return mThroughputPercentilesUpload != null && mThroughputPercentilesUpload.length > index ? mThroughputPercentilesUpload[index] : null;
    }

    /**
     * Return total duration usage in seconds.
     *
     * @return mTotalUseDuration/1000 value
     */
    public Integer getProtoTotalUseDuration() {
        // Milliseconds to rounded seconds; for example 59,500 ms becomes 60.
        return mTotalUseDuration != null ? Math.round((float) mTotalUseDuration / 1000) : null;
    }

    /**
     * Return usage percentile at index.
     *
     * @param index percentile index
     * @return percentile[] value
     */
    public Integer getProtoUsagePercentileAtIndex(int index) {
        // Null when the array is unset or the index is too large; a negative index throws.
        return mUsagePercentiles != null && mUsagePercentiles.length > index ? mUsagePercentiles[index] : null;
    }


}
