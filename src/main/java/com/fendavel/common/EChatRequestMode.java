/*
 * Request modes with an async flag: WebSocket is true, Synchron is null and the rest are false.
 */
package com.fendavel.common;

public enum EChatRequestMode {

	WebSocket(true),
	Polling(false),
	Synchron(null),
	RestApi(false),
	InstantMessaging(false);

	private Boolean async;

	EChatRequestMode(Boolean isAsync){
		this.async = isAsync;
	} 

	/**
	 * Matching ignores case, so polling gives Polling; unknown or null input throws
	 * IllegalArgumentException.
	 */
	public static EChatRequestMode fromString(String _mode){
		for (EChatRequestMode requestMode: values())
			if (requestMode.name().equalsIgnoreCase(_mode)) return requestMode;

		throw new IllegalArgumentException("No value for ["+ _mode +"]");
	}

}
