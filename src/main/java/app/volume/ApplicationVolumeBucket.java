package app.volume;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import java.util.Arrays;
import java.util.Date;

import kpi.provider.TimedEventStore;

/**
 * Object that represent one bucket in volume per application
 */
public class ApplicationVolumeBucket implements TimedEventStore.TimeRange {

    /**
     * Timestamp of the beginning of the bucket (in milliseconds)
     */
    public final long mBeginTimeStamp;

    /**
     * Timestamp of the end of the bucket (in milliseconds)
     */
    public final long mEndTimeStamp;

    /**
     * Indicate the current roaming state
     */
    public final int mRoaming;

    /**
     * The network generation on which the samples have been collected.
     */
    public final EQNetworkGeneration mGeneration;

    /**
     * Indicate the current foreground/background state
     */
    public final int mState;

    /**
     * Indicate the number of download bytes
     */
    public final long mDownloadedBytes;

    /**
     * Indicate the number of upload bytes
     */
    public final long mUploadedBytes;

    /**
     * Indicate the duration in ms of the transfers in download
     */
    public final long mDownloadDataActivityTime;

    /**
     * Indicate the duration in ms of the transfers in upload
     */
    public final long mUploadDataActivityTime;

    /**
     * Indicate the max throughput in download
     */
    public final double mMaxThroughputDlInKbps;

    /**
     * Indicate the max throughput in upload
     */
    public final double mMaxThroughputUlInKbps;

    /**
     * Indicate the distribution of the download throughput in the connection
     */
    public final int[] mDownloadPercentile;

    /**
     * Indicate the distribution of the upload throughput in the connection
     */
    public final int[] mUploadPercentile;

    /**
     * Indicate the current data activity state
     */
    public final int mDataActivity;

    /**
     * Package name of the application
     */
    public final String mPackageName;

    /**
     * Whether its Screen is on
     */
    public final boolean mScreenOn;

    /**
     * Name of the application
     */
    public final String mAppName;

    /**
     * Version of the application
     */
    public final String mAppVersion;

    /**
     * Subscriber id
     */
    public final String mSubscriberId;

    /**
     * Parsing method
     */
    public final int mParsingMethod;

    /**
     * Subscription Id
     */
    public final Integer mSubscriptionId;

    /**
     * @param pParsingMethod              The method that was used to compute this bucket
     * @param pPackageName                Package name of the application
     * @param pAppVersion                 Version of the application
     * @param pAppName                    Name of the application
     * @param pState                      Indicate the current foreground/background state
     * @param pRoaming                    Indicate the current roaming state
     * @param pGeneration                 Generation on which the samples have been collected
     * @param pDataActivity               Indicate the current data activity state
     * @param pIsScreenOn                 Flag indicating whether it was on or off
     * @param pSubscriberId               The subscriberId
     * @param pBeginTimeStamp             Timestamp of the beginning of the app volume bucket (in milliseconds)
     * @param pEndTimeStamp               Timestamp of the end of the app volume bucket (in milliseconds)
     * @param pDownloadedBytes            Indicate the number of download bytes
     * @param pUploadedBytes              Indicate the number of upload bytes
     * @param pUploadDataActivityTime     Indicate the duration in ms of the transfers in upload
     * @param pDownloadDataActivityTime   Indicate the duration in ms of the transfers in download
     * @param pMaxThroughputDlInKbps      Indicate the max throughput in download
     * @param pMaxThroughputUlInKbps      Indicate the max throughput in upload
     * @param pDownloadPercentiles        Indicate the distribution of the download throughput in the connection
     * @param pUploadPercentiles          Indicate the distribution of the upload throughput in the connection
     * @param pSubscriptionId             The subscription id or null if it isn't known.
     */
    public ApplicationVolumeBucket(int pParsingMethod,
                                   String pPackageName,
                                   String pAppVersion,
                                   String pAppName,
                                   int pState,
                                   int pRoaming,
                                   EQNetworkGeneration pGeneration,
                                   int pDataActivity,
                                   boolean pIsScreenOn,
                                   String pSubscriberId,
                                   long pBeginTimeStamp,
                                   long pEndTimeStamp,
                                   long pDownloadedBytes,
                                   long pUploadedBytes,
                                   long pUploadDataActivityTime,
                                   long pDownloadDataActivityTime,
                                   double pMaxThroughputDlInKbps,
                                   double pMaxThroughputUlInKbps,
                                   int[] pDownloadPercentiles,
                                   int[] pUploadPercentiles,
                                   Integer pSubscriptionId) {
        // Every value is stored as given, with no check, clamping or copy. Null strings and a null
        // generation are kept as null, and an end time earlier than the begin time is accepted.
        mParsingMethod = pParsingMethod;
        mPackageName = pPackageName;
        mAppVersion = pAppVersion;
        mAppName = pAppName;
        mState = pState;
        mRoaming = pRoaming;
        mGeneration = pGeneration;
        mScreenOn = pIsScreenOn;
        mDataActivity = pDataActivity;
        mSubscriberId = pSubscriberId;
        mBeginTimeStamp = pBeginTimeStamp;
        mEndTimeStamp = pEndTimeStamp;
        mDownloadedBytes = pDownloadedBytes;
        mUploadedBytes = pUploadedBytes;
        mUploadDataActivityTime = pUploadDataActivityTime;
        mDownloadDataActivityTime = pDownloadDataActivityTime;
        mMaxThroughputDlInKbps = pMaxThroughputDlInKbps;
        mMaxThroughputUlInKbps = pMaxThroughputUlInKbps;
        // The percentile arrays are stored by reference, so a caller that later writes to the
        // array it passed in also changes this bucket. The class is therefore only shallowly
        // immutable, even though every field is final.
        mDownloadPercentile = pDownloadPercentiles;
        mUploadPercentile = pUploadPercentiles;
        // A null subscription id means the id was not known when the bucket was built. The
        // converter treats null as a signal to resolve the id from the subscriber id.
        mSubscriptionId = pSubscriptionId;
    }

    /**
     * Only for logging. The two timestamps are rendered through Date in the default time zone, so
     * the text changes with the device locale and zone, not only with the bucket's data.
     */
    @Override
    public String toString() {
        // The activity-time labels end in "IsMillis" even though the field names do not. Anything
        // that parses this string must use these labels, not the field names.
        return "ApplicationVolumeBucket{" +
                "mParsingMethod=" + mParsingMethod +
                ", mPackageName='" + mPackageName + '\'' +
                ", mAppName='" + mAppName + '\'' +
                ", mAppVersion='" + mAppVersion + '\'' +
                ", mState=" + mState +
                ", mRoaming=" + mRoaming +
                ", mGeneration=" + mGeneration +
                ", mDataActivity=" + mDataActivity +
                ", mScreenOn=" + mScreenOn +
                ", mSubscriberId='" + mSubscriberId + '\'' +
                ", mBeginTimeStamp=" + new Date(mBeginTimeStamp) +
                ", mEndTimeStamp=" + new Date(mEndTimeStamp) +
                ", mDownloadedBytes=" + mDownloadedBytes +
                ", mUploadedBytes=" + mUploadedBytes +
                ", mUploadDataActivityTimeIsMillis=" + mUploadDataActivityTime +
                ", mDownloadDataActivityTimeIsMillis=" + mDownloadDataActivityTime +
                ", mMaxThroughputDlInKbps=" + mMaxThroughputDlInKbps +
                ", mMaxThroughputUlInKbps=" + mMaxThroughputUlInKbps +
                ", mDownloadPercentile=" + Arrays.toString(mDownloadPercentile) +
                ", mUploadPercentile=" + Arrays.toString(mUploadPercentile) +
                ", mSubscriptionId=" + mSubscriptionId +
                '}';
    }

    /**
     * Implements the time range for the event store. The start time is the begin timestamp exactly
     * as stored, including any override the parser applied.
     */
    @Override
    public long getStartTime() {
        return mBeginTimeStamp;
    }

    /**
     * Returns the end timestamp exactly as stored. Nothing checks that it is not before the start
     * time.
     */
    @Override
    public long getEndTime() {
        return mEndTimeStamp;
    }

    public String getAppName() {
        return this.mAppName;
    }

    public String getAppVersion() {
        return this.mAppVersion;
    }

    public int getDataActivity() {
        return this.mDataActivity;
    }

    public long getDownloadDataActivityTime() {
        return this.mDownloadDataActivityTime;
    }

    /**
     * Returns the internal array itself, not a copy. Writing into the result changes this bucket
     * and everything else that holds the same array.
     */
    public int[] getDownloadPercentile() {
        return this.mDownloadPercentile;
    }

    public long getDownloadedBytes() {
        return this.mDownloadedBytes;
    }

    public EQNetworkGeneration getGeneration() {
        return this.mGeneration;
    }

    public double getMaxThroughputDlInKbps() {
        return this.mMaxThroughputDlInKbps;
    }

    public double getMaxThroughputUlInKbps() {
        return this.mMaxThroughputUlInKbps;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public int getParsingMethod() {
        return this.mParsingMethod;
    }

    public int getRoaming() {
        return this.mRoaming;
    }

    public int getState() {
        return this.mState;
    }

    public String getSubscriberId() {
        return this.mSubscriberId;
    }

    public Integer getSubscriptionId() {
        return this.mSubscriptionId;
    }

    public long getUploadDataActivityTime() {
        return this.mUploadDataActivityTime;
    }

    /**
     * Returns the internal array itself, not a copy. Writing into the result changes this bucket
     * and everything else that holds the same array.
     */
    public int[] getUploadPercentile() {
        return this.mUploadPercentile;
    }

    public long getUploadedBytes() {
        return this.mUploadedBytes;
    }

    public boolean isScreenOn() {
        return this.mScreenOn;
    }
}
