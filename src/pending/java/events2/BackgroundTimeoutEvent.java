/*
 * Data-free event named "BackgroundTimeoutEvent"; accept casts the LifecycleState to EventVisitor,
 * throwing ClassCastException otherwise, and calls visitBackgroundTimeout.
 */
package events2;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;

import visitor.EventVisitor;

public class BackgroundTimeoutEvent extends NamedEvent {

    public BackgroundTimeoutEvent() {
        super("BackgroundTimeoutEvent");
    }

    @Override
    public void accept(LifecycleState visitor) {
        EventVisitor eventVisitor = (EventVisitor) visitor;
        eventVisitor.visitBackgroundTimeout(this);
    }
}
