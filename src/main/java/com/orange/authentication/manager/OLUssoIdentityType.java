/*
 * User identity categories; OLUssoCookieIdentity maps its integer type mask onto these constants.
 */
package com.orange.authentication.manager;

public enum OLUssoIdentityType {
	NSRU,
	INTERNET,
	MOBILE,
	MERGED,
	FIXED,
	UNKNOWN_USER_TYPE;
}
