package com.evdedex.api.exception;

/**
 * A message event from the server that can't be read into a message.
 */
public class BadMessageException extends Exception {

    public BadMessageException(String message) {
        super(message);
    }
}
