/*
 * Pairs a final State, either updated or error, with a free-text message about service status.
 */
package com.orange.labs.usagesqualityui.events;

public class ServicesStatusResultEvent {

    public final State state;

    public String message;

    public ServicesStatusResultEvent(State state, String message) {
        this.state = state;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public enum State {
        SERVICE_STATUS_UPDATED,
        SERVICE_STATUS_ERROR
    }

    @Override
    public String toString() {
        // Only the state is printed; the message is left out of the string.
        return "ServiceStatusResultEvent{" +
                "mState=" + state +
                '}';
    }
}
