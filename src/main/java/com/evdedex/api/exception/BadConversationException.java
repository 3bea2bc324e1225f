package com.evdedex.api.exception;

/**
 * A conversation from the server that lacks what the app needs to keep it (an id, valid times).
 */
public class BadConversationException extends Exception {

    public BadConversationException(String message) {
        super(message);
    }
}
