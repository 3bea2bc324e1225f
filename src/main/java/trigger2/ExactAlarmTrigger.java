/*
 * Sets an exact wake-up alarm with id 4010 and its own action, for criteria that require an exact
 * time. schedule cancels any previous alarm of this trigger, maps the criteria start timestamp
 * onto the elapsed-realtime clock and hands it to setAlarm. It always returns true.
 */
package trigger2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;

import app.log.LogHelper;
import app.net2.AlarmScheduler;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import permission.PermissionChecker;

/**
 * Schedule an exact alarm.
 *
 */
public class ExactAlarmTrigger extends AlarmTrigger {

    public ExactAlarmTrigger(@NonNull Context context, @NonNull PermissionChecker settings,
                             @NonNull AlarmScheduler alarmScheduler) {
        super(context, settings, alarmScheduler, "com.v3d.equalone.TaskScheduler.exactAlarm", 4010);
    }


    @Override
    public boolean schedule(@NonNull ScheduleCriteria criteria) {
        LogHelper.verbose("V3D-TASK-MANAGER", "Exact Alarm requested (" + criteria + ")");
        // Clean up old alarm
        cleanUp();
        PendingIntent pendingIntent = createPendingIntent();
        long triggerTime = alarmScheduler.toElapsedRealtime(criteria.getStartTimestamp());
        // AlarmManager triggers at elapsed realtime
        alarmScheduler.setAlarm(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent, context);

        // The logged delay is measured on the same elapsed clock as the trigger time.
        LogHelper.debug("V3D-TASK-MANAGER", "Expected alarm in " + (triggerTime - alarmScheduler.elapsedRealtime()) + " ms");
        return true;
    }

    public static boolean isAvailable(@NonNull Context context) {
        return AlarmScheduler.canScheduleExactAlarms(context);
    }

    @Override
    public boolean isApplicable(@NonNull ScheduleCriteria criteria) {
        // Doze authorization is not checked here, so this also applies whenever the doze variant
        // does.
        return criteria.isExactTimeRequired();
    }

}
