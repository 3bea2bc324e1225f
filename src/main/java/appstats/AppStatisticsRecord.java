package appstats;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import app.cube.CubeRecord;

/**
 * Read side of one application statistics row: identity of the application, bearer, period and
 * the volume, usage and throughput figures.
 */
public interface AppStatisticsRecord extends CubeRecord {

    int getRoaming();

    EQNetworkGeneration getGeneration();

    long getDate();

    long getEndTimestamp();

    long getDuration();

    int getParsingMethod();

    String getAppName();

    String getPackageName();

    String getSubscriberId();

    int getSubscriptionId();

    String getAppVersion();

    long getDownloadedBytesTotal();

    long getUploadedBytesTotal();

    long getDownloadedBackgroundBytes();

    long getUploadedBackgroundBytes();

    long getDownloadedForegroundBytes();

    long getUploadedForegroundBytes();

    long getScreenOnDownloadedVolume();

    long getScreenOnUploadedVolume();

    long getScreenOnDownloadedBytes();

    int[] getDownloadPercentile();

    int[] getUploadPercentile();

    long getScreenOnUploadedBytes();

    int[] getUsagePercentile();

    long getUsageDuration();

    int getLaunches();

    long getVolumeDownloaded();

    long getVolumeUploaded();

    float getDownloadRatio();

    float getUploadRatio();

    float getMaxDownloadThroughput();

    float getMaxUploadThroughput();

    int getDownloadActivityTime();

    int getUploadActivityTime();

    long getTotalTrafficVolume();
}
