package com.v3d.zalveren.external.manager.result.enums;

/**
 * getValue maps ordinals, so reordering or inserting constants changes what stored ints decode to.
 */
public enum EQDataStatus {

	/**
	 * Status is UNKNOWN.
	 */
	UNKNOWN,

	/**
	 * Status is CONNECTING.
	 */
	CONNECTING,
	
	/**
	 * Status is CONNECTED.
	 */
	CONNECTED,
	
	/**
	 * Status is SUSPENDED.
	 */
	SUSPENDED,
	
	/**
	 * Status is DISCONNECTING.
	 */
	DISCONNECTING,
	
	/**
	 * Status is DISCONNECTED.
	 */
	DISCONNECTED,
	
	/**
	 * Status is DISABLED_BY_USER.
	 */
	DISABLED_BY_USER;

	/**
	 * Return the corresponding data status
	 * @param value the status ordinal
	 * @return the matching status, or UNKNOWN if out of range
	 */
	public static EQDataStatus getValue(int value) {
		EQDataStatus[] values = values();
		// Only the upper bound is checked; with 7 constants, 2 gives CONNECTED and 7 or more gives
		// UNKNOWN.
		if (value < values.length) {
			return values[value];
		}
		return UNKNOWN;
	}

}
