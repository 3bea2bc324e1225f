/*
 * Runs scheduled jobs: on start it tries, without waiting, to take the shared timeout semaphore,
 * and when that fails it finishes the job at once, asking for a reschedule. With the semaphore
 * held it initialises KernelManager and the sampling-mode kernel, whose listener callbacks start
 * the kernel and then post the job id to the task manager's runner. The runner's success callback
 * switches the foreground notification on or off, and its failure callback calls finishJob, which
 * stops or releases the kernel and reports jobFinished. The semaphore is returned through
 * onStopped or wherever no kernel is found. Every log line carries a per-instance random number
 * and the job id.
 */
package com.v3d.zalveren.internal.task.trigger.utils;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.content.Context;

import app.kernel.ProtectedJobService;

import com.v3d.zalveren.internal.TimeoutSemaphore;
import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import kernel.Kernel;
import kernel.KernelManager;

import notification.foreground.ForegroundServiceHelper;
import notification.foreground.NotificationWithId;

import callbacks.TestStateListener;

import app.config5.SdkConfig;

import java.util.concurrent.ThreadLocalRandom;

import app.log.LogHelper;

import app.scheduling2.TaskManager;
import app.scheduling2.TasksRunner;

/**
 * Job service triggered from the TaskScheduler
 */
@TargetApi(21)
public class SchedulerJobService extends ProtectedJobService {

    // Logs related constants
    static final int VERBOSE = 0;
    /**
     * Levels accepted by logWithIdentifiers; any other value logs nothing.
     */
    static final int DEBUG = 1;
    static final int INFO = 2;
    static final int WARNING = 3;
    static final int ERROR = 4;

    /**
     * Every kernel lookup, start and release in this service uses this one mode.
     */
    private static final KernelMode KERNEL_MODE = KernelMode.SAMPLING;
    private final static String TAG = "V3D-TASK-MANAGER";
    private final TimeoutSemaphore mTimeoutSemaphore = TimeoutSemaphore.getDefaultInstance();
    /**
     * Drawn from 0 to 99, upper bound excluded, once per service instance so that log lines from
     * separate instances can be told apart.
     */
    private final int randomIdentifier = ThreadLocalRandom.current().nextInt(0, 100);
    /**
     * Stays 0 until onStartJobProtected stores the id, and is then appended to every log line.
     */
    private int jobId;




    @Override
    public boolean onStartJobProtected(final JobParameters params) {
        // Stored before the first log call so every following message carries the job id.
        jobId = params.getJobId();
        final Context context = getBaseContext();
        logWithIdentifiers(DEBUG, TAG, "onStartJob()");
        logWithIdentifiers(DEBUG, TAG, "onStartJobProtected(), TIME = %s", System.currentTimeMillis());
        // try to acquire the semaphore
        if (mTimeoutSemaphore.tryAcquire()) {
            onSemaphoreAcquired(context, params);
        } else {
            logWithIdentifiers(DEBUG, TAG, "Could'nt acquire the semaphore, rely on backoff criteria");
            // No permit was taken, so nothing is released; the true flag leaves the retry to the
            // scheduler's backoff policy.
            jobFinished(params, true);
        }
        // Returning true tells JobScheduler the work goes on asynchronously; in the busy branch
        // jobFinished has already been called.
        return true;
    }

    @Override
    public boolean onStopJobProtected(JobParameters params) {
        logWithIdentifiers(DEBUG, TAG, "onStopJobProtected(), TIME = %s", System.currentTimeMillis());
        // Requests a reschedule, and the returned true asks the scheduler for one as well.
        finishJob(params, true);
        return true;
    }

    private void onSemaphoreAcquired(Context context, final JobParameters params) {
        logWithIdentifiers(VERBOSE, TAG, "onSemaphoreAcquired");
        //Initialize kernel then define which task to run
        KernelManager.init(context);
        KernelManager.getInstance().getKernel(KERNEL_MODE).init(new TestStateListener() {

            @Override
            public void onStarted() {
                logWithIdentifiers(DEBUG, TAG, "onStarted()");
                Kernel kernel = getKernel();
                if (kernel != null) {
                    logWithIdentifiers(DEBUG, TAG, "runTasks");
                    SchedulerJobService.this.runTasks(kernel, params);
                } else {
                    logWithIdentifiers(DEBUG, TAG, "no kernel found");
                    // The kernel cannot be found, so the permit is returned here and no tasks run.
                    releaseSemaphore();
                }
            }

            @Override
            public void onFinished() {
                logWithIdentifiers(DEBUG, TAG, "onStartedSafeMode()");
                Kernel kernel = getKernel();
                if (kernel != null) {
                    SchedulerJobService.this.runTasks(kernel, params);
                } else {
                    logWithIdentifiers(DEBUG, TAG, "no kernel found");
                    releaseSemaphore();
                }
            }

            @Override
            public void onProgress(int failCause) {
                // Uses the overload with an extra object, so failCause ends up in the message;
                // this path releases the kernel and stops the foreground notification but leaves
                // the semaphore as it is.
                logWithIdentifiers(DEBUG, TAG, "onStopped()", failCause);
                SchedulerJobService.this.release();
            }

            @Override
            public void onStopped() {
                logWithIdentifiers(DEBUG, TAG, "onReleased");
                // The only listener callback that returns the semaphore while a kernel exists.
                releaseSemaphore();
            }

            @Override
            public void onCancelled() {
                logWithIdentifiers(DEBUG, TAG, "onInitialized()");
                Kernel kernel = getKernel();
                if (kernel != null) {
                    logWithIdentifiers(DEBUG, TAG, "start");
                    // Starting the kernel should lead to onStarted or onStartedSafeMode, which
                    // then run the tasks.
                    kernel.start();
                } else {
                    logWithIdentifiers(DEBUG, TAG, "no kernel found");
                    releaseSemaphore();
                }
            }
        }, false, null);
    }

    /**
     * Example: a kernel at status 30 is stopped with the stopped-or-killed event, while one at
     * status 20 or below is released at once; a found kernel never returns the semaphore directly
     * on this path.
     */
    private void finishJob(JobParameters params, boolean needsReschedule) {
        logWithIdentifiers(DEBUG, TAG, "Finish job " + params.getJobId());
        // Stops the Kernel if still running
        Kernel kernel = getKernel();
        if (kernel != null) {
            if(kernel.getInternalStatus() > 20) {
                logWithIdentifiers(DEBUG, TAG, "Will stop kernel");
                kernel.stop(EQKpiEvents.DQA_STOPPED_OR_KILLED);
            } else {
                logWithIdentifiers(DEBUG, TAG, "Kernel already stopped. Will be released now");
                release();
            }
        } else {
            logWithIdentifiers(DEBUG, TAG, "no kernel found");
            releaseSemaphore();
        }

        // Only logs; the reschedule itself is requested through the flag passed to jobFinished
        // below.
        if (needsReschedule) {
            // Rely on the job scheduler's backoff policy
            logWithIdentifiers(DEBUG, TAG, "Need reschedule, rely on backoff criteria");
        }

        // Reached on every branch, so each finishJob call reports the job as done.
        jobFinished(params, needsReschedule);
    }

    private Kernel getKernel() {
        // May return null, which every caller checks before using the kernel.
        return KernelManager.getInstance().getOrCreateKernel(KERNEL_MODE, false);
    }

    /**
     * Frees the kernel and the foreground state but never touches the semaphore.
     */
    private void release() {
        KernelManager.getInstance().release(KERNEL_MODE);
        stopForegroundNotification();
    }

    private void releaseSemaphore() {
        logWithIdentifiers(VERBOSE, TAG, "will release Semaphore");
        mTimeoutSemaphore.release();
    }

    private void runTasks(Kernel kernel, final JobParameters params) {
        logWithIdentifiers(DEBUG, TAG, "runTasks");
        TaskManager taskService = kernel.getServiceManager();
        if (taskService != null) {
            // The job id is used as the trigger, through the same postToRunner call the alarm
            // receiver uses with its action triggers.
            taskService.postToRunner(params.getJobId(),
                    new TasksRunner.DoneListener() {
                        @Override
                        public void onSuccess(boolean pNeedsNotification) {
                            logWithIdentifiers(DEBUG, TAG, "onStartRun(), Need a notification ? %s", pNeedsNotification);
                            if (pNeedsNotification) {
                                // A true flag puts the service in the foreground for the run, and
                                // false takes it out.
                                startForegroundNotification();
                            } else {
                                stopForegroundNotification();
                            }
                        }

                        @Override
                        public void onFailure(boolean pNeedsNotification) {
                            logWithIdentifiers(DEBUG, TAG, "onRunCompleted(" + pNeedsNotification + ")" + ", TIME =" + System.currentTimeMillis());
                            // The reschedule flag is the inverse of the notification flag:
                            // onFailure(false) finishes with a reschedule, and onFailure(true)
                            // finishes without one.
                            finishJob(params, !pNeedsNotification);
                        }
                    });
            logWithIdentifiers(DEBUG, TAG, "Send message " + params.getJobId());
        } else {
            // Without a task manager nothing can run, so the job ends and asks for a reschedule.
            finishJob(params, true);
        }
    }

    private void startForegroundNotification() {
        SdkConfig mSdkConfig = new SdkConfig(getApplicationContext());
        // The service enters the foreground only when the configuration enables it and the helper
        // returns a notification; otherwise it stays as it is.
        if(mSdkConfig.isForegroundNotification()) {
            ForegroundServiceHelper appointmentSessionHolder = new ForegroundServiceHelper(getApplicationContext());
            NotificationWithId mForegroundNotification = appointmentSessionHolder.createForegroundInfo();
            if(mForegroundNotification != null) {
                startForeground(mForegroundNotification.id, mForegroundNotification.notification);
                logWithIdentifiers(VERBOSE, TAG, "Sending SchedulerJobService to Foreground with notification");
            }
        }
    }

    private void stopForegroundNotification() {
        // Passing true also removes the notification; this runs even when the service never
        // entered the foreground.
        stopForeground(true);
        logWithIdentifiers(VERBOSE, TAG, "Stopping foreground Service");
    }

    /**
     * Logging method adding the random int as identification
     * @param logLevel Loglevel
     * @param tag classname
     * @param builder Log message
     */
    private void logWithIdentifiers(final int logLevel, String tag, String builder) {
        // Appends the identifiers, e.g. "runTasks" becomes "runTasks ;42-7" for random number 42
        // and job 7.
        builder += " ;" + randomIdentifier + "-" + jobId;
        switch (logLevel) {
            case VERBOSE:
                LogHelper.verbose(tag, builder);
                break;
            case DEBUG:
                LogHelper.debug(tag, builder);
                break;
            case INFO:
                LogHelper.info(tag, builder);
                break;
            case WARNING:
                LogHelper.warn(tag, builder);
                break;
            case ERROR:
                LogHelper.error(tag, builder);
                break;
            default:
                break;
        }
    }

    /**
     * Logging method adding the random int as identification
     * @param logLevel Loglevel
     * @param tag classname
     * @param builder Log message
     * @param object added object to add in string
     */
    private void logWithIdentifiers(final int logLevel, String tag, String builder, Object object) {
        // Here the object comes before the identifiers with no space before the semicolon, e.g.
        // onProgress with failCause 3 logs "onStopped() 3;42-7".
        builder +=  " " + object + ";" + randomIdentifier + "-" + jobId;
        switch (logLevel) {
            case VERBOSE:
                LogHelper.verbose(tag, builder);
                break;
            case DEBUG:
                LogHelper.debug(tag, builder);
                break;
            case INFO:
                LogHelper.info(tag, builder);
                break;
            case WARNING:
                LogHelper.warn(tag, builder);
                break;
            case ERROR:
                LogHelper.error(tag, builder);
                break;
            default:
                break;
        }
    }

}
