/*
 * Sets an exact wake-up alarm that may fire while the device is idle, using id 4020 and its own
 * action. schedule first cancels any alarm of this trigger. It then converts the criteria's
 * wall-clock start timestamp to the elapsed-realtime base and sets the alarm on that base,
 * returning true without checking the outcome. The trigger applies only when the criteria require
 * an exact time and authorize doze.
 */
package trigger2;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import app.log.LogHelper;
import app.net2.AlarmScheduler;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import permission.PermissionChecker;

/**
 * Schedule an exact alarm that is allowed to fire while the device is idle.
 *
 */
@TargetApi(Build.VERSION_CODES.M)
public class ExactAlarmDozeTrigger extends AlarmTrigger {

    public ExactAlarmDozeTrigger(@NonNull Context context, @NonNull PermissionChecker settings,
                                 @NonNull AlarmScheduler alarmScheduler) {
        super(context, settings, alarmScheduler, "com.v3d.equalone.TaskScheduler.EXACT_ALARM_DOZE", 4020);
    }


    @Override
    public boolean schedule(@NonNull ScheduleCriteria criteria) {
        LogHelper.debug("V3D-TASK-MANAGER", "Exact Alarm with idle requested (" + criteria + ")");
        // Clean up old alarm
        cleanUp();

        PendingIntent pendingIntent = createPendingIntent();

        // The conversion is needed because ELAPSED_REALTIME_WAKEUP counts from boot, not from
        // wall-clock time.
        long triggerTime = alarmScheduler.toElapsedRealtime(criteria.getStartTimestamp());

        // AlarmManager triggers at elapsed realtime
        alarmScheduler.setAlarmAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent, context);

        LogHelper.debug("V3D-TASK-MANAGER", "Expected alarm with idle in " + (criteria.getStartTimestamp() - System.currentTimeMillis()) + " ms");
        LogHelper.debug("V3D-TASK-MANAGER", "Expected alarm with idle in " + (triggerTime - alarmScheduler.elapsedRealtime()) + " ms");
        return true;
    }

    /**
     * Availability is decided by whether exact alarms may be scheduled for this context, the same
     * check ExactAlarmTrigger uses.
     */
    public static boolean isAvailable(@NonNull Context context) {
        return AlarmScheduler.canScheduleExactAlarms(context);
    }

    @Override
    public boolean isApplicable(@NonNull ScheduleCriteria criteria) {
        return criteria.isExactTimeRequired() && criteria.isDozeAuthorized();
    }

}
