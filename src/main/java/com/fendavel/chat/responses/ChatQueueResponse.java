/*
 * Carries queue state: position, estimated waiting duration, whether any operator is online or
 * available, and a no-operator text. The constructor parses these from the source and leaves
 * everything unset for a null one. fillParameters writes them back.
 */
package com.fendavel.chat.responses;

import org.json.simple.JSONObject;

import com.fendavel.utils.StringUtils;

public class ChatQueueResponse extends ChatAbstractResponse {
	private Integer queuePosition;
	private Integer estimatedWaitingDuration;

	private boolean isAnyOperatorOnline;
	private String noOperatorText;
	private boolean isAnyOperatorAvailable;

	public ChatQueueResponse(JSONObject obj) {
		super(obj);
		if (obj != null) {
			// Numbers are read through getString and parsed with Integer.valueOf, so "3" gives 3.
			// An empty or missing value leaves the field null.
			String strVal = getString(obj, "queuePosition");
			if (!StringUtils.isEmpty(strVal)) {
				queuePosition = Integer.valueOf(strVal);
			}
			strVal = getString(obj, "estimatedWaitingDuration");
			if (!StringUtils.isEmpty(strVal)) {
				estimatedWaitingDuration = Integer.valueOf(strVal);
			}
			// false is passed as the default for a missing flag.
			this.isAnyOperatorOnline = getBoolean(obj, "isAnyOperatorOnline", false);
			strVal = getString(obj, "noOperatorText");
			if (!StringUtils.isEmpty(strVal)) {
				this.noOperatorText = strVal;
			}
			this.isAnyOperatorAvailable = getBoolean(obj, "isAnyOperatorAvailable", false);
			if (obj.get("serverTime") != null) {
				setServerTime(Long.valueOf(obj.get("serverTime").toString()));
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void fillParameters(JSONObject data) {
		super.fillParameters(data);
		if (queuePosition != null) {
			// Position and wait are written as encoded strings, which the constructor parses back
			// from strings.
			data.put("queuePosition", toEncodedString(queuePosition.toString()));
		}
		if (estimatedWaitingDuration != null) {
			data.put("estimatedWaitingDuration", toEncodedString(estimatedWaitingDuration.toString()));
		}
		if (getServerTime() != null) {
			data.put("serverTime", getServerTime());
		}
		// Both flags and noOperatorText are always written, the text even when it is null.
		data.put("isAnyOperatorOnline", isAnyOperatorOnline);
		data.put("noOperatorText", toEncodedString(noOperatorText));
		data.put("isAnyOperatorAvailable", isAnyOperatorAvailable);
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return "queueResponse";
	}
}
