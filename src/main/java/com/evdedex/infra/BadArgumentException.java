package com.evdedex.infra;

/**
 * Thrown when a value the SDK needs is missing or invalid.
 */
public class BadArgumentException extends Exception {
    public BadArgumentException(String message) {
        super(message);
    }
}
