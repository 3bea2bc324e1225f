/*
 * Authentication state-change exception, created with or without a detail message passed to the
 * base.
 */
package com.orange.authentication.manager;

public class OLNoIdentityException extends OLStateChangedException {
	public OLNoIdentityException() {
		super();
	}
	
	public OLNoIdentityException(String message) {
		super(message);
	}
	
}
