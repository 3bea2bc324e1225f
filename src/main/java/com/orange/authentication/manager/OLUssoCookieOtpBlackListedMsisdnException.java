/*
 * State-change exception; the no-argument constructor leaves the message null, the other forwards
 * it.
 */
package com.orange.authentication.manager;

public class OLUssoCookieOtpBlackListedMsisdnException extends OLStateChangedException {

	public OLUssoCookieOtpBlackListedMsisdnException() {}

	public OLUssoCookieOtpBlackListedMsisdnException(String detailMessage) {
		super(detailMessage);
	}
}
