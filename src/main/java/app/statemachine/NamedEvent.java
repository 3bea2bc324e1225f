/*
 * Event base class whose toString returns its fixed name, which is the text that appears in the
 * state-machine debug logs.
 */
package app.statemachine;

import app.state2.Event;

public abstract class NamedEvent implements Event {
    public final String name;

    @Override
    public String toString() {
        return name;
    }

    public NamedEvent(String name) {
        this.name = name;
    }
}
