/*
 * Login and password parameters typed as wt-msisdn.
 */
package com.orange.authentication.manager;

public final class OLUssoCookieWithMsisdnPasswordParameters extends OLUssoCookieWithLoginPasswordParameters {
	
	public OLUssoCookieWithMsisdnPasswordParameters(String msisdn, String password, boolean useLongTermCookie, String userOrigin) {
		super("wt-msisdn", msisdn, password, useLongTermCookie, userOrigin);
		// This check runs after the base constructor, so a password or origin error is reported
		// before a malformed MSISDN.
		if (!OLAuthenticationTools.isMsisdn(msisdn)) {
			throw new IllegalArgumentException("MSISDN format error");
		}
	}
}
