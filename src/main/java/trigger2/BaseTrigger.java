package trigger2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.net2.AlarmScheduler;
import permission.PermissionChecker;

/**
 * Basic trigger with context and permission checker.
 *
 */
public abstract class BaseTrigger implements Trigger {

    /**
     * Is the class have the right to be enabled.
     * @return true.
     */
    public static boolean isEnabled() {
        return true;
    }


    /**
     * Instantiate the trigger matching the given type id.
     * @param context used application context, must not be null.
     * @param triggerId trigger type id (see: {@link BaseTrigger#getId()}).
     * @param settings used permission checker.
     * @return the created trigger, null if this trigger cannot be used at this moment.
     */
    static public Trigger createTrigger(@NonNull Context context, int triggerId, @NonNull PermissionChecker settings) {
        // Ids must match each trigger's getId so a stored id builds the same trigger again.
        switch (triggerId) {
            case 3000:   // Scheduler job without network requirement
                if (JobTrigger.isEnabled()) {
                    return new JobNoNetworkTrigger(context, settings);
                }
                break;
            case 3010:  // Scheduler job with network requirement
                if (JobTrigger.isEnabled()) {
                    return new JobNetworkTrigger(context, settings);
                }
                break;
            case 4000:  // inexact alarm
                if (InexactAlarmTrigger.isEnabled()) {
                    return new InexactAlarmTrigger(context, settings, AlarmScheduler.getInstance());
                }
                break;
            case 4010: // exact alarm
                // Exact alarms need the platform's exact-alarm permission; if it is missing, null
                // is returned.
                if (ExactAlarmTrigger.isAvailable(context)) {
                    return new ExactAlarmTrigger(context, settings, AlarmScheduler.getInstance());
                }
                break;
            case 4020: // doze alarm
                if (ExactAlarmDozeTrigger.isAvailable(context)) {
                    return new ExactAlarmDozeTrigger(context, settings, AlarmScheduler.getInstance());
                }
                break;
        }

        // Unknown ids and triggers not allowed now both return null, so callers must check.
        return null;
    }

    /**
     * Extract base id from a scheduler id (the nearest even id not above it).
     *
     * @param schedulerId presumably a scheduler id.
     * @return the base id.
     */
    public static int getBaseId(int schedulerId) {
        // Clears the low bit for non-negative ids: 3011 becomes 3010 and 3010 stays. A negative
        // odd id rounds toward zero, e.g. -3 becomes -2.
        return schedulerId - (schedulerId % 2);
    }

    /**
     * Extract paired id from a scheduler id.
     *
     * @param schedulerId presumably a scheduler id.
     * @return the paired id (see {@link BaseTrigger#getBaseId(int)} for base ids).
     */
    public static int getPairedId(int schedulerId) {
        // Flips the low bit for non-negative ids: 3010 becomes 3011, and 3011 becomes 3010.
        return (schedulerId + 1) % 2 + getBaseId(schedulerId);
    }

    public final PermissionChecker settings;
    public final Context context;

    public BaseTrigger(@NonNull Context context, @NonNull PermissionChecker settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public String toString() {
        return "Trigger{" +
            "mId=" + getId() +
            '}';
    }

    @Override
    public boolean isScheduled() {
        return false;
    }
}
