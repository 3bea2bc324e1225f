/*
 * Data-free event named "BackgroundEvent"; accept casts the LifecycleState to EventVisitor,
 * throwing ClassCastException otherwise, and calls visitBackground.
 */
package events2;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;

import visitor.EventVisitor;

public class BackgroundEvent extends NamedEvent {
    public BackgroundEvent() {
        super("BackgroundEvent");
    }

    @Override
    public void accept(LifecycleState visitor) {
        EventVisitor eventVisitor = (EventVisitor) visitor;
        eventVisitor.visitBackground(this);
    }
}
