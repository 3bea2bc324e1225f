/*
 * Wraps one network generation that a step filter matches; the value is stored unchecked, so null
 * is accepted.
 */
package com.v3d.zalveren.internal.configuration.model.scenario;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import java.io.Serializable;

/**
 * Filter used to performed step conditionally to the configured cell technology
 */
public class StepFilterConfig implements Serializable {
	/**
	 * This field is package-private and not final, so same-package code can reassign it after
	 * construction.
	 */
	EQNetworkGeneration mNetworkGeneration;

	public StepFilterConfig(EQNetworkGeneration pNetworkGeneration) {
		mNetworkGeneration = pNetworkGeneration;
	}

	public EQNetworkGeneration getNetworkGeneration() {
		return mNetworkGeneration;
	}

	@Override
	public String toString() {
		return "StepFilterConfig{" +
				"mGeneration=" + mNetworkGeneration +
				'}';
	}
}
