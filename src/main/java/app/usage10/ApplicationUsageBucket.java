/*
 * Immutable record of one application's usage within a time window, tagged with network
 * generation, roaming value and subscriber id. It serves as a TimedEventStore.TimeRange by
 * exposing mBeginTimeStamp and mEndTimeStamp through getStartTime and getEndTime. Every other
 * getter returns its field unchanged.
 */
package app.usage10;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import java.util.Locale;

import kpi.provider.TimedEventStore;

import app.net2.TimeUtils;

public class ApplicationUsageBucket implements TimedEventStore.TimeRange {

    public final String mPackageName;

    public final String mAppName;

    public final String mAppVersion;

    public final EQNetworkGeneration mGeneration;

    public final int mRoaming;

    public final long mEndTimeStamp;

    public final long mBeginTimeStamp;

    public final int mLaunches;

    public final int mUseDuration;

    public final int[] mExtraCounters;

    public final String mSubscriberId;

    /**
     * Parameter order differs from field order: roaming comes before generation, and begin comes
     * before end. A caller that swaps the two longs gets a reversed range, and nothing here checks
     * for that.
     */
    public ApplicationUsageBucket(String packageName,
                                  String appName,
                                  String appVersion,
                                  int roaming,
                                  EQNetworkGeneration generation,
                                  long beginTimeStamp,
                                  long endTimeStamp,
                                  int launches,
                                  int useDuration,
                                  int[] extraCounters,
                                  String subscriberId) {
        // Basic but interested informations
        mPackageName = packageName;
        mAppName = appName;
        mAppVersion = appVersion;

        mEndTimeStamp = endTimeStamp;
        mRoaming = roaming;
        mGeneration = generation;
        mBeginTimeStamp = beginTimeStamp;

        // Data
        mLaunches = launches;
        mUseDuration = useDuration;
        // The array reference is stored as given, not copied. Later writes by the caller, or
        // through getExtraCounters, change this bucket even though the field is final.
        mExtraCounters = extraCounters;
        mSubscriberId = subscriberId;
    }

    @Override
    public String toString() {
        // Both timestamps are rendered through TimeUtils in the French locale, and mExtraCounters
        // is left out of the text.
        return "ApplicationUsageBucket{" + "mPackageName='" + mPackageName + '\'' + ", mAppName='" + mAppName + '\'' + ", mAppVersion='" + mAppVersion + '\'' + ", mRoaming=" + mRoaming + ", mGeneration=" + mGeneration + ", mBeginTimeStamp=" + TimeUtils.formatTimestamp(mBeginTimeStamp, Locale.FRENCH) + ", mEndTimeStamp=" + TimeUtils.formatTimestamp(mEndTimeStamp, Locale.FRENCH) + ", mLaunches=" + mLaunches + ", mUseDuration=" + mUseDuration + ", mSubscriberId=" + mSubscriberId + "}";
    }

    /**
     * This is the start of the range that TimedEventStore reads; it returns the same value as
     * mBeginTimeStamp.
     */
    @Override
    public long getStartTime() {
        return mBeginTimeStamp;
    }

    @Override
    public long getEndTime() {
        return mEndTimeStamp;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public EQNetworkGeneration getGeneration() {
        return mGeneration;
    }

    public int getLaunches() {
        return mLaunches;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getRoaming() {
        return mRoaming;
    }

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public int[] getExtraCounters() {
        return mExtraCounters;
    }

    public int getUseDuration() {
        return mUseDuration;
    }
}
