package com.orange.authentication.manager;

import android.text.TextUtils;

/**
 * Abstract authentication parameters.
 * <p>
 * All authentication parameters @see {@link OLAuthenticationParameters} are
 * taken into account.
 * 
 */
abstract class UssoCookieParameters extends OLAuthenticationParameters {
	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	UssoCookieParameters(String serviceName) {

		if (TextUtils.isEmpty(serviceName)) {
			throw new IllegalArgumentException("service name error");
		}

		put("SERVICE_ID", serviceName);
	}
}
