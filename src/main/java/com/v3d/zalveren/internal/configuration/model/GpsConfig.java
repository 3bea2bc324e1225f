package com.v3d.zalveren.internal.configuration.model;

import java.io.Serializable;

public class GpsConfig implements Serializable {

	public final int mStatus;
	public final long mSearchTime;
	public final int mAccuracy;
	public final int mMode;
	public final int mLocationTrigger;
	public final boolean mActivityEnabled;

	/**
	 * Create an inactive GpsConfig
	 */
	public GpsConfig() {
		// Status 2 marks the config inactive; -1 fills search time, accuracy, mode and trigger as
		// unset values.
		this(2, -1L, -1, -1, -1, false);
	}


	/**
	 * Create a complete GpsConfig
	 * @param status
	 * @param searchTime (in ms)
	 * @param accuracy (in m)
	 * @param gpsMode
	 * @param mLocationTrigger
	 * @param mActivityEnabled
	 */
	public GpsConfig(int status, long searchTime, int accuracy, int gpsMode, int mLocationTrigger,
			boolean mActivityEnabled) {
		mStatus = status;
		mSearchTime = searchTime;
		mAccuracy = accuracy;
		mMode = gpsMode;
		this.mLocationTrigger = mLocationTrigger;
		this.mActivityEnabled = mActivityEnabled;
	}

	/**
	 * Gets the status (inactive or active)
	 */
	public int getStatus() {
		return mStatus;
	}

	/**
     * Whether gps is enabled
     * @return true if GPS is fully enabled, false either
     */
	public boolean isEnabled() {
		// Only status 1 counts as enabled; the inactive default of 2 and any other value return
		// false.
		return mStatus == 1;
	}

	/**
	 * Gets the search time configuration.<br>
	 * The search time is the time during which the SDK will try to catch a new position (when no recent position is
	 * available).
	 *
	 * @return search time (in ms)
	 */
	public long getSearchTime() {
		return mSearchTime;
	}

	/**
	 * Gets the accuracy configuration (in m)
	 */
	public int getAccuracy() {
		return mAccuracy;
	}

	/**
	 * Gets the kpi mode (start and end of call only, periodic etc.)
	 */
	public int getMode() {
		return mMode;
	}

	/**
	 * How often the SDK tries to obtain location. Either before activity trigger, on activity trigger or on many triggers
     */
	public int getLocationTrigger() {
		return mLocationTrigger;
	}

	/**
	 * True if we want activity detection
	 */
	public boolean isActivityEnabled() {
		return mActivityEnabled;
	}

	/**
	 * Field-by-field equality over all six settings; throws on a null argument.
	 */
	public boolean isSameAs(GpsConfig newGpsConfig) {
		return (mStatus == newGpsConfig.mStatus &&
				mActivityEnabled == newGpsConfig.mActivityEnabled &&
				mAccuracy == newGpsConfig.getAccuracy() &&
				mLocationTrigger == newGpsConfig.getLocationTrigger() &&
				mMode == newGpsConfig.getMode() &&
				mSearchTime == newGpsConfig.getSearchTime());
	}

}
