/*
 * Checked exception raised when JSON content cannot be turned into a transport object.
 */
package com.fendavel.mobile.apis;

public final class MobileTransportException extends Exception {

	public MobileTransportException(String message) {
		super(message);
	}

	public MobileTransportException(String message, Throwable cause) {
		super(message, cause);
	}
}
