package com.fendavel.chat.responses;

import a.a.b.a_2;
import a.a.b.d;

import com.fendavel.common.guid.ContextUUID;
import com.fendavel.common.utils.DList;
import com.fendavel.utils.CollectionUtils;

/**
 * Response listing the context ids of earlier dialogs.
 */
public class ChatGetPreviousDialogsResponse extends ChatAbstractResponse {
	private DList<ContextUUID> previousDialogs;

	public ChatGetPreviousDialogsResponse(d file) {
		super(file);
		// A null map leaves previousDialogs null, which buildPreviousDialogs turns into an empty
		// array.
		if (file != null) {
			a_2 dialogs = (a_2) file.get("previousDialogs");
			previousDialogs = new DList<ContextUUID>();
			// Each entry is read as a base64 string and decoded before parsing into a context id.
			for (Object obj : dialogs) {
				previousDialogs.add(ContextUUID.fromString(base64Decode((String) obj)));
			}
		}
	}

	private a_2 buildPreviousDialogs(DList<ContextUUID> previousDialogs) {
		a_2 array = new a_2();
		if (!CollectionUtils.isEmpty(previousDialogs)) {
			for (ContextUUID contextId : previousDialogs) {
				array.add(toEncodedString(contextId));
			}
		}
		// Always returns an array, empty for a null or empty list, so the key is always written.
		return array;
	}

	/** {@inheritDoc} */
	@Override
	public void fillParameters(d data) {
		super.fillParameters(data);
		data.put("previousDialogs", buildPreviousDialogs(previousDialogs));
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return "getPreviousDialogsResponse";
	}

}
