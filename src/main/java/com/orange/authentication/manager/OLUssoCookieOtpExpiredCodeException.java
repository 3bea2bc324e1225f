/*
 * State-change exception; the no-argument constructor leaves the message null, the other forwards
 * it.
 */
package com.orange.authentication.manager;

public class OLUssoCookieOtpExpiredCodeException extends OLStateChangedException {

	public OLUssoCookieOtpExpiredCodeException() {}
	
	public OLUssoCookieOtpExpiredCodeException(String detailMessage) {
		super(detailMessage);
	}
}
