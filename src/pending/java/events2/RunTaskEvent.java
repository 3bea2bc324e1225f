/*
 * Carries a numeric task id and attempt count to visitRunTask after accept casts the
 * LifecycleState to EventVisitor, which throws ClassCastException otherwise.
 */
package events2;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;

import visitor.EventVisitor;

public class RunTaskEvent extends NamedEvent {
    public int taskId;
    public int attempt = 0;

    /**
     * Leaves both taskId and attempt at 0.
     */
    public RunTaskEvent() {
        super("RunTaskEvent");
    }

    public RunTaskEvent(int taskId, int attempt) {
        this();
        this.taskId = taskId;
        this.attempt = attempt;
    }

    @Override
    public void accept(LifecycleState visitor) {
        EventVisitor eventVisitor = (EventVisitor) visitor;
        eventVisitor.visitRunTask(this);
    }

    @Override
    public String toString() {
        // Example: taskId 7 appends " #7" to NamedEvent's text.
        return super.toString() + " #" + taskId;
    }
}
