/*
 * Parameters that either carry a given identity or, with only an origin, ask to reuse the last
 * identity; both forms are handled by UssoCookieWithIdentityManager.
 */
package com.orange.authentication.manager;

import android.content.Context;

public class OLUssoCookieWithIdentityParameters extends UssoCookieParameters {
	public OLUssoCookieWithIdentityParameters(OLAuthenticationIdentity identity, String origin) {
		super(origin);
		put("IDENTITY", identity);
	}
	
	public OLUssoCookieWithIdentityParameters(String origin) {
		super(origin);
		put("REUSE_LAST_IDENTITY", true);
	}
	
	@Override
	Manager	createManager(Context context) {
		return new UssoCookieWithIdentityManager(context, this);
	}
}
