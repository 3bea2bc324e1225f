package appstats;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import app.cube.CubeRecord;

/**
 * One volume or usage entry ready for the application statistics cubes. A volume entry fills the
 * volume and throughput columns, a usage entry the duration, launch and usage percentile columns.
 */
public class ConvertedUsage implements CubeRecord {

    public final boolean volume;
    public final int parsingMethod;
    public final String packageName;
    public final String appName;
    public final String appVersion;
    /**
     * 2 when roaming, 1 when not, as stored by the cubes.
     */
    public final int roaming;
    public final EQNetworkGeneration generation;
    public final long beginTimeStamp;
    public final long endTimeStamp;
    public final String subscriberId;
    public final int subscriptionId;

    public final long downloadedForegroundBytes;
    public final long uploadedForegroundBytes;
    public final long downloadedBackgroundBytes;
    public final long uploadedBackgroundBytes;
    public final long screenOnDownloadedBytes;
    public final long screenOnUploadedBytes;
    public final long volumeDownloaded;
    public final long volumeUploaded;
    public final double maxThroughputDlInKbps;
    public final double maxThroughputUlInKbps;
    public final long downloadDataActivityTime;
    public final long uploadDataActivityTime;
    public final int[] downloadPercentile;
    public final int[] uploadPercentile;

    public final long usageDuration;
    public final int launches;
    public final int[] usagePercentile;

    public ConvertedUsage(boolean volume, int parsingMethod, String packageName, String appName, String appVersion,
                          int roaming, EQNetworkGeneration generation, long beginTimeStamp, long endTimeStamp,
                          String subscriberId, int subscriptionId,
                          long downloadedForegroundBytes, long uploadedForegroundBytes,
                          long downloadedBackgroundBytes, long uploadedBackgroundBytes,
                          long screenOnDownloadedBytes, long screenOnUploadedBytes,
                          long volumeDownloaded, long volumeUploaded,
                          double maxThroughputDlInKbps, double maxThroughputUlInKbps,
                          long downloadDataActivityTime, long uploadDataActivityTime,
                          int[] downloadPercentile, int[] uploadPercentile,
                          long usageDuration, int launches, int[] usagePercentile) {
        this.volume = volume;
        this.parsingMethod = parsingMethod;
        this.packageName = packageName;
        this.appName = appName;
        this.appVersion = appVersion;
        this.roaming = roaming;
        this.generation = generation;
        this.beginTimeStamp = beginTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
        this.downloadedForegroundBytes = downloadedForegroundBytes;
        this.uploadedForegroundBytes = uploadedForegroundBytes;
        this.downloadedBackgroundBytes = downloadedBackgroundBytes;
        this.uploadedBackgroundBytes = uploadedBackgroundBytes;
        this.screenOnDownloadedBytes = screenOnDownloadedBytes;
        this.screenOnUploadedBytes = screenOnUploadedBytes;
        this.volumeDownloaded = volumeDownloaded;
        this.volumeUploaded = volumeUploaded;
        this.maxThroughputDlInKbps = maxThroughputDlInKbps;
        this.maxThroughputUlInKbps = maxThroughputUlInKbps;
        this.downloadDataActivityTime = downloadDataActivityTime;
        this.uploadDataActivityTime = uploadDataActivityTime;
        this.downloadPercentile = downloadPercentile;
        this.uploadPercentile = uploadPercentile;
        this.usageDuration = usageDuration;
        this.launches = launches;
        this.usagePercentile = usagePercentile;
    }

    /**
     * A usage entry: only the usage columns are set.
     */
    public static ConvertedUsage usage(String packageName, String appName, String appVersion, int roaming,
                                       EQNetworkGeneration generation, long beginTimeStamp, long endTimeStamp,
                                       String subscriberId, int subscriptionId,
                                       long usageDuration, int launches, int[] usagePercentile) {
        return new ConvertedUsage(false, 0, packageName, appName, appVersion, roaming, generation,
                beginTimeStamp, endTimeStamp, subscriberId, subscriptionId,
                0, 0, 0, 0, 0, 0, 0, 0, 0d, 0d, 0, 0, null, null,
                usageDuration, launches, usagePercentile);
    }

    public long getMeasureTime() {
        return endTimeStamp - beginTimeStamp;
    }

    /**
     * The i-th value of a percentile array, 0 when the array is missing or too short.
     */
    public static long valueAt(int[] values, int index) {
        return (values != null && index < values.length) ? values[index] : 0L;
    }

    @Override
    public String toString() {
        return "ConvertedUsage{" + (volume ? "volume" : "usage") +
                ", packageName='" + packageName + '\'' +
                ", generation=" + generation +
                ", roaming=" + roaming +
                ", begin=" + beginTimeStamp +
                ", end=" + endTimeStamp +
                ", subscriptionId=" + subscriptionId +
                ", dlFg=" + downloadedForegroundBytes +
                ", ulFg=" + uploadedForegroundBytes +
                ", dlBg=" + downloadedBackgroundBytes +
                ", ulBg=" + uploadedBackgroundBytes +
                ", usageDuration=" + usageDuration +
                ", launches=" + launches +
                '}';
    }
}
