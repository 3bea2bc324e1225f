/*
 * Connects configuration changes to stored and scheduled tasks. The constructor builds the helpers
 * around one shared database helper and one shared TaskFactory, then registers as an observer of
 * the configuration manager. update() either rebuilds every task through TaskFactory2 and injects
 * it, or, for payload index 4, stops the runner and clears everything. start() must run before
 * postToRunner or stop have any effect, because only it creates the TasksRunner; release()
 * unregisters and ends the runner's thread.
 */
package app.scheduling2;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.Task;

import java.sql.SQLException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.config.holder.IndexedPayload;
import app.config3.ConfigurationManager;
import app.config3.ConfigurationState;
import app.database.TaskDatabaseHelper;
import app.guard.ProtectionEngine;
import app.log.LogHelper;
import app.scheduling.params.TaskConfigMapper;
import converter.TaskConfigDispatcher;
import vallelix.config.state.ClusterState;
import jobs.CriteriaScheduler;
import kernel.KernelHandler;
import scheduling.AltConfigurationMapper;
import service.ReleasableServiceManager;
import permission.PermissionChecker;

/**
 * Watch configuration services updates and build tasks
 * Inject tasks via TaskDispatcher
 * Run tasks via TaskRunner
 */
public class TaskManager implements Observer, ReleasableServiceManager
{
    public final TaskQuery taskLoader;
    public final TaskFactory2 taskFactory;
    public final CriteriaScheduler criteriaScheduler;
    public final KernelMode kernelMode;
    public final TaskDatabaseHelper taskStore;
    public final Context context;
    /**
     * Stays null until start() runs; stop, update, release and postToRunner all check for null
     * before using it.
     */
    public TasksRunner runner;
    /**
     * The same instance is handed to the injector here and to the runner in start(), so both build
     * tasks the same way.
     */
    public TaskFactory taskPool;
    public TaskInjector taskDispatcher;
    public TaskConfigDispatcher taskRegistry;
    public app.scheduling.params.TaskConfigMapper taskProvider;
    public ConfigurationManager servicesRegistry;
    public ProtectionEngine connectivity;
    public KernelHandler mainHandler;

    public TaskManager(TaskDatabaseHelper databaseHelper, Context appContext, TaskRegistry registry, ConfigurationManager configurationManager, PermissionChecker permissionChecker, KernelMode running, KernelHandler mainHandler)
    {
        this.taskStore = databaseHelper;
        this.context = appContext;
        this.kernelMode = running;
        this.mainHandler = mainHandler;

        taskPool = new TaskFactory();
        taskFactory = new TaskFactory2();
        // The scheduler, the injector and the query all work on the same database helper, so tasks
        // written by one are visible to the others.
        criteriaScheduler = new CriteriaScheduler(appContext, databaseHelper, permissionChecker);
        taskDispatcher = new TaskInjector(databaseHelper, taskPool, criteriaScheduler);
        taskLoader = new TaskQuery(databaseHelper);

        // taskRegistry is assigned inside this argument, so the field and the mapper share the
        // dispatcher instance.
        taskProvider = new app.scheduling.params.TaskConfigMapper(taskRegistry =
                new TaskConfigDispatcher());
        servicesRegistry = configurationManager;

        // The runner later gates every task on this engine's isIdle().
        connectivity = servicesRegistry.getLicenseManager();

        servicesRegistry.addObserver(this);
    }

    /**
     * Wipes the stored tasks first, then cancels what the injector has already scheduled;
     * closeStore alone leaves scheduled work in place.
     */
    public void clearAll()
    {
        LogHelper.warn("V3D-TASK-MANAGER", "clear all");
        closeStore();
        taskDispatcher.cancelAll();
    }

    /**
     * Push the next criteria for this id back to at least 15 minutes from now
     */
    public void postpone(int taskId)
    {
        // 15 * 60 * 1000 = 900000 ms. For example, a stored start 5 minutes ahead moves to 15
        // minutes ahead, while one an hour ahead is kept by the max below. Without stored
        // criteria, nothing is scheduled.
        long postponeDate = System.currentTimeMillis() + 15 * 60 * 1000;

        ScheduleCriteria criteria = taskStore.findFirstCriteria(taskId);
        if (criteria != null)
        {
            criteria.setStartTimestamp(Math.max(postponeDate, criteria.getStartTimestamp()));
            criteriaScheduler.schedule(criteria);
        }
    }

    /**
     * Each call builds a fresh TasksRunner, which starts its own worker thread, and stores it in
     * runner.
     */
    public void start(engine.TaskFactory executor)
    {
        runner = new TasksRunner(taskLoader, taskDispatcher, taskProvider,
                executor, taskPool, taskStore, connectivity);

        // Pending system jobs are only logged here; none is cancelled or changed.
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null)
        {
            List<JobInfo> jobInfos = scheduler.getAllPendingJobs();
            for (JobInfo info : jobInfos)
            {
                LogHelper.verbose("V3D-TASK-MANAGER", "Initialize TaskManager , Found Pending Job : " + info.getId() + " latency min = " + info.getMinLatencyMillis() + " latency max = " + info.getMaxExecutionDelayMillis() + " isPersisted? : " + info.isPersisted());

            }
        }
    }

    /**
     * Clear all stored tasks and schedule only the configuration update task
     */
    public void startSafeMode(ConfigurationState services)
    {
        LogHelper.info("V3D-TASK-MANAGER", "startSafeMode()");
        // The store is cleared before the lookup, so when no update configuration, task or bundle
        // is found, safe mode leaves no tasks stored.
        closeStore();


        ClusterState config = (ClusterState) services.getTask("update_configuration_manager");
        if (config != null)
        {

            Task task = taskPool.createTaskForRequest(new AltConfigurationMapper().toAltConfigTask(config));

            if (task != null)
            {
                LogHelper.verbose("V3D-TASK-MANAGER", "add task");
                ScheduleCriteria scheduleBundle = task.getScheduleBundle();
                if (scheduleBundle == null)
                {
                    return;
                }
                // Zero minimum latency lets the configuration update run without waiting. The
                // persist flags are whether the kernel mode is FULL, and true.
                scheduleBundle.setMinimumLatency(0);
                taskDispatcher.persistTask(task, kernelMode == KernelMode.FULL, true);
            }
        }

    }

    /**
     * Only sets the runner's cancelled flag and stops its current task. A later runJob resets the
     * flag, so posting a job afterwards runs again.
     */
    public void stop()
    {
        if (runner != null)
        {
            runner.stopRunner();
        }
    }

    @Override
    public void update(Observable observable, Object data)
    {
        LogHelper.warn("V3D-TASK-MANAGER", "update received " + data);
        try
        {
            // Counts stored tasks, with no mode filter in FULL mode and the current mode
            // otherwise, and logs the result. A SQLException is only logged and the update goes
            // on.
            LogHelper.info("V3D-TASK-MANAGER", "Did delete " + taskStore.countTasks((kernelMode == KernelMode.FULL)?null:kernelMode) + "tasks from DB");
        }
        catch (SQLException e)
        {
            LogHelper.warn("V3D-TASK-MANAGER", e.getLocalizedMessage());
        }

        // Data that is not an IndexedPayload is only logged. Index 4 stops the runner and clears
        // the store and scheduled work; any other index rebuilds tasks from the payload's state
        // and injects them with false.
        if (data instanceof IndexedPayload)
        {
            IndexedPayload payload = (IndexedPayload) data;
            if (payload.getIndex() != 4)
            {
                taskDispatcher.injectTasks(taskFactory.createTasks(payload
                        .getPayload()), false);
            }
            else
            {
                if (runner != null)
                {
                    runner.stopRunner();
                }
                clearAll();
            }
        }
    }

    @Override
    public void release()
    {
        // Unregisters first so no further update arrives, then quits the runner's thread; the
        // runner reference itself is kept.
        servicesRegistry.deleteObserver(this);
        if (runner != null)
        {
            runner.quit();
        }
    }

    public void postToRunner(final int jobId, final TasksRunner.DoneListener listener)
    {
        // The null check runs on the main handler's thread when the Runnable executes. If start()
        // has not run by then, the listener is never called.
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (runner != null)
                {
                    runner.runJob(jobId, listener);
                }
            }
        });
    }

    public void rescheduleFromServices(ConfigurationState configurationState)
    {
        // The same rebuild as update(), but injected with true.
        taskDispatcher.injectTasks(taskFactory.createTasks(configurationState), true);
    }

    public void closeStore()
    {
        // Clears only the database, unlike clearAll, which also cancels scheduled work.
        taskStore.clearAll();
    }
}
