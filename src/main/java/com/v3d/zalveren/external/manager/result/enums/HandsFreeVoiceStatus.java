package com.v3d.zalveren.external.manager.result.enums;

import java.io.Serializable;

/**
 * This enum contains the voice status to know if the audio is during a voice call or not.
 */
public enum HandsFreeVoiceStatus implements Serializable {

	/**
	 * voice status is UNKNOWN.
	 */
	UNKNOWN,
	
	/**
	 * voice status is WITHOUT_VOICE_CALL .
	 */
	WITHOUT_VOICE_CALL,

	/**
	 * voice status is DURING_VOICE_CALL .
	 */
	DURING_VOICE_CALL
}
