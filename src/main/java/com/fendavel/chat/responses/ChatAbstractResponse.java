/*
 * Base for chat responses. The constructor reads an encoded context id from the source object,
 * getTransportType is fixed to the Response type for every subclass, and fillParameters writes the
 * context id back when one is set. Subclasses that extend fillParameters call this one first and
 * then add their own keys.
 */
package com.fendavel.chat.responses;

import org.json.simple.JSONObject;

import com.fendavel.chat.ChatAbstractTransport;
import com.fendavel.chat.ETransportType;
import com.fendavel.common.guid.ContextUUID;

public abstract class ChatAbstractResponse extends ChatAbstractTransport {
	public static final ETransportType RESPONSE_TYPE = ETransportType.Response;

	private ContextUUID contextId;

	private Long serverTime;
	private Long pollTime;

	public ChatAbstractResponse(JSONObject file) {
		this.contextId = ContextUUID.fromGuid(getGuid(file, "contextId"));
	}

	public final void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	/** {@inheritDoc} */
	@Override
	public void fillParameters(JSONObject data) {
		// A response built without a context id writes no contextId key.
		if (getContextId() != null) {
			data.put("contextId", toEncodedString(getContextId()));
		}
	}

	/** {@inheritDoc} */
	@Override
	public final ETransportType getTransportType() {
		return RESPONSE_TYPE;
	}

	public final ContextUUID getContextId() {
		return contextId;
	}

	public final Long getServerTime() {
		return serverTime;
	}

	public Long getPollTime() {
		return pollTime;
	}

}
