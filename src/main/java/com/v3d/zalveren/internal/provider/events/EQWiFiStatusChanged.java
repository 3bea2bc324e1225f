/*
 * Event recording a new WiFi status with the wall-clock time of construction; getDate and getState
 * expose them, and the other interface methods throw.
 */
package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;

public class EQWiFiStatusChanged implements EQKpiEventInterface {

	private EQWiFiStatus mState;
	private long mTimeStamp;
	
	public EQWiFiStatusChanged(EQWiFiStatus status) {
		mState = status;
		// The timestamp is taken here, not supplied by the caller.
		mTimeStamp = System.currentTimeMillis();
	}

	@Override
	public String formatString() {
		throw new UnsupportedOperationException() ;
	}

	@Override
	public long getDate() {
		return mTimeStamp;
	}

	@Override
	public int getIntValue() {
		throw new UnsupportedOperationException() ;
	}

	/**
	 * @return The status of WiFi right after he has been changed.
	 */
	public EQWiFiStatus getState() {
		return mState;
	}

}
