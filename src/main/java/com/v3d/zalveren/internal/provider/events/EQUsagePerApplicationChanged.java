package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import java.util.Locale;

import app.net2.TimeUtils;

/**
 * Event describing the usage of an application.
 */
public class EQUsagePerApplicationChanged implements EQKpiEventInterface {

    /**
     * The package name of the using application
     */
    private final String mPackageName;

    /**
     * The application name of the using application
     */
    private final String mAppName;

    /**
     * The application version of the using application
     */
    private final String mAppVersion;


    /**
     * Stored and printed in toString but has no getter.
     */
    private final int mState;

    /**
     * The state of roaming during the use of the application
     */
    private final int mRoaming;

    /**
     * The system generation used at application use
     */
    private final EQNetworkGeneration mGeneration;
    private final long mBeginTimeStamp;
    private final long mEndTimeStamp;
    private final int mLaunches;
    private final int mUseDuration;
    /**
     * The array reference is kept as given, not copied, so changes by the caller show through
     * getUsagePercentile.
     */
    private final int[] mUsagePercentile;
    private final String mSubscriberId;

    /**
     * Builder
     *
     * @param iPackageName     the package name of the using application
     * @param iRoaming         the state of roaming during the use of the application
     * @param iGeneration      the system generation used at application use
     * @param iBeginTimeStamp  the beginning time stamp of the usage in millis
     * @param iEndTimeStamp    the ending time stamp of the usage in millis
     * @param iLaunches        number of the application's launches
     * @param iUseDuration     the duration of the use
     * @param iSubscriberId the subscriber ID
     */
    public EQUsagePerApplicationChanged(String iPackageName, String iAppName, String iAppVersion, int iState, int iRoaming, EQNetworkGeneration iGeneration, long iBeginTimeStamp, long iEndTimeStamp, int iLaunches, int iUseDuration, int[] iUsagePercentile, String iSubscriberId) {
        mPackageName = iPackageName;
        mAppName = iAppName;
        mAppVersion = iAppVersion;
        mState = iState;
        mRoaming = iRoaming;
        mGeneration = iGeneration;
        mBeginTimeStamp = iBeginTimeStamp;
        mEndTimeStamp = iEndTimeStamp;
        mLaunches = iLaunches;
        mUseDuration = iUseDuration;
        mUsagePercentile = iUsagePercentile;
        mSubscriberId = iSubscriberId;

    }

    @Override
    public String toString() {
        // Timestamps are printed through TimeUtils with a French locale; the percentile array is
        // left out.
        return "EQUsagePerApplicationChanged{" +
                "mPackageName='" + mPackageName + '\'' +
                ", mAppName='" + mAppName + '\'' +
                ", mAppVersion='" + mAppVersion + '\'' +
                ", mState=" + mState +
                ", mRoaming=" + mRoaming +
                ", mGeneration=" + mGeneration +
                ", mBeginTimeStamp=" + TimeUtils.format(mBeginTimeStamp, Locale.FRENCH) +
                ", mEndTimeStamp=" + TimeUtils.format(mEndTimeStamp, Locale.FRENCH) +
                ", mLaunches=" + mLaunches +
                ", mUseDuration=" + mUseDuration +
                ", mSubscriberId=" + mSubscriberId +
                '}';
    }

    @Override
    public String formatString() {
        // No single string or int form exists for this event; both value accessors throw.
        throw new UnsupportedOperationException();
    }

    /**
     * @return the application name
     */
    public String getApplicationName() {
        return mAppName;
    }

    /**
     * @return the application version
     */
    public String getApplicationVersion() {
        return mAppVersion;
    }

    /**
     * @return the beginning time stamp of the usage in millis
     */
    public long getBeginTimestampInMillis() {
        return mBeginTimeStamp;
    }

    @Override
    public long getDate() {
        // Unlike the other events, the date is the usage start supplied by the caller, not the
        // time of construction.
        return mBeginTimeStamp;
    }

    /**
     * @return the ending time stamp of the usage in millis
     */
    public long getEndTimestampInMillis() {
        return mEndTimeStamp;
    }

    /**
     * @return the system generation used at application use
     */
    public EQNetworkGeneration getGeneration() {
        return mGeneration;
    }

    @Override
    public int getIntValue() {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the number of application launches
     */
    public int getLaunches() {
        return mLaunches;
    }

    /**
     * @return the package name of the using application
     */
    public String getPackageName() {
        return mPackageName;
    }

    /**
     * @return the state of roaming during the use of the application
     */
    public int getRoaming() {
        return mRoaming;
    }

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public int[] getUsagePercentile() {
        // Returns the same array that was stored, so changes made by the caller alter this event's
        // state.
        return mUsagePercentile;
    }

    /**
     * @return the duration of the use
     */
    public int getUseDuration() {
        return mUseDuration;
    }
}
