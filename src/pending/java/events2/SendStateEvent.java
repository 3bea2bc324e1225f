/*
 * Data-free event named "SendStateEvent"; accept casts the LifecycleState to EventVisitor,
 * throwing ClassCastException otherwise, and calls visitSendState.
 */
package events2;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;

import visitor.EventVisitor;

public class SendStateEvent extends NamedEvent {

    public SendStateEvent() {
        super("SendStateEvent");
    }

    @Override
    public void accept(LifecycleState visitor) {
        EventVisitor eventVisitor = (EventVisitor) visitor;
        eventVisitor.visitSendState(this);
    }
}
