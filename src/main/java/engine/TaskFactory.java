/*
 * Builds the engine's scheduled tasks from their configuration objects. The constructor stores the
 * shared collaborators and derives, in order, the anonymization settings, the SIM info provider
 * that depends on them, and the transition evaluator, all of which the builders reuse. createTask
 * tests the config's runtime type in a fixed order and hands it to the matching builder, which
 * usually maps it into task parameters before wiring the task. Null comes back for an unmatched
 * type, an unknown probe index, a missing telephony service in the battery, data and RAT builders,
 * or a NotInitializedException from the volume database.
 */
package engine;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.agent2.ManagerRegistry;
import app.binder.BroadcastSender;
import welrator.WelraTorTask;
import app.cache2.CacheManager;
import app.config.ConfigTask;
import config.transition.GpsPositionHolder;
import config.transition.TransitionContextFactory;
import config.transition.TransitionEvaluator;
import app.config2.ConfigUpdateTask;
import app.config2.ConfigUpdater;
import app.config3.ConfigurationManager;
import app.config5.SdkConfig;
import app.coverage.CoverageConfig;
import app.coverage.CoverageTask;
import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.logs.LogUploadTask;
import permission.PermissionChecker;
import app.runtime.ExecutionContext;
import eldatix.EldaTixTask;
import eldatix.DisplayHistory;
import eldatix.DisplayLimiter;
import eldatix.FileStore;
import eldatix.SurveyNotifier;
import eldatix.TaskScheduler;
import eldatix.UsageTriggerChecker;
import app.scenario.ScenarioTask;
import app.schedule.DelayedTaskInfoMapper;
import app.spool.PendingKpiStore;
import app.spool.SpoolerStorage;
import app.spooler3.KpiSpooler;
import app.spooler3.SpoolerTask;
import app.statistics.AppStatisticsService;
import app.statistics.GenerateKpisTask;
import app.statistics.MidnightStatisticsTask;
import app.statistics.UpdateProvidersTask;
import app.tasks2.DelayedTaskBuilder;
import app.tbm.TbmDataCollector;
import app.kpi.tbm.TbmBatteryKpiSession;
import app.collector.SessionHolder;
import app.tbm2.TbmRatCollector;
import app.upload.KpiWebService;
import app.upload.MessageWebService;
import app.upload.TraceUpload;
import alarm.BatteryAlarmTask;
import alarm.DatAlarmTask;
import alarm.RatAlarmTask;
import api.ServiceRegistry;
import cell.CellInfo2;
import config.ScenarioConfig;
import vallelix.config.state.ClusterState;
import vallelix.config.state.KpiCollectionConfig;
import vallelix.config.state.KpiCollectionState;
import vallelix.config.state.KpiEventsConfig;
import vallelix.config.state.ModeState;
import vallelix.config.state.NetworkCellKey;
import handsfree.task.HandsfreeTask;
import kpi.provider.KpiProviderService;
import messaging2.MessageSender;
import messaging2.MessageTask;
import net.alletec.ProbeConfig;
import prefs2.StoreRegistry;
import anonymous.AnonymousConfig;
import rat.RatDataProvider;
import rat.RatTbmStore;
import scheduling.DailyTaskMapper;
import scheduling.DelayedScheduleMapper;
import scheduling.DelayedTaskMapper;
import scheduling.ExactTaskMapper;
import scheduling.AltConfigurationMapper;
import scheduling.ConfigurationMapper;
import scheduling.NetworkDelayMapper;
import scheduling.ScheduledDelayMapper;
import scheduling.SimpleTaskMapper;
import scheduling.TenMinuteTaskMapper;
import scheduling.TimestampTaskMapper;
import scheduling3.PeriodicTaskFactory;
import sim.identity.SimInfoProvider;
import tbm.dat.DatKpiSource;
import tbm.dat.TbmDatStore;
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
import app.scheduling.params.ToggleTaskConfig;
import app.scheduling.params.UrlTaskConfig;

import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.kpi.postprocessing.task.KpiPostProcessingTask;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import com.v3d.zalveren.internal.services.event.questionnaire.followup.FollowUpEldaTixWrapper;
import com.v3d.zalveren.internal.services.netstat.JsonFileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Task factory to create the engine tasks
 *
 */
public class TaskFactory {

    /**
     * The application context
     */
    public final Context context;

    /**
     * The probe configuration
     */
    public final SdkConfig config;

    /**
     * The provider for the tasks
     */
    public final ManagerRegistry provider;

    /**
     * The scheduler for the tasks
     */
    public final KpiProviderService scheduler;

    /**
     * The factory instance
     */
    public final ExecutionContext factory;

    /**
     * The service registry
     */
    public final ServiceRegistry serviceRegistry;

    /**
     * The settings of the spooler
     */
    public final SpoolerStorage settings;

    /**
     * The tasks dispatcher
     */
    public final ConfigurationManager dispatcher;

    /**
     * The observer of the tasks
     */
    public final BroadcastSender observer;

    /**
     * The looper of the tasks
     */
    public final Looper looper;

    /**
     * Define if the KPI calculator have to anonymize the values
     */
    public final AnonymousConfig storage;

    /**
     * The provider of info from the sim cards
     */
    public final SimInfoProvider simManager;

    /**
     * The transition runner of the tasks
     */
    public TransitionEvaluator taskRunner;

    /**
     * True if the results have to be sent, false otherwise
     */
    public final boolean sendResults;

    /**
     * True if the results have to be sent automatically, false otherwise
     */
    public final boolean autoStart;

    /**
     * Public constructor
     *
     * @param context         Application context
     * @param config          The configuration of the probe parameters
     * @param provider        The provider for the tasks
     * @param scheduler       The scheduler for the tasks
     * @param factory         The instance of the provider
     * @param serviceRegistry The service registry
     * @param settings        The spooler settings
     * @param dispatcher      The tasks dispatcher
     * @param looper          The looper of the tasks
     * @param observer        The observer of the tasks
     * @param sendResults     True if the results have to be sent, false otherwise
     * @param autoStart       True if the results have to be sent automatically, false otherwise
     */
    public TaskFactory(final Context context, final SdkConfig config, final ManagerRegistry provider,
                       final KpiProviderService scheduler, final ExecutionContext factory,
                       final ServiceRegistry serviceRegistry, final SpoolerStorage settings,
                       final ConfigurationManager dispatcher, final Looper looper,
                       final BroadcastSender observer, final boolean sendResults, final boolean autoStart) {
        // The arguments are stored as given with no checks. config must not be null, because the
        // anonymization settings below are read from it.
        this.context = context;
        this.config = config;
        this.provider = provider;
        this.scheduler = scheduler;
        this.factory = factory;
        this.serviceRegistry = serviceRegistry;
        this.settings = settings;
        this.dispatcher = dispatcher;
        this.looper = looper;
        this.observer = observer;
        this.sendResults = sendResults;
        this.autoStart = autoStart;
        // This one AnonymousConfig is shared with the SIM provider and with the probe, web, speed,
        // post-processing and scenario tasks, so they all apply the same anonymization rule.
        this.storage = new AnonymousConfig(config.isAnonymous(), config.getNonAnonymizedFields());
        // Built after storage because it receives it. The battery, data and RAT builders ask it
        // for the device's SIM identifiers.
        simManager = new SimInfoProvider(this.context, this.storage);
        // Needs context, scheduler and provider to be assigned first. taskRunner is not final, so
        // a replacement set later reaches only the updaters that the web and speed builders create
        // afterwards.
        TransitionContextFactory contextFactory = new TransitionContextFactory(this.context, this.scheduler, this.provider);
        taskRunner = new TransitionEvaluator(contextFactory, GpsPositionHolder.getInstance());
    }

    /**
     * Picks a statistics task from taskConfig.getCount(). 0 gives UpdateProvidersTask with
     * TenMinuteTaskMapper parameters, 1 gives GenerateKpisTask with DelayedTaskMapper parameters,
     * and 2 gives MidnightStatisticsTask with DailyTaskMapper parameters. Any other value, such as
     * 3 or -1, gives null. All three share the statistics source, scheduler, anonymization
     * settings and the volume database taken from the CacheManager singleton at build time.
     */
    public final AppStatisticsService createProbeTask(final ListedTaskConfig taskConfig) {
        final int index = taskConfig.getCount();
        AppStatisticsService task;

        switch (index) {
            case 0:
                ProbeConfig updateParams = new TenMinuteTaskMapper().toTaskParams(taskConfig);
                task = new UpdateProvidersTask(context, factory.getStatisticsSource(), updateParams, scheduler, storage, CacheManager.getInstance().getVolumeDb());
                break;
            case 1:
                ProbeConfig kpiParams = new DelayedTaskMapper().toTaskParams(taskConfig);
                task = new GenerateKpisTask(context, factory.getStatisticsSource(), kpiParams, scheduler, storage, CacheManager.getInstance().getVolumeDb());
                break;
            case 2:
                ProbeConfig midnightParams = new DailyTaskMapper().toTaskParams(taskConfig);
                task = new MidnightStatisticsTask(context, factory.getStatisticsSource(), midnightParams, scheduler, storage, CacheManager.getInstance().getVolumeDb());
                break;
            default:
                task = null;
        }
        return task;
    }

    /**
     * Each call makes a fresh PendingKpiStore over the spool folder resolved from the context. It
     * also makes a ConfigUpdater that shares taskRunner, config, scheduler, the license manager
     * and the anonymization settings. createSpeedTask wires the same updater and differs only in
     * using AltConfigurationMapper and wrapping the updater in ConfigUpdateTask, so a wiring
     * change here has a twin there.
     */
    public final ConfigTask createWebTask(final DefaultRemoteTaskConfig taskConfig) {
        final ClusterState clusterState = new ConfigurationMapper().toTaskConfig(taskConfig);
        PendingKpiStore store = new PendingKpiStore(context, SpoolerStorage.resolveSpoolFolder(context));
        final ConfigUpdater updater = new ConfigUpdater(context, factory.getConfigSource(), clusterState, taskRunner, config, scheduler, provider.getLicenseManager(), store, storage);
        return new ConfigTask(updater, dispatcher, provider);
    }

    /**
     * Needs no configuration. The task is built from file helpers on the context and an engine
     * over the post-processing source, the anonymization settings and provider, so createTask
     * drops the ToggleTaskConfig it received.
     */
    public final KpiPostProcessingTask createPostProcessingTask() {
        final KpiPostProcessingFileUtils fileUtils = new KpiPostProcessingFileUtils(context);
        final KpiPostProcessorEngine engine = new KpiPostProcessorEngine(factory.getPostProcessingSource(), context, storage, provider);

        return new KpiPostProcessingTask(fileUtils, engine);
    }

    /**
     * The mapper still runs on every call, so any exception it raises for a bad config leaves this
     * builder even though the task never uses the result.
     */
    public final HandsfreeTask createSessionTask(final FlagTaskConfig taskConfig) {
        // The mapped schedule is not used by this task
        new DelayedScheduleMapper().toScheduleConfig(taskConfig);
        return new HandsfreeTask(provider.getHandsFreeDetectionService());
    }

    /**
     * Checks run top to bottom and the first match wins. A config that is an instance of two
     * listed types always reaches the earlier builder, so a new subtype must sit above its
     * supertype to get its own builder. Null is returned when nothing matches or the chosen
     * builder returns null. The cast to T is unchecked and erased, so a caller expecting the wrong
     * task type gets a ClassCastException at its own assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends Task2> T createTask(final ScheduledTaskConfig scheduledTaskConfig) {
        T task = null;
        if (scheduledTaskConfig instanceof UrlTaskConfig) {
            task = (T) createTraceTask((UrlTaskConfig) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof CompositeTaskConfig) {
            task = (T) createKpiTask((CompositeTaskConfig) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof DefaultRemoteTaskConfig) {
            task = (T) createWebTask((DefaultRemoteTaskConfig) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof RemoteTaskConfig) {
            task = (T) createSpeedTask((RemoteTaskConfig) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof GpsTaskConfig) {
            task = (T) createEventTask((GpsTaskConfig) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof ScenarioTaskConfig) {
            task = (T) createScenarioTask((ScenarioTaskConfig) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof MultiSourceTaskConfig) {
            task = (T) createFollowUpTask((MultiSourceTaskConfig) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof FlagTaskConfig) {
            task = (T) createSessionTask((FlagTaskConfig) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof ScheduleParams) {
            task = (T) createCoverageTask((ScheduleParams) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof RoamingTaskConfig) {
            task = (T) createMessageTask((RoamingTaskConfig) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof ListedTaskConfig) {
            task = (T) createProbeTask((ListedTaskConfig) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof RetryParams) {
            task = (T) createBatteryTask((RetryParams) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof CollectSettings) {
            task = (T) createRatTask((CollectSettings) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof CollectParams) {
            task = (T) createDataTask((CollectParams) scheduledTaskConfig);
        } else if (scheduledTaskConfig instanceof ToggleTaskConfig) {
            task = (T) createPostProcessingTask();
        }
        return task;
    }

    /**
     * Unlike most builders, the raw ScheduleParams goes straight into CoverageConfig with no
     * mapper. It is passed along with the coverage source, scheduler, provider and the broadcast
     * observer.
     */
    public final CoverageTask createCoverageTask(final ScheduleParams taskConfig) {
        final CoverageConfig coverageConfig = new CoverageConfig(context, taskConfig, factory.getCoverageSource(), scheduler, provider, observer);
        return new CoverageTask(coverageConfig);
    }

    /**
     * Same wiring as createWebTask, but the cluster state comes from AltConfigurationMapper.
     */
    public final ConfigUpdateTask createSpeedTask(final RemoteTaskConfig taskConfig) {
        final ClusterState clusterState = new AltConfigurationMapper().toAltTaskConfig(taskConfig);
        PendingKpiStore store = new PendingKpiStore(context, SpoolerStorage.resolveSpoolFolder(context));
        final ConfigUpdater updater = new ConfigUpdater(context, factory.getConfigSource(), clusterState, taskRunner, config, scheduler, provider.getLicenseManager(), store, storage);
        return new ConfigUpdateTask(updater, dispatcher, provider);
    }

    /**
     * A new StoreRegistry is created on each call, and its "scenario_manager" store is handed to
     * the task. The permission checker is built on the application context rather than on the
     * stored context.
     */
    public final ScenarioTask createScenarioTask(final ScenarioTaskConfig taskConfig) {
        final ScenarioConfig scenarioConfig = new ExactTaskMapper().toExactConfig(taskConfig);
        final StoreRegistry storeRegistry = new StoreRegistry(context);

        return new ScenarioTask(context, scenarioConfig, storeRegistry.getStore("scenario_manager"), new PermissionChecker(context.getApplicationContext()), storage, provider, scheduler, looper);
    }

    /**
     * The handler registered under "message" is cast to MessageWebService. A handler of another
     * type makes the cast throw ClassCastException, while a null handler passes through unchanged
     * into MessageSender.
     */
    public final MessageTask createMessageTask(final RoamingTaskConfig taskConfig) {

        final ModeState modeState = new NetworkDelayMapper().toNetworkDelayConfig(taskConfig);

        final MessageWebService urlService = (MessageWebService) serviceRegistry.getHandler("message");
        final MessageSender sender = new MessageSender(context, modeState, urlService, scheduler, provider, factory.getMessagingSource(), looper, observer);
        return new MessageTask(sender);
    }

    /**
     * The mapping runs before the telephony check, so it happens even when null is returned. Only
     * the primary SIM is used, and its session state is kept under the single name "TBM_BATTERY".
     */
    public final BatteryAlarmTask createBatteryTask(final RetryParams taskConfig) {

        final KpiEventsConfig kpiEventsConfig = new PeriodicTaskFactory().fromTask(taskConfig);

        // With no TELEPHONY_SERVICE there is no task, and createTask callers then receive null.
        if ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) == null) {
            return null;
        }
        // Without a primary SIM the empty identifier is used, so the task is still built rather
        // than skipped.
        SimIdentifier identifier = simManager.getPrimarySim().orElse(SimIdentifier.empty);
        SessionHolder store = new SessionHolder(context, "TBM_BATTERY");
        TbmBatteryKpiSession batteryCollector = new TbmBatteryKpiSession(identifier, store, kpiEventsConfig, scheduler, factory.getBatterySource());

        return new BatteryAlarmTask(batteryCollector, KpiBuilder.getInstance(), scheduler);
    }

    /**
     * Builds one TbmDataCollector per SIM from getSimIdentifiers, each with its own session state
     * named by slot: slot 1 gives "TBM_DAT_1". All of them share one DatKpiSource over the
     * TbmDatStore cube. With no SIMs the list is empty, but the task is still created.
     */
    public final DatAlarmTask createDataTask(final CollectParams taskConfig) {
        final KpiCollectionConfig collectionConfig = new DelayedTaskInfoMapper().toTaskInfo(taskConfig);

        if ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) == null) {
            return null;
        }

        // A NotInitializedException from getCube is caught below. Only its message is logged as a
        // warning, and the builder then returns null instead of throwing.
        try {
            final DatKpiSource datSource = new DatKpiSource(CacheManager.getInstance().getVolumeDb().getCube(TbmDatStore.class));
            final List<TbmDataCollector> collectors = new ArrayList<>();

            for (SimIdentifier identifier : simManager.getSimIdentifiers()) {
                // Naming the state by slot index keeps each SIM's session state apart, as long as
                // the slot indexes differ.
                String phase = "TBM_DAT_" + identifier.getSlotIndex();
                SessionHolder dataStore = new SessionHolder(context, String.valueOf(phase));
                collectors.add(new TbmDataCollector(identifier, dataStore, collectionConfig, provider.getKpiProvider(), factory.getDatSource(), datSource));
            }

            return new DatAlarmTask(collectors, KpiBuilder.getInstance(), scheduler);
        } catch (NotInitializedException e) {
            LogHelper.warn("V3D-EQ-MANAGER", e.getMessage());
        }
        return null;
    }

    /**
     * Mirrors createDataTask, using "TBM_RAT_" session names and a RatDataProvider over the
     * RatTbmStore cube. Here the telephony check sits inside the try, and the collectors get the
     * scheduler instead of the KPI provider.
     */
    public final RatAlarmTask createRatTask(final CollectSettings taskConfig) {
        final KpiCollectionState collectionState = new DelayedTaskBuilder().toTaskSpec(taskConfig);

        try {
            if ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) == null) {
                return null;
            }

            final RatDataProvider ratProvider = new RatDataProvider(CacheManager.getInstance().getVolumeDb().getCube(RatTbmStore.class));
            final List<TbmRatCollector> collectors = new ArrayList<>();

            for (SimIdentifier identifier : simManager.getSimIdentifiers()) {
                String phase = "TBM_RAT_" + identifier.getSlotIndex();
                SessionHolder ratStore = new SessionHolder(context, String.valueOf(phase));
                collectors.add(new TbmRatCollector(identifier, ratStore, collectionState, scheduler, factory.getRatSource(), ratProvider));
            }

            return new RatAlarmTask(collectors, KpiBuilder.getInstance(), scheduler);
        } catch (NotInitializedException e) {
            LogHelper.warn("V3D-EQ-MANAGER", e.getMessage());
        }
        return null;
    }

    /**
     * The handler under "kpi" is cast to KpiWebService under the same cast rule as the message
     * builder. sendResults and autoStart from the constructor pass unchanged to the spooler,
     * together with the spooler storage settings.
     */
    public final SpoolerTask createKpiTask(final CompositeTaskConfig taskConfig) {
        NetworkCellKey kpiConfiguration = new ScheduledDelayMapper().toDelayedConfig(taskConfig);
        final KpiWebService webService = (KpiWebService) serviceRegistry.getHandler("kpi");
        final KpiSpooler spooler = new KpiSpooler(context, factory.getSpoolSource(), webService, kpiConfiguration, settings, provider, sendResults, autoStart, looper);

        return new SpoolerTask(spooler);
    }

    /**
     * Every call builds fresh helpers, including a FileStore over the named JSON file. The mapped
     * configuration and the store's current counter go to addQuestionnaire before the task exists,
     * so each build calls into the store. The returned wrapper is then handed to the task.
     */
    public final EldaTixTask createFollowUpTask(final MultiSourceTaskConfig taskConfig) {
        final DisplayLimiter limiter = new DisplayLimiter();
        final SurveyNotifier notifier = new SurveyNotifier(provider);
        final FileStore fileStore = new FileStore(new JsonFileStore<>(context, "com.v3d.zalveren.persister_follow_up_event_questionnaires.json"));
        final UsageTriggerChecker usageTriggerChecker = new UsageTriggerChecker(scheduler);
        final DisplayHistory displayHistory = new DisplayHistory(provider, scheduler);
        final TaskScheduler taskScheduler = new TaskScheduler();
        final CellInfo2 configuration = new TimestampTaskMapper().toTimestampParams(taskConfig);
        final FollowUpEldaTixWrapper wrapper = fileStore.addQuestionnaire(configuration, fileStore.getCounter());

        return new EldaTixTask(configuration, notifier, limiter, fileStore, usageTriggerChecker, displayHistory, taskScheduler, wrapper);
    }

    public final LogUploadTask createTraceTask(final UrlTaskConfig taskConfig) {
        // The log folder is the "logs" directory under the app's files directory. Constructing the
        // File only names it and does not create it. The "trace" handler is cast to TraceUpload.
        final File folder = new File(context.getFilesDir() + "/logs");
        final TraceUpload uploadService = (TraceUpload) serviceRegistry.getHandler("trace");
        return new LogUploadTask(factory.getLogSource(), uploadService, folder, looper);
    }

    /**
     * The config is converted by SimpleTaskMapper.toLatencyConfig, and provider, scheduler and
     * looper complete the task.
     */
    public final WelraTorTask createEventTask(final GpsTaskConfig taskConfig) {
        return new WelraTorTask(provider, scheduler, new SimpleTaskMapper().toLatencyConfig(taskConfig), looper);
    }
}
