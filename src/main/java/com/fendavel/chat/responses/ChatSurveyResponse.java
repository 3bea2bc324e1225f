/*
 * Response whose only own value is server time. A null source is rejected, serverTime is parsed
 * from its string form, and fillParameters always writes serverTime, even when it is null.
 */
package com.fendavel.chat.responses;

import org.json.simple.JSONObject;

import com.fendavel.exceptions.NotImplementedException;

public final class ChatSurveyResponse extends ChatAbstractResponse {
	public ChatSurveyResponse(JSONObject map) {
		super(map);
		if (map == null) {
			throw new NotImplementedException();
		}
		if (map.get("serverTime") != null) {
			setServerTime(Long.valueOf(map.get("serverTime").toString()));
		}
	}

	/** {@inheritDoc} */
	@Override
	public void fillParameters(JSONObject data) {
		super.fillParameters(data);
		data.put("serverTime", getServerTime());
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return "surveyResponse";
	}
}
