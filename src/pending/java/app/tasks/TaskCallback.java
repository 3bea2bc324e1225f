package app.tasks;

import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;

import errorhandling.ErrorReason;

/**
 * Receives a BaseTask's outcome: success, an error with or without an ErrorReason, or a status
 * change.
 */
public interface TaskCallback {

    void onSuccess();

    void onError(TaskType type, LpError error, Exception exception);

    void onErrorWithReason(TaskType type, LpError error, ErrorReason reason, Exception exception);

    void onStatusChanged(boolean changed);

}
