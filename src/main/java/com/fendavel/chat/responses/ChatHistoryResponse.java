/*
 * Carries a dialog's message history. The constructor requires a source object, turns each entry
 * of its interactions array into a ChatHistoryInteraction through addInteraction, and reads the
 * callback name, server time and dialog id. buildInteractions and the put helpers reverse this,
 * writing each interaction with only its non-empty fields. fillParameters always writes dialog and
 * serverTime, even when serverTime is null.
 */
package com.fendavel.chat.responses;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.fendavel.common.EResponse;
import com.fendavel.common.guid.ContextUUID;
import com.fendavel.common.utils.DList;
import com.fendavel.exceptions.NotImplementedException;
import com.fendavel.utils.StringUtils;

public final class ChatHistoryResponse extends ChatAbstractResponse {
	private ContextUUID dialogId;

	/**
	 * Starts empty, so buildInteractions can iterate without a null check. The constructor and
	 * addInteraction only append to it.
	 */
	private DList<ChatHistoryInteraction> interactions = new DList<ChatHistoryInteraction>();
	private final String callbackFunctionName;
	private String html;

	public ChatHistoryResponse(JSONObject file) {
		super(file);
		// A null source is rejected with NotImplementedException.
		if (file == null) {
			throw new NotImplementedException();
		}
		JSONArray allDialogs = (JSONArray) file.get("interactions");
		// an empty interaction list is not serialized, see fillParameters
		if (allDialogs != null) {
			// The raw array is cast twice to view its elements as JSON objects. An element that is
			// not an object fails with a ClassCastException when it is reached.
			for (JSONObject dialog : (Iterable<JSONObject>) (Iterable) allDialogs) {
				String user = getString(dialog, "user");
				String word = getString(dialog, "text");
				String operatorName = getString(dialog, "operatorName");
				String operatorExternalId = getString(dialog, "operatorExternalId");
				String redirectUrl = getString(dialog, "redirectUrl");
				String strTxtResponse = getString(dialog, "type");
				String strHour = getString(dialog, "date");
				String templateName = getString(dialog, "templateName");
				String fields = getString(dialog, "templateData");
				EResponse type = null;
				// A missing or empty type leaves the interaction type null. Any other value must
				// match an EResponse constant name exactly, or valueOf throws
				// IllegalArgumentException.
				if (!StringUtils.isEmpty(strTxtResponse)) {
					type = EResponse.valueOf(strTxtResponse);
				}
				ChatHistoryInteractionSidebar sidebar = parseSidebar(dialog);

				// Entries are appended in array order, so the history keeps the order it was
				// received in.
				addInteraction(user, word, operatorName, operatorExternalId, redirectUrl, type, sidebar, strHour,
						templateName, fields);
			}
		}

		callbackFunctionName = getString(file, "callbackFunctionName");
		// Parsed from its string form, so 1700 and "1700" both give 1700.
		if (file.get("serverTime") != null) {
			setServerTime(Long.valueOf(file.get("serverTime").toString()));
		}

		this.dialogId = ContextUUID.fromString(getString(file, "dialog"));
	}

	/**
	 * Writes templateName and templateData together, and only when a template name is set, so a
	 * named template always carries both keys.
	 */
	private void addTemplate(ChatHistoryInteraction interact, JSONObject file) {
		if (StringUtils.isNotEmpty(interact.getTemplateName())) {
			file.put("templateName", toEncodedString(interact.getTemplateName()));
			file.put("templateData", toEncodedString(interact.getTemplateData()));
		}
	}

	/**
	 * Returns null when the entry has no sidebar key. Height and width are parsed from their
	 * string form and stay null when absent; for example, height 300 with no width gives a sidebar
	 * whose width is null.
	 */
	private ChatHistoryInteractionSidebar parseSidebar(JSONObject dialog) {
		ChatHistoryInteractionSidebar sidebar = null;
		if (dialog.containsKey("sidebar")) {
			JSONObject jsonSidebar = (JSONObject) dialog.get("sidebar");
			Integer height = (jsonSidebar.get("height") != null) ? Integer.valueOf(jsonSidebar.get("height").toString())
					: null;
			Integer width = (jsonSidebar.get("width") != null) ? Integer.valueOf(jsonSidebar.get("width").toString())
					: null;
			sidebar = new ChatHistoryInteractionSidebar(getString(jsonSidebar, "title"),
					getString(jsonSidebar, "content"), getString(jsonSidebar, "url"), height, width);
		}
		return sidebar;
	}

	/**
	 * Each put helper writes its key only for a non-empty value, so a reader must treat a missing
	 * key as empty.
	 */
	private void putRedirectUrl(ChatHistoryInteraction i, JSONObject obj) {
		if (!StringUtils.isEmpty(i.getRedirectUrl())) {
			obj.put("redirectUrl", toEncodedString(i.getRedirectUrl()));
		}
	}

	private void putOperatorName(ChatHistoryInteraction i, JSONObject obj) {
		if (!StringUtils.isEmpty(i.getOperatorName())) {
			obj.put("operatorName", toEncodedString(i.getOperatorName()));
		}
	}

	private void putOperatorExternalId(ChatHistoryInteraction i, JSONObject obj) {
		if (!StringUtils.isEmpty(i.getOperatorExternalId())) {
			obj.put("operatorExternalId", toEncodedString(i.getOperatorExternalId()));
		}
	}

	private void putDate(ChatHistoryInteraction i, JSONObject obj) {
		if (!StringUtils.isEmpty(i.getDate())) {
			obj.put("date", toEncodedString(i.getDate()));
		}
	}

	/**
	 * Title, content and url are always written, even when null. Height and width are written only
	 * when set, so an unset value returns through parseSidebar as null.
	 */
	private void putSidebar(ChatHistoryInteraction i, JSONObject obj) {
		if (i.getSidebar() != null) {
			JSONObject jsonSidebar = new JSONObject();
			jsonSidebar.put("title", toEncodedString(i.getSidebar().getTitle()));
			jsonSidebar.put("content", toEncodedString(i.getSidebar().getContent()));
			jsonSidebar.put("url", toEncodedString(i.getSidebar().getUrl()));
			if (i.getSidebar().getHeight() != null) {
				jsonSidebar.put("height", i.getSidebar().getHeight());
			}
			if (i.getSidebar().getWidth() != null) {
				jsonSidebar.put("width", i.getSidebar().getWidth());
			}
			obj.put("sidebar", jsonSidebar);
		}
	}

	private JSONArray buildInteractions() {
		JSONArray dialogs = new JSONArray();
		for (ChatHistoryInteraction interaction : interactions) {
			JSONObject jsonDialog = new JSONObject();
			if (!StringUtils.isEmpty(interaction.getUser())) {
				jsonDialog.put("user", toEncodedString(interaction.getUser()));
			}
			if (interaction.getType() != null) {
				jsonDialog.put("type", toEncodedString(interaction.getType()));
			}
			if (!StringUtils.isEmpty(interaction.getText())) {
				jsonDialog.put("text", toEncodedString(interaction.getText()));
			}

			// The type is written twice: as itself under type and as its role name under from. The
			// constructor reads back only type.
			if (interaction.getType() != null) {
				jsonDialog.put("from", toEncodedString(interaction.getType().getRoleName()));
			}
			putRedirectUrl(interaction, jsonDialog);
			putOperatorName(interaction, jsonDialog);
			putOperatorExternalId(interaction, jsonDialog);
			putDate(interaction, jsonDialog);
			putSidebar(interaction, jsonDialog);
			addTemplate(interaction, jsonDialog);

			dialogs.add(jsonDialog);
		}
		return dialogs;
	}

	/** {@inheritDoc} */
	@Override
	public void fillParameters(JSONObject data) {
		super.fillParameters(data);

		JSONArray dialogs = buildInteractions();
		// An empty history leaves out the interactions key, which the constructor's null check
		// expects.
		if (!dialogs.isEmpty()) {
			data.put("interactions", dialogs);
		}
		// Uses getDialogId, so a response without its own dialog id reports its context id here.
		data.put("dialog", toEncodedString(getDialogId()));

		data.put("serverTime", getServerTime());
		if (!StringUtils.isEmpty(html)) {
			data.put("html", html);
		}
	}

	/**
	 * Appends one interaction built from these values. The constructor calls it for each parsed
	 * entry, and callers can add more before fillParameters.
	 */
	public void addInteraction(String user, String word, String operatorName, String operatorExternalId,
			String redirectUrl, EResponse type, ChatHistoryInteractionSidebar chatHistoryInteractionSidebar,
			String strHour, String templateName, String templateFields) {
		interactions.add(new ChatHistoryInteraction(user, word, operatorName, operatorExternalId, redirectUrl, type,
				chatHistoryInteractionSidebar, strHour, templateName, templateFields));
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return "historyResponse";
	}

	public ContextUUID getDialogId() {
		return dialogId != null ? dialogId : getContextId();
	}
}
