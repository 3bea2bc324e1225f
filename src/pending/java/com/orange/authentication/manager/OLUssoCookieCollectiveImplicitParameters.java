/*
 * Builds cookie-request parameters for the collective implicit flow: it turns off reuse of the
 * last identity, marks the request as collective and hands it to
 * UssoCookieCollectiveImplicitManager.
 */
package com.orange.authentication.manager;

import android.content.Context;

public class OLUssoCookieCollectiveImplicitParameters extends UssoCookieParameters {
	/**
	 * The one-argument form requests no long-term cookie.
	 */
	public OLUssoCookieCollectiveImplicitParameters(String origin) {
		this(origin, false);
	}
	
	public OLUssoCookieCollectiveImplicitParameters(String origin, boolean withLongTermCookie) {
		super(origin);
		put("REUSE_LAST_IDENTITY", false);
		put("PARAMETER_USE_LONGTERM_COOKIE", withLongTermCookie);
		put("PARAMETER_IS_COLLECTIVE", true);
	}
	
	@Override
	Manager	createManager(Context context) {
		return new UssoCookieCollectiveImplicitManager(context, this);
	}
}
