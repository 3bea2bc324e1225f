package app.tasks;

import com.evdedex.messaging.SocketTaskType;

/**
 * Listener interface to report the state of the tasks (either success on error)
 */
public interface TaskListener {

    /**
     * Reports task execution success.
     */
    void onSuccess();

    /**
     * Reports task execution error.
     *
     * @param type      Type of the task.
     * @param throwable Exception error.
     */
    void onError(SocketTaskType type, Throwable throwable);
}
