/*
 * Response named getLastResponseResponse whose output is taken from a wrapped talk response.
 */
package com.fendavel.chat.responses.talk;

import org.json.simple.JSONObject;

import com.fendavel.chat.responses.ChatAbstractResponse;
import com.fendavel.chat.responses.ChatTalkResponse;

public class ChatGetLastResponseResponse extends ChatAbstractResponse {

	private ChatTalkResponse talkResponse;

	@Override
	public void fillParameters(final JSONObject params) {
		// Its own super.fillParameters is not called, so the output is only what talkResponse
		// writes; talkResponse must be non-null.
		this.talkResponse.fillParameters(params);
	}

	@Override
	public String getName() {
		return "getLastResponseResponse";
	}

	protected ChatGetLastResponseResponse() {
		super(null);
	}

}
