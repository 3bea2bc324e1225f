/*
 * Immutable event record of how many bytes one Android application downloaded and uploaded between
 * a begin and an end timestamp, together with the network generation, roaming code, state,
 * subscriber and subscription identifiers seen at that time. All values are fixed by the
 * constructor and read back through getters, several of which serve the light volume data
 * interface. The event date is the begin timestamp and the duration is derived from both
 * timestamps; the formatted-string and int-value accessors of the event interface are not
 * supported.
 */
package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.external.manager.result.data.light.EQApplicationVolumeDataLight;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import java.util.Locale;

import app.net2.TimeUtils;

public class EQVolumePerApplicationChanged implements EQKpiEventInterface, EQApplicationVolumeDataLight {

	/** The Android Package name, such as: com.android.telephony */
	private final String mPackageName;
	
	/** The Android Application name, such as : WhatsApp */
	private final String mAppName;
	
	/** The Android Application Version, such as : 2.11.177 */
	private final String mAppVersion;

	/** The state at the event time */
	private final int mState;

	/** The roaming status during this event */
	private final int mRoaming;

	/** Network technology */
	private final EQNetworkGeneration mGeneration;
	
	/**
	 * Begin and end of the measured window in milliseconds, as returned by the InMillis getters.
	 */
	private final long mBeginTimeStamp;
	private final long mEndTimeStamp;
	private final long mDownloadedBytes;
	private final long mUploadedBytes;
	
	/** The subscriber identifier */
	private final String mSubscriberId;
	
	/** The Android Subscription identifier */
	private final Integer mSubscriptionId;
	
	/**
	 * Stores every argument as given without checks, so nulls and an end before begin are kept;
	 * dlBytes and ulBytes become the download and upload volumes.
	 */
	public EQVolumePerApplicationChanged(final String packageName, final String appName, final String appVersion, final int state, final int roaming, final EQNetworkGeneration generation, final long begin, final long end, final long dlBytes, final long ulBytes, final String subscriberId, Integer subId) {
		mPackageName = packageName;
		mAppName = appName;
		mAppVersion = appVersion;
		mState = state;
		mRoaming = roaming;
		mGeneration = generation;
		mBeginTimeStamp = begin;
		mEndTimeStamp = end;
		mDownloadedBytes = dlBytes;
		mUploadedBytes = ulBytes;
		mSubscriberId = subscriberId;
		mSubscriptionId = subId;
	}

	/**
	 * Timestamps are printed through TimeUtils.formatTimestamp instead of as raw milliseconds.
	 */
	@Override
	public String toString() {
		return "EQVolumePerApplicationChanged{" +
				"mPackageName='" + mPackageName + '\'' +
				", mAppName='" + mAppName + '\'' +
				", mAppVersion='" + mAppVersion + '\'' +
				", mState=" + mState +
				", mRoaming=" + mRoaming +
				", mGeneration=" + mGeneration +
				", mBeginTimeStamp=" + TimeUtils.formatTimestamp(mBeginTimeStamp, Locale.FRENCH) +
				", mEndTimeStamp=" + TimeUtils.formatTimestamp(mEndTimeStamp, Locale.FRENCH) +
				", mDownloadedBytes=" + mDownloadedBytes +
				", mUploadedBytes=" + mUploadedBytes +
				", mSubscriberId=" + mSubscriberId +
				'}';
	}

	/**
	 * Any call throws UnsupportedOperationException, as getIntValue does too.
	 */
	@Override
	public String formatString() {
		throw new UnsupportedOperationException() ;
	}

	@Override
	public int getIntValue() {
		throw new UnsupportedOperationException() ;
	}

	public String getApplicationName() {
		return mAppName;
	}

	public String getApplicationVersion() {
		return mAppVersion ;
	}

	public long getBeginTimestampInMillis() {
		return mBeginTimeStamp;
	}

	/**
	 * Reports the start of the window, so ordering these events by date orders them by begin time.
	 */
	@Override
	public long getDate() {
		return mBeginTimeStamp;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getDownloadVolume() {
		return mDownloadedBytes;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getDuration() {
		// Computed on each call: for begin 1000 and end 4000 it returns 3000, and the result is
		// negative if end precedes begin.
		return mEndTimeStamp-mBeginTimeStamp;
	}

	public long getEndTimestampInMillis() {
		return mEndTimeStamp;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EQNetworkGeneration getGeneration() {
		return mGeneration;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPackageName() {
		return mPackageName;
	}

	public int getRoaming() {
		return mRoaming;
	}

	public int getState() {
		return mState;
	}
	
	public String getSubscriberId() {
		return mSubscriberId;
	}
	
	public Integer getSubscriptionId() {
		return mSubscriptionId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getUploadVolume() {
		return mUploadedBytes;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isRoaming() {
		// A roaming value of 2 stands for roaming
		return mRoaming == 2;
	}


}
