package app.scheduler;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Arms the system triggers (jobs, alarms) that wake the engine up when a task's criteria are met.
 */
public interface Scheduler {

    /**
     * Arms a trigger for the criteria.
     *
     * @param criteria       the criteria of a saved task
     * @param executeTaskNow true to run the task as soon as possible instead of at its start time
     */
    void schedule(ScheduleCriteria criteria, boolean executeTaskNow);

    /**
     * Arms a trigger for the criteria at its start time.
     */
    void schedule(ScheduleCriteria criteria);

    /**
     * Re-arms every trigger on the earliest saved criteria it serves, at once.
     */
    void applyChanges();

    /**
     * Same as {@link #applyChanges()}, run later on the main thread.
     */
    void applyChangesDeferred();

    /**
     * Disarms every trigger.
     */
    void cancelAll();
}
