/*
 * Carries one State value for a micro speed test, from running to finished or delayed; the field
 * is final, so each transition needs a new event.
 */
package com.orange.labs.usagesqualityui.events;

public class MicroSpeedTestResultEvent {

    public final State state;

    public enum State {
        UNKNOWN,
        TEST_RUNNING,
        TEST_FINISH,
        TEST_DELAYED
    }

    public MicroSpeedTestResultEvent(State state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "MicroSpeedTestResultEvent{" +
                "mState=" + state +
                '}';
    }
}
