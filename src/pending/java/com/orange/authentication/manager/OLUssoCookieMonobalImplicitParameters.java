/*
 * Builds cookie-request parameters for the monobal implicit flow, turning off reuse of the last
 * identity and optionally asking for a long-term cookie; createManager hands them to
 * UssoCookieMonobalImplicitManager.
 */
package com.orange.authentication.manager;

import android.content.Context;

public class OLUssoCookieMonobalImplicitParameters extends UssoCookieParameters {
	/**
	 * Defaults to no long-term cookie.
	 */
	public OLUssoCookieMonobalImplicitParameters(String appName) {
		this(appName, false);
	}
	
	public OLUssoCookieMonobalImplicitParameters(String appName, boolean withLongTermCookie) {
		super(appName);
		put("REUSE_LAST_IDENTITY", false);
		put("PARAMETER_USE_LONGTERM_COOKIE", withLongTermCookie);
	}
	
	@Override
	Manager	createManager(Context context) {
		return new UssoCookieMonobalImplicitManager(context, this);
	}
}
