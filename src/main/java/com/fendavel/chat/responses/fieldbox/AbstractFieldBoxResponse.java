/*
 * Base for field box responses; its constructor passes null to the parent as the parameters.
 */
package com.fendavel.chat.responses.fieldbox;

import com.fendavel.chat.responses.ChatAbstractResponse;

public abstract class AbstractFieldBoxResponse extends ChatAbstractResponse {

	protected AbstractFieldBoxResponse() {
		super(null);
	}


}
