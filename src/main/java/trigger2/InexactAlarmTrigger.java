/*
 * Sets a wake-up alarm with id 4000 and its own action as the catch-all alarm trigger, since it
 * applies to every criteria. schedule cancels any earlier alarm of this trigger, converts the
 * start timestamp to elapsed realtime and calls setAlarm. It always returns true.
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
 * Schedule an inexact alarm.
 *
 */
public class InexactAlarmTrigger extends AlarmTrigger {


    public InexactAlarmTrigger(@NonNull Context context, @NonNull PermissionChecker settings,
                               @NonNull AlarmScheduler alarmScheduler) {
        super(context, settings, alarmScheduler, "com.v3d.equalone.TaskScheduler.inexactAlarm", 4000);
    }



    @Override
    public boolean schedule(@NonNull ScheduleCriteria criteria) {
        LogHelper.verbose("V3D-TASK-MANAGER", "Inexact alarm requested (" + criteria + ")");
        // Clean up old alarm
        cleanUp();

        PendingIntent pendingIntent = createPendingIntent();

        long triggerTime = alarmScheduler.toElapsedRealtime(criteria.getStartTimestamp());

        // AlarmManager triggers at elapsed realtime
        alarmScheduler.setAlarm(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent, context);

        // The delay is logged twice, once on the wall clock and once on the elapsed clock after
        // conversion, so the two values can be compared.
        LogHelper.debug("V3D-TASK-MANAGER", "Expected alarm in " + (criteria.getStartTimestamp() - System.currentTimeMillis()) + " ms");
        LogHelper.debug("V3D-TASK-MANAGER", "Expected alarm in " + (triggerTime - alarmScheduler.elapsedRealtime()) + " ms");
        return true;
    }

    @Override
    public boolean isApplicable(@NonNull ScheduleCriteria criteria) {
        return true;
    }

}
