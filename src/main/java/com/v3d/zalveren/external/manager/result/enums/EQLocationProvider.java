package com.v3d.zalveren.external.manager.result.enums;

/**
 * Location source; UNKNOWN comes first, so its ordinal is 0.
 */
public enum EQLocationProvider {
	
	/**
	 * UNKNOWN
	 */
	UNKNOWN,
	
	/**
	 * NETWORK.
	 */
	NETWORK,
	
	/**
	 * GPS.
	 */
	GPS,
	
	/**
	 * GPS Assisted.
	 */
	GPS_ASSISTED,
	
	/**
	 * USER.
	 */
	USER,
	
	/**
	 * CELLREF.
	 */
	CELLREF,
	
	/**
	 * FUSED.
	 */
	FUSED;
}
