/*
 * Enumeration of five authentication process states with no added behavior.
 */
package com.orange.authentication.manager;

public enum OLAuthenticationState {
	UNINITIALIZED,
	AUTHENTICATING,
	READY,
	FAILURE, 
	WAIT_FOR_OTP;
}
