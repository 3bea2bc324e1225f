package app.agent2;

import uidata.UserInterfaceDataManager;
import vallelix.config.state.FlagState;
import vallelix.config.state.CellScenarioState;
import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.client.Client;
import com.v3d.android.library.ticket.TicketManager;
import com.v3d.zalveren.internal.agreement.AgreementManager;
import com.v3d.zalveren.internal.alerting.engine.AlertingManager;
import com.v3d.zalveren.internal.database.dao.DaoFactory;
import com.v3d.zalveren.internal.debug.EQDebugManager;
import com.v3d.zalveren.internal.handsfreedetection.HandsFreeDetectionService;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.scenario.ScenarioManager;
import com.v3d.zalveren.internal.services.application.statistics.ApplicationStatisticsService;
import com.v3d.zalveren.internal.services.connection.ConnectionService;
import com.v3d.zalveren.internal.survey.service.EQSurveyImplManager;
import com.v3d.zalveren.internal.ticket.EQTicketManagerImpl;

import java.lang.ref.WeakReference;

import agent.AgentInfo;
import agent.ClusterIdManager;
import anonymous.AnonymousConfig;
import api.ServiceRegistry;
import app.agent.AgentSettings;
import app.binder.BroadcastSender;
import app.boot.BootService;
import app.cache2.CacheManager;
import app.comlink.ComlinkManager;
import app.config.holder.ObservableHolder;
import app.config3.ConfigurationManager;
import app.config3.ConfigurationState;
import app.config5.SdkConfig;
import app.coupon.CouponSpooler;
import app.datasaver.DataSaverMonitor;
import app.guard.ProtectionEngine;
import app.guard2.RestartTimeout;
import app.kernel.ProfileListener;
import app.kernel.StopCallback;
import app.log.LogHelper;
import app.runtime.ExecutionContext;
import app.scheduling2.TaskManager;
import app.spool.KpiSpooler;
import app.spool.PendingKpiStore;
import app.upload.MessageWebService;
import app.usermetrics.UserMetricsManager;
import cellinfo.CellSnapshot;
import config2.TicketSettings;
import evvilin.EvviLinManager;
import fenravan.local.server.FenravanService;
import kernel.Kernel;
import kpi.provider.KpiProviderService;
import license.agreement.LicenseManager;
import net.alletec.ProbeConfig;
import observable.KpiObservable;
import permission.PermissionChecker;
import permission.PermissionManager;
import prefs2.StoreRegistry;
import service.BaseService;
import sim.identity.SimInfoProvider;
import task.TaskExecutor;
import vallelix.config.state.AgentSettingsConfig;
import vallelix.config.state.AlwaysOnState;
import vallelix.config.state.ConnectionState;
import vallelix.config.state.DefaultMatchAllDisabledState;
import vallelix.config.state.EnabledFlagState;
import vallelix.config.state.EndpointState;
import vallelix.config.state.FlagMatchState;
import vallelix.config.state.GpsContainerState;
import vallelix.config.state.GpsState;
import vallelix.config.state.HandsFreeConfig;
import vallelix.config.state.MatchAllDisabledAltState;
import vallelix.config.state.MeasurementMap;
import vallelix.config.state.ModeState;
import vallelix.config.state.MutableDisabledState;
import vallelix.config.state.MutableEnabledState;
import vallelix.config.state.NetworkCellKey;
import vallelix.config.state.RecordListState;
import vallelix.config.state.ServiceState2;

/**
 * Builds the manager registered under each key, with the configuration that the configuration
 * state holds for that key and the kernel's shared parts. A key whose configuration is missing, or
 * whose manager this engine does not build, gives null (the registry then leaves the key out).
 */
public class ManagerFactory {

    public final Context context;
    public final SdkConfig sdkConfig;
    public final Looper looper;
    public final ExecutionContext executionContext;
    public final ProtectionEngine protectionEngine;
    public final ConfigurationManager configurationManager;
    public final StoreRegistry storeRegistry;
    public final ClusterIdManager clusterIdManager;
    public final Kernel kernel;
    public final StopCallback stopCallback;
    public final ProfileListener profileListener;
    public final BroadcastSender broadcastSender;
    public final TaskManager taskManager;
    public final ServiceRegistry serviceRegistry;
    public final LicenseManager licenseManager;
    public final RestartTimeout restartTimeout;
    public final PendingKpiStore pendingKpiStore;
    public final ManagerRegistry registry;

    public final PermissionChecker permissionChecker;
    public final AnonymousConfig anonymousConfig;
    public final SimInfoProvider simInfoProvider;
    /** Result KPIs of the results manager, observed by the alerting manager. */
    public final KpiObservable kpiObservable = new KpiObservable();

    public ManagerFactory(Context context, SdkConfig sdkConfig, Looper looper, ExecutionContext executionContext,
                          ProtectionEngine protectionEngine, ConfigurationManager configurationManager,
                          StoreRegistry storeRegistry, ClusterIdManager clusterIdManager, Kernel kernel,
                          StopCallback stopCallback, ProfileListener profileListener, BroadcastSender broadcastSender,
                          TaskManager taskManager, ServiceRegistry serviceRegistry, LicenseManager licenseManager,
                          RestartTimeout restartTimeout, PendingKpiStore pendingKpiStore, ManagerRegistry registry) {
        this.context = context;
        this.sdkConfig = sdkConfig;
        this.looper = looper;
        this.executionContext = executionContext;
        this.protectionEngine = protectionEngine;
        this.configurationManager = configurationManager;
        this.storeRegistry = storeRegistry;
        this.clusterIdManager = clusterIdManager;
        this.kernel = kernel;
        this.stopCallback = stopCallback;
        this.profileListener = profileListener;
        this.broadcastSender = broadcastSender;
        this.taskManager = taskManager;
        this.serviceRegistry = serviceRegistry;
        this.licenseManager = licenseManager;
        this.restartTimeout = restartTimeout;
        this.pendingKpiStore = pendingKpiStore;
        this.registry = registry;
        this.permissionChecker = new PermissionChecker(context);
        this.anonymousConfig = new AnonymousConfig(sdkConfig.isAnonymous(), sdkConfig.getNonAnonymizedFields());
        this.simInfoProvider = new SimInfoProvider(context, anonymousConfig);
    }

    /**
     * @param observableHolder where the configuration changes come from
     * @return the manager, or null when the key has no configuration or no manager here
     */
    public BaseService<?> createManager(String key, ConfigurationState state, ObservableHolder observableHolder) {
        Object config = state.getTask(key);
        KpiProviderService kpiProvider = registry.getKpiProvider();
        if (config == null && !"provider_manager".equals(key) && !"agreement_manager".equals(key)) {
            LogHelper.info("V3D-EQ-MANAGER", "No configuration for " + key);
            return null;
        }
        switch (key) {
            case "permission_manager":
                return new PermissionManager(context, (MutableDisabledState) config, registry);
            case "agent_settings_manager":
                return new AgentSettings(context, (AgentSettingsConfig) config, permissionChecker, anonymousConfig, registry);
            case "provider_manager":
                return new KpiProviderService(context, looper, (RecordListState) config, configurationManager, registry,
                        taskManager, licenseManager, clusterIdManager, broadcastSender, serviceRegistry, permissionChecker,
                        anonymousConfig, simInfoProvider, CacheManager.getInstance());
            case "coupon_manager":
                return new CouponSpooler(context, (MatchAllDisabledAltState) config, looper, serviceRegistry);
            case "agent_info_manager":
                return new AgentInfo(context, (ServiceState2) config, state, clusterIdManager, anonymousConfig, licenseManager,
                        protectionEngine, kpiProvider, registry, new WeakReference<>(kernel),
                        new WeakReference<>(profileListener), broadcastSender, restartTimeout);
            case "results_manager":
                return new EvviLinManager(context, (FlagMatchState) config, broadcastSender, kpiProvider, sdkConfig, kpiObservable);
            case "spooler_manager":
                return new KpiSpooler(context, (NetworkCellKey) config, new TaskExecutor(), new TaskExecutor(), serviceRegistry,
                        registry, kpiProvider, licenseManager, clusterIdManager, looper,
                        new KpiPostProcessorEngine(new TaskExecutor(), context, anonymousConfig, registry), anonymousConfig);
            case "boot_manager":
                return new BootService(context, (GpsState) config, registry, kpiProvider);
            case "debug_manager":
                return new EQDebugManager(context, (EndpointState) config, new TaskExecutor(), serviceRegistry, registry,
                        new WeakReference<>(stopCallback), looper);
            case "dao_manager":
                return new DaoFactory(context, (DefaultMatchAllDisabledState) config);
            case "survey_manager":
                return new EQSurveyImplManager(context, registry, (MeasurementMap) config, broadcastSender, looper, licenseManager);
            case "scenario_manager":
                return new ScenarioManager(context, (CellScenarioState) config, storeRegistry.getStore(key), permissionChecker,
                        anonymousConfig, registry, kpiProvider, looper);
            case "comlink_manager":
                return new ComlinkManager(context, (ModeState) config,
                        new messaging2.MessageSender(context, (ModeState) config,
                                (MessageWebService) serviceRegistry.getHandler("message"), kpiProvider, registry,
                                new TaskExecutor(), looper, broadcastSender),
                        registry);
            case "fenravan_client_manager":
                return new FenravanService(context, (ConnectionState) config, registry, kpiProvider, anonymousConfig, looper);
            case "data_connectivity_manager":
                return new DataSaverMonitor(context, (MutableEnabledState) config, permissionChecker);
            case "applications_statistics_manager":
                return new ApplicationStatisticsService(context, (ProbeConfig) config, kpiProvider, simInfoProvider, new TaskExecutor());
            case "hands_free_detection_service":
                return new HandsFreeDetectionService(context, (HandsFreeConfig) config, broadcastSender, simInfoProvider, kpiProvider, sdkConfig);
            case "data_connection":
                return new ConnectionService(context, (GpsContainerState) config, kpiProvider, looper);
            case "user_metrics_manager":
                return new UserMetricsManager(context, (EnabledFlagState) config, kpiProvider);
            case "alerting_manager":
                return new AlertingManager(context, (AlwaysOnState) config, CacheManager.getInstance().getAlertDb(), kpiProvider,
                        configurationManager.getReportSettings(), CacheManager.getInstance().getCounterStore(), registry,
                        broadcastSender, kpiObservable);
            case "agreement_manager":
                return new AgreementManager(context, kpiProvider);
            case "user_interface_data_manager":
                return new UserInterfaceDataManager(context, (FlagState) config, registry);
            default:
                LogHelper.info("V3D-EQ-MANAGER", "No manager built for " + key);
                return null;
        }
    }

    /**
     * The ticket manager talks to the ticket server through the given client.
     */
    public EQTicketManagerImpl createTicketManager(ConfigurationState state, Client client, KpiProviderService kpiProvider) {
        TicketSettings settings = (TicketSettings) state.getTask("ticket_manager");
        if (settings == null) {
            return null;
        }
        TicketManager ticketManager = new TicketManager(context, settings.ticketConfiguration, client);
        return new EQTicketManagerImpl(context, ticketManager, settings, broadcastSender, kpiProvider);
    }
}
