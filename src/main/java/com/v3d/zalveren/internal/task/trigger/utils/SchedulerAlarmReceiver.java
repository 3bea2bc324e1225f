/*
 * Handles scheduler alarm broadcasts by taking a partial wake lock capped at ten minutes and
 * handing the work to one shared background thread. That thread waits on the default timeout
 * semaphore and maps the intent action to a numeric trigger. It then posts the trigger to the
 * full-mode kernel's task manager when the kernel status is 30 or 40, and otherwise runs the
 * listener's failure path directly. Only the failure callback releases the semaphore, postpones
 * the trigger and frees the wake lock, so both stay held across the asynchronous task run.
 */
package com.v3d.zalveren.internal.task.trigger.utils;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.kernel.ProtectedReceiver;

import com.v3d.zalveren.internal.TimeoutSemaphore;
import com.v3d.zalveren.internal.kernel.KernelMode;

import kernel.Kernel;
import kernel.KernelManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.log.LogHelper;

import app.scheduling2.TaskManager;
import app.scheduling2.TasksRunner;

/**
 * Alarm triggered from the TaskScheduler
 */
public class SchedulerAlarmReceiver extends ProtectedReceiver {

    private final static String TAG = "V3D-TASK-MANAGER";
    private static final String WAKE_LOCK_TAG = "SchedulerAlarmReceiver";
    /**
     * Passed to acquire so the wake lock frees itself after ten minutes even if onFailure never
     * runs to release it.
     */
    private static final long TEN_MINUTES_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(10);

    /**
     * Single static thread shared by all receiver instances: alarms are handled one at a time in
     * arrival order, and a thread blocked in blockingAcquire holds back every later alarm.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newSingleThreadExecutor();

    /**
     * Obtained through the same getDefaultInstance call that SchedulerJobService uses for its own
     * runs.
     */
    private final TimeoutSemaphore mTimeoutSemaphore = TimeoutSemaphore.getDefaultInstance();
    /**
     * Set on the broadcast thread and released from the listener on the worker thread; stays null
     * when no PowerManager is available.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Returns the trigger matching the alarm action
     *
     * @param action the action from the AlarmReceiver
     * @return the trigger, or null if the action is unknown
     */
    private Integer getTrigger(String action) {
        // A String switch throws NullPointerException on null, so the caller checks the action
        // first; an unknown action yields null, e.g. "...inexactAlarm" gives 4000 but any other
        // string gives null.
        switch (action) {
            case "com.v3d.equalone.TaskScheduler.exactAlarm":
                return 4010;
            case "com.v3d.equalone.TaskScheduler.EXACT_ALARM_DOZE":
                return 4020;
            case "com.v3d.equalone.TaskScheduler.inexactAlarm":
                return 4000;
            default:
                return null;
        }
    }

    @Override
    public void onReceiveProtected(Context context, final Intent intent) {
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // Keep the device awake from the broadcast until the alarm is processed, also while it
            // waits for the worker
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
            mWakeLock.acquire(TEN_MINUTES_TIMEOUT_MILLIS);
        }
        // Work leaves the broadcast thread here because blockingAcquire may wait for an earlier
        // run, and onReceiveProtected returns at once.
        EXECUTOR_SERVICE.submit(new Runnable() {
            @Override
            public void run() {
                // Wait until any previous invocation has completed
                try {
                    String action = intent.getAction();
                    // With a null action nothing runs and no permit is taken; the wake lock is
                    // then freed only by its ten-minute timeout.
                    if (action != null) {
                        mTimeoutSemaphore.blockingAcquire();
                        LogHelper.info(TAG, "onReceive alarm " + action);
                        // A null trigger does not stop processing here; it sends the alarm down
                        // the failure branch below, where nothing is postponed.
                        final Integer trigger = getTrigger(action);

                        Kernel kernel = KernelManager.getInstance().getKernel(KernelMode.FULL);
                        // The status is read once, before posting, and decides which branch runs.
                        final int currentStatus = kernel.getInternalStatus();
                        final TaskManager taskManager = kernel.getServiceManager();
                        final TasksRunner.DoneListener doneListener = new TasksRunner.DoneListener() {
                            @Override
                            public void onSuccess(boolean pNeedsNotification) {

                            }

                            @Override
                            public void onFailure(boolean pNeedsNotification) {
                                // Returning the permit first lets the next queued alarm on the
                                // executor go ahead.
                                mTimeoutSemaphore.release();
                                if (taskManager != null) {
                                    // Example: an exact-alarm action (4010) with the kernel at
                                    // status 10 and a task manager present calls onFailure(false),
                                    // so postpone(4010) runs; a null trigger or a true flag skips
                                    // postponing.
                                    if (trigger != null && !pNeedsNotification) {
                                        taskManager.postpone(trigger);
                                    }
                                }
                                // The isHeld check skips a lock that was never acquired or already
                                // timed out, since releasing an unheld wake lock throws a
                                // RuntimeException.
                                if (mWakeLock != null && mWakeLock.isHeld()) {
                                    mWakeLock.release();
                                }
                            }
                        };
                        if (trigger != null
                                && taskManager != null
                                && (currentStatus == 30
                                || currentStatus == 40)) {
                            taskManager.postToRunner(trigger, doneListener);
                        } else {
                            LogHelper.debug(TAG, "Kernel not running... Nothing done.");
                            // Called directly with false so the permit, the postponing and the
                            // wake lock are handled exactly as after a failed run.
                            doneListener.onFailure(false);
                        }
                    }
                } catch (InterruptedException e) {
                    // When interrupted while waiting, no permit was taken and the wake lock is
                    // left to its timeout.
                    LogHelper.error(TAG, e.getLocalizedMessage());
                }
            }
        });

    }
}
