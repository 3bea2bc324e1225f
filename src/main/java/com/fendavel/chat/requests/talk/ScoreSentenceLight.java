/*
 * Serializable sentence holder that stores one text as given and returns it from both getSentence
 * and toString.
 */
package com.fendavel.chat.requests.talk;

import java.io.Serializable;

public final class ScoreSentenceLight implements IScoreSentence, Serializable {

    private String sentence;

    public ScoreSentenceLight(String sentence) {
        this.sentence = sentence;
    }

    @Override
    public String getSentence() {
        return this.sentence;
    }

    @Override
    public String toString() {
        return this.sentence;
    }
}
