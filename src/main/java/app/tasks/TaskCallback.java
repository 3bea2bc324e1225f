/*
 * Receives a task's outcome: success, an error with a task type and error code, the same with a
 * reason, or a status flag. The three default methods forward to the matching abstract ones, so
 * implementers override only the abstract methods.
 */
package app.tasks;

import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;

import errors.ErrorReason;

public interface TaskCallback {

    void onSuccess();

    void onError(TaskType type, LpError error, Exception exception);

    void onErrorWithReason(TaskType type, LpError error, ErrorReason reason, Exception exception);

    void onStatusChanged(boolean changed);


    // The same outcomes under the names the tasks use.
    default void onTaskCompleted() {
        onSuccess();
    }

    default void onTaskFailed(TaskType type, LpError error, Exception exception) {
        onError(type, error, exception);
    }

    default void onTaskFailedWithDetails(TaskType type, LpError error, ErrorReason reason, Exception exception) {
        onErrorWithReason(type, error, reason, exception);
    }
}
