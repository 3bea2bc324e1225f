package app.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.sqlcipher.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.Task;

import trigger2.RouteHelper;

import app.log.LogHelper;
import app.config.db.DbConfigProvider;

import java.sql.SQLException;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Database controller for the Task Manager module, stored in 'task_manager.db'
 */
public class TaskDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "task_manager.db";
    private static final int DB_VERSION = 3;

    /**
     * @param context Application context
     */
    public TaskDatabaseHelper(final Context context) {
        // The ORMLite config is looked up by name in res/raw. getIdentifier returns 0 when no such
        // resource exists.
        super(context, DB_NAME, null, DB_VERSION, context.getResources().getIdentifier("ormlite_config_" + "kpis", "raw", context.getPackageName()), DbConfigProvider.getDatabasePassword());
    }

    @Override
    public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
        createTables();
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final ConnectionSource connectionSource, final int oldVersion, final int newVersion) {
        LogHelper.verbose("SDK-DB", "Upgrade Tasks DB from version " + oldVersion + "  to version " + newVersion);
        // Existing data is not migrated: the tables are dropped and created again
        dropTables(connectionSource);
        // Every version change drops and recreates both tables, so all stored tasks and criteria
        // are lost.
        onCreate(db, connectionSource);
    }

    /**
     * @param taskScope the type of task to be deleted or null for all tasks
     * @return number of deleted tasks
     * @throws SQLException sql
     */
    public int countTasks(KernelMode taskScope) throws SQLException {
        Dao<Task, Integer> taskDao = (Dao<Task, Integer>) getDao(Task.class);
        QueryBuilder<Task, Integer> taskQb = taskDao.queryBuilder();
        if (taskScope != null)
            taskQb.where().eq("consumer_class", taskScope.name());
        List<Task> tasks = taskQb.query();
        return deleteTasks(tasks);
    }

    /**
     * @throws SQLException sql
     * @param task the task to delete
     * @return number of deleted tasks
     */
    public int deleteTask(Task task) throws SQLException {
        LogHelper.info("SDK-DB", "Delete " + task);
        // The task's schedule criteria row is removed first, then the task row. The delete matches
        // on name only, so every task sharing that name is removed. The return value counts those
        // task rows.
        getDao(ScheduleCriteria.class).delete(task.getScheduleBundle());
        Dao<Task, Integer> taskDao = (Dao<Task, Integer>) getDao(Task.class);
        DeleteBuilder<Task, Integer> taskDb = taskDao.deleteBuilder();
        taskDb.where().eq("name", task.getName());
        return taskDb.delete();
    }

    /**
     * @param task        the bundle containing task name, schedule criterias and parameters
     * @param keepInPlace if true, an already stored task with the same name and consumer class
     *                    is left unchanged
     * @return number of inserted or updated rows
     * @throws SQLException sql
     */
    public int saveTask(final Task task, final boolean keepInPlace) throws SQLException {
        final Dao<Task, Integer> taskDao = (Dao<Task, Integer>) getDao(Task.class);
        // Get the existing task from database
        final Task matchedTask = findExistingTask(task);
        // A task with no stored match on name and consumer class is inserted as a new row.
        if (matchedTask == null)
            return insertTask(taskDao, task);
        else {
            // keepInPlace leaves the stored task untouched and reports 0 rows.
            if (keepInPlace)
                return 0;

            final ScheduleCriteria existingScb = matchedTask.getScheduleBundle();
            final ScheduleCriteria givenScb = task.getScheduleBundle();

            // Without a schedule bundle on both sides no update happens, and 0 is returned.
            if (givenScb == null || existingScb == null)
                return 0;

            // The task already exists, so we must match its ID
            // we must also match the schedule bundle id
            task.setId(matchedTask.getId());
            givenScb.setId(existingScb.getId());

            getDao(ScheduleCriteria.class).update(givenScb);
            return updateTask(taskDao, task);
        }
    }

    /**
     * @param theTasks List of tasks to delete
     * @return Number of deleted tasks
     * @throws SQLException sql
     */
    public int deleteTasks(final List<Task> theTasks) throws SQLException {
        int deletedRows = 0;
        // Rows are deleted one task at a time, with no transaction. A failure partway leaves the
        // earlier deletions in place.
        for (final Task t : theTasks)
            deletedRows += deleteTask(t);
        return deletedRows;
    }

    /**
     * Returns the criteria with the earliest start time for the given trigger id
     *
     * @param currentTriggerId Current trigger id
     * @return First matching criteria, or null on failure
     */
    public ScheduleCriteria findFirstCriteria(final int currentTriggerId) {
        try {
            // The ascending order on start_timestamp plus queryForFirst yields the earliest start.
            // Any exception, including no table, returns null.
            return getDao(ScheduleCriteria.class).queryBuilder().orderBy("start_timestamp", true).where().eq("trigger_id", currentTriggerId).queryForFirst();
        } catch (final Exception e) {
            LogHelper.warn("SDK-DB", "Failed to retrieve the first met criteria for trigger id " + currentTriggerId);
            return null;
        }
    }

    /**
     * Find the first task whose criteria for the trigger started at or before the given timestamp.
     */
    public Task findTaskByCriteria(long theTimestamp, int theTrigger) {
        try {
            Dao<Task, Integer> taskDao = (Dao<Task, Integer>) getDao(Task.class);
            QueryBuilder<Task, Integer> taskQb = taskDao.queryBuilder();

            QueryBuilder<ScheduleCriteria, ?> criteriaQb = getDao(ScheduleCriteria.class).queryBuilder();
            // Only criteria of this trigger that start at or before theTimestamp qualify. The
            // earliest start comes first.
            criteriaQb.orderBy("start_timestamp", true).where().le("start_timestamp", theTimestamp).and().eq("trigger_id",
                    theTrigger);

            // The join keeps only tasks whose criteria pass the filter above. The result is null
            // when none pass or on an SQL error.
            return taskQb.join(criteriaQb).queryForFirst();
        } catch (SQLException e) {
            LogHelper.warn("SDK-DB", "Cannot access table " + e);
        }

        return null;
    }

    /***
     * Remove the criterias that are no longer referenced by any task.
     */
    public void removeOrphanedCriteria() {
        try {
            final Dao<ScheduleCriteria, Integer> criteriaDao = getDao(ScheduleCriteria.class);
            final DeleteBuilder<ScheduleCriteria, Integer> criteriaDb = criteriaDao.deleteBuilder();

            final Dao<Task, Integer> taskDao = (Dao<Task, Integer>) this.getDao(Task.class);
            final QueryBuilder<Task, Integer> taskQb = taskDao.queryBuilder();
            // This selects the criteria id referenced by each task, for use as the subquery below.
            taskQb.selectColumns("schedule_criteria");

            // Every criteria whose id appears in no task's schedule_criteria column is deleted.
            criteriaDb.where().notIn("schedule_criteria_id", taskQb);

            // Executes the DB operation
            final int deletedCriteriasCount = criteriaDb.delete();

            LogHelper.verbose("SDK-DB", "Did clean " + deletedCriteriasCount + " rows from the ScheduleCriteria table");

        } catch (SQLException | android.database.SQLException e) {
            LogHelper.warn("SDK-DB", e.getMessage());
        }
    }

    /**
     * Clears the task and criteria tables
     *
     * @param src the source the DB
     */
    public final void clearTables(ConnectionSource src) {
        try {
            // The rows are cleared but the tables are kept, unlike dropTables.
            TableUtils.clearTable(src, Task.class);
            TableUtils.clearTable(src, ScheduleCriteria.class);
        } catch (final SQLException e) {
            LogHelper.warn("SDK-DB", "Database error " + e);
        }
    }

    /**
     * Delete criteria from database
     */
    public void deleteCriteria(ScheduleCriteria criteria) {
        try {
            Dao<ScheduleCriteria, Integer> criteriaDao = getDao(ScheduleCriteria.class);
            int scheduleId = criteriaDao.delete(criteria);
            LogHelper.verbose("SDK-DB", "criteria deletion status : " + scheduleId);
        } catch (SQLException e) {
            LogHelper.info("SDK-DB", "Failed to delete criteria from DB : " + e.getMessage());
        }
    }

    /**
     * Check if a criteria of the same trigger is set to start before the given one and is still
     * in the future; returns it if so, otherwise the given criteria.
     *
     * @param theCriteria The criteria of task to check
     */
    public ScheduleCriteria rescheduleCriteria(ScheduleCriteria theCriteria) {
        ScheduleCriteria toReschedule = theCriteria;

        try {
            QueryBuilder<ScheduleCriteria, ?> qb = getDao(ScheduleCriteria.class).queryBuilder();
            Where<ScheduleCriteria, ?> qbwhere = qb.orderBy("start_timestamp", true).where();
            // The candidate must start strictly before the given criteria, and strictly after the
            // current time.
            qbwhere.lt("start_timestamp", theCriteria.getStartTimestamp());
            qbwhere.and().gt("start_timestamp", System.currentTimeMillis());
            // The comparison uses the base id from RouteHelper, not the raw trigger id. Criteria
            // of trigger variants that share a base are therefore compared together.
            qbwhere.and().eq("trigger_id", RouteHelper.getBaseId(theCriteria.getTriggerId()));

            // Look if a criteria set to start earlier exists in the DB

            ScheduleCriteria scheduledCriteria = qb.queryForFirst();

            // With no earlier future criteria, or on an SQL error, the given criteria is returned
            // unchanged.
            if (scheduledCriteria != null) {
                LogHelper.info("SDK-DB", "More recent task already set, reschedule it : " + scheduledCriteria);
                toReschedule = scheduledCriteria;
            } else
                LogHelper.info("SDK-DB", "No More recent task set, schedule it: " + toReschedule);
        } catch (SQLException ignored) {
        }

        return toReschedule;
    }

    /**
     * Find a task with a same name and a same consumer class, return it
     *
     * @param theTask Task to look for
     */
    public Task findExistingTask(final Task theTask) {
        try {
            Dao<Task, Integer> taskDao = (Dao<Task, Integer>) getDao(Task.class);
            QueryBuilder<Task, Integer> taskQb = taskDao.queryBuilder();

            QueryBuilder<ScheduleCriteria, ?> criteriaQb = getDao(ScheduleCriteria.class).queryBuilder();
            // The inner join means a stored task without a schedule criteria row is never matched.
            // saveTask would then insert a duplicate.
            taskQb.join(criteriaQb).where().eq("consumer_class", theTask.getConsumerClass()).and().eq("name", theTask.getName());

            return taskQb.queryForFirst();
        } catch (SQLException e) {
            LogHelper.warn("SDK-DB", e.getLocalizedMessage());
        }
        return null;
    }

    public final void dropTables(ConnectionSource connectionSource) {
        try {
            LogHelper.info("SDK-DB", "Upgrade Task Table");
            // The true flag makes the drop ignore errors, such as a table that does not exist.
            TableUtils.dropTable(connectionSource, Task.class, true);
            TableUtils.dropTable(connectionSource, ScheduleCriteria.class, true);
        } catch (android.database.SQLException e) {
            LogHelper.warn("SDK-DB", "Failed to upgrade TaskManager Tables" + e);
        } catch (final SQLException e) {
            LogHelper.warn("SDK-DB", "Failed to upgrade TaskManager Tables" + e);
        }
    }


    /**
     * @return String for debug purposes
     */
    public String describe() {
        String retString;
        try {
            Dao<ScheduleCriteria, Integer> schedCriteriaDao = getDao(ScheduleCriteria.class);
            // Only a few columns are selected, so the listed objects are partly filled. The output
            // is for logs only.
            QueryBuilder<ScheduleCriteria, Integer> schedCriteriaQb = schedCriteriaDao.queryBuilder().selectColumns("start_timestamp", "network_type")
                    .orderBy("trigger_id", true).orderBy("start_timestamp", true);
            Dao<Task, Integer> taskDao = (Dao<Task, Integer>) getDao(Task.class);
            QueryBuilder<Task, Integer> taskQb = taskDao.queryBuilder().selectColumns("name", "schedule_criteria");
            retString = "Task: {" + taskQb.join(schedCriteriaQb).query() + "}";
        } catch (SQLException | android.database.SQLException e) {
            retString = "Failed to retrieve information";
        }
        return retString;
    }

    public final void createTables() {
        // Each table has its own try, so a failure on Task does not prevent creating
        // ScheduleCriteria.
        try {
            LogHelper.info("SDK-DB", "Create Task table");
            TableUtils.createTable(getConnectionSource(), Task.class);
        } catch (final Exception e) {
            LogHelper.warn("SDK-DB", "Failed to create Task" + e);
        }

        try {
            LogHelper.info("SDK-DB", "Create ScheduleCriteria table");
            TableUtils.createTable(getConnectionSource(), ScheduleCriteria.class);
        } catch (final Exception e) {
            LogHelper.warn("SDK-DB", "Failed to create ScheduleCriteria" + e);
        }
    }

    /**
     * @param taskDao the dao of the task
     * @param task    the element to insert
     * @return the number of created row
     * @throws SQLException sql
     */
    public int insertTask(Dao<Task, ?> taskDao, final Task task) throws SQLException {
        return taskDao.create(task);
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Update the given task to database
     *
     * @param taskDao the dao of the task
     * @param task    the task to update
     * @return number of updated rows
     * @throws SQLException sql
     */
    public int updateTask(Dao<Task, ?> taskDao, final Task task) throws SQLException {
        return taskDao.update(task);
    }

    public void clearAll() {
        clearTables(getConnectionSource());
    }
}
