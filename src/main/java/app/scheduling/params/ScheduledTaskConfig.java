package app.scheduling.params;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Represents the Scheduled Task Config
 */
public interface ScheduledTaskConfig {

    /**
     * Tells whether the task should be rescheduled after each run.
     */
    boolean isRepeating();

    ScheduleCriteria getCriteria();
}
