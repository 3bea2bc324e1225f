/*
 * Error response named errorResponse that writes an encoded message and bot id, then the parent's
 * fields.
 */
package com.fendavel.chat.responses.fieldbox;

import org.json.simple.JSONObject;

import com.fendavel.common.guid.BotUUID;

public class FieldBoxErrorResponse extends AbstractFieldBoxResponse {

	private String message;
	private BotUUID botId;

	@Override
	public void fillParameters(final JSONObject params) {
		params.put("message", toEncodedString(this.message));
		// botId must be set: toString is called on it, so a null botId throws
		// NullPointerException.
		params.put("bot", toEncodedString(this.botId.toString()));
		super.fillParameters(params);
	}

	@Override
	public String getName() {
		return "errorResponse";
	}

}
