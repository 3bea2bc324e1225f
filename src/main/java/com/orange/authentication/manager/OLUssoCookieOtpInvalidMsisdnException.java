/*
 * State-change exception; the no-argument constructor leaves the message null, the other forwards
 * it.
 */
package com.orange.authentication.manager;

public class OLUssoCookieOtpInvalidMsisdnException extends OLStateChangedException {

	public OLUssoCookieOtpInvalidMsisdnException() {
	}

	public OLUssoCookieOtpInvalidMsisdnException(String detailMessage) {
		super(detailMessage);
	}
}
