package com.v3d.zalveren.external.manager.result.enums;

/**
 * Battery power source; UNKNOWN comes first, so its ordinal is 0.
 */
public enum EQBatteryPowerMode {

	/**
	 * Unknown Power Mode
	 */
	UNKNOWN,

	/**
	 * USB Power Mode
	 */
	USB,

	/**
	 * AC Power Mode
	 */
	AC;

}
