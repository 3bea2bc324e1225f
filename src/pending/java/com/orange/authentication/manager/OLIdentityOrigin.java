package com.orange.authentication.manager;

/**
 * <p>This type is used to specify the origin of the user authentication</p>
 * 
 * <p>This type is returned by operation <tt>getOrigin()</tt> of class {@link OLUssoCookieIdentity}.</p>
 */
public enum OLIdentityOrigin {
	/**
	 * <p>Identity <i>mobile implicitly recognized</i></p>
	 */
	MOBILE_IMPLICIT,
	/**
	 * Implicit origins with no doc of their own; use the names as they stand.
	 */
	MONOBAL_IMPLICIT,
	COLLECTIVE_IMPLICIT,
	
	/**
	 * <p>Identity <i>otp recognized</i></p>
	 */
	OTP,
	/**
	 * <p>Identity <i>login/password recognized</i></p>
	 */
	LOGIN_PASSWORD;
}
