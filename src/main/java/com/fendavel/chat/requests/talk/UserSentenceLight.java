/*
 * Serializable list of user sentences, each raw string wrapped in a ScoreSentenceLight as it is
 * added. It can be filled one sentence at a time or from a list in order, and it prints as its
 * sentences joined with "; " inside brackets.
 */
package com.fendavel.chat.requests.talk;

import com.fendavel.common.utils.DList;
import com.fendavel.utils.StringUtils;

import java.io.Serializable;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserSentenceLight extends AbstractUserSentence<ScoreSentenceLight> implements Serializable {
    private static final Logger logger = LoggerFactory.getLogger(UserSentenceLight.class);
    /**
     * getSentences returns this list itself, so callers that change it change this holder.
     */
    private DList<ScoreSentenceLight> sentences = new DList();

    public UserSentenceLight() {
    }

    public UserSentenceLight(DList<String> list) {
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            String sentence = (String) iterator.next();
            this.addSentence(sentence);
        }

    }

    @Override
    public DList<ScoreSentenceLight> getSentences() {
        return this.sentences;
    }

    @Override
    public void addSentence(String sentence) {
        this.sentences.add(new ScoreSentenceLight(sentence));
    }

    @Override
    public String toString() {
        // Sentences "hi" and "bye" give "[hi; bye]", since ScoreSentenceLight.toString returns the
        // text.
        return "[" + StringUtils.join(this.sentences, "; ") + "]";
    }
}
