/*
 * Builds cookie-request parameters for the mobile implicit flow, turning off reuse of the last
 * identity and optionally asking for a long-term cookie; createManager hands them to
 * UssoCookieMobileImplicitManager.
 */
package com.orange.authentication.manager;

import android.content.Context;

public class OLUssoCookieMobileImplicitParameters extends UssoCookieParameters {
	/**
	 * Defaults to no long-term cookie.
	 */
	public OLUssoCookieMobileImplicitParameters(String origin) {
		this(origin, false);
	}
	
	public OLUssoCookieMobileImplicitParameters(String origin, boolean withLongTermCookie) {
		super(origin);
		put("REUSE_LAST_IDENTITY", false);
		put("PARAMETER_USE_LONGTERM_COOKIE", withLongTermCookie);
	}
	
	@Override
	Manager	createManager(Context context) {
		return new UssoCookieMobileImplicitManager(context, this);
	}
}
