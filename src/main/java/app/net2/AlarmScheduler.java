package app.net2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import util.AlarmPermissions;

/**
 * Sets and cancels the alarms of the triggers through the AlarmManager, on the elapsed realtime
 * clock.
 */
public class AlarmScheduler {

    private static final AlarmScheduler INSTANCE = new AlarmScheduler();

    public static AlarmScheduler getInstance() {
        return INSTANCE;
    }

    public static boolean canScheduleExactAlarms(Context context) {
        return AlarmPermissions.canScheduleExactAlarms(context);
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * @param timestamp wall clock time in milliseconds
     * @return the same moment on the elapsed realtime clock
     */
    public long toElapsedRealtime(long timestamp) {
        return elapsedRealtime() + (timestamp - System.currentTimeMillis());
    }

    /**
     * Exact alarm when the application may set one, else an inexact one.
     */
    public void setAlarm(int type, long triggerAtMillis, PendingIntent pendingIntent, Context context) {
        AlarmManager alarmManager = getAlarmManager(context);
        if (alarmManager == null) {
            return;
        }
        if (canScheduleExactAlarms(context)) {
            alarmManager.setExact(type, triggerAtMillis, pendingIntent);
        } else {
            alarmManager.set(type, triggerAtMillis, pendingIntent);
        }
    }

    /**
     * Alarm that also fires while the device is idle (doze).
     */
    public void setAlarmAllowWhileIdle(int type, long triggerAtMillis, PendingIntent pendingIntent, Context context) {
        AlarmManager alarmManager = getAlarmManager(context);
        if (alarmManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && canScheduleExactAlarms(context)) {
            alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, pendingIntent);
        } else {
            alarmManager.setExact(type, triggerAtMillis, pendingIntent);
        }
    }

    public void cancelAlarm(PendingIntent pendingIntent, Context context) {
        AlarmManager alarmManager = getAlarmManager(context);
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
