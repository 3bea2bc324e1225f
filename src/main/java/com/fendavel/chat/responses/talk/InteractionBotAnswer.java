/*
 * Serializable holder of one bot answer text and a highlighted flag; toString returns the text
 * itself.
 */
package com.fendavel.chat.responses.talk;

import java.io.Serializable;

public final class InteractionBotAnswer implements Serializable {

	private String answer;
	private boolean highlighted;

	public InteractionBotAnswer() {
	}

	public String getAnswer() {
		return answer;
	}

	public boolean getHighlighted() {
		return highlighted;
	}

	@Override
	public String toString() {
		return getAnswer();
	}

}
