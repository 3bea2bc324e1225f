package com.v3d.zalveren.external.manager.result.enums;

import java.io.Serializable;

/**
 * This enum contains the socket mode to know if the audio is through the speaker or not.
 */
public enum HandsFreeType implements Serializable {

	/**
	 * Socket mode is UNKNOWN.
	 */
	UNKNOWN,
	
	/**
	 * Socket mode is OFF .
	 */
	NONE,

	/**
	 * Socket mode is WIRED_HEADSET .
	 */
	WIRED_HEADSET,

	/**
	 * Socket mode is BLUETOOTH_HEADSET.
	 */
	BLUETOOTH_HEADSET,

	/**
	 * Socket mode is SPEAKERPHONE.
	 */
	SPEAKER,

	/**
	 * Socket mode is Bluetooth A2DP .
	 */
	BLUETOOTH_A2DP

}
