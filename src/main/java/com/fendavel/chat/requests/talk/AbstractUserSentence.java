/*
 * Holds a user's input as a list of sentences of type T, built one raw string at a time through
 * addSentence.
 */
package com.fendavel.chat.requests.talk;

import com.fendavel.common.utils.DList;

public abstract class AbstractUserSentence<T extends IScoreSentence> {
    public AbstractUserSentence() {
    }

    public abstract DList<T> getSentences();

    public abstract void addSentence(String sentence);
}
