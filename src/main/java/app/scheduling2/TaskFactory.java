/*
 * Turns each kind of scheduled task configuration into a kernel Task. createTaskForRequest picks
 * the matching createTask overload by runtime type. Each overload checks an enabling flag and a
 * positive number, maps the config to an entity with its mapper, serializes that entity and pairs
 * it with start criteria. Most overloads set the start to now plus a delay through delayCriteria;
 * the ListedTaskConfig path aligns it to a period through shiftCriteria. The scenario and
 * multi-source paths use caller-supplied criteria when given, and otherwise the config's own
 * criteria or ones from TaskScheduler. A null result means no task, and TaskInjector.injectTasks
 * skips it.
 */
package app.scheduling2;

import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.Task;

import converter.ApplicationStatisticsTaskMapper;
import converter.BootTaskMapper;
import converter.LogsTaskMapper;
import converter.EldaTixTaskMapper;
import converter.HandsFreeTaskMapper;
import converter.MessageTaskMapper;
import converter.PostProcessingTaskMapper;
import converter.ReverseGeocodingTaskMapper;
import converter.SpoolerTaskMapper;
import converter.TicketTaskMapper;
import converter.TransitionTaskMapper;
import converter.ConfigurationUpdateTaskMapper;
import converter.ScenarioConfigMapper;
import converter.RatTaskMapper;
import converter.DataTaskMapper;
import converter.BatteryTaskMapper;

import eldatix.TaskScheduler;

import app.delay.DailyResetDelayCalculator;
import app.delay.DefaultDelayCalculator;
import app.delay.SecondsDelayCalculator;
import app.delay.ServiceDelayCalculator;
import app.delay.ThresholdDelayCalculator;

import app.questionnaire.QuestionnaireTimes;
import app.scheduling.params.CollectParams;
import app.scheduling.params.CollectSettings;
import app.scheduling.params.CompositeTaskConfig;
import app.scheduling.params.DefaultRemoteTaskConfig;
import app.scheduling.params.FlagTaskConfig;
import app.scheduling.params.GpsTaskConfig;
import app.scheduling.params.ListedTaskConfig;
import app.scheduling.params.MultiSourceTaskConfig;
import app.scheduling.params.RemoteTaskConfig;
import app.scheduling.params.RetryParams;
import app.scheduling.params.RoamingTaskConfig;
import app.scheduling.params.ScheduleParams;
import app.scheduling.params.ScheduledTaskConfig;
import app.scheduling.params.ScenarioTaskConfig;
import app.scheduling.params.TimedTaskConfig;
import app.scheduling.params.ToggleTaskConfig;
import app.scheduling.params.UrlTaskConfig;

import app.serializer.AlarmTaskEntitySerializer;
import app.serializer.CacheTaskSerializer;
import app.serializer.CampaignTaskEntitySerializer;
import app.serializer.EldaTixTaskSerializer;
import app.serializer.LocationTaskSerializer;
import app.serializer.LoggingTaskSerializer;
import app.serializer.MonitoringTaskSerializer;
import app.serializer.NotificationTaskSerializer;
import app.serializer.PeriodicCampaignTaskEntitySerializer;
import app.serializer.PeriodicTaskSerializer;
import app.serializer.RoamingTaskSerializer;
import app.serializer.ScenarioConfigurationExtendedSerializer;
import app.serializer.ScenarioConfigurationSerializer;
import app.serializer.SsmScenarioSerializer;
import app.serializer.TechnoDetectionTaskSerializer;
import app.serializer.WifiModeTaskSerializer;

import app.task2.ApplicationStatisticsTask;
import app.task2.BootTask;
import app.task2.ConfigurationUpdateTask;
import app.task2.EldaTixTask;
import app.task2.HandsFreeTask;
import app.task2.LogsTask;
import app.task2.MessageTask;
import app.task2.PostProcessingTask;
import app.task2.ReverseGeocodingTask;
import app.task2.SpoolerTask;
import app.task2.TicketTask;
import app.task2.TransitionTask;

import scenario.ScenarioConfig;

import tbm.serialization.BatteryTask;
import tbm.serialization.DataTask;
import tbm.serialization.RatTask;

/**
 * Creates instances of {@link Task} according to the type of {@link ScheduledTaskConfig}
 */
public class TaskFactory {

    /**
     * Create a {@link Task} for an {@link ListedTaskConfig}.
     */
    public Task createTask(ListedTaskConfig taskConfig) {
        // Returns null unless the config is enabled with a positive interval. Unlike the other
        // overloads, the start time is aligned to a period by shiftCriteria instead of simply
        // pushed forward from now.
        Task task = null;

        if (taskConfig.isEnabled() && taskConfig.getInterval() > 0) {
            // The mapper builds the entity from the config, and the serializer turns it into the
            // payload stored on the Task.
            ApplicationStatisticsTask bean = new ApplicationStatisticsTaskMapper().toEntity(taskConfig);
            MonitoringTaskSerializer serializer = new MonitoringTaskSerializer();
            int taskType = 10;

            // Compute delay
            DefaultDelayCalculator churn = new DefaultDelayCalculator();
            // The delay comes from DefaultDelayCalculator rather than directly from the interval;
            // shiftCriteria divides it by 1000 to get the interval it aligns to.
            long delay = churn.computeDelay(taskConfig);

            // Compute criteria
            ScheduleCriteria criteria = taskConfig.getCriteria();
            // getCriteria must not return null here, since shiftCriteria reads its start timestamp
            // and other fields.
            criteria = shiftCriteria(criteria, delay);

            task = new Task(taskType, KernelMode.SAMPLING, bean.getName(), serializer.serialize(bean), criteria);
        }
        return task;
    }

    /**
     * Create a {@link Task} for an {@link GpsTaskConfig}.
     */
    public Task createTask(GpsTaskConfig taskConfig) {
        Task task = null;
        if (taskConfig.isGpsEnabled() && taskConfig.getInterval() > 0) {
            BootTaskMapper mapper = new BootTaskMapper();
            LocationTaskSerializer serial = new LocationTaskSerializer();
            BootTask gpsTask = mapper.toEntity(taskConfig);
            // Example: an interval of 30 gives criteria starting 30 * 1000 = 30000 ms after now.
            // The long literal keeps the multiplication in long arithmetic, so large values do not
            // overflow int.
            ScheduleCriteria criteria = delayCriteria(taskConfig.getCriteria(), taskConfig.getInterval() * 1000L);
            task = new Task(6, KernelMode.SAMPLING, gpsTask.getName(), serial.serialize(gpsTask), criteria);
        }
        return task;
    }

    /**
     * Create a {@link Task} for an {@link UrlTaskConfig}.
     */
    public Task createTask(UrlTaskConfig taskConfig) {
        Task task = null;
        // A secure flag and a positive timeout are both required, and the timeout is also the
        // start delay in seconds.
        if (taskConfig.isSecure() && taskConfig.getTimeout() > 0) {
            LogsTaskMapper mapper = new LogsTaskMapper();
            LoggingTaskSerializer serial = new LoggingTaskSerializer();
            LogsTask logTask = mapper.toEntity(taskConfig);
            ScheduleCriteria criteria = delayCriteria(taskConfig.getCriteria(), taskConfig.getTimeout() * 1000L);
            task = new Task(2, KernelMode.SAMPLING, logTask.getName(), serial.serialize(logTask), criteria);
        }
        return task;
    }

    /**
     * Create a {@link Task} for an {@link MultiSourceTaskConfig}.
     */
    public Task createTask(MultiSourceTaskConfig taskConfig, ScheduleCriteria injectedCriteria) {
        Task task = null;
        TaskScheduler scheduler = new TaskScheduler();
        ScheduleCriteria criteria = injectedCriteria;
        // Caller-supplied criteria take precedence. Only when none are given does TaskScheduler
        // derive them from the config, and if that also yields null, no task is built.
        if (criteria == null) {
            criteria = scheduler.criteriaForScheduled(taskConfig, false);
        }
        if (criteria != null) {
            EldaTixTaskMapper mapper = new EldaTixTaskMapper();
            EldaTixTaskSerializer serial = new EldaTixTaskSerializer();
            EldaTixTask logTask = mapper.toEntity(taskConfig);
            // There is no enabled check or delay on this path; whenever criteria exist, the task
            // is built with them unchanged.
            task = new Task(14, KernelMode.SAMPLING, logTask.getName(), serial.serialize(logTask), criteria);
        }
        return task;
    }

    /**
     * Create a {@link Task} for an {@link FlagTaskConfig}.
     */
    public Task createTask(FlagTaskConfig taskConfig) {
        Task task = null;
        if (taskConfig.isEnabledFlag() && taskConfig.getCount() > 0) {
            HandsFreeTaskMapper mapper = new HandsFreeTaskMapper();
            TechnoDetectionTaskSerializer serial = new TechnoDetectionTaskSerializer();
            HandsFreeTask techTask = mapper.toEntity(taskConfig);
            // The delay comes from ServiceDelayCalculator rather than from the count, and this
            // task runs in KernelMode.FULL instead of SAMPLING.
            ScheduleCriteria criteria = delayCriteria(taskConfig.getCriteria(), new ServiceDelayCalculator().computeDelay(taskConfig));
            task = new Task(15, KernelMode.FULL, techTask.getName(), serial.serialize(techTask), criteria);
        }
        return task;
    }

    /**
     * Create a {@link Task} for a {@link RoamingTaskConfig}.
     */
    public Task createTask(RoamingTaskConfig taskConfig) {
        Task task = null;
        if (taskConfig.isAllowed() && taskConfig.getThreshold() > 0) {
            MessageTaskMapper mapper = new MessageTaskMapper();
            NotificationTaskSerializer serial = new NotificationTaskSerializer();

            MessageTask messageTask = mapper.toEntity(taskConfig);
            // The threshold is both the enabling check and the start delay in seconds; for
            // example, 5 starts the task 5000 ms from now.
            ScheduleCriteria criteria = delayCriteria(taskConfig.getCriteria(), taskConfig.getThreshold() * 1000L);
            task = new Task(8, KernelMode.SAMPLING, messageTask.getName(), serial.serialize(messageTask), criteria);
        }
        return task;
    }

    /**
     * Create a {@link Task} for a {@link ToggleTaskConfig}.
     */
    public Task createTask(ToggleTaskConfig taskConfig) {
        Task task = null;
        if (taskConfig.isToggled() && taskConfig.getPeriod() > 0) {
            PostProcessingTaskMapper mapper = new PostProcessingTaskMapper();
            PostProcessingTask postProcessingTask = mapper.toEntity(taskConfig);
            PeriodicTaskSerializer serial = new PeriodicTaskSerializer();
            ScheduleCriteria criteria = delayCriteria(taskConfig.getCriteria(), taskConfig.getPeriod() * 1000L);
            task = new Task(16, KernelMode.SAMPLING, postProcessingTask.getName(), serial.serialize(postProcessingTask), criteria);
            // Priority is set explicitly after construction. The timed path also uses 0, the
            // composite path 1 and the DefaultRemoteTaskConfig path 2, while the other overloads
            // keep whatever the Task constructor sets.
            task.setPriority(0);
        }
        return task;
    }

    /**
     * Create a {@link Task} for a {@link TimedTaskConfig}.
     */
    public Task createTask(TimedTaskConfig taskConfig) {
        Task task = null;
        if (taskConfig.isStrict() && taskConfig.getCount() > 0) {
            ReverseGeocodingTaskMapper mapper = new ReverseGeocodingTaskMapper();
            WifiModeTaskSerializer serial = new WifiModeTaskSerializer();
            ReverseGeocodingTask timedTask = mapper.toEntity(taskConfig);
            // The count is used here as the delay in seconds, as the period is in the toggle path.
            ScheduleCriteria criteria = delayCriteria(taskConfig.getCriteria(), taskConfig.getCount() * 1000L);
            task = new Task(4, KernelMode.SAMPLING, timedTask.getName(), serial.serialize(timedTask), criteria);
            task.setPriority(0);
        }
        return task;
    }

    /**
     * Create a {@link Task} for a {@link CompositeTaskConfig}.
     */
    public Task createTask(CompositeTaskConfig taskConfig) {
        Task task = null;
        if (taskConfig.isReady() && taskConfig.getFirst() > 0) {
            SpoolerTaskMapper mapper = new SpoolerTaskMapper();
            CacheTaskSerializer serial = new CacheTaskSerializer();

            SpoolerTask cacheTask = mapper.toEntity(taskConfig);
            // getFirst is both the gate and the delay in seconds before the task starts.
            ScheduleCriteria criteria = delayCriteria(taskConfig.getCriteria(), taskConfig.getFirst() * 1000L);
            task = new Task(1, KernelMode.SAMPLING, cacheTask.getName(), serial.serialize(cacheTask), criteria);
            task.setPriority(1);
        }
        return task;
    }

    /**
     * Create a {@link Task} for a {@link ScenarioTaskConfig}.
     */
    public Task createTask(ScenarioTaskConfig taskConfig, ScheduleCriteria injectedCriteria) {
        ScenarioTaskConfig effectiveConfig = taskConfig;
        if (injectedCriteria != null) {
            // Injected criteria go into a new ScenarioTaskConfig built from the original, and both
            // the mapper and the Task below read from that new config.
            effectiveConfig = new ScenarioTaskConfig(effectiveConfig, injectedCriteria);
        }
        Task task = null;
        if (effectiveConfig.isRunning()) {
            ScenarioConfigMapper mapper = new ScenarioConfigMapper();
            SsmScenarioSerializer serial = new SsmScenarioSerializer();
            ScenarioConfig mapped = mapper.toEventEntity(effectiveConfig);
            // A running scenario whose mapped config has no steps yields null. No delay is
            // applied, and the config's criteria are used as they are.
            if (mapped.getSteps().size() > 0) {
                task = new Task(5, KernelMode.SAMPLING, mapped.getScriptName(), serial.serialize(mapped), effectiveConfig.getCriteria());
            }
        }
        return task;
    }

    /**
     * Create a {@link Task} for a {@link ScheduledTaskConfig}.
     */
    public Task createTaskForRequest(ScheduledTaskConfig taskConfig, ScheduleCriteria criteria) {
        Task task = null;
        // The first matching instanceof branch wins, so if one listed config type extends another,
        // branch order decides which overload runs, and moving branches can change the task
        // produced. Only the scenario and multi-source overloads receive the criteria argument;
        // every other branch ignores it. A type that matches no branch returns null.
        if (taskConfig instanceof CompositeTaskConfig) {
            task = createTask((CompositeTaskConfig) taskConfig);
        } else if (taskConfig instanceof UrlTaskConfig) {
            task = createTask((UrlTaskConfig) taskConfig);
        } else if (taskConfig instanceof DefaultRemoteTaskConfig) {
            task = createTask((DefaultRemoteTaskConfig) taskConfig);
        } else if (taskConfig instanceof RemoteTaskConfig) {
            task = createTask((RemoteTaskConfig) taskConfig);
        } else if (taskConfig instanceof ScheduleParams) {
            task = createTask((ScheduleParams) taskConfig);
        } else if (taskConfig instanceof TimedTaskConfig) {
            task = createTask((TimedTaskConfig) taskConfig);
        } else if (taskConfig instanceof ScenarioTaskConfig) {
            task = createTask((ScenarioTaskConfig) taskConfig, criteria);
        } else if (taskConfig instanceof GpsTaskConfig) {
            task = createTask((GpsTaskConfig) taskConfig);
        } else if (taskConfig instanceof MultiSourceTaskConfig) {
            task = createTask((MultiSourceTaskConfig) taskConfig, criteria);
        } else if (taskConfig instanceof RoamingTaskConfig) {
            task = createTask((RoamingTaskConfig) taskConfig);
        } else if (taskConfig instanceof FlagTaskConfig) {
            task = createTask((FlagTaskConfig) taskConfig);
        } else if (taskConfig instanceof RetryParams) {
            task = createTask((RetryParams) taskConfig);
        } else if (taskConfig instanceof CollectParams) {
            task = createTask((CollectParams) taskConfig);
        } else if (taskConfig instanceof CollectSettings) {
            task = createTask((CollectSettings) taskConfig);
        } else if (taskConfig instanceof ListedTaskConfig) {
            task = createTask((ListedTaskConfig) taskConfig);
        } else if (taskConfig instanceof ToggleTaskConfig) {
            task = createTask((ToggleTaskConfig) taskConfig);
        }
        return task;
    }

    /**
     * @return a {@link Task} for a {@link ScheduledTaskConfig}
     */
    public Task createTaskForRequest(ScheduledTaskConfig taskConfig) {
        // Passing null criteria lets the scenario path keep its own criteria and the multi-source
        // path ask TaskScheduler for them.
        return createTaskForRequest(taskConfig, null);
    }

    /**
     * @return a {@link Task} for an {@link ScheduleParams}
     */
    public Task createTask(ScheduleParams taskConfig) {
        Task task = null;
        if (taskConfig.isActive() && taskConfig.getLimit() > 0) {
            TicketTaskMapper mapper = new TicketTaskMapper();
            RoamingTaskSerializer serial = new RoamingTaskSerializer();
            TicketTask ticketTask = mapper.toEntity(taskConfig);
            // The limit is both the gate and the delay in seconds before the first run.
            ScheduleCriteria criteria = delayCriteria(taskConfig.getCriteria(), taskConfig.getLimit() * 1000L);
            task = new Task(7, KernelMode.SAMPLING, ticketTask.getName(), serial.serialize(ticketTask), criteria);
        }
        return task;
    }

    /**
     * @return a {@link Task} for a {@link RetryParams}
     */
    public Task createTask(RetryParams params) {
        Task task = null;
        if (params.isActive() && params.getRetryCount() > 0) {
            BatteryTaskMapper mapper = new BatteryTaskMapper();
            AlarmTaskEntitySerializer serial = new AlarmTaskEntitySerializer();
            BatteryTask messageTask = mapper.toEventEntity(params);
            // The retry count gates creation, but the delay comes from DailyResetDelayCalculator.
            // This entity is named through getTaskName and serialized with toJson.
            ScheduleCriteria criteria = delayCriteria(params.getCriteria(), new DailyResetDelayCalculator().computeDelay(params));
            task = new Task(11, KernelMode.FULL, messageTask.getTaskName(), serial.toJson(messageTask), criteria);
        }
        return task;
    }

    /**
     * @return a {@link Task} for a {@link CollectParams}
     */
    public Task createTask(CollectParams params) {
        Task task = null;
        if (params.isActive() && params.getRetryCount() > 0) {
            DataTaskMapper mapper = new DataTaskMapper();
            CampaignTaskEntitySerializer serial = new CampaignTaskEntitySerializer();
            DataTask messageTask = mapper.toEventEntity(params);
            // Same gate as the RetryParams path, with SecondsDelayCalculator supplying the delay.
            ScheduleCriteria criteria = delayCriteria(params.getCriteria(), new SecondsDelayCalculator().computeDelay(params));
            task = new Task(13, KernelMode.FULL, messageTask.getTaskName(), serial.toJson(messageTask), criteria);
        }
        return task;
    }

    /**
     * @return a {@link Task} for a {@link CollectSettings}
     */
    public Task createTask(CollectSettings params) {
        Task task = null;
        if (params.isActive() && params.getRetryCount() > 0) {
            RatTaskMapper mapper = new RatTaskMapper();
            PeriodicCampaignTaskEntitySerializer serial = new PeriodicCampaignTaskEntitySerializer();
            RatTask campaignTask = mapper.toEventEntity(params);
            // Same gate again, with ThresholdDelayCalculator supplying the delay.
            ScheduleCriteria criteria = delayCriteria(params.getCriteria(), new ThresholdDelayCalculator().computeDelay(params));
            task = new Task(12, KernelMode.FULL, campaignTask.getTaskName(), serial.toJson(campaignTask), criteria);
        }
        return task;
    }

    /**
     * @return a {@link Task} for a {@link DefaultRemoteTaskConfig}
     */
    public Task createTask(DefaultRemoteTaskConfig taskConfig) {
        Task task = null;
        if (taskConfig.isActive() && taskConfig.getPriority() > 0) {
            TransitionTaskMapper mapper = new TransitionTaskMapper();
            ScenarioConfigurationSerializer serial = new ScenarioConfigurationSerializer();
            TransitionTask configurationUpdateTask = mapper.toEntity(taskConfig);
            // The priority value is both the gate and the delay in seconds, for example 3 starts
            // the task 3000 ms from now. The resulting task is then given priority 2.
            ScheduleCriteria criteria = delayCriteria(taskConfig.getCriteria(), taskConfig.getPriority() * 1000L);
            task = new Task(9, KernelMode.SAMPLING, configurationUpdateTask.getTaskName(), serial.toJson(configurationUpdateTask), criteria);
            task.setPriority(2);
        }
        return task;
    }

    /**
     * @return an {@link Task} for a {@link RemoteTaskConfig}
     */
    public Task createTask(RemoteTaskConfig taskConfig) {
        Task task = null;
        if (taskConfig.isActive() && taskConfig.getPriority() > 0) {
            ConfigurationUpdateTaskMapper mapper = new ConfigurationUpdateTaskMapper();
            ScenarioConfigurationExtendedSerializer serial = new ScenarioConfigurationExtendedSerializer();
            ConfigurationUpdateTask configurationUpdateTask = mapper.toEntity(taskConfig);
            // Uses the same gate and delay rule as the DefaultRemoteTaskConfig path but sets no
            // explicit task priority. Because createTaskForRequest tests DefaultRemoteTaskConfig
            // first, a config matching both instanceof tests goes to that overload.
            ScheduleCriteria criteria = delayCriteria(taskConfig.getCriteria(), taskConfig.getPriority() * 1000L);
            task = new Task(3, KernelMode.SAMPLING, configurationUpdateTask.getTaskName(), serial.toJson(configurationUpdateTask), criteria);
        }
        return task;
    }

    /**
     * Copies the criteria with a start aligned by QuestionnaireTimes rather than set to now plus
     * delay. The interval is delay / 1000, so 60000 gives 60. The current time is aligned to that
     * interval using the requested start timestamp, and then the delay is applied on top. Every
     * other field is copied, with booleans passed as 1 or 0.
     */
    public final ScheduleCriteria shiftCriteria(ScheduleCriteria criteria, long delay) {
        int interval = (int) delay / 1000;
        long requestedTime = criteria.getStartTimestamp();
        // Mets l'heure au top d'exécution
        long alignedTime = QuestionnaireTimes.alignToPeriod(System.currentTimeMillis(), interval, requestedTime);
        // déplace l'exécution pour tenir compte du délai
        alignedTime = QuestionnaireTimes.applyDelay(alignedTime, interval, requestedTime);

        return new ScheduleCriteria(criteria.getTriggerId(), alignedTime, criteria.getOverrideDeadline(), criteria.isChargingRequired() ? 1 : 0,
                criteria.isDeviceIdleRequired() ? 1 : 0, criteria.getRequiredNetworkType(), criteria.isExactTimeRequired() ? 1 : 0, criteria.isDozeAuthorized() ? 1 : 0);
    }

    /**
     * Copies the {@link ScheduleCriteria} with a start time delayed from now.
     *
     * @param criteria the criteria to copy
     * @param delay    the delay to apply
     * @return the criteria to inject
     */
    public final ScheduleCriteria delayCriteria(ScheduleCriteria criteria, long delay) {
        // The original start timestamp is discarded, and the copy starts at the current time plus
        // delay, for example now plus 30000 for a 30-second interval. Trigger id, deadline,
        // network type and the flags are copied, booleans as 1 or 0, so criteria must be non-null.
        long delayedStartTime = System.currentTimeMillis() + delay;
        return new ScheduleCriteria(criteria.getTriggerId(), delayedStartTime, criteria.getOverrideDeadline(), criteria.isChargingRequired() ? 1 : 0,
                criteria.isDeviceIdleRequired() ? 1 : 0, criteria.getRequiredNetworkType(), criteria.isExactTimeRequired() ? 1 : 0, criteria.isDozeAuthorized() ? 1 : 0);
    }

}
