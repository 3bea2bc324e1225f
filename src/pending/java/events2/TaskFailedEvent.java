/*
 * Describes a failed task for visitTaskFailed: its name, TaskType, LpError, an optional
 * ErrorReason and the Exception behind it. accept casts the LifecycleState to EventVisitor before
 * dispatching and throws ClassCastException otherwise. Handlers must allow getData to return null.
 */
package events2;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;

import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;

import visitor.EventVisitor;

import errors.ErrorReason;

public class TaskFailedEvent extends NamedEvent {

    public final String taskName;
    public final TaskType taskType;
    /**
     * Set only by the five-argument constructor; the four-argument one leaves it null.
     */
    public ErrorReason data;
    public LpError error;
    /**
     * Final, and both constructors set it, though possibly to null.
     */
    public final Exception cause;

    public TaskFailedEvent(String taskName, TaskType taskType, LpError error, Exception cause) {
        super("TaskFailedEvent");
        this.taskName = taskName;
        this.taskType = taskType;
        this.cause = cause;
        this.error = error;
    }

    public TaskFailedEvent(String taskName, TaskType taskType, LpError error, ErrorReason data, Exception cause) {
        super("TaskFailedEvent");
        this.taskName = taskName;
        this.taskType = taskType;
        this.cause = cause;
        this.data = data;
        this.error = error;
    }

    @Override
    public void accept(LifecycleState visitor) {
        EventVisitor eventVisitor = (EventVisitor) visitor;
        eventVisitor.visitTaskFailed(this);
    }

    public Exception getCause() {
        return cause;
    }

    public ErrorReason getData() {
        return data;
    }

    public LpError getError() {
        return error;
    }

    public String getTaskName() {
        return taskName;
    }

    public TaskType getTaskType() {
        return taskType;
    }
}
