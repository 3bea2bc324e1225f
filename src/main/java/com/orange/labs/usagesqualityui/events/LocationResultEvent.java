/*
 * Carries a single State value describing where location lookup stands; the state field is final,
 * so each change needs a new event.
 */
package com.orange.labs.usagesqualityui.events;

public class LocationResultEvent {

    public final State state;

    public enum State {
        UNKNOWN,
        SEARCHING_LOCATION,
        USER_LOCATED,
        USER_LOCATED_WITH_ADDRESS,
        FORBIDDEN
    }

    public LocationResultEvent(State state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "LocationResultEvent{" +
                "mState=" + state +
                '}';
    }
}
