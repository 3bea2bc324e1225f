/*
 * Schedules one weekly period as two AlarmManager alarms, a start and a stop, and passes each
 * firing to an AlarmListener as id 101 or 102. startAlarms cancels the previous pair and computes
 * the next time of each boundary. It then arms both alarms and registers the two receivers on
 * actions that include the chosen timestamps; cancelAll and stopAlarms undo this. The scheduled
 * flag is the shared state that tells cancelAlarm whether the receivers are registered.
 * isOnMonitoring separately reports whether the current time falls inside the period.
 */
package app.guard2;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.text.ParseException;
import java.util.Locale;

import app.log.LogHelper;
import app.settings.ScheduleEntry;
import time.DateUtils2;
import util.AlarmPermissions;
import app.net2.PendingIntents;
import app.net2.TimeUtils;

public class AlarmScheduler {

    private static final String TAG = "ACME-EQ-GUARD-ENGINE";

    public interface AlarmListener {
        void onAlarm(int id);
    }

    /**
     * Registered by startAlarms for the current start action; when it receives that broadcast it
     * reports id 101 through the listener.
     */
    public final BroadcastReceiver startReceiver;

    public final BroadcastReceiver stopReceiver;

    public final Context context;

    public ScheduleEntry period;

    public AlarmListener listener;

    /**
     * True only from the end of a successful startAlarms until the next cancelAll or stopAlarms.
     * cancelAlarm unregisters receivers only while this is set, because unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    public boolean scheduled;

    /**
     * Part of the start action string, so alarms for different timestamps use different actions;
     * it stays 0 until startAlarms first runs.
     */
    public long startTimestamp = 0;

    public long stopTimestamp = 0;

    {

        startReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogHelper.debug(TAG, "onReceive() : " + (intent != null ? intent.getAction() : null));
                // SchedulingRule.onAlarm treats 101 as the start of the period and 102 as its end.
                getListener(AlarmScheduler.this).onAlarm(101);
            }
        };

        stopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogHelper.debug(TAG, "onReceive() : " + (intent != null ? intent.getAction() : null));
                getListener(AlarmScheduler.this).onAlarm(102);
            }
        };

        scheduled = false;
    }

    public AlarmScheduler(Context context, ScheduleEntry entry, AlarmListener listener) {

        this.context = context;
        this.period = entry;
        this.listener = listener;
    }

    public void cancelAll(){

        // The actions are built from the timestamps of the last startAlarms, so this cancels the
        // pair armed then. scheduled is cleared only after both calls, because each call reads it.
        cancelAlarm(getStartAction(), startReceiver);
        cancelAlarm(getStopAction(), stopReceiver);
        scheduled = false;
    }

    public final void cancelAlarm(String action, BroadcastReceiver receiver) {

        LogHelper.verbose(TAG, "cancelAlarm() : " + action);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(action);
        // Rebuilt from the same action and request code 0 as in setAlarm, so AlarmManager.cancel
        // can match the armed alarm.
        PendingIntent alarmIntent = PendingIntents.recreatePendingIntent(context, 0, intent, 0);

        am.cancel(alarmIntent);

        if(receiver != null && scheduled) {
            context.unregisterReceiver(receiver);
        }
    }

    @SuppressLint("MissingPermission")
    public final void setAlarm(String action, boolean wakeUp, long timestamp) {

        // A timestamp that is not in the future is skipped with a warning, so nothing is armed for
        // a boundary that has already passed.
        if (System.currentTimeMillis() < timestamp) {

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(action);
            PendingIntent alarmIntent = PendingIntents.recreatePendingIntent(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (alarmIntent != null) {
                int type;
                if (wakeUp) {
                    type = AlarmManager.RTC_WAKEUP;
                } else {
                    type = AlarmManager.RTC;
                }

                // Without exact-alarm permission, set() is used, and the platform may deliver that
                // alarm later than timestamp.
                if (AlarmPermissions.canScheduleExactAlarms(context)) {
                    am.setExact(type, timestamp, alarmIntent);
                } else {
                    am.set(type, timestamp, alarmIntent);
                }
                LogHelper.debug(TAG, "Alarm set");

            } else {
                LogHelper.warn(TAG, "Don't launch alarm : alarmIntent is null");
            }
        } else {
            LogHelper.warn(TAG, "Don't launch alarm : date is obsolete");
        }
    }

    /**
     * Returns true when now lies strictly between the start and end timestamps from DateUtils2,
     * with no week shift; a ParseException also returns true.
     */
    public boolean isOnMonitoring() {

        long startPeriodTimestamp;
        long stopPeriodTimestamp;

        try {
            startPeriodTimestamp = DateUtils2.toTimestamp(period.getDayOfWeek(), period.getStartTime());
            stopPeriodTimestamp = DateUtils2.toTimestamp(period.getDayOfWeek(), period.getEndTime());
        } catch (ParseException e) {
            LogHelper.warn(TAG, e.getLocalizedMessage());
            return true;
        }

        LogHelper.verbose(TAG,
                "startPeriodTimestamp: " + TimeUtils.formatDate(startPeriodTimestamp, Locale.getDefault()) + ", current: " +
                TimeUtils.formatDate(System.currentTimeMillis(), Locale.getDefault()) + ", stopPeriodTimestamp: " + TimeUtils.formatDate(stopPeriodTimestamp, Locale.getDefault())
        );

        if (startPeriodTimestamp < System.currentTimeMillis() && System.currentTimeMillis() < stopPeriodTimestamp) {
            LogHelper.warn(TAG, "On monitoring");
            return true;
        }

        LogHelper.warn(TAG, "Not on monitoring");

        return false;
    }

    public void startAlarms() throws ParseException {

        LogHelper.verbose(TAG, "start Alarm");

        //Cancel old intent
        cancelAll();

        //Calculate timestamp
        long startPeriodTimestamp = DateUtils2.toTimestamp(period.getDayOfWeek(), period.getStartTime());
        long stopPeriodTimestamp = DateUtils2.toTimestamp(period.getDayOfWeek(), period.getEndTime());

        //Check start time
        if (startPeriodTimestamp < System.currentTimeMillis()) {
            // A start that has passed moves one week ahead (604800000 ms = 7 × 24 × 3600 × 1000).
            // For example, a start two hours ago fires in 7 days minus 2 hours, while the stop is
            // shifted on its own and may still fire today.
            startPeriodTimestamp += 604800000L;
        }

        // Stored before getStartAction is called, so the alarm action and the receiver filter
        // below both carry the new timestamp, and the next cancelAll targets this alarm.
        startTimestamp = startPeriodTimestamp;

        LogHelper.debug(TAG, "set " + "Start Alarm on timestamp : " + TimeUtils
                .formatDate(startPeriodTimestamp, Locale.getDefault()) + " (" + getStartAction() + ")");

        //Set alarm
        setAlarm(getStartAction(), true, startPeriodTimestamp);

        //Check stop time
        if(stopPeriodTimestamp < System.currentTimeMillis()) {
            stopPeriodTimestamp += 604800000L;
        }

        LogHelper.debug(TAG, "set " + "Stop Alarm on timestamp : " + TimeUtils.formatDate(stopPeriodTimestamp, Locale.getDefault()));

        // As with the start, the stop action must include this timestamp before setAlarm and the
        // receiver filter use it.
        stopTimestamp = stopPeriodTimestamp;

        //Set alarm
        setAlarm(getStopAction(), true, stopPeriodTimestamp);

        //Register receivers
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the overload with an export flag is used; RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out of these receivers.
            context.registerReceiver(startReceiver, new IntentFilter(getStartAction()), Context.RECEIVER_NOT_EXPORTED);
            context.registerReceiver(stopReceiver, new IntentFilter(getStopAction()), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(startReceiver, new IntentFilter(getStartAction()));
            context.registerReceiver(stopReceiver, new IntentFilter(getStopAction()));
        }

        // Set last, so if toTimestamp throws above, scheduled stays false from cancelAll and no
        // later call tries to unregister receivers that were never registered.
        scheduled = true;
    }

    /**
     * Unregisters both receivers but does not cancel the AlarmManager alarms. Each
     * IllegalArgumentException for a receiver that is not registered is logged and ignored, so the
     * second receiver is still handled.
     */
    public void stopAlarms() {

        LogHelper.debug(TAG, "stop Alarms");

        try {
            context.unregisterReceiver(stopReceiver);
        } catch(IllegalArgumentException e) {
            LogHelper.warn(TAG, e.getMessage());
        }
        try {
            context.unregisterReceiver(startReceiver);
        } catch(IllegalArgumentException e) {
            LogHelper.warn(TAG, e.getMessage());
        }

        scheduled = false;
    }

    public static AlarmListener getListener(AlarmScheduler scheduler) {
        return scheduler.listener;
    }

    public final String getStartAction() {
        return context.getPackageName() + ".internal.guard.rules.scheduling.START" + String.valueOf(startTimestamp);
    }

    public final String getStopAction() {
        return context.getPackageName() + ".internal.guard.rules.scheduling.STOP" + String.valueOf(stopTimestamp);
    }
}
