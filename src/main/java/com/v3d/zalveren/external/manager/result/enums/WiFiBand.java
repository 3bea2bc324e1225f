package com.v3d.zalveren.external.manager.result.enums;

/**
 *  The Band type for WiFi
 *
 */
public enum WiFiBand {
	
	/** 
	 * 
	 * The Band is UNKNOWN
	 */
	UNKNOWN,
	/**
	 * Base 2,4 GHz for WiFi
	 */
	BAND_2_4GHz,
	/**
	 * Base 5 GHz for WiFi
	 */
	BAND_5GHz;

}
