package com.fendavel.chat;

/**
 * Type of {@link ChatTransportException}
 *
 */
public enum ETransportExceptionType {
    /**
     * Raised when a message parsed but its type matched no known transport.
     */
    ImpossibleToIdentifyType,
    AnotherException;
}
