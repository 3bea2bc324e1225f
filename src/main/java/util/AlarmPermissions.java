package util;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

/**
 * Whether the application may set exact alarms: always below Android 12, then only with the
 * exact alarm permission granted.
 */
public final class AlarmPermissions {

    private AlarmPermissions() {
    }

    public static boolean canScheduleExactAlarms(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }
}
