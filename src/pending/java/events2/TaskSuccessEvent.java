/*
 * Carries a String task id, stored unchecked, to visitTaskSuccess; accept casts the LifecycleState
 * to EventVisitor, throwing ClassCastException otherwise.
 */
package events2;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;

import visitor.EventVisitor;

public class TaskSuccessEvent extends NamedEvent {
    public String taskId;

    public TaskSuccessEvent(String taskId) {
        super("TaskSuccessEvent");
        this.taskId = taskId;
    }

    @Override
    public void accept(LifecycleState visitor) {
        EventVisitor eventVisitor = (EventVisitor) visitor;
        eventVisitor.visitTaskSuccess(this);
    }

    public String getTaskId() {
        return taskId;
    }
}
