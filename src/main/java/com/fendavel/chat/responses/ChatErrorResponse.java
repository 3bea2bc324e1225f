/*
 * Error response that holds only a message text and is built with no source object. Its output
 * holds just the encoded error key and leaves out the context id.
 */
package com.fendavel.chat.responses;

import org.json.simple.JSONObject;

public final class ChatErrorResponse extends ChatAbstractResponse {
	private String errorText;

	protected ChatErrorResponse(String errorText) {
		super(null);
		this.errorText = errorText;
	}

	/** {@inheritDoc} */
	@Override
	public void fillParameters(JSONObject data) {
		data.put("error", toEncodedString(errorText));
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return "errorResponse";
	}

}
