package com.v3d.zalveren.external.manager.result.enums;

import java.io.Serializable;

/**
 * This class lists all EQ wifi  state
 */
public enum EQWiFiStatus implements Serializable {

	/**
	 * wlan is UNKNOWN.
	 */
	UNKNOWN,

	/**
	 * wlan is DISABLED.
	 */
	DISABLED,

	/**
	 * wlan is SEARCHING.
	 */
	SEARCHING,
	
	/**
	 * wlan is CONNECTED.
	 */
	CONNECTED,
	
	/**
	 * wlan is DISCONNECTED.
	 */
	DISCONNECTED

}
