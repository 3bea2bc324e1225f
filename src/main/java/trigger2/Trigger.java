package trigger2;

import androidx.annotation.NonNull;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Scheduler Trigger interface. Schedule and clean a trigger. See
 * {@link BaseTrigger#createTrigger(android.content.Context, int, permission.PermissionChecker)}.
 *
 */
public interface Trigger {

    /**
     * Signal that we need to wake up at the given criteria.
     *
     * @param criteria the scheduling criterias.
     */
    public boolean schedule(@NonNull ScheduleCriteria criteria);

    /**
     * Cleanup all scheduled task for this trigger.
     */
    public void cleanUp();

    /**
     * @return the trigger type id.
     */
    public int getId();

    /**
     * Check if the trigger is scheduled.
     *
     * @return true if scheduled, false otherwise.
     */
    public boolean isScheduled();

    /**
     * Does this trigger is applicable now?
     *
     * @param criteria the scheduling criterias.
     * @return true if applicable, false otherwise.
     */
    public boolean isApplicable(@NonNull ScheduleCriteria criteria);
}
