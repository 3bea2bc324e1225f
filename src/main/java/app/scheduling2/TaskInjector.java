package app.scheduling2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.Task;

import java.sql.SQLException;
import java.util.List;

import app.database.TaskDatabaseHelper;
import app.log.LogHelper;
import app.scheduler.Scheduler;
import app.scheduling.params.ScheduledTaskConfig;

import android.database.sqlite.SQLiteException;

/**
 * Builds a {@link Task} or a list of {@link Task} and performs injection into the {@link Scheduler}
 */
public class TaskInjector {

    /**
     * Saves tasks through the database helper and asks the scheduler to arm their criteria.
     */
    public final TaskDatabaseHelper database;
    public Scheduler scheduler;
    public TaskFactory taskFactory;

    public TaskInjector(TaskDatabaseHelper database, TaskFactory factory, Scheduler scheduler) {
        this.database = database;
        this.scheduler = scheduler;
        this.taskFactory = factory;
    }

    /**
     * Injects the tasks in the repository and then schedules them
     *
     * @param tasksConfig tasks to be scheduled
     * @param replace     replace the existing task with same id
     */
    public void injectTasks(final List<ScheduledTaskConfig> tasksConfig, boolean replace) {
        // Configs that produce no task, meaning null from the factory, are skipped silently.
        for (final ScheduledTaskConfig task : tasksConfig) {
            Task taskToAdd = taskFactory.createTaskForRequest(task);
            if (taskToAdd != null) {
                persistTask(taskToAdd, false, replace);
            }
        }
        // Supprime les déclencheur sans aucune tâche à exécuter
        database.removeOrphanedCriteria();
        // With replace set, changes are applied at once; otherwise they are applied in deferred
        // form.
        if (replace) {
            scheduler.applyChanges();
        } else {
            scheduler.applyChangesDeferred();
        }

    }

    /**
     * @param task           the {@link Task} to insert
     * @param executeTaskNow do we try a task execution in the subsequent call of "scheduleCriteria" ?
     * @param replace        do we replace task if it already exists in db ?
     * @return false if the task could not be saved
     */
    public boolean persistTask(final Task task, final boolean executeTaskNow, final boolean replace) {
        try {
            final long result = database.saveTask(task, replace);
            // The task is scheduled only when saveTask returns exactly 1; any other value is not
            // logged or scheduled, yet the method still returns true.
            if (result == 1) {
                LogHelper.verbose("TaskInjector", "created or updated Task : " + task);
                final ScheduleCriteria criteria = task.getScheduleBundle();
                scheduleCriteria(criteria, executeTaskNow);
            }
        } catch (final SQLiteException | SQLException sqlEx) {
            LogHelper.warn("TaskInjector", "Failed to add Task for reason : " + sqlEx.getMessage());
            return false;
        }
        // true : task has been well inserted
        return true;
    }

    public void cancelAll() {
        scheduler.cancelAll();
    }

    /**
     * Schedule tasks
     *
     * @param criteria       the scheduled criteria
     * @param executeTaskNow planifie une exécution immédiate de la tâche
     */
    public final void scheduleCriteria(final ScheduleCriteria criteria, final boolean executeTaskNow) {
        // Null criteria are ignored rather than passed to the scheduler.
        if (criteria != null) {
            scheduler.schedule(criteria, executeTaskNow);
        }
    }

    /**
     * Inserts the given {@link Task} in database and schedules an immediate execution.
     *
     * @param task the task we need to insert
     * @return true if insertion went well false otherwise
     */
    public boolean insertTask(final Task task) {
        // Never replaces an existing task, and it asks the scheduler for an immediate run.
        return persistTask(task, true, false);
    }

}
