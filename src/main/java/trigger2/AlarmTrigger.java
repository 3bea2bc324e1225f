/*
 * Base for triggers that fire through an alarm. Each subclass supplies a fixed action string and
 * id, and the alarm targets SchedulerAlarmReceiver through a broadcast PendingIntent built from
 * those two values. Cleanup rebuilds the same intent and asks the AlarmScheduler to cancel it, so
 * the alarm can be cancelled later without keeping the PendingIntent from schedule.
 */
package trigger2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.log.LogHelper;
import app.net2.AlarmScheduler;
import com.v3d.zalveren.internal.task.trigger.utils.SchedulerAlarmReceiver;
import intents2.PendingIntents;
import permission.PermissionChecker;

/**
 * Schedule alarm.
 *
 */
public abstract class AlarmTrigger extends BaseTrigger {

    public final int triggerId;
    public final String action;
    public final AlarmScheduler alarmScheduler;

    public AlarmTrigger(@NonNull Context context, @NonNull PermissionChecker settings,
                        @NonNull AlarmScheduler alarmScheduler, String action, int triggerId) {
        super(context, settings);

        this.alarmScheduler = alarmScheduler;
        this.action = action;
        this.triggerId = triggerId;
    }

    /**
     * Create the pending intent fired by the alarm.
     *
     * @return created PendingIntent.
     */
    public PendingIntent createPendingIntent() {
        Intent intent = new Intent(context, SchedulerAlarmReceiver.class);
        intent.setAction(action);

        // The trigger id is the request code, so a rebuilt intent matches the one the alarm was
        // set with.
        return PendingIntents.getBroadcastIntent(context, triggerId, intent, 0);
    }

    @Override
    public void cleanUp() {
        LogHelper.verbose("V3D-TASK-MANAGER", "cleanUp");
        PendingIntent pendingIntent = createPendingIntent();

        alarmScheduler.cancelAlarm(pendingIntent, context);
    }

    @Override
    public int getId() {
        return triggerId;
    }
}
