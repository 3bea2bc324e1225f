package com.fendavel.chat;

import com.fendavel.exceptions.NotImplementedException;

/**
 * Type of {@link ChatAbstractTransport}: request or response
 *
 */
public enum ETransportType {
	/** sub tree for parameters */
	Request,

	/** sub tree for values */
	Response;

	/**
	 * Gives the JSON name of the subtree holding request parameters or response values; serialize
	 * and deserialize both rely on it.
	 */
	public String getKey() {
		final String key;

		switch (this) {
		case Request:
			key = "parameters";
			break;
		case Response:
			key = "values";
			break;
		// Reached only if a new constant is added without a key here.
		default:
			throw new NotImplementedException();
		}

		return key;
	}
}
