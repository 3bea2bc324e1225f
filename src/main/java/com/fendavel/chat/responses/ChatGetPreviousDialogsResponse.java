/*
 * Carries a list of earlier dialog context ids. The constructor decodes them from the
 * previousDialogs array, and fillParameters encodes them back after the inherited context id.
 */
package com.fendavel.chat.responses;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.fendavel.common.guid.ContextUUID;
import com.fendavel.common.utils.DList;
import com.fendavel.utils.CollectionUtils;

public class ChatGetPreviousDialogsResponse extends ChatAbstractResponse {
	private DList<ContextUUID> previousDialogs;

	public ChatGetPreviousDialogsResponse(JSONObject file) {
		super(file);
		// With a null source the list stays null. Otherwise the previousDialogs array is required,
		// because it is iterated without a check.
		if (file != null) {
			JSONArray dialogs = (JSONArray) file.get("previousDialogs");
			previousDialogs = new DList<ContextUUID>();
			for (Object obj : dialogs) {
				// Each element is passed through base64Decode and then parsed as a context id.
				previousDialogs.add(ContextUUID.fromString(base64Decode((String) obj)));
			}
		}
	}

	private JSONArray buildPreviousDialogs(DList<ContextUUID> previousDialogs) {
		JSONArray array = new JSONArray();
		// An empty list yields an empty array, so the previousDialogs key is always written.
		if (!CollectionUtils.isEmpty(previousDialogs)) {
			for (ContextUUID contextId : previousDialogs) {
				array.add(toEncodedString(contextId));
			}
		}
		return array;
	}

	/** {@inheritDoc} */
	@Override
	public void fillParameters(JSONObject data) {
		super.fillParameters(data);
		data.put("previousDialogs", buildPreviousDialogs(previousDialogs));
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return "getPreviousDialogsResponse";
	}

}
