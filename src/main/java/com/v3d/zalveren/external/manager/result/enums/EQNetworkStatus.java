package com.v3d.zalveren.external.manager.result.enums;

import java.io.Serializable;

/**
 * This enum contains the state of the network status.
 */
public enum EQNetworkStatus implements Serializable {

    /**
     * The network status is UNKNOWN.
     */
    UNKNOWN,

    /**
     * The network status is NO_SERVICE.
     */
    NO_SERVICE,

    /**
     * The network status is EMERGENCY_ONLY.
     */
    EMERGENCY_ONLY,

    /**
     * The network status is SEARCHING.
     */
    SEARCHING,

    /**
     * The network IN BUSY.
     */
    BUSY,

    /**
     * The network Status is ON HOME.
     */
    HOME_NETWORK,

    /**
     * The network status is DENIED.
     */
    DENIED,

    /**
     * The network status is ROAMING_INTERNATIONAL.
     */
    ROAMING_INTERNATIONAL,

    /**
     * The network is Airplane.
     */
    AIRPLANE,

    /**
     * The network status is ROAMING_NATIONAL.
     */
    ROAMING_NATIONAL,

    /**
     * The network status is ROAMING.
     */
    ROAMING;

	
	/**
	 * Get the status from its value.
	 *
	 * @param value
	 *    The status int value.
	 * @return
	 *    The matching status, or <code>null</code> if not found.
	 */
	public static EQNetworkStatus getValue(int value) {
		// Decoding is by ordinal, so the declaration order of the constants is part of the
		// contract.
		EQNetworkStatus[] values = values();
		// With 11 constants, 5 gives HOME_NETWORK; 11 or more reaches the null return.
		if(value < values.length) {
			return values[value];
		}

		// Unlike EQDataStatus.getValue, an out-of-range value yields null, not UNKNOWN, so callers
		// must check for null.
		return null;
	}
}
