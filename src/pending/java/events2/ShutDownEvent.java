/*
 * Carries a CompletionCallback, stored as reason and returned by getReason, to visitShutDown after
 * accept casts the LifecycleState to EventVisitor.
 */
package events2;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;

import visitor.EventVisitor;

import callbacks.CompletionCallback;

public class ShutDownEvent extends NamedEvent {

    /**
     * Stored as given and possibly null; nothing here invokes it.
     */
    public CompletionCallback reason;

    public ShutDownEvent(CompletionCallback reason) {
        super("ShutDownEvent");
        this.reason = reason;
    }

    @Override
    public void accept(LifecycleState visitor) {
        EventVisitor eventVisitor = (EventVisitor) visitor;
        eventVisitor.visitShutDown(this);
    }


    public CompletionCallback getReason() {
        return reason;
    }

}
