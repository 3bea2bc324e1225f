package com.v3d.zalveren.external.manager.result.enums;

/**
 * Battery charge state; UNKNOWN comes first, so its ordinal is 0.
 */
public enum EQBatteryStatus {

	/**
	 * Unknown Status
	 */
	UNKNOWN,

	/**
	 * Charging Status
	 */
	CHARGING,

	/**
	 * Discharging  Status
	 */
	DISCHARGING,

	/**
	 * Full charge Status
	 */
	FULL;

}
