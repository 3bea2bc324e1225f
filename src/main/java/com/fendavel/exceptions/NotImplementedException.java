/*
 * Unchecked exception with a no-argument constructor and one that takes a message.
 */
package com.fendavel.exceptions;

public class NotImplementedException extends RuntimeException {

    public NotImplementedException() {
        super();
    }

    public NotImplementedException(String message) {
        super(message);
    }

}
