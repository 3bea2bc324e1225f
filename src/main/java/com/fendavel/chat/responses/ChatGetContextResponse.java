/*
 * Response with no fields of its own, named getContextResponse and built without a source.
 */
package com.fendavel.chat.responses;

public class ChatGetContextResponse extends ChatAbstractResponse {

	protected ChatGetContextResponse() {
		super(null);
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return "getContextResponse";
	}

}
