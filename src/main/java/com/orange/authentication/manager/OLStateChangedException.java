package com.orange.authentication.manager;

/**
 * <p>Exception base class that contains all the exceptions related to the
 * authentication process state.</p>
 */
public class OLStateChangedException extends Exception {
	/**
	 *  Constructs OLStateChangedException object with {@code null}
	 *  as its error detail message.
	 */
	public OLStateChangedException() {
		// Message and cause both stay null.
		super();
	}

	/**
	 * 
	 * Constructs OLStateChangedException object with specified
	 * detail message
	 * 
	 * @param message The detail message of this object
	 */
	public OLStateChangedException(String message) {
		// Cause stays null; only the message is set.
		super(message);
	}

	/**
	 * 
	 * Constructs OLStateChangedException object with specified
	 * detail message and cause.
	 * 
	 * @param message The detail message of this object
	 * @param cause The cause of this exception (The cause can be obtained
	 * 			with the method {@link #getCause()}.
	 */
	public OLStateChangedException(String message, Throwable cause) {
		// Keeps both the caller's message and the underlying failure for chaining.
		super(message, cause);
	}

	/**
	 * 
	 * Constructs OLStateChangedException object with specified
	 * cause.
	 * 
	 * The detail message associated with this exception will be
	 * {@code (cause==null ? null : cause.toString())} (which typically
	 * contains the class and detail message of cause).
	 * 
	 * @param cause The cause of this exception (The cause can be obtained
	 * 			with the method {@link #getCause()}.
	 */
	public OLStateChangedException(Throwable cause) {
		// Lets a wrapped failure be rethrown as a state change without inventing a message.
		super(cause);
	}

}
