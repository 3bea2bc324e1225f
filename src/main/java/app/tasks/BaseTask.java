package app.tasks;

import com.evdedex.messaging.TaskExecutionState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class of tasks that report their result to a {@link TaskCallback}.
 */
public abstract class BaseTask extends BaseTask2 {

    /**
     * Shared by every task and keyed by task instance. ConcurrentHashMap allows access from
     * several threads.
     */
    public static Map<BaseTask, TaskExecutionState> taskStates = new ConcurrentHashMap<BaseTask, TaskExecutionState>();

    /**
     * task listener.
     */
    public TaskCallback listener;

    public void notifyListener(boolean value) {
        if (listener != null) {
            listener.onStatusChanged(value);
        }
    }

    public TaskCallback getListener() {
        return listener;
    }

    /**
     * Returns this for chaining. The listener may stay null; notifyListener checks for that.
     */
    public BaseTask2 setListener(TaskCallback listener) {
        this.listener = listener;
        return this;
    }
    /**
     * @return True if task contains network connectivity task, false otherwise.
     */
    public boolean isNetworkTask() {
        return false;
    }

    public abstract String getTaskName();

    /**
     * Clears the shared map for all tasks, not only this one.
     */
    public void clearStates() {
        taskStates.clear();
    }


}
