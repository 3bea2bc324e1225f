package com.v3d.zalveren.internal.scenario.step.shooter.socket;

/**
 * Shooter exception definition
 *
 */
public final class ShooterSocketException extends Exception {
	private final ExtendedCode mExtendedReason;
	private final int mHttpCode;
	private final String mHttpMessage;
	
	/**
	 * Shooter Exception
	 * 
	 * @param code Http error code if available, -1 else
	 * @param httpMessage Http message if available, empty message else
	 * @param extended Extended error code
	 * @param throwable Error cause
	 */
	public ShooterSocketException(final int code, final String httpMessage, final ExtendedCode extended, final Throwable throwable) {
		// The cause may be null, since it is passed straight to Exception.
		super(throwable);
		
		mHttpCode = code;
		mHttpMessage = httpMessage;
		mExtendedReason = extended;
	}
	
	/**
	 * Shooter Exception
	 * 
	 * @param extendedCode Extended error code
	 * @param throwable Error cause
	 */
	public ShooterSocketException(final ExtendedCode extendedCode, final Throwable throwable) {
		// -1 and an empty message mark the HTTP code and message as not available. Callers compare
		// against these values and do not check for null.
		this(-1, "", extendedCode, throwable);
	}
	
	/**
	 * Get the extended information regarding error code
	 * 
	 * @return {@link ExtendedCode}
	 */
	public ExtendedCode getExtendedReason() {
		// May be null if the caller passed null.
		return mExtendedReason;
	}
	
	/**
	 * Get the HTTP code if available, -1 else
	 * 
	 * @return Int
	 */
	public int getHttpCode() {
		// -1 when no HTTP response was received.
		return mHttpCode;
	}
	
	/**
	 * Get the http message if available, empty string else
	 * 
	 * @return String
	 */
	public String getHttpMessage() {
		return mHttpMessage;
	}



	/**
	 * Extended code definition
	 *
	 */
	public enum ExtendedCode {
		/** Can't resolve dns use exception */
		RESOLVE_DNS_EXCEPTION,
		/** Can't resolve dns use TIMEOUT */
		RESOLVE_DNS_TIMEOUT,
		/** Can't open socket use exception */
		OPEN_SOCKET_EXCEPTION,
		/** Can't open socket use TIMEOUT */
		OPEN_SOCKET_TIMEOUT,
		/** Can't setup http connection */
		HTTP_SETUP_EXCEPTION,
		/** Failed to perform transfert ( HTTP or FTP ) */
		TRANSFER_FAILED_EXCEPTION,
		/** Header not found */
		MSCORE_HEADER_NOT_FOUND,
	}

}
