package com.fendavel.chat.responses;

import com.fendavel.common.EResponse;

import java.io.Serializable;

/**
 * One exchange of a chat history: who spoke, the text, the operator, the kind of answer and its
 * date, sidebar and template.
 */
public final class ChatHistoryInteraction implements Serializable {

	private final String user;
	private final String text;
	private final String operatorName;
	private final String operatorExternalId;
	private final String redirectUrl;
	private final EResponse type;
	private final ChatHistoryInteractionSidebar sidebar;
	private final String date;
	private final String templateName;
	private final String templateData;

	public ChatHistoryInteraction(String user, String text, String operatorName, String operatorExternalId,
			String redirectUrl, EResponse type, ChatHistoryInteractionSidebar sidebar, String date,
			String templateName, String templateData) {
		this.user = user;
		this.text = text;
		this.operatorName = operatorName;
		this.operatorExternalId = operatorExternalId;
		this.redirectUrl = redirectUrl;
		this.type = type;
		this.sidebar = sidebar;
		this.date = date;
		this.templateName = templateName;
		this.templateData = templateData;
	}

	public String getUser() {
		return user;
	}

	public String getText() {
		return text;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public String getOperatorExternalId() {
		return operatorExternalId;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public EResponse getType() {
		return type;
	}

	public ChatHistoryInteractionSidebar getSidebar() {
		return sidebar;
	}

	public String getDate() {
		return date;
	}

	public String getTemplateName() {
		return templateName;
	}

	public String getTemplateData() {
		return templateData;
	}
}
