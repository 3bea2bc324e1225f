/*
 * Creates, owns and drives a set of named service managers built by a ManagerFactory from the
 * current configuration state, plus a ticket manager held in its own field. The constructor
 * subscribes to the observable holder, builds the factory around this registry, registers the
 * managers in a fixed order and then builds the ticket manager from the provider entry. Start,
 * stop and permission alerts walk the map in that order. When the holder publishes an
 * IndexedPayload, update reloads the provider, recreates managers whose configuration changed,
 * rebuilds the ticket manager when its settings differ and sends pending KPIs once the license
 * turns active.
 */
package app.agent2;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.client.Client;
import com.v3d.zalveren.internal.agreement.AgreementManager;
import com.v3d.zalveren.internal.alerting.engine.AlertingManager;
import com.v3d.zalveren.internal.database.dao.DaoFactory;
import com.v3d.zalveren.internal.debug.EQDebugManager;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.handsfreedetection.HandsFreeDetectionService;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.scenario.ScenarioManager;
import com.v3d.zalveren.internal.survey.service.EQSurveyImplManager;
import com.v3d.zalveren.internal.ticket.EQTicketManagerImpl;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import okhttp3.OkHttpClient;

import agent.AgentInfo;
import agent.ClusterIdManager;
import api.ServiceRegistry;
import app.agent.AgentSettings;
import app.binder.BroadcastSender;
import app.comlink.ComlinkManager;
import app.config.holder.IndexedPayload;
import app.config.holder.ObservableHolder;
import app.config3.ConfigurationManager;
import app.config3.ConfigurationState;
import app.config3.ConfigurationUpdateTask;
import app.config5.SdkConfig;
import app.coupon.CouponSpooler;
import app.datasaver.DataSaverMonitor;
import app.guard.ProtectionEngine;
import app.guard2.RestartTimeout;
import app.kernel.ProfileListener;
import app.kernel.StopCallback;
import app.log.LogHelper;
import app.spool.KpiSpooler;
import app.spool.PendingKpiStore;
import app.spool.SpoolerListener;
import fenravan.local.server.FenravanService;
import app.usermetrics.UserMetricsManager;
import config2.TicketSettings;
import vallelix.config.state.MonitorState;
import vallelix.config.state.RecordListState;
import kernel.Kernel;
import kpi.provider.KpiProviderService;
import evvilin.EvviLinManager;
import license.agreement.LicenseManager;
import prefs2.StoreRegistry;
import app.scheduling2.TaskManager;
import app.runtime.ExecutionContext;
import vallelix.config.filter.UrlPair;
import permission.PermissionManager;
import ticketing.TicketComparator;
import service.BaseService;
import service.ReleasableServiceManager;
import uidata.UserInterfaceDataManager;

public class ManagerRegistry implements Observer {
    public final LicenseManager licenseManager;
    public final StoreRegistry storeRegistry;
    public final ManagerFactory managerFactory;
    public final ServiceRegistry serviceRegistry;
    /**
     * Iteration order is the order of the registerManager calls, and start, stop, reload and
     * permission alerts all follow it. A put on an existing key keeps that key's position. A
     * removed key is gone for good, and its typed getter then returns null.
     */
    public final LinkedHashMap<String, BaseService> managers = new LinkedHashMap<>();
    public final ObservableHolder observableHolder;
    /**
     * This is separate from any "ticket_manager" map entry. It is replaced by applyConfig whenever
     * the ticket settings differ, so callers should read it through getTicketManager each time
     * rather than caching it.
     */
    public EQTicketManagerImpl ticketManager;

    public ManagerRegistry(Context context,
                         SdkConfig sdkConfig,
                         Looper looper,
                         ExecutionContext clientSettings,
                         StoreRegistry storeRegistry,
                         LicenseManager licenseManager,
                         ConfigurationManager configurationManager,
                         ClusterIdManager clusterIdManager,
                         TaskManager taskManager,
                         ServiceRegistry serviceRegistry,
                         ProtectionEngine protectionEngine,
                         Kernel kernel,
                         StopCallback stopCallback,
                         ProfileListener profileListener,
                         BroadcastSender broadcastSender,
                         RestartTimeout restartTimeout,
                         ObservableHolder observableHolder,
                         PendingKpiStore pendingKpiStore
    ) {
        this.licenseManager = licenseManager;
        this.storeRegistry = storeRegistry;
        this.serviceRegistry = serviceRegistry;
        this.observableHolder = observableHolder;
        // From here on, every notification from the holder reaches update. The subscription lasts
        // until release removes it.
        this.observableHolder.addObserver(this);
        // The factory receives this registry as its last argument, so the managers it creates can
        // reach back into the registry.
        managerFactory = new ManagerFactory(context,
                sdkConfig,
                looper,
                clientSettings,
                protectionEngine,
                configurationManager,
                storeRegistry,
                clusterIdManager,
                kernel,
                stopCallback,
                profileListener,
                broadcastSender,
                taskManager,
                serviceRegistry,
                licenseManager,
                restartTimeout,
                pendingKpiStore,
                this);
        // Managers must be registered before the ticket manager is built, because getKpiProvider
        // reads "provider_manager" from the map. If the factory returned null for it, null is what
        // reaches buildTicketManager.
        registerManagers(configurationManager);

        ConfigurationState configurationState = configurationManager.getState();
        ticketManager = buildTicketManager(configurationState, getKpiProvider());
    }

    /**
     * Starts managers in map order. An exception from one startManager propagates, and the
     * managers after it are not started.
     */
    private Object startManagers() {
        for (Map.Entry<String, BaseService> entry : managers.entrySet()) {
            entry.getValue().startManager();
        }
        return null;
    }

    public void startServices() {
        LogHelper.measureTime("ManagerRegistry::startServices", this::startManagers);
    }

    public final void sendPendingKpis() {
        // Throws NullPointerException when no "spooler_manager" entry exists, since
        // getSpoolerManager then returns null. Every outcome callback here only logs.
        getSpoolerManager().sendAllKpis(new SpoolerListener() {
            @Override
            public void onStarted() {
                LogHelper.verbose("V3D-EQ-MANAGER", "OnAppCare:: send KPIs onNoDataToSend()");
            }

            @Override
            public void onSuccess() {
                LogHelper.verbose("V3D-EQ-MANAGER", "OnAppCare:: send KPIs onSuccess()");
            }

            @Override
            public void onTechnicalError(EQTechnicalException e) {
                LogHelper.verbose("V3D-EQ-MANAGER", "OnAppCare:: send KPIs onFailed() : " + e);
            }

            @Override
            public void onFunctionalError(EQFunctionalException e) {
                LogHelper.verbose("V3D-EQ-MANAGER", "OnAppCare:: send KPIs onFailed() : " + e);
            }
        }, true);
    }

    // The provider manager is reloaded in place; any other manager is recreated when its config changed.
    private Object applyConfig(ConfigurationState configurationState, int index) {
        // Handlers are re-registered from the new settings before any manager is reloaded.
        serviceRegistry.registerHandlers(configurationState.getSettings());
        // The loop iterates over a snapshot because it may remove entries from the live map.
        // Removing during direct iteration would throw ConcurrentModificationException.
        Map<String, BaseService> managers = new LinkedHashMap<>(this.managers);
        AgentInfo agentInfo = getAgentInfo();

        // Read before the loop because "agent_info_manager" may itself be recreated below. A
        // missing agent info counts as an inactive license.
        boolean oldLicenseState = agentInfo != null && agentInfo.isLicenseActive();

        for (Map.Entry<String, BaseService> entry : managers.entrySet()) {
            try {
                String key = entry.getKey();
                BaseService manager = entry.getValue();
                // May be null when the state has no task for this key. It is passed to
                // isSameConfig as is.
                MonitorState currentTaskState = configurationState.getTask(key);
                if ("provider_manager".equals(key)) {
                    LogHelper.info("V3D-EQ-MANAGER", "Alert all KPI providers with the new config");
                    KpiProviderService service = (KpiProviderService) manager;
                    RecordListState kpiConfig = (RecordListState) configurationState.getTask("provider_manager");
                    // With no provider task in the new state, the provider keeps its previous
                    // configuration.
                    if (kpiConfig != null) {
                        service.reloadConfig(kpiConfig);
                    }
                } else if (!manager.isSameConfig(currentTaskState)) {
                    LogHelper.info("V3D-EQ-MANAGER", "Reload manager " + key + " with new config");
                    manager.stopManager(EQKpiEvents.DQA_CONFIGURATION_HAS_CHANGED);
                    // Only for payload indexes 0 and 4 is the store registered under this
                    // manager's key cleared before recreation. Other indexes keep it.
                    if (index == 0 || index == 4) {
                        storeRegistry.clearStore(key);
                    }
                    manager = managerFactory.createManager(key, configurationState, observableHolder);
                    // A null from the factory drops the key entirely, so its getter returns null
                    // afterwards. Otherwise the new instance replaces the old one at the same
                    // position.
                    if (manager != null) {
                        this.managers.put(key, manager);
                        manager.startManager();
                    } else {
                        this.managers.remove(key);
                    }
                } else {
                    LogHelper.info("V3D-EQ-MANAGER", "No config changes for " + key);
                }
            } catch (Exception e) {
                LogHelper.info("V3D-EQ-MANAGER", "Failed to reload manager " + entry.getKey() + " : " + e);
            }
        }

        TicketSettings newTicketConfig = (TicketSettings) configurationState.getTask("ticket_manager");

        TicketSettings oldTicketConfig = null;
        if (ticketManager != null) {
            oldTicketConfig = ticketManager.getTicketConfiguration();
        }
        // The ticket manager is rebuilt when none exists or when the comparator reports the new
        // and old settings as different. The provider passed in is the same instance as before,
        // because this method never replaces "provider_manager".
        if (ticketManager == null || !TicketComparator.isSame(newTicketConfig, oldTicketConfig)) {
            ticketManager = buildTicketManager(configurationState, getKpiProvider());
        }

        boolean isNewLicenseActive = configurationState.isActive();
        LogHelper.debug("V3D-EQ-MANAGER", "State of license : OLD is active :" + oldLicenseState + ", NEW is active:" + isNewLicenseActive);
        // Only an inactive-to-active transition sends pending KPIs. For example, old false (or no
        // agent info) and new true triggers sending, while true to true does not.
        if (!oldLicenseState && isNewLicenseActive) {
            sendPendingKpis();
        }
        return null;
    }

    public final void alertNewConfig(final int index, final ConfigurationState configurationState) {
        // The timing label carries the payload index, for example
        // "ManagerRegistry::alertNewConfig(4)".
        LogHelper.measureTime("ManagerRegistry::alertNewConfig(" + index + ")", () -> applyConfig(configurationState, index));
    }

    private Object stopAll(EQKpiEvents reasonStop) {
        long start = System.nanoTime();

        for (Map.Entry<String, BaseService> entry : managers.entrySet()) {
            final BaseService manager = entry.getValue();
            if (manager != null) {
                manager.stopManager(reasonStop);
                // Elapsed time is cumulative since the loop began, converted from nanoseconds to
                // milliseconds. For example, 2,500,000 ns logs as 2.5.
                LogHelper.verbose("V3D-EQ-MANAGER", "STOP::Step " + entry.getKey() + " : " + (System.nanoTime() - start) / 1000000.0d);
            }
        }
        return null;
    }

    public void stopServices(final EQKpiEvents reasonStop) {
        LogHelper.measureTime("ManagerRegistry::stopServices " + reasonStop, () -> stopAll(reasonStop));
    }

    public void release() {
        // Unsubscribing first means no further config notification reaches update. Managers are
        // released but not stopped, and the map is not cleared.
        observableHolder.deleteObserver(this);
        for (BaseService manager : managers.values()) {
            if (manager instanceof ReleasableServiceManager) {
                LogHelper.info("V3D-EQ-MANAGER", "Will release manager " + manager);
                ((ReleasableServiceManager) manager).release();
            }
        }
    }

    public final EQTicketManagerImpl buildTicketManager(final ConfigurationState configurationState, final KpiProviderService kpiProviderManager) {
        UrlPair settings = configurationState.getSettings();
        URL baseUrl = settings.getStartUrl();
        // Only the start URL's protocol and host reach the Client, so its port and path are not
        // passed. Each call creates a new OkHttpClient.
        Client client = new Client(baseUrl.getProtocol(), baseUrl.getHost(), new OkHttpClient());
        return managerFactory.createTicketManager(configurationState, client, kpiProviderManager);
    }

    /**
     * The provider entry is called through its KpiProviderService type and every other entry
     * through BaseService, in map order.
     */
    public void alertPermissionsChanged() {
        for (Map.Entry<String, BaseService> entry : managers.entrySet()) {
            if ("provider_manager".equals(entry.getKey())) {
                ((KpiProviderService) entry.getValue()).alertPermissionsChanged();
            } else {
                entry.getValue().alertPermissionsChanged();
            }
        }
    }

    /**
     * A null manager is ignored, leaving no entry under that name. A non-null one replaces any
     * existing entry with the same name.
     */
    public final void putManager(final String name, final BaseService<?> manager) {
        if (manager != null) {
            managers.put(name, manager);
        }
    }

    public final void registerManager(final String name, final ConfigurationState configurationState) {
        BaseService<?> manager = managerFactory.createManager(name, configurationState, observableHolder);
        putManager(name, manager);
    }

    /**
     * This call order fixes the map's iteration order, and with it the start, stop and reload
     * order. "ticket_manager" is registered here in addition to the separately built ticketManager
     * field.
     */
    public final void registerManagers(final ConfigurationManager configurationManager) {
        final ConfigurationState configurationState = configurationManager.getState();
        registerManager("permission_manager", configurationState);
        registerManager("agent_settings_manager", configurationState);
        registerManager("provider_manager", configurationState);
        registerManager("coupon_manager", configurationState);
        registerManager("agent_info_manager", configurationState);
        registerManager("device_information_manager", configurationState);
        registerManager("update_configuration_manager", configurationState);
        registerManager("transition_detection_service", configurationState);
        registerManager("results_manager", configurationState);
        registerManager("user_interface_data_manager", configurationState);
        registerManager("spooler_manager", configurationState);
        registerManager("boot_manager", configurationState);
        registerManager("debug_manager", configurationState);
        registerManager("dao_manager", configurationState);
        registerManager("survey_manager", configurationState);
        registerManager("scenario_manager", configurationState);
        registerManager("comlink_manager", configurationState);
        registerManager("ticket_manager", configurationState);
        registerManager("fenravan_client_manager", configurationState);
        registerManager("tbm_manager_rat", configurationState);
        registerManager("tbm_manager_dat", configurationState);
        registerManager("tbm_manager_battery", configurationState);
        registerManager("data_connectivity_manager", configurationState);
        registerManager("applications_statistics_manager", configurationState);
        registerManager("hands_free_detection_service", configurationState);
        registerManager("network_connectivity_manager", configurationState);
        registerManager("data_connection", configurationState);
        registerManager("event_questionnaire_manager", configurationState);
        registerManager("user_metrics_manager", configurationState);
        registerManager("alerting_manager", configurationState);
        registerManager("agreement_manager", configurationState);
    }

    @Override
    public void update(final Observable observable, final Object data) {
        // Notifications without an IndexedPayload are ignored. Otherwise the payload's index and
        // configuration state go to alertNewConfig.
        if (!(data instanceof IndexedPayload)) {
            return;
        }
        IndexedPayload payload = (IndexedPayload) data;
        alertNewConfig(payload.getIndex(), payload.getPayload());
    }

    /**
     * Each typed getter returns null when its key is absent and throws ClassCastException if the
     * stored manager has another type.
     */
    public DeviceProvider getDeviceInformationManager() {
        return (DeviceProvider) managers.get("device_information_manager");
    }

    public HandsFreeDetectionService getHandsFreeDetectionService() {
        return (HandsFreeDetectionService) managers.get("hands_free_detection_service");
    }

    public LicenseManager getLicenseManager() {
        return licenseManager;
    }

    /**
     * Returns the live LinkedHashMap under its HashMap supertype, not a copy, so callers' changes
     * alter the registry.
     */
    public HashMap<String, BaseService> getManagers() {
        return managers;
    }

    // GETTERS FOR ALL INTERNAL MANAGERS

    public AgentInfo getAgentInfo() {
        return (AgentInfo) managers.get("agent_info_manager");
    }

    public AgreementManager getAgreementManager() {
        return (AgreementManager) managers.get("agreement_manager");
    }

    public AlertingManager getAlertingManager() {
        return (AlertingManager) managers.get("alerting_manager");
    }

    public FenravanService getFenravanService() {
        return (FenravanService) managers.get("fenravan_client_manager");
    }

    public ManagerMarker getApplicationsStatisticsManager() {
        return (ManagerMarker) managers.get("applications_statistics_manager");
    }

    public ComlinkManager getComlinkManager() {
        return (ComlinkManager) managers.get("comlink_manager");
    }

    public DataSaverMonitor getDataSaverMonitor() {
        return (DataSaverMonitor) managers.get("data_connectivity_manager");
    }

    public ConfigurationUpdateTask getUpdateConfigurationManager() {
        return (ConfigurationUpdateTask) managers.get("update_configuration_manager");
    }

    public CouponSpooler getCouponSpooler() {
        return (CouponSpooler) managers.get("coupon_manager");
    }

    public DaoFactory getDaoManager() {
        return (DaoFactory) managers.get("dao_manager");
    }

    public EQDebugManager getDebugManager() {
        return (EQDebugManager) managers.get("debug_manager");
    }

    public PermissionManager getPermissionManager() {
        return (PermissionManager) managers.get("permission_manager");
    }

    public KpiProviderService getKpiProvider() {
        return (KpiProviderService) managers.get("provider_manager");
    }

    public EvviLinManager getResultsManager() {
        return (EvviLinManager) managers.get("results_manager");
    }

    public ScenarioManager getScenarioManager() {
        return (ScenarioManager) managers.get("scenario_manager");
    }

    public AgentSettings getAgentSettings() {
        return (AgentSettings) managers.get("agent_settings_manager");
    }

    public KpiSpooler getSpoolerManager() {
        return (KpiSpooler) managers.get("spooler_manager");
    }

    public EQSurveyImplManager getSurveyManager() {
        return (EQSurveyImplManager) managers.get("survey_manager");
    }

    /**
     * Returns the field rebuilt by applyConfig, not the "ticket_manager" map entry.
     */
    public EQTicketManagerImpl getTicketManager() {
        return ticketManager;
    }

    public UserInterfaceDataManager getUserInterfaceDataManager() {
        return (UserInterfaceDataManager) managers.get("user_interface_data_manager");
    }

    /**
     * Services started in sampling mode: the KPI provider always, then the spooler that sends what
     * the sampling tasks measure and the results manager that keeps it.
     */
    public BaseService getCoreService() {
        return managers.get("provider_manager");
    }

    /**
     * Returns the untyped "spooler_manager" entry, or null when that key is absent.
     */
    public BaseService getSamplingService() {
        return managers.get("spooler_manager");
    }

    public BaseService getAuxiliaryService() {
        return managers.get("results_manager");
    }

    /**
     * Returns null if "user_metrics_manager" was never created or was dropped during a reload.
     */
    public UserMetricsManager getUserMetricsManager() {
        return (UserMetricsManager) managers.get("user_metrics_manager");
    }
}
