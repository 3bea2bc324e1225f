package app.scheduling2;

import com.v3d.zalveren.internal.task.Task;

import app.database.TaskDatabaseHelper;

/**
 * Looks up tasks in the database.
 */
public class TaskQuery {

    /**
     * Read-only lookup of tasks through the database helper.
     */
    public final TaskDatabaseHelper database;

    public TaskQuery(TaskDatabaseHelper database) {
        this.database = database;
    }

    /**
     * @return a {@link Task} that matches the given criteria or none if no such task exists
     */
    public Task fetchTask(final long triggerId, final int notifId) {
        return database.findTaskByCriteria(triggerId, notifId);
    }
}
