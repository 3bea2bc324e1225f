/*
 * Records the network generation for radio and for technology at one moment, passed as a time
 * value. It is Serializable so it can travel inside larger serialized objects.
 */
package com.v3d.zalveren.internal.provider;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import java.io.Serializable;

public class EQEventTimelineNetworkModel implements Serializable {

	private long mTime;
	private EQNetworkGeneration mRadioNorm;
	private EQNetworkGeneration mTechnologyNorm;

	/**
	 * The time is the last parameter, and it is stored as given.
	 */
	public EQEventTimelineNetworkModel(EQNetworkGeneration radioNorm, EQNetworkGeneration technologyNorm, long time) {
		mTime = time;
		mRadioNorm = radioNorm;
		mTechnologyNorm = technologyNorm;
	}

	public EQNetworkGeneration getRadioNorm() {
		return mRadioNorm;
	}

	public EQNetworkGeneration getTechnologyNorm() {
		return mTechnologyNorm;
	}

	public long getTime() {
		return mTime;
	}
}
