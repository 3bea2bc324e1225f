/*
 * Marker interface with no members.
 */
package com.fendavel.chat.responses;

public interface IChatBotSentences {

}
