/*
 * Carries one final State telling whether usages were updated or not; toString prints it under the
 * label mState.
 */
package com.orange.labs.usagesqualityui.events;

public class UsageResultEvent {

    public final State state;

    public enum State {
        USAGES_UPDATED,
        USAGES_NON_UPDATED
    }

    public UsageResultEvent(State state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "UsageResultEvent{" +
                "mState=" + state +
                '}';
    }
}
