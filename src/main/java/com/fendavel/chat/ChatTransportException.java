package com.fendavel.chat;

/**
 * Transport exception {@link ETransportExceptionType}
 *
 *
 */
public class ChatTransportException extends Exception {
    /**
     * Set once at construction, so a caller can tell identification failures from wrapped errors
     * after catching.
     */
    private final ETransportExceptionType type;

    /**
     * @param type
     * @param message
     */
    public ChatTransportException(final ETransportExceptionType type, final String message) {
        super(message);
        this.type = type;
    }

    /**
     * @param type
     * @param message
     */
    public ChatTransportException(final ETransportExceptionType type, final String message, Throwable e) {
        // Keeps the cause so the original stack trace stays attached to the wrapped failure.
        super(message, e);
        this.type = type;
    }

    /**
     * Answers the Type
     *
     * @return
     */
    public ETransportExceptionType getType() {
        return this.type;
    }
}
