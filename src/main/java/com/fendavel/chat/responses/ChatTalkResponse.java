/*
 * Chat reply carrying text plus display flags, operator details, queue data, a sidebar, template
 * data and two nested replies. The constructor reads each value when present and recurses for
 * timerResponse and nextStepResponse. fillParameters writes the set values back and recurses into
 * the nested replies the same way. Reads and writes are paired by key, so a new field needs both a
 * read in the constructor and a write in fillParameters to survive a round trip.
 */
package com.fendavel.chat.responses;

import org.json.simple.JSONObject;

import com.fendavel.common.EResponse;
import com.fendavel.common.guid.AccountUUID;
import com.fendavel.common.guid.SurveyUUID;
import com.fendavel.common.ints.LiveChatCompetencyId;
import com.fendavel.utils.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ChatTalkResponse extends ChatAbstractResponse {
	private static final Logger LOG = LoggerFactory.getLogger(ChatTalkResponse.class);

	private String text;
	private boolean askFeedback;
	private boolean keepPopinMinimized;
	private String guiAction;
	private String guiCSName;
	private String urlRedirect;
	private String operatorName;
	private AccountUUID operatorExternalId;
	private boolean hasProfilePicture;
	private LiveChatCompetencyId competency;
	private Integer gender;
	private EResponse typeResponse;
	private EChatTalkResponseSpecialAction specialAction;
	private Integer queuePosition;
	private Integer estimatedWaitingDuration;
	private ChatTalkResponseSidebar sidebar;
	private boolean human;
	private boolean startLivechat;
	/**
	 * Nested replies of the same type, so a chain can be as deep as the input that built it.
	 */
	private ChatTalkResponse timerResponse;
	private Integer timerDuration;
	private ChatTalkResponse nextStepResponse;
	private String knowledgeRedirect;
	private SurveyUUID survey;
	private String templateName;
	private String templateData;

	public ChatTalkResponse(JSONObject obj) {
		super(obj);
		if (obj != null) {
			text = getString(obj, "text");
			// askFeedback must be present, since toString is called on it directly.
			// Boolean.parseBoolean turns any text other than true, in any case, into false.
			this.askFeedback = Boolean.parseBoolean(obj.get("askFeedback").toString());
			// Optional keys are read only when present and otherwise keep their defaults: false
			// for flags and null for objects.
			if (obj.containsKey("keepPopinMinimized")) {
				keepPopinMinimized = Boolean.parseBoolean(obj.get("keepPopinMinimized").toString());
			}
			this.guiAction = getString(obj, "guiAction");
			this.guiCSName = getString(obj, "guiCSName");
			this.urlRedirect = getString(obj, "urlRedirect");
			this.operatorName = getString(obj, "operatorName");
			if (obj.containsKey("operatorExternalId")) {
				this.operatorExternalId = AccountUUID.fromString(getString(obj, "operatorExternalId"));
			}
			if (obj.containsKey("hasProfilePicture")) {
				hasProfilePicture = Boolean.parseBoolean(obj.get("hasProfilePicture").toString());
			}
			if (obj.containsKey("competency")) {
				// competency and gender are parsed from their string form, so numbers and numeric
				// strings both work.
				this.competency = LiveChatCompetencyId.fromString(obj.get("competency").toString());
			}
			if (obj.containsKey("gender")) {
				this.gender = Integer.valueOf(obj.get("gender").toString());
			}
			if (obj.containsKey("typeResponse")) {
				// An unknown typeResponse name is logged and ignored, leaving the type null, so
				// one bad value does not stop the rest of the parsing.
				try {
					this.typeResponse = EResponse.valueOf(getString(obj, "typeResponse"));
				} catch (Throwable thr) {
					LOG.error(thr.getMessage(), thr);
				}
			}
			if (obj.get("serverTime") != null) {
				// Cast straight to Long, so serverTime must be a JSON integer here, not a string.
				setServerTime((Long) obj.get("serverTime"));
			}
			if (obj.containsKey("queuePosition")) {
				this.queuePosition = Integer.valueOf(obj.get("queuePosition").toString());
			}
			if (obj.containsKey("estimatedWaitingDuration")) {
				this.estimatedWaitingDuration = Integer.valueOf(obj.get("estimatedWaitingDuration").toString());
			}
			JSONObject jsSidebar = (JSONObject) obj.get("sidebar");
			if (jsSidebar != null) {
				this.sidebar = new ChatTalkResponseSidebar(jsSidebar);
			}
			// human is required like askFeedback, because it is read without a presence check.
			this.human = Boolean.parseBoolean(obj.get("human").toString());
			this.specialAction = EChatTalkResponseSpecialAction.fromString(getString(obj, "specialAction"));
			if (obj.get("startLivechat") != null) {
				this.startLivechat = Boolean.parseBoolean(obj.get("startLivechat").toString());
			}
			// Nested replies go through this same constructor, so each one may nest further.
			if (obj.containsKey("timerResponse")) {
				this.timerResponse = new ChatTalkResponse((JSONObject) obj.get("timerResponse"));
			}
			if (obj.containsKey("timerDuration")) {
				this.timerDuration = Integer.valueOf(obj.get("timerDuration").toString());
			}
			if (obj.containsKey("nextStepResponse")) {
				this.nextStepResponse = new ChatTalkResponse((JSONObject) obj.get("nextStepResponse"));
			}
			if (obj.containsKey("knowledgeRedirect")) {
				this.knowledgeRedirect = getString(obj, "knowledgeRedirect");
			}
			if (obj.containsKey("survey")) {
				this.survey = SurveyUUID.fromString(getString(obj, "survey"));
			}
			// templateData is read only together with templateName, and putTemplate writes both or
			// neither.
			if (obj.containsKey("templateName")) {
				this.templateName = getString(obj, "templateName");
				this.templateData = getString(obj, "templateData");
			}
		}
	}

	/**
	 * Fills a fresh object through the nested reply's own fillParameters, so its context id and
	 * keys are written exactly as for the outer reply.
	 */
	private void putNextStep(JSONObject data) {
		if (nextStepResponse != null) {
			JSONObject object = new JSONObject();
			nextStepResponse.fillParameters(object);
			data.put("nextStepResponse", object);
		}
	}

	private void putTimerResponse(JSONObject data) {
		if (timerResponse != null) {
			JSONObject object = new JSONObject();
			timerResponse.fillParameters(object);
			data.put("timerResponse", object);
		}
	}

	private void putTemplate(JSONObject data) {
		if (StringUtils.isNotEmpty(templateName)) {
			data.put("templateName", toEncodedString(templateName));
			data.put("templateData", toEncodedString(templateData));
		}
	}

	/** {@inheritDoc} */
	@Override
	public void fillParameters(JSONObject data) {
		super.fillParameters(data);

		// text is always written, even when it is null.
		data.put("text", toEncodedString(text));

		if (getServerTime() != null) {
			data.put("serverTime", getServerTime());
		}

		// Boolean flags are always written, so a reader sees false rather than a missing key.
		data.put("askFeedback", isAskFeedback());
		data.put("keepPopinMinimized", isKeepPopinMinimized());

		if (!StringUtils.isEmpty(getGuiAction())) {
			data.put("guiAction", toEncodedString(getGuiAction()));
		}

		if (!StringUtils.isEmpty(getGuiCSName())) {
			data.put("guiCSName", toEncodedString(getGuiCSName()));
		}

		if (!StringUtils.isEmpty(getUrlRedirect())) {
			data.put("urlRedirect", toEncodedString(getUrlRedirect()));
		}

		if (getSidebar() != null) {
			data.put("sidebar", getSidebar().toMap());
		}

		// Written for any non-null name, including an empty one, unlike the GUI fields above,
		// which skip empty values.
		if (getOperatorName() != null) {
			data.put("operatorName", toEncodedString(getOperatorName()));
		}

		if (getOperatorExternalId() != null) {
			data.put("operatorExternalId", toEncodedString(getOperatorExternalId()));
		}

		data.put("hasProfilePicture", hasProfilePicture());
		data.put("human", isHuman());

		if (getSpecialAction() != null) {
			data.put("specialAction", toEncodedString(getSpecialAction().name()));
		}

		if (getPollTime() != null) {
			data.put("pollTime", getPollTime());
		}

		if (getCompetency() != null) {
			// Written as its int value, which the constructor parses back through its string form.
			data.put("competency", competency.intValue());
		}

		if (getGender() != null) {
			data.put("gender", gender);
		}

		// estimatedWaitingDuration is written only together with a queue position, so a wait
		// without a position is dropped.
		if (getQueuePosition() != null) {
			data.put("queuePosition", queuePosition);
			data.put("estimatedWaitingDuration", estimatedWaitingDuration);
		}

		// Always written, although the constructor treats startLivechat as optional.
		data.put("startLivechat", startLivechat);

		if (typeResponse != null) {
			data.put("typeResponse", toEncodedString(typeResponse.name()));
		}
		if (timerDuration != null) {
			data.put("timerDuration", timerDuration);
		}
		putTimerResponse(data);
		putNextStep(data);
		if (knowledgeRedirect != null) {
			data.put("knowledgeRedirect", toEncodedString(knowledgeRedirect));
		}
		if (survey != null) {
			// Encoded from the SurveyUUID itself, while the constructor reads it back through
			// getString and fromString.
			data.put("survey", toEncodedString(survey));
		}
		putTemplate(data);
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return "talkResponse";
	}

	public boolean isAskFeedback() {
		return askFeedback;
	}

	public boolean isKeepPopinMinimized() {
		return keepPopinMinimized;
	}

	public String getGuiAction() {
		return guiAction;
	}

	public String getUrlRedirect() {
		return urlRedirect;
	}

	public ChatTalkResponseSidebar getSidebar() {
		return sidebar;
	}

	public boolean isHuman() {
		return human;
	}

	public String getText() {
		return text;
	}

	public Integer getQueuePosition() {
		return queuePosition;
	}

	public EChatTalkResponseSpecialAction getSpecialAction() {
		return specialAction;
	}

	public String getGuiCSName() {
		return guiCSName;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public AccountUUID getOperatorExternalId() {
		return operatorExternalId;
	}

	public boolean hasProfilePicture() {
		return hasProfilePicture;
	}

	public LiveChatCompetencyId getCompetency() {
		return competency;
	}

	public Integer getGender() {
		return gender;
	}
}
