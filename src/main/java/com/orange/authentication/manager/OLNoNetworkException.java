/*
 * Authentication state-change exception with only a no-argument constructor, so its message stays
 * null.
 */
package com.orange.authentication.manager;

public class OLNoNetworkException extends OLStateChangedException {
	public OLNoNetworkException() {
		super();
	}
}
