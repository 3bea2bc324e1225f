/*
 * Gives read access to the text of one scored sentence.
 */
package com.fendavel.chat.requests.talk;

public interface IScoreSentence {

    String getSentence();
}
