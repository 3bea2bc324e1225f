/*
 * Carries a String task id to visitSecondaryTaskSuccess; accept first casts the LifecycleState to
 * EventVisitor, throwing ClassCastException otherwise. The id is stored unchecked, so it may be
 * null.
 */
package events2;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;

import visitor.EventVisitor;

public class SecondaryTaskSuccessEvent extends NamedEvent {
    public String taskId;

    public SecondaryTaskSuccessEvent(String taskId) {
        super("SecondaryTaskSuccessEvent");
        this.taskId = taskId;
    }

    @Override
    public void accept(LifecycleState visitor) {
        EventVisitor eventVisitor = (EventVisitor) visitor;
        eventVisitor.visitSecondaryTaskSuccess(this);
    }

    public String getTaskId() {
        return taskId;
    }
}
