/*
 * Serializable list of bot answers, rendered by toString as one ;-separated string.
 */
package com.fendavel.chat.responses.talk;

import com.fendavel.common.utils.DList;
import com.fendavel.utils.StringUtils;

import java.io.Serializable;

public final class InteractionBotAnswers implements Serializable {

	private DList<InteractionBotAnswer> answers;

	public InteractionBotAnswers() {
		this.answers = new DList<>(1);
	}

	@Override
	public String toString() {
		// Each answer's ; becomes #PAR#, so the ; separator stays unambiguous, and highlighted
		// answers are wrapped in |R|. Example: a;b highlighted, then c, gives |R|a#PAR#b|R|;c.
		final DList<String> sentences = new DList<String>();
		for (final InteractionBotAnswer anAnswer : this.answers) {
			final String answer = anAnswer.getAnswer().replaceAll(";", "#PAR#");
			if (anAnswer.getHighlighted())
				sentences.add("|R|" + answer + "|R|");
			else
				sentences.add(answer);
		}
		return StringUtils.join(sentences, ";");
	}

}
