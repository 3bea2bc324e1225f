/*
 * State-change exception; the no-argument constructor leaves the message null, the other forwards
 * it.
 */
package com.orange.authentication.manager;

public class OLUssoCookieOtpInvalidCodeException extends OLStateChangedException {

	public OLUssoCookieOtpInvalidCodeException() {}
	
	public OLUssoCookieOtpInvalidCodeException(String detailMessage) {
		super(detailMessage);
	}
}
