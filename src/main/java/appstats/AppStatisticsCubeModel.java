/*
 * Holds one row of application statistics, filled field by field by AppStatsCursorMapper and read
 * through the AppStatisticsRecord getters. Most getters return a field unchanged, but a few derive
 * their values. Duration is end minus begin timestamp, and totals add background and foreground
 * bytes. Ratios and peak throughputs go through a truncation to two decimals. The percentile
 * arrays are stored and returned by reference, so a caller that writes into one changes what every
 * later getter call returns.
 */
package appstats;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import java.util.Arrays;

import app.cube.CubeRecord;

import app.net2.SpeedFormat;

public class AppStatisticsCubeModel implements AppStatisticsRecord {

    // Contains all cube internal data

    public final int mParserMethod;
    public final String mPackageName;
    public final String mAppName;
    public final String mAppVersion;
    public final int mRoaming;
    public final EQNetworkGeneration mGeneration;

    /**
     * Holds the begin timestamp despite its name. The mapper fills it from the DATE column, and
     * getDate and getDuration read it.
     */
    public final long mBeginEndTimeStamp;
    /**
     * The mapper sets this to DATE plus MEASURE_TIME, so getDuration gives back the row's measure
     * time.
     */
    public final long mEndTimeStamp;

    public final String mSubscriberId;
    public final int mSubscriptionId;


    /**
     * The mapper sets these four counters to 0 when a subscription filter was requested, the row
     * is not Wi-Fi and its subscription differs from the resolved one. Every total built from them
     * then drops to 0 as well.
     */
    public final long mDownloadedBackgroundBytes;
    public final long mUploadedBackgroundBytes;
    public final long mDownloadedForegroundBytes;
    public final long mUploadedForegroundBytes;
    public final int mUsageDuration;
    public final int mLaunches;
    /**
     * Six entries, read from PERCENTILE_USAGE_0 to PERCENTILE_USAGE_5.
     */
    public final int[] mUsagePercentile;

    /**
     * Each activity time is passed with its matching volume to SpeedFormat.computeBitrate to
     * produce the download or upload ratio.
     */
    public final int mDlDataDuration;
    public final int mUlDataDuration;
    /**
     * These come from their own columns and are never zeroed by the mapper's subscription check,
     * unlike the background and foreground counters.
     */
    public final long mVolumeDownloaded;
    public final long mVolumeUploaded;

    public final long mScreenOnDownloadedBytes;
    public final long mScreenOnUploadedBytes;

    public final double mMaxThroughputDlInKbps;
    public final double mMaxThroughputUlInKbps;
    /**
     * Ten entries each, read from PERCENTILE_DOWNLOAD_0 to _9 and PERCENTILE_UPLOAD_0 to _9.
     */
    public final int[] mDownloadPercentile;
    public final int[] mUploadPercentile;

    /**
     * Assigns the arguments without validating or copying them. beginTimeStamp lands in
     * mBeginEndTimeStamp, and the three arrays, including null ones, are kept exactly as passed.
     */
    public AppStatisticsCubeModel(int parserMethod,
                                  String packageName,
                                  String appName,
                                  String appVersion,
                                  int roaming,
                                  EQNetworkGeneration generation,
                                  long beginTimeStamp,
                                  long endTimeStamp,
                                  String subscriberId,
                                  int subscriptionId,
                                  long downloadedBackgroundBytes,
                                  long uploadedBackgroundBytes,
                                  long downloadedForegroundBytes,
                                  long uploadedForegroundBytes,
                                  int usageDuration,
                                  int launches,
                                  int[] usagePercentile,

                                  int dlDataDuration,
                                  int ulDataDuration,
                                  long volumeDownloaded,
                                  long volumeUploaded,

                                  long screenOnDownloadedBytes,
                                  long screenOnUploadedBytes,

                                  double maxThroughputDlInKbps,
                                  double maxThroughputUlInKbps,
                                  int[] downloadPercentile,
                                  int[] uploadPercentile
    ) {
        mParserMethod = parserMethod;
        mPackageName = packageName;
        mAppName = appName;
        mAppVersion = appVersion;
        mRoaming = roaming;
        mGeneration = generation;
        mBeginEndTimeStamp = beginTimeStamp;
        mEndTimeStamp = endTimeStamp;
        mSubscriberId = subscriberId;
        mSubscriptionId = subscriptionId;
        mDownloadedBackgroundBytes = downloadedBackgroundBytes;
        mUploadedBackgroundBytes = uploadedBackgroundBytes;
        mDownloadedForegroundBytes = downloadedForegroundBytes;
        mUploadedForegroundBytes = uploadedForegroundBytes;
        mUsageDuration = usageDuration;
        mLaunches = launches;
        mUsagePercentile = usagePercentile;

        mDlDataDuration = dlDataDuration;
        mUlDataDuration = ulDataDuration;
        mVolumeDownloaded = volumeDownloaded;
        mVolumeUploaded = volumeUploaded;

        mScreenOnDownloadedBytes = screenOnDownloadedBytes;
        mScreenOnUploadedBytes = screenOnUploadedBytes;

        mMaxThroughputDlInKbps = maxThroughputDlInKbps;
        mMaxThroughputUlInKbps = maxThroughputUlInKbps;
        mDownloadPercentile = downloadPercentile;
        mUploadPercentile = uploadPercentile;
    }

    @Override
    public String toString() {
        // Prints only some of the fields. It leaves out the end timestamp, activity times, volumes
        // and screen-on bytes, and it labels the begin timestamp mBeginTimeStamp.
        return "ApplicationStatisticsCubeModel{" +
                "mParserMethod=" + mParserMethod +
                ", mPackageName='" + mPackageName + '\'' +
                ", mAppName='" + mAppName + '\'' +
                ", mAppVersion='" + mAppVersion + '\'' +
                ", mRoaming=" + mRoaming +
                ", mGeneration=" + mGeneration +
                ", mSubscriberId=" + mSubscriberId +
                ", mSubscriptionId=" + mSubscriptionId +
                ", mBeginTimeStamp=" + mBeginEndTimeStamp +
                ", mDownloadedBackgroundBytes=" + mDownloadedBackgroundBytes +
                ", mUploadedBackgroundBytes=" + mUploadedBackgroundBytes +
                ", mDownloadedForegroundBytes=" + mDownloadedForegroundBytes +
                ", mUploadedForegroundBytes=" + mUploadedForegroundBytes +
                ", mUsageDuration=" + mUsageDuration +
                ", mLaunches=" + mLaunches +
                ", mUsagePercentile=" + Arrays.toString(mUsagePercentile) +
                ", mMaxThroughputDlInKbps=" + mMaxThroughputDlInKbps +
                ", mMaxThroughputUlInKbps=" + mMaxThroughputUlInKbps +
                ", mDownloadPercentile=" + Arrays.toString(mDownloadPercentile) +
                ", mUploadPercentile=" + Arrays.toString(mUploadPercentile) +
                '}';
    }

    /**
     * The int cast truncates toward zero instead of rounding. For example, 3.149f becomes 314
     * hundredths and returns 3.14f, while -1.237f returns -1.23f. NaN becomes 0. Because the cast
     * saturates, inputs above about 21474836.47 come back clamped near that value. The result is
     * the nearest float, not an exact decimal.
     */
    public final float roundToTwoDecimals(float value) {
        int hundredths = (int) ((value) * 100);
        return ((float) hundredths) / 100;
    }

    @Override
    public int getRoaming() {
        return mRoaming;
    }

    @Override
    public EQNetworkGeneration getGeneration() {
        return mGeneration;
    }

    @Override
    public long getDate() {
        return mBeginEndTimeStamp;
    }

    @Override
    public long getEndTimestamp() {
        return mEndTimeStamp;
    }

    /**
     * Nothing checks that end comes after begin, so a negative stored MEASURE_TIME gives a
     * negative duration.
     */
    @Override
    public long getDuration() {
        return mEndTimeStamp - mBeginEndTimeStamp;
    }

    @Override
    public int getParsingMethod() {
        return mParserMethod;
    }

    @Override
    public String getAppName() {
        return mAppName;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public String getSubscriberId() {
        return mSubscriberId;
    }

    @Override
    public int getSubscriptionId() {
        return mSubscriptionId;
    }

    @Override
    public String getAppVersion() {
        return mAppVersion;
    }

    /**
     * Background plus foreground. It is 0 when the mapper hid this row's volumes.
     */
    @Override
    public long getDownloadedBytesTotal() {
        return mDownloadedBackgroundBytes + mDownloadedForegroundBytes;
    }

    @Override
    public long getUploadedBytesTotal() {
        return mUploadedBackgroundBytes + mUploadedForegroundBytes;
    }

    @Override
    public long getDownloadedBackgroundBytes() {
        return mDownloadedBackgroundBytes;
    }

    @Override
    public long getUploadedBackgroundBytes() {
        return mUploadedBackgroundBytes;
    }

    @Override
    public long getDownloadedForegroundBytes() {
        return mDownloadedForegroundBytes;
    }

    @Override
    public long getUploadedForegroundBytes() {
        return mUploadedForegroundBytes;
    }

    /**
     * Returns the same field as getScreenOnDownloadedBytes, and the two screen-on upload getters
     * likewise share one field.
     */
    @Override
    public long getScreenOnDownloadedVolume() {
        return mScreenOnDownloadedBytes;
    }

    @Override
    public long getScreenOnUploadedVolume() {
        return mScreenOnUploadedBytes;
    }

    @Override
    public long getScreenOnDownloadedBytes() {
        return mScreenOnDownloadedBytes;
    }

    @Override
    public int[] getDownloadPercentile() {
        return mDownloadPercentile;
    }

    @Override
    public int[] getUploadPercentile() {
        return mUploadPercentile;
    }

    @Override
    public long getScreenOnUploadedBytes() {
        return mScreenOnUploadedBytes;
    }

    @Override
    public int[] getUsagePercentile() {
        return mUsagePercentile;
    }

    /**
     * Widens the stored int to long without any unit conversion.
     */
    @Override
    public long getUsageDuration() {
        return mUsageDuration;
    }

    @Override
    public int getLaunches() {
        return mLaunches;
    }

    @Override
    public long getVolumeDownloaded() {
        return mVolumeDownloaded;
    }

    @Override
    public long getVolumeUploaded() {
        return mVolumeUploaded;
    }

    /**
     * Passes the downloaded volume and the download activity time, widened to long, to
     * SpeedFormat.computeBitrate. It then narrows the double to float and truncates it to two
     * decimals. getUploadRatio does the same with the upload fields.
     */
    @Override
    public float getDownloadRatio() {
        double dlRatioIn8bitsSec = SpeedFormat.computeBitrate(
                mVolumeDownloaded, (long) mDlDataDuration);
        return roundToTwoDecimals(((Double) dlRatioIn8bitsSec).floatValue());
    }

    @Override
    public float getUploadRatio() {
        double ulRatioIn8bitsSec = SpeedFormat.computeBitrate(
                mVolumeUploaded, (long) mUlDataDuration);
        return roundToTwoDecimals(((Double) ulRatioIn8bitsSec).floatValue());
    }

    /**
     * Narrows the stored Kbps peak to float and truncates it. For example, 1234.5678 returns about
     * 1234.56f.
     */
    @Override
    public float getMaxDownloadThroughput() {
        return roundToTwoDecimals(((Double) mMaxThroughputDlInKbps).floatValue());
    }

    @Override
    public float getMaxUploadThroughput() {
        return roundToTwoDecimals(((Double) mMaxThroughputUlInKbps).floatValue());
    }

    @Override
    public int getDownloadActivityTime() {
        return mDlDataDuration;
    }

    @Override
    public int getUploadActivityTime() {
        return mUlDataDuration;
    }

    /**
     * Adds all four background and foreground counters. VOLUME_DOWNLOADED and VOLUME_UPLOADED do
     * not enter this total.
     */
    @Override
    public long getTotalTrafficVolume() {
        return getUploadedBytesTotal() + getDownloadedBytesTotal();
    }

}
