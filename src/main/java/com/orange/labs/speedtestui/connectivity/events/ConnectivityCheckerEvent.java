/*
 * Immutable event that carries the progress or result of an internet-connectivity check as a
 * single final State.
 */
package com.orange.labs.speedtestui.connectivity.events;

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
