/*
 * Immutable event that holds one connectivity-check State; it has the same shape as the speed-test
 * UI event but is a separate type.
 */
package com.orange.labs.usagesqualityui.events;

public class ConnectivityCheckerEvent {

    public enum State {
        UNKNOWN,
        TEST_RUNNING,
        IS_CONNECTED_TO_INTERNET,
        IS_NOT_CONNECTED_TO_INTERNET
    }

    public final State state;

    public ConnectivityCheckerEvent(State isConnected) {
        this.state = isConnected;
    }
}
