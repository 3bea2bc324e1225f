/*
 * Wraps a timed-out BaseTask and its TaskType for visitTaskTimeOut; accept casts the
 * LifecycleState to EventVisitor. handleTimeout reports the failure back through the task's own
 * listener, and getTaskId uses the task's name as the id.
 */
package events2;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;

import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;

import java.util.concurrent.TimeoutException;

import visitor.EventVisitor;

import app.tasks.BaseTask;

public class TaskTimeOutEvent extends NamedEvent {

    public final BaseTask task;
    public TaskType taskType;

    public TaskTimeOutEvent(BaseTask task, TaskType taskType) {
        super("TaskTimeOutEvent");
        this.task = task;
        this.taskType = taskType;
    }

    @Override
    public void accept(LifecycleState visitor) {
        EventVisitor eventVisitor = (EventVisitor) visitor;
        eventVisitor.visitTaskTimeOut(this);
    }

    public void handleTimeout() {
      // Uses a new TimeoutException with no message as the cause; throws NullPointerException if
      // the task's listener is null.
      task.getListener().onTaskFailed(taskType, LpError.TIMEOUT, new TimeoutException());
    }

    public String getTaskId() {
        return task.getTaskName();
    }
}
