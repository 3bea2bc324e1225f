/*
 * Runs stored tasks for a job id on its own HandlerThread. runJob posts a chain to that thread:
 * peekTask loads the due task for the job's base id and maps it to a config, and startExecution
 * builds an engine task and runs it. Its listener callbacks delete the run's criteria, store a
 * follow-up task bound to the paired trigger id, and let runTaskChain look for the next task. The
 * chain stops when no task is found, the runner is cancelled or the protection engine is not idle.
 * cancelled and currentTask are shared between callers and callbacks, which synchronize on
 * workerHandler.
 */
package app.scheduling2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.Task;

import java.sql.SQLException;
import java.util.Date;

import app.database.TaskDatabaseHelper;
import app.guard.ProtectionEngine;
import app.log.LogHelper;
import app.scheduling.params.ScheduledTaskConfig;
import app.scheduling.params.TaskConfigMapper;
import engine.Task2;
import engine.TaskListener;
import trigger2.BaseTrigger;

/**
 * Handle the task execution (retrieve, build, execute)
 */
public class TasksRunner
{
    public final engine.TaskFactory taskExecutorFactory;
    public final TaskQuery taskRepository;
    public final TaskInjector taskCallbacks;
    public final TaskDatabaseHelper taskStore;
    public final TaskFactory taskFactory;
    public final ProtectionEngine connectivity;
    public final HandlerThread workerThread;
    public final Handler workerHandler;
    /**
     * Set by stopRunner and reset by every runJob. While true, the chain stops and
     * persistCriteria, scheduleTask and rescheduleDelayed do nothing.
     */
    public boolean cancelled = false;
    public final TaskConfigMapper configurationBuilder;
    /**
     * Non-null only between task creation in startExecution and the first listener callback, so
     * stopRunner can stop the task that is running.
     */
    public Task2 currentTask;

    public TasksRunner(TaskQuery repository, TaskInjector callbacks, TaskConfigMapper configMapper, engine.TaskFactory executorFactory, TaskFactory factory, TaskDatabaseHelper store, ProtectionEngine protection) {
        taskRepository = repository;
        taskCallbacks = callbacks;
        configurationBuilder = configMapper;
        taskExecutorFactory = executorFactory;
        taskFactory = factory;
        taskStore = store;
        connectivity = protection;
        // The thread is started in the constructor and the handler is bound to its looper. Each
        // runner therefore owns a running thread until quit().
        workerThread = new HandlerThread("TASKS_RUNNER");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Find the first task for this jobId
     * @param now date for which we want to check
     * @return the task configuration to run, or null
     */
    public ScheduledTaskConfig peekTask(long now, int jobId) {
        LogHelper.debug("V3D-TASK-MANAGER", "Ask to peek task for jobId " + jobId + " for date " + new Date(now));

        // The lookup uses the base id derived from jobId, not jobId itself. A found task without a
        // schedule bundle is treated the same as no task and returns null.
        Task requestedTask = taskRepository.fetchTask(now, BaseTrigger.getBaseId(jobId));

        LogHelper.verbose("V3D-TASK-MANAGER", "Found " + requestedTask + " for jobId " + jobId);

        if (requestedTask != null)
        {
            ScheduleCriteria scheduleBundle = requestedTask.getScheduleBundle();
            if (scheduleBundle != null)
            {
                ScheduledTaskConfig task = configurationBuilder.mapTask(requestedTask, scheduleBundle);

                LogHelper.verbose("V3D-TASK-MANAGER", "Did found TaskConfiguration " + task);

                return task;
            }
        }

        LogHelper.warn("V3D-TASK-MANAGER", "No TaskConfiguration found: " + taskStore.describe());

        return null;
    }

    /**
     * Run the first task for this job, and all the paired tasks until no tasks is found
     */
    public void runJob(final int jobId, final DoneListener listener) {
        // Resetting cancelled under the lock lets a job posted after stopRunner run again. The
        // wrapping listener lets callers pass null.
        synchronized (workerHandler) {
            cancelled = false;
            // Run runTaskChain in async handler
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogHelper.verbose("V3D-TASK-MANAGER", "Running for " + jobId);
                    LogHelper.warn("V3D-TASK-MANAGER", "All TaskConfiguration found: " + taskStore.describe());

                    runTaskChain(jobId, false, new DoneListener() {
                        @Override
                        public void onSuccess(boolean success) {
                            if (listener !=null){
                                listener.onSuccess(success);
                            }
                        }

                        @Override
                        public void onFailure(boolean success) {
                            if (listener !=null){
                                listener.onFailure(success);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Run task chain, until no jobs are run
     */
    public void runTaskChain(final int jobId, final boolean done, final DoneListener listener) {
        // done records whether an earlier task in this chain succeeded. For example, starting with
        // done = false, task A reports onFinishedWith(true, false), so the chain repeats with done
        // = true. The next peek finds nothing and the chain ends with onFailure(true). The chain
        // therefore always ends through onFailure, and its flag tells whether at least one task
        // succeeded.
        final ScheduledTaskConfig task = peekTask(System.currentTimeMillis(), jobId);
        if (!cancelled && task != null && connectivity.isIdle()) {
            startExecution(task, jobId, new RunCallback() {
                @Override
                public void onFinished(boolean completed) {
                    // Fires once per started task, before it executes, carrying
                    // config.isRepeating(); the chain's end is reported separately through
                    // onFailure.
                    listener.onSuccess(completed);
                }

                @Override
                public void onFinishedWith(boolean success, boolean willRunPaired) {
                    // The non-short-circuit | gives the same result as || here.
                    final boolean succeed = done | success;
                    // A true willRunPaired, sent by onTaskComplete, ends the chain even after
                    // success.
                    if (success && !willRunPaired) {
                        runTaskChain(jobId, true, listener);
                    } else {
                        listener.onFailure(succeed);
                    }
                }
            });
        } else {
            listener.onFailure(done);
        }
    }

    /**
     * Deletes the run's criteria from the store unless the runner is cancelled or the criteria is
     * null.
     */
    public final void persistCriteria(ScheduleCriteria currentCriteria) {
        // cancel task for this criteria
        if (!cancelled && currentCriteria != null) {
            taskStore.deleteCriteria(currentCriteria);
        }
    }

    /**
     * Replaces the stored task: a failed delete is only logged, and the insert through the
     * injector still happens.
     */
    public final void saveTask(Task task) {
        try {
            taskStore.deleteTask(task);
        } catch (SQLException e) {
            LogHelper.warn("V3D-TASK-MANAGER", e.getMessage());
        }
        taskCallbacks.insertTask(task);
    }

    /**
     * Any exception thrown by the task is routed to onTaskStop, so a crashing task is rescheduled
     * with delay like a stopped one.
     */
    public final void executeTask(final Task2 task, final TaskListener listener) {
        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    task.executeTask(listener);
                } catch (Exception e) {
                    LogHelper.error("V3D-TASK-MANAGER", "Failed to execute task (" + e + ")");
                    listener.onTaskStop(task);
                }
            }
        };
        Looper looper = Looper.myLooper();
        // Already on the worker thread, as within a chain, the task runs inline; other callers are
        // posted to that thread.
        if (looper != null && looper.equals(workerThread.getLooper())) {
            runnable.run();
        } else {
            workerHandler.post(runnable);
        }
    }

    public final void startExecution(final ScheduledTaskConfig config, final int jobId, final RunCallback callback) {
        LogHelper.info("V3D-TASK-MANAGER", "Will run " + config);

        currentTask = taskExecutorFactory.createTask(config);
        final TaskListener listener = new TaskListener() {
            @Override
            public void onTaskStart(Task2 task) {
                synchronized (workerHandler) {
                    currentTask = null;
                    LogHelper.verbose("V3D-TASK-MANAGER", "onTaskDone : " + task);
                    // The next chain step runs inside these synchronized blocks, so stopRunner
                    // from another thread waits until that step returns or posts.
                    persistCriteria(config.getCriteria());
                    // Stores a fresh follow-up task, built from the config alone, under the paired
                    // trigger id before continuing the chain.
                    rescheduleTask(config, BaseTrigger.getPairedId(jobId));
                    callback.onFinishedWith(true, false);
                }
            }

            @Override
            public void onTaskScheduled(Task2 task, ScheduleCriteria criteria) {
                synchronized (workerHandler) {
                    currentTask = null;
                    LogHelper.verbose("V3D-TASK-MANAGER", "onTaskDone : " + task + ", " + criteria);
                    // The lock is reentrant, so this nested call runs in place; it always restarts
                    // with the given criteria.
                    onTaskRescheduled(task, criteria, true);
                }
            }

            @Override
            public void onTaskRescheduled(Task2 task, ScheduleCriteria criteria, boolean restart) {
                synchronized (workerHandler) {
                    currentTask = null;
                    LogHelper.verbose("V3D-TASK-MANAGER", "onTaskDone : " + task + ", " + criteria + ", " + restart);
                    persistCriteria(config.getCriteria());
                    // With restart false, only the old criteria is deleted and no follow-up task
                    // is stored.
                    if (restart) {
                        scheduleTask(config, criteria, BaseTrigger.getPairedId(jobId));
                    }
                    callback.onFinishedWith(true, false);
                }
            }

            @Override
            public void onTaskStop(Task2 task) {
                synchronized (workerHandler) {
                    currentTask = null;
                    LogHelper.verbose("V3D-TASK-MANAGER", "onTaskFailed : " + task);
                    persistCriteria(config.getCriteria());
                    // The failed run's follow-up goes through rescheduleDelayed, which pushes a
                    // start that is already past.
                    rescheduleDelayed(config, BaseTrigger.getPairedId(jobId));
                    callback.onFinishedWith(true, false);
                }
            }

            @Override
            public void onTaskComplete(Task2 task) {
                // don't remove the task from the DB
                synchronized (workerHandler) {
                    currentTask = null;
                    LogHelper.verbose("V3D-TASK-MANAGER", "onTaskInterrupted from: " + task);
                    // The stored task and criteria are left untouched, and true/true ends the
                    // chain.
                    callback.onFinishedWith(true, true);
                }
            }
        };

        if (currentTask != null) {
            callback.onFinished(config.isRepeating());
            executeTask(currentTask, listener);
        } else {
            // When no engine task can be built, the caller gets onFinished(false), then
            // onFinishedWith(false, false), which ends the chain with the current done flag.
            callback.onFinished(false);
            callback.onFinishedWith(false, false);
        }
    }

    public final void rescheduleTask(ScheduledTaskConfig config, int pairId) {
        scheduleTask(config, null, pairId);
    }

    /**
     * A null criteria lets the factory build the schedule from the config alone. The paired id is
     * set on the bundle so the stored task answers to the paired trigger; a task without a bundle
     * is saved without it.
     */
    public final void scheduleTask(ScheduledTaskConfig config, ScheduleCriteria criteria, int pairId) {
        if (!cancelled) {
            Task task = taskFactory.createTaskForRequest(config, criteria);

            if (task != null) {
                ScheduleCriteria scheduleBundle = task.getScheduleBundle();
                if (scheduleBundle != null) {
                    scheduleBundle.setTriggerId(pairId);
                }

                saveTask(task);
            }
        } else {
            LogHelper.debug("V3D-TASK-MANAGER", "Won't reschedule " + config + " because of runner cancellation");
        }
    }

    public void stopRunner() {
        // Later listener callbacks still advance the chain, but persisting and rescheduling are
        // skipped because cancelled is now true.
        synchronized (workerHandler) {

            LogHelper.debug("V3D-TASK-MANAGER", "Stop TasksRunner");

            cancelled = true;

            if (currentTask != null) {
                currentTask.stop();
            }
        }
    }

    public final void rescheduleDelayed(ScheduledTaskConfig config, int pairId) {
        if (!cancelled) {
            Task task = taskFactory.createTaskForRequest(config, null);
            if (task != null) {
                ScheduleCriteria scheduleBundle = task.getScheduleBundle();
                if (scheduleBundle != null) {
                    // a start time already in the past is pushed 15 minutes later
                    if (scheduleBundle.getStartTimestamp() < System.currentTimeMillis()) {
                        // The 900000 ms shift is applied once. For example, a start 2 minutes past
                        // becomes 13 minutes ahead, but one an hour past stays 45 minutes in the
                        // past.
                        scheduleBundle.setStartTimestamp(scheduleBundle.getStartTimestamp() + 15 * 60 * 1000);
                    }
                    scheduleBundle.setTriggerId(pairId);
                }

                saveTask(task);
            }
        } else {
            LogHelper.debug("V3D-TASK-MANAGER", "Won't reschedule " + config + " because of runner cancellation");
        }
    }

    public void quit() {
        // quitSafely lets messages that are already due finish, then stops the looper; runnables
        // posted afterwards are not run.
        workerThread.quitSafely();
    }

    /**
     * onSuccess receives each started task's repeating flag, and onFailure receives the chain's
     * final done flag.
     */
    public interface DoneListener {
        void onSuccess(boolean done);
        void onFailure(boolean done);
    }

    public interface RunCallback {
        /**
         * Called once before the task runs, with false when no task could be created
         */
        void onFinished(boolean success);

        /**
         * Called when the run is over; a true second flag ends the task chain
         */
        void onFinishedWith(boolean done, boolean willRunPaired);
    }
}
