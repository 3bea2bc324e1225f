/*
 * Notification holding a text, a required code, an optional survey id, a lock-input flag and an
 * optional special action. The constructor reads each of these from the source object.
 * fillParameters writes them back, leaves out absent optional values and writes lockInput only
 * when it is true.
 */
package com.fendavel.chat.responses;

import org.json.simple.JSONObject;

import com.fendavel.common.guid.SurveyUUID;

public final class ChatNotification extends ChatAbstractResponse {
	private String text;
	private EChatNotificationCode code;
	private SurveyUUID survey;
	private EChatTalkResponseSpecialAction specialAction;
	private boolean lockInput = false;

	/**
	 * Requires a non-null source, since its keys are read directly.
	 */
	public ChatNotification(JSONObject file) {
		super(file);

		this.text = getString(file, "text");

		if (file.get("serverTime") != null) {
			// Cast straight to Long, so serverTime must arrive as a JSON integer, not a string.
			setServerTime((Long) file.get("serverTime"));
		}
		if (file.get("survey") != null) {
			// The survey text is passed through base64Decode before it is parsed as a survey id.
			this.survey = SurveyUUID.fromString(base64Decode((file.get("survey").toString())));
		}
		if (file.get("lockInput") != null) {
			this.lockInput = Boolean.parseBoolean(file.get("lockInput").toString());
		}
		// code is required: a missing or unknown name makes valueOf throw.
		this.code = EChatNotificationCode.valueOf(getString(file, "code"));
		this.specialAction = EChatTalkResponseSpecialAction.fromString(getString(file, "specialAction"));
	}

	/** {@inheritDoc} */
	@Override
	public void fillParameters(JSONObject data) {
		super.fillParameters(data);
		data.put("text", toEncodedString(getText()));
		data.put("code", toEncodedString(getCode()));

		if (getServerTime() != null) {
			data.put("serverTime", getServerTime());
		}
		if (survey != null) {
			data.put("survey", toEncodedString(survey.toString()));
		}
		if (lockInput) {
			data.put("lockInput", true);
		}
		if (getSpecialAction() != null) {
			data.put("specialAction", toEncodedString(getSpecialAction().name()));
		}
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return "notification";
	}

	public String getText() {
		return text;
	}

	public EChatNotificationCode getCode() {
		return code;
	}

	public EChatTalkResponseSpecialAction getSpecialAction() {
		return specialAction;
	}
}
