/*
 * Turns the server configuration, consent settings, feature toggles, device settings, license and
 * safe-mode state into a ConfigurationState snapshot made of per-manager state objects.
 * buildConfigSnapshot collects top-level values from the getters, plus a map from buildManagerMap,
 * which calls one builder for each manager name. Some of those entries come from helper builders
 * created in the constructor. Most builders return a disabled or default state when the
 * configuration is null or safeMode is anything other than SafeModeState.DISABLED; otherwise they
 * combine server values with consent flags and isManagerAllowed checks. Converters at the end map
 * server transitions, surveys and event-questionnaire triggers into internal model objects.
 */
package app.config6;

import android.annotation.SuppressLint;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.agentinformation.EQLicenseStateIdle;
import com.v3d.zalveren.internal.configuration.merger.full.TbmConfigMerger;
import com.v3d.zalveren.internal.configuration.server.model.Configuration;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.Transition;
import com.v3d.zalveren.internal.configuration.server.model.TransitionFilter;
import com.v3d.zalveren.internal.configuration.server.model.Transitions;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTix;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTixTrigger;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTixTriggerParameter;
import com.v3d.zalveren.internal.configuration.server.model.mscore.Mscore;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatistics;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsRegex;
import com.v3d.zalveren.internal.configuration.server.model.slm.handsfree.HandsFreeParams;
import com.v3d.zalveren.internal.configuration.server.model.survey.Answer;
import com.v3d.zalveren.internal.configuration.server.model.survey.Question;
import com.v3d.zalveren.internal.configuration.server.model.survey.Survey;
import com.v3d.zalveren.internal.utils.safemode.SafeModeState;

import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.alletec.ProbeConfig;
import app.consent.ConsentSettings;
import app.kpi.filter.KpiProviderFilter;
import license.License;
import vallelix.config.state.AgentSettingsConfig;
import vallelix.config.state.AlwaysOnState;
import vallelix.config.state.ClusterState;
import vallelix.config.state.ConnectionState;
import vallelix.config.state.DefaultMatchAllDisabledState;
import vallelix.config.state.EnabledFlagState;
import vallelix.config.state.EndpointState;
import vallelix.config.state.EntryListState;
import vallelix.config.state.FlagMatchState;
import vallelix.config.state.FlagState;
import vallelix.config.state.GpsContainerState;
import vallelix.config.state.GpsLevelState;
import vallelix.config.state.GpsState;
import vallelix.config.state.HandsFreeConfig;
import vallelix.config.state.MatchAllDisabledAltState;
import vallelix.config.state.MatchAllDisabledState;
import vallelix.config.state.MeasurementMap;
import vallelix.config.state.ModeState;
import vallelix.config.state.MonitorState;
import vallelix.config.state.MutableDisabledState;
import vallelix.config.state.MutableEnabledState;
import vallelix.config.state.NetworkCellKey;
import vallelix.config.state.NoMatchEnabledState;
import vallelix.config.state.CellScenarioState;
import vallelix.config.state.ServiceState2;
import app.config5.SdkConfig;
import vallelix.config.filter.ConfigurationWrapper;
import vallelix.config.filter.RoamingState;
import vallelix.config.filter.SubscriptionInfo2;
import vallelix.config.filter.TimeRange;
import vallelix.config.filter.UrlPair;
import app.config3.ConfigurationState;
import cellinfo.CellGroup;
import cellinfo.CellInfo2;
import cellinfo.CellSnapshot;
import config2.GpsConfigurationFactory;
import config2.TicketSettings;
import vallelix.session.model.ItemGroup;
import vallelix.session.model.PathInfo;
import app.keys.DateKey;
import app.keys.Key2;
import app.keys.LabelKey;
import app.keys.NameKey;
import app.value.ValueHolder;

/**
 * Transform data from a Configuration in managers states objects
 */

public class ManagerRegistry {

    /**
     * Supplies isManagerAllowed for a manager name and isMinimalMode. Most builders need
     * isManagerAllowed to return true for their own map key before they mark a state active.
     */
    public final KpiProviderFilter featureToggles;
    /**
     * Consent flags read by most builders: report data, location, roaming, WiFi mode and comlink.
     * The same object is also handed to every helper builder created in the constructor.
     */
    public final ConsentSettings reportState;
    /**
     * Device-side settings used as fallbacks when the server configuration is absent or lacks a
     * value, for example getFolder for the type and getBaseUrl for the URL.
     */
    public final SdkConfig deviceInfo;
    /**
     * Each helper builder from here to ticketHelper is built once in the constructor from
     * serverConfiguration and reportState, so it only sees the values given at construction.
     */
    public final ScenarioConfigBuilder scenarioHelper;
    public final ProviderConfigBuilder locationHelper;
    public final TestScenarioBuilder comlinkHelper;
    public final TbmConfigMerger tbmMerger;
    public final TicketConfigFactory ticketHelper;
    /**
     * Only getServer is read from it. A non-null server takes priority over deviceInfo.getBaseUrl
     * as a fallback URL in getLogConfig and buildUpdateConfiguration.
     */
    public final License urlProvider;
    /**
     * Compared against SafeModeState.DISABLED throughout. Any other value makes each builder that
     * checks it return its default or inactive state.
     */
    public final SafeModeState safeMode;
    /**
     * May be null. Each top-level getter checks for null before calling getConfiguration and
     * returns a fixed sentinel instead.
     */
    public final ServerConfiguration serverConfiguration;

    /**
     * Stores the inputs and builds the helpers right away, so every argument except safeModeState
     * must be usable before construction. Helpers that need safe mode (tbmMerger, ticketHelper,
     * locationHelper) receive safeMode later as a call argument in buildManagerMap.
     */
    public ManagerRegistry(SdkConfig deviceInfo, ServerConfiguration serverConfiguration,
                           ConsentSettings reportState, KpiProviderFilter featureToggles, License urlProvider,
                           SafeModeState safeModeState) {
        this.deviceInfo = deviceInfo;
        this.serverConfiguration = serverConfiguration;
        this.reportState = reportState;
        this.featureToggles = featureToggles;
        this.urlProvider = urlProvider;

        this.locationHelper = new ProviderConfigBuilder(serverConfiguration, reportState);
        this.scenarioHelper = new ScenarioConfigBuilder(deviceInfo, serverConfiguration, reportState, featureToggles);
        this.comlinkHelper = new TestScenarioBuilder(serverConfiguration, reportState);
        this.tbmMerger = new TbmConfigMerger(serverConfiguration, reportState);
        this.ticketHelper = new TicketConfigFactory(serverConfiguration, reportState, urlProvider);
        this.safeMode = safeModeState;
    }

    /**
     * The main method of this factory. Build the snapshot of the config
     *
     * @return the snapshot of the config state
     */
    public ConfigurationState buildConfigSnapshot() {
        // Calls the getters in argument order. getInterval receives the fields explicitly.
        // buildGpsConfiguration and buildManagerMap create new objects on each call, so each
        // snapshot gets a new set of manager states.
        return new ConfigurationState(isLicenseActive2(), getLicenseState(),
                getVersion(), getCampaignId(), getInterval(serverConfiguration, reportState, featureToggles),
                getLogConfig(), buildGpsConfiguration(), getSmsEnrichment(),
                buildManagerMap(), getPortalUrl(), getClusterStatus(), getGroupId());
    }

    /**
     * Returns null without a configuration. The server value itself may also be null, a case that
     * getLogConfig and buildUpdateConfiguration cover with their own fallbacks.
     */
    public final URL getPortalUrl() {
        if (serverConfiguration == null) {
            return null;
        }
        return serverConfiguration.getConfiguration().getPortalurl();
    }

    /**
     * A missing configuration gives -1 here, as it does in getVersion.
     */
    public final int getCampaignId() {
        if (serverConfiguration == null) {
            return -1;
        }
        return serverConfiguration.getConfiguration().getCampaignid();
    }

    /**
     * The enable flag and gateway are read only when a configuration exists and safe mode is
     * DISABLED. In every other case, the no-argument SubscriptionInfo2 is returned.
     */
    public final SubscriptionInfo2 getSmsEnrichment() {
        SubscriptionInfo2 smsEnrichment;
        if (serverConfiguration != null && safeMode.equals(SafeModeState.DISABLED)) {
            smsEnrichment = new SubscriptionInfo2(serverConfiguration.getConfiguration().getSmsEnrichment().isEnable(), serverConfiguration.getConfiguration().getSmsEnrichment().getGateway());
        } else {
            smsEnrichment = new SubscriptionInfo2();
        }
        return smsEnrichment;
    }

    /**
     * Without a configuration this is INACTIVE, the same idle license state that
     * buildAgentInfoConfig uses in its default branch.
     */
    public final EQLicenseStateIdle getLicenseState() {
        if (serverConfiguration == null) {
            return EQLicenseStateIdle.INACTIVE;
        }
        return serverConfiguration.getConfiguration().getLicenseStateIdle();
    }

    /**
     * Return the version of the config
     *
     * @return the version according to config. -1 in case of lack of config
     */
    public final long getVersion() {
        if (serverConfiguration == null) {
            return -1;
        }
        return serverConfiguration.getConfiguration().getVersion();
    }

    /**
     * Build the portal URL and the log URL
     *
     * @return the portal URL and the log URL
     */
    public final UrlPair getLogConfig() {
        // The log URL comes only from the server and stays null without it. The first URL is
        // chosen in priority order: server portalurl, then urlProvider.getServer, then
        // deviceInfo.getBaseUrl. For example, a configuration with a null portalurl and a null
        // server gives the pair (baseUrl, logurl).
        URL itfUrl = serverConfiguration == null ? null : serverConfiguration.getConfiguration().getLogurl();
        if (serverConfiguration != null && serverConfiguration.getConfiguration().getPortalurl() != null) {
            return new UrlPair(serverConfiguration.getConfiguration().getPortalurl(), itfUrl);

        } else if (urlProvider.getServer() != null) {
            return new UrlPair(urlProvider.getServer(), itfUrl);

        } else {
            return new UrlPair(deviceInfo.getBaseUrl(), itfUrl);
        }
    }

    /**
     * Returns 0 without a configuration, unlike getCampaignId and getVersion, which return -1.
     * buildSpoolerConfig passes this value in all three of its branches.
     */
    public int getGroupId() {
        if (serverConfiguration == null) {
            return 0;
        }
        return serverConfiguration.getConfiguration().getGroupId();
    }

    /**
     * Return the last know cluster chosen by server
     *
     * @return the last know cluster chosen by server
     */
    public final ClusterStatus getClusterStatus() {
        // MASTER is the fallback when no configuration exists. buildUpdateConfiguration reuses
        // this method in its configured branch.
        if (serverConfiguration != null) {
            return serverConfiguration.getConfiguration().getClusterStatus();
        } else {
            return ClusterStatus.MASTER;
        }
    }

    /**
     * Reads its inputs from parameters rather than fields. With a configuration, the server
     * interval is returned as is. Without one, the result is 3600 when report data is enabled and
     * update_configuration_manager is not allowed, and -1 otherwise; for example, report data on
     * with the manager allowed gives -1.
     */
    public int getInterval(ServerConfiguration serverConfiguration, ConsentSettings consentSettings,
                            KpiProviderFilter toggleSettings) {
        if (serverConfiguration != null) {
            return serverConfiguration.getConfiguration().getInterval();
        } else {
            if (consentSettings.isReportDataEnabled() && !toggleSettings.isManagerAllowed("update_configuration_manager")) {
                return 3600;
            } else {
                return -1;
            }
        }
    }

    /**
     * True only when a configuration exists and its license reports active. buildManagerMap uses
     * this to decide whether the configuration reaches the per-feature builders.
     */
    public final boolean isLicenseActive2() {
        return this.serverConfiguration != null && this.serverConfiguration.getConfiguration().getLicense().isLicenseActive();
    }

    /**
     * Transform raw config from server to usable data by GpsConfiguration
     *
     * @return the configuration for {@link GpsConfiguration}
     */
    public final GpsConfiguration buildGpsConfiguration() {
        // status: 1 enabled, 2 disabled by config, 3 location disabled
        int status = 1;
        if (serverConfiguration == null || !safeMode.equals(SafeModeState.DISABLED)) {
            // without config or in safe mode, GPS is disabled
            status = 2;
        } else {
            // Beyond this point the server's GPS parameters are kept even when status becomes 2 or
            // 3, so only the status field reflects the config flag and location consent.
            Gps gpsConfig = serverConfiguration.getConfiguration().getGps();
            // Disabled-by-config (2) is checked before location consent (3). For example,
            // enable=false with location consent off gives 2, not 3.
            if (!gpsConfig.isEnable()) {
                status = 2;
            } else if (!reportState.isLocationEnabled()) {
                status = 3;
            }
            // Activity type counts as enabled only when its block is present and enabled, so a
            // missing block gives false instead of a null dereference.
            return new GpsConfiguration(status, gpsConfig.getSearchtime(), gpsConfig.getAccuracy(),
                    gpsConfig.getMode(), gpsConfig.getLocationtype(),
                    gpsConfig.getLocationActivityType() != null && gpsConfig.getLocationActivityType().isEnable());
        }
        // Reached only in the no-configuration or safe-mode branch, where every numeric parameter
        // is -1 and activity type is false.
        return new GpsConfiguration(status, -1L, -1, -1, -1, false);

    }

    /**
     * Get all managers' states
     *
     * @return A map of configuration by Manager name
     */
    public final HashMap<String, MonitorState> buildManagerMap() {
        // Insertion order does not matter in a HashMap, but build order does: surveyManagerConfig
        // and updateConfiguration are built first and then reused by later entries.
        HashMap<String, MonitorState> managerMap = new HashMap<>();
        managerMap.put("debug_manager", buildDebugConfig(serverConfiguration, reportState, featureToggles));
        managerMap.put("boot_manager", buildBootConfig(serverConfiguration, reportState, featureToggles));
        managerMap.put("spooler_manager", buildSpoolerConfig(serverConfiguration, reportState, featureToggles));
        managerMap.put("agent_info_manager", buildAgentInfoConfig(serverConfiguration));
        managerMap.put("device_information_manager", buildDeviceInformationConfig());
        // dao, coupon and counter entries are fixed default states with no inputs.
        managerMap.put("dao_manager", new DefaultMatchAllDisabledState());
        managerMap.put("coupon_manager", new MatchAllDisabledAltState());
        managerMap.put("results_manager", buildResultsConfig());
        managerMap.put("alerting_manager", buildAlertingConfig());
        managerMap.put("user_interface_data_manager", buildUserInterfaceConfig());
        managerMap.put("agent_settings_manager", buildAgentSettingsConfig(deviceInfo));
        managerMap.put("counter_manager", new MatchAllDisabledState());
        // The permission entry receives only the report-data consent flag and ignores both
        // configuration and safe mode.
        managerMap.put("permission_manager", new MutableDisabledState(reportState.isReportDataEnabled()));
        // Built from the full serverConfiguration, not the license-filtered config. It is stored
        // again under transition_detection_service below, so both keys refer to the same object.
        ClusterState updateConfiguration = buildUpdateConfiguration(deviceInfo, reportState, serverConfiguration);
        managerMap.put("update_configuration_manager", updateConfiguration);
        // without an active license, the config is only used when data is persisted in idle mode
        ServerConfiguration config = (isLicenseActive2() || deviceInfo.isPersistDataInIdleMode()) ? serverConfiguration : null;
        // Survey states must exist before the test scenario, ticket and provider builders, each of
        // which takes surveyManagerConfig as input.
        MeasurementMap surveyManagerConfig = buildSurveyManager(config);
        managerMap.put("survey_manager", surveyManagerConfig);
        // Always enabled, whatever the consent, configuration or safe-mode state.
        managerMap.put("data_connectivity_manager", new MutableEnabledState());
        // Roaming stays OFF without roaming consent. With consent it comes from the server
        // data-collect settings, or is WIFI_ONLY when no configuration exists. This reads the
        // unfiltered serverConfiguration.
        RoamingMode roamingMode = RoamingMode.OFF;
        if (reportState.isRoamingEnabled()) {
            roamingMode = serverConfiguration != null ? serverConfiguration.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.WIFI_ONLY;
        }
        // Enabled only with report-data consent and safe mode DISABLED. Chained tests and test
        // scenarios come from the helpers and are fed the license-filtered config.
        CellScenarioState spatialUsageConfig = new CellScenarioState(reportState.isReportDataEnabled() && safeMode.equals(SafeModeState.DISABLED), reportState.isWiFiModeEnabled(),
                roamingMode, scenarioHelper.buildChainedTests(config, reportState, featureToggles),
                comlinkHelper.buildTestScenarios(config, reportState, featureToggles, surveyManagerConfig));
        managerMap.put("scenario_manager", spatialUsageConfig);
        // event questionnaire is build upon configuration
        managerMap.put("event_questionnaire_manager", buildEldaTixConfig(config, reportState, featureToggles));
        // Event questionnaire and comlink states receive the filtered config, so they fall back to
        // defaults when the license is inactive and idle-mode persistence is off.
        managerMap.put("comlink_manager", buildComlinkConfig(config, reportState, featureToggles));
        // add ticket only if a ticket state is returned
        TicketSettings ticketResult = ticketHelper.createTicketResult(featureToggles, safeMode, surveyManagerConfig);
        if (ticketResult != null) {
            managerMap.put("ticket_manager", ticketResult);
        }
        // Also uses the filtered config. Its GPS settings come from buildGpsConfiguration, which
        // reads the unfiltered field.
        managerMap.put("fenravan_client_manager", buildFenravanClientConfig(config, reportState, featureToggles));
        // tbm has 3 configs
        managerMap.put("tbm_manager_rat", tbmMerger.buildRatConfig(featureToggles, safeMode));
        managerMap.put("tbm_manager_dat", tbmMerger.buildDatConfig(featureToggles, safeMode));
        managerMap.put("tbm_manager_battery", tbmMerger.buildBatteryConfig(featureToggles, safeMode));
        // The provider state gets device settings, the filtered config, the survey map and safe
        // mode all at once.
        managerMap.put("provider_manager", locationHelper.buildConfig(deviceInfo, config, reportState, featureToggles, surveyManagerConfig,safeMode));
        // applications statistics
        managerMap.put("applications_statistics_manager", buildApplicationStatisticsConfig(config));
        // hands free
        managerMap.put("hands_free_detection_service", buildHandsFreeConfig(config));
        // network connectivity
        managerMap.put("network_connectivity_manager", buildNetworkConnectivityConfig(config));
        // data connection
        managerMap.put("data_connection", buildDataConnectionConfig(config));
        // transition detection
        managerMap.put("transition_detection_service", updateConfiguration);
        // Depends only on consent, a device flag and safe mode; no configuration is involved.
        managerMap.put("user_metrics_manager", buildUserMetricsConfig(deviceInfo));
        return managerMap;
    }

    /**
     * Receives the unfiltered configuration and checks no consent or toggle. The default branch
     * uses -1, false, OFF or INACTIVE for every server value and keeps only the device folder and
     * cluster id provider. The configured branch falls back to deviceInfo.getFolder when dqatype
     * is null and wraps the raw Configuration.
     */
    public final ServiceState2 buildAgentInfoConfig(ServerConfiguration config) {
        ServiceState2 state;
        if (config == null || !safeMode.equals(SafeModeState.DISABLED)) {
            state = new ServiceState2(false, -1, -1L, -1, false,
                    EQLicenseStateIdle.INACTIVE, deviceInfo.getFolder(), -1, null, false,
                    RoamingMode.OFF, deviceInfo.getClusterIdProvider(), new ConfigurationWrapper());
        } else {
            Configuration configuration = config.getConfiguration();
            state = new ServiceState2(configuration.getBatteryProtection().isEnable(),
                    configuration.getBatteryProtection().getThreshold(), configuration.getVersion(), configuration.getCampaignid(),
                    configuration.getLicense().isLicenseActive(), configuration.getLicenseStateIdle(), configuration.getDqatype() != null ? configuration.getDqatype() : deviceInfo.getFolder(),
                    configuration.getDqalastversion(), configuration.getDqaurl(),
                    configuration.getGps().isEnable(), configuration.getDataCollect().getRoamingMode(), deviceInfo.getClusterIdProvider(), new ConfigurationWrapper(config.getConfiguration()));
        }
        return state;
    }

    /**
     * Built only when the application-statistics section exists and safe mode is DISABLED. When a
     * block is missing, these defaults apply: interval 3600 (60 * 60), monitoring state 0,
     * thresholds 0, log categories false and an empty regex list.
     */
    public final ProbeConfig buildApplicationStatisticsConfig(ServerConfiguration config) {
        ProbeConfig state;
        if (config != null && config.getConfiguration().getApplicationStatistics() != null && safeMode.equals(SafeModeState.DISABLED)) {
            // Whether the state is enabled depends only on consent and the toggle. The section
            // being present does not enable it by itself.
            boolean enabled = reportState.isReportDataEnabled() && featureToggles.isManagerAllowed("applications_statistics_manager");
            ArrayList<String> regex = new ArrayList<>();
            int monitoringSate = 0, statInterval = 60 * 60, usageVolume = 0, usageDuration = 0, usageThroughput = 0;
            boolean volumeLogCategory = false, usageLogCategory = false, throughputLogCategory = false;
            ApplicationStatistics applicationStatistics = config.getConfiguration().getApplicationStatistics();
            if (applicationStatistics.getSlm().getApplicationStatisticsParameters() != null) {
                statInterval = applicationStatistics.getSlm().getApplicationStatisticsParameters().getInterval();
                monitoringSate = applicationStatistics.getSlm().getApplicationStatisticsParameters().getMonitoringConditions();
                // Regexes are copied in server order, so an empty regex list in the parameters
                // block leaves the list empty.
                for (ApplicationStatisticsRegex rgx : applicationStatistics.getSlm().getApplicationStatisticsParameters().getApplicationStatisticsRegex()) {
                    regex.add(rgx.getRegex());
                }
            }
            if (applicationStatistics.getSlm().getApplicationStatisticsServices() != null) {
                // Each log-category flag is true exactly when its block exists, and only then does
                // the matching threshold come from getOthers. For example, a missing throughput
                // block gives false and 0.
                volumeLogCategory = applicationStatistics.getSlm().getApplicationStatisticsServices().getApplicationStatisticsVolume() != null;
                usageVolume = applicationStatistics.getSlm().getApplicationStatisticsServices().getApplicationStatisticsVolume() != null ?
                        applicationStatistics.getSlm().getApplicationStatisticsServices().getApplicationStatisticsVolume().getOthers() : 0;
                usageLogCategory = applicationStatistics.getSlm().getApplicationStatisticsServices().getApplicationStatisticsUsage() != null;
                usageDuration = applicationStatistics.getSlm().getApplicationStatisticsServices().getApplicationStatisticsUsage() != null ?
                        applicationStatistics.getSlm().getApplicationStatisticsServices().getApplicationStatisticsUsage().getOthers() : 0;
                throughputLogCategory = applicationStatistics.getSlm().getApplicationStatisticsServices().getApplicationStatisticsThroughput() != null;
                usageThroughput = applicationStatistics.getSlm().getApplicationStatisticsServices().getApplicationStatisticsThroughput() != null ?
                        applicationStatistics.getSlm().getApplicationStatisticsServices().getApplicationStatisticsThroughput().getOthers() : 0;
            }
            // The raw monitoring value goes through ProbeConfig.normalizeState before it is
            // stored. The campaign id is read directly from the configuration.
            state = new ProbeConfig(enabled, statInterval, ProbeConfig.normalizeState(monitoringSate),
                    usageVolume, usageDuration, usageThroughput, volumeLogCategory, usageLogCategory, throughputLogCategory, regex, config.getConfiguration().getCampaignid());
        } else {
            state = new ProbeConfig();
        }
        return state;
    }

    /**
     * Active needs a positive comlink interval, report-data consent, comlink consent and the
     * toggle. For example, interval 0 keeps it inactive even when every consent is given. The
     * second argument records comlink consent on its own.
     */
    public final ModeState buildComlinkConfig(ServerConfiguration config, ConsentSettings consentSettings,
                                              KpiProviderFilter featureToggles) {
        ModeState state;
        if (config != null && safeMode.equals(SafeModeState.DISABLED)) {
            boolean active = config.getConfiguration().getComlink().getInterval() > 0 && consentSettings.isReportDataEnabled()
                    && consentSettings.isComlinkEnabled() && featureToggles.isManagerAllowed("comlink_manager");
            state = new ModeState(active, consentSettings.isComlinkEnabled(),
                    config.getConfiguration().getComlink().getInterval(), consentSettings.isWiFiModeEnabled(), consentSettings.isRoamingEnabled() ? config.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF);
        } else {
            state = new ModeState(false, false, 0,
                    false, RoamingMode.OFF);
        }
        return state;
    }

    /**
     * With a configuration but no mscore section, it returns an inactive state early, keeping only
     * the roaming mode resolved from consent; port, timeout and campaign are -1 and the portal URL
     * is null.
     */
    public final ConnectionState buildFenravanClientConfig(ServerConfiguration config, ConsentSettings consentSettings,
                                                        KpiProviderFilter featureToggles) {
        ConnectionState state;
        if (config != null && safeMode.equals(SafeModeState.DISABLED)) {
            Configuration configuration = config.getConfiguration();
            Mscore mscore = configuration.getMscore();
            RoamingMode roamingMode = RoamingMode.OFF;
            if (consentSettings.isRoamingEnabled()) {
                roamingMode = configuration.getDataCollect().getRoamingMode();
            }
            if (mscore == null) {
                return new ConnectionState(false, -1, -1,
                        new GpsConfiguration(), null, roamingMode, -1);
            } else {
                // The server launcher flag, consent and toggle decide whether it is active. GPS
                // settings reuse buildGpsConfiguration, so they follow the global GPS section and
                // its status codes.
                boolean active = mscore.isLauncher() && consentSettings.isReportDataEnabled() && featureToggles.isManagerAllowed("fenravan_client_manager");
                state = new ConnectionState(active, mscore.getLaunchport(),
                        mscore.getPosttimeout(), buildGpsConfiguration(), configuration.getPortalurl(), roamingMode,
                        configuration.getCampaignid());
            }
        } else {
            state = new ConnectionState(false, -1, -1,
                    new GpsConfiguration(), null, RoamingMode.OFF, -1);
        }
        return state;
    }

    /**
     * Active needs consent, the PDP slm enable flag and the toggle. GPS settings come from
     * StepConfigBuilder using the PDP slm GPS block.
     */
    public final GpsContainerState buildDataConnectionConfig(ServerConfiguration config) {
        GpsContainerState state;
        if (config != null && config.getConfiguration().getPdp() != null &&
                safeMode.equals(SafeModeState.DISABLED)) {
            boolean enabled = reportState.isReportDataEnabled() && config.getConfiguration().getPdp().getSlm().isEnable()
                    && featureToggles.isManagerAllowed("data_connection");
            state = new GpsContainerState(enabled,
                    StepConfigBuilder.buildGpsConfig(reportState, config, config.getConfiguration().getPdp().getSlm().getGps()));
        } else {
            state = new GpsContainerState();
        }
        return state;
    }

    /**
     * Requires both the boot section and its location block. Active needs location consent,
     * report-data consent and the toggle. Minimal mode is copied from featureToggles in both
     * branches, so it is set even when the state is inactive.
     */
    public final GpsState buildBootConfig(ServerConfiguration config, ConsentSettings consentSettings,
                                          KpiProviderFilter featureToggles) {
        GpsState state;
        if (config != null && config.getConfiguration().getBoot() != null
                && config.getConfiguration().getBoot().getLocation() != null && safeMode.equals(SafeModeState.DISABLED)) {
            boolean active = config.getConfiguration().getBoot() != null && consentSettings.isLocationEnabled() && consentSettings.isReportDataEnabled()
                    && featureToggles.isManagerAllowed("boot_manager");
            GpsConfiguration configuration = GpsConfigurationFactory.createGpsConfiguration(consentSettings, config,
                    config.getConfiguration().getBoot().getLocation().getGps());
            state = new GpsState(active, config.getConfiguration().getBoot().getLocation().getInterval(), featureToggles.isMinimalMode(), configuration);
        } else {
            state = new GpsState(false, -1, featureToggles.isMinimalMode(), new GpsConfiguration());
        }
        return state;
    }

    /**
     * User interface and results states are always constructed with true and take no input.
     */
    public final FlagState buildUserInterfaceConfig() {
        return new FlagState(true);
    }

    /**
     * The parameter supplies HTTP encryption while KPI compression comes from the field.
     * buildManagerMap passes that same field, so both come from one object.
     */
    public final AgentSettingsConfig buildAgentSettingsConfig(SdkConfig deviceInfo) {
        return new AgentSettingsConfig(deviceInfo.isHttpEncryption(), this.deviceInfo.isKpiCompression());
    }

    /**
     * Device information and alerting states are fixed defaults with no inputs.
     */
    public final NoMatchEnabledState buildDeviceInformationConfig() {
        return new NoMatchEnabledState();
    }

    public final AlwaysOnState buildAlertingConfig() {
        return new AlwaysOnState();
    }

    public final FlagMatchState buildResultsConfig() {
        return new FlagMatchState(true);
    }

    /**
     * Active needs consent, the toggle and at least one questionnaire. An empty list still passes
     * maximumSurvey and an empty converted list, while the default branch passes 0 and null.
     */
    public final EntryListState buildEldaTixConfig(ServerConfiguration config, ConsentSettings consentSettings,
                                                              KpiProviderFilter featureToggles) {
        if (config != null && config.getConfiguration().getEventQuestionnaires() != null && safeMode.equals(SafeModeState.DISABLED)) {
            boolean active = consentSettings.isReportDataEnabled() && featureToggles.isManagerAllowed("event_questionnaire_manager")
                    && config.getConfiguration().getEventQuestionnaires().getEventQuestionnaires().size() > 0;
            int maximumSurvey = config.getConfiguration().getEventQuestionnaires().getMaximumSurvey();
            return new EntryListState(active, maximumSurvey, convertEventQuestionnaires(config.getConfiguration().getEventQuestionnaires().getEventQuestionnaires(), maximumSurvey));
        } else {
            return new EntryListState(false, 0, null);
        }
    }


    /**
     * Returns an empty map when config is null or safe mode is not DISABLED. Otherwise each server
     * survey is converted and keyed by id. The config passed from buildManagerMap is
     * license-filtered.
     */
    @SuppressLint("UseSparseArrays")
    public final MeasurementMap buildSurveyManager(ServerConfiguration config) {
        if (config == null || !safeMode.equals(SafeModeState.DISABLED)) {
            return new MeasurementMap(new HashMap<Integer, CellSnapshot>(0));
        }
        // Convert server surveys into internal surveys
        List<Survey> serverSurveys = config.getConfiguration().getSurveys().getSurvey();
        return new MeasurementMap(convertSurveys(serverSurveys));
    }


    /**
     * Returns the default EndpointState when there is no configuration or safe mode is on.
     * Otherwise it is active with consent and the toggle, and carries a fixed 14400 plus the
     * server log level and log URL.
     */
    public final EndpointState buildDebugConfig(ServerConfiguration config, ConsentSettings consentSettings,
                                                KpiProviderFilter featureToggles) {
        if (config == null || !safeMode.equals(SafeModeState.DISABLED)) {
            return new EndpointState();
        }
        boolean active = consentSettings.isReportDataEnabled() && featureToggles.isManagerAllowed("debug_manager");
        return new EndpointState(active, 14400, config.getConfiguration().getLoglevel(), config.getConfiguration().getLogurl());
    }

    /**
     * There are three outcomes. With no config or with safe mode on, the state is inactive with
     * interval 900 and -1 limits. With a config but inactive, it uses -1 for the interval as well.
     * When active, it reads the spooler interval and limits. The first two use
     * buildKpiConfig(null, ...) defaults and an empty RoamingState.
     */
    public final NetworkCellKey buildSpoolerConfig(ServerConfiguration config, ConsentSettings consentSettings,
                                                   KpiProviderFilter featureToggles) {
        NetworkCellKey state;
        if (config == null || !safeMode.equals(SafeModeState.DISABLED)) {
            // by default, disabled with default snapshot
            state = new NetworkCellKey(false, 900,
                    -1, -1, -1, buildKpiConfig(null, consentSettings), new RoamingState(),
                    RoamingMode.OFF, getGroupId());
        } else {
            boolean active = consentSettings.isReportDataEnabled() && featureToggles.isManagerAllowed("spooler_manager");
            if (!active) {
                state = new NetworkCellKey(active, -1, -1, -1,
                        -1, buildKpiConfig(null, consentSettings), new RoamingState(),
                        RoamingMode.OFF, getGroupId());
            } else {
                state = new NetworkCellKey(active, config.getConfiguration().getSpooler().getInterval(),
                        config.getConfiguration().getSpoolerLimit().getExpirationtime(), config.getConfiguration().getSpoolerLimit().getMaxsizeabsolute(), config.getConfiguration().getSpoolerLimit().getMaxsizerelative(),
                        buildKpiConfig(config, consentSettings), buildGeocodingConfig(config, consentSettings),
                        consentSettings.isRoamingEnabled() ? config.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF, getGroupId());
            }
        }
        return state;
    }

    /**
     * Without a configuration, the KPI notification size and time default to 100000 and 30. WiFi
     * mode always comes from consent, whichever branch runs.
     */
    public final TimeRange buildKpiConfig(ServerConfiguration serverConfiguration, ConsentSettings consentSettings) {
        if (serverConfiguration == null) {
            return new TimeRange(consentSettings.isWiFiModeEnabled(), 100000, 30);
        } else {
            return new TimeRange(consentSettings.isWiFiModeEnabled(), serverConfiguration.getConfiguration().getKpinotificationsize(), serverConfiguration.getConfiguration().getKpinotificationtime());
        }
    }

    /**
     * Returns the default when the configuration or its geocoding block is missing. Enabled needs
     * the server geocoding flag and location consent. The third argument reuses
     * buildKpiConfig(...).isActive(), so it follows whatever TimeRange reports as active.
     */
    public final RoamingState buildGeocodingConfig(ServerConfiguration serverConfiguration, ConsentSettings consentSettings) {
        if (serverConfiguration == null || serverConfiguration.getConfiguration().getGps().getGeocoding() == null) {
            return new RoamingState();
        }
        return new RoamingState(serverConfiguration.getConfiguration().getGps().getGeocoding().isEnable() && consentSettings.isLocationEnabled(),
                serverConfiguration.getConfiguration().getGps().getGeocoding().getTimeout(),
                buildKpiConfig(serverConfiguration, consentSettings).isActive(),
                serverConfiguration.getConfiguration().getSpooler().getInterval(),
                consentSettings.isRoamingEnabled() ? serverConfiguration.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF);
    }

    /**
     * Enabled only with report-data consent, the device isBestUserTechno flag and safe mode
     * DISABLED.
     */
    public final EnabledFlagState buildUserMetricsConfig(SdkConfig deviceInfo) {
        boolean enabled = reportState.isReportDataEnabled() && deviceInfo.isBestUserTechno() && safeMode.equals(SafeModeState.DISABLED);
        return new EnabledFlagState(enabled);
    }

    /**
     * Active here is report-data consent alone, with no toggle or safe-mode check. Without a
     * configuration, the defaults are interval 3600, empty transitions, version -1, campaign -1,
     * log level 5, MASTER and roaming OFF. The URL is the urlProvider server, or the device base
     * URL if that is null.
     */
    public final ClusterState buildUpdateConfiguration(SdkConfig deviceInfo, ConsentSettings consentSettings, ServerConfiguration config) {
        boolean active = consentSettings.isReportDataEnabled();
        if (config == null) {
            return new ClusterState(active, 3600,
                    deviceInfo.getFolder(), urlProvider.getServer() != null ? urlProvider.getServer() : deviceInfo.getBaseUrl(), new ArrayList<ItemGroup>(), -1L, -1, 5, false, false, consentSettings.isWiFiModeEnabled(), ClusterStatus.MASTER, RoamingMode.OFF, 0, deviceInfo.getConfigurationVersion());
        } else {
            // In the configured branch, dqatype and portalurl fall back to the device folder and
            // base URL when null. urlProvider is not consulted here, unlike in getLogConfig.
            String type = config.getConfiguration().getDqatype();
            if (type == null) {
                type = deviceInfo.getFolder();
            }
            URL url = config.getConfiguration().getPortalurl();
            if (url == null) {
                url = deviceInfo.getBaseUrl();
            }
            // convertTransitions sorts the list returned by getTransitionsList before converting
            // it, so the transitions are handed over in their natural order.
            return new ClusterState(active, config.getConfiguration().getInterval(), type, url,
                    convertTransitions(config.getConfiguration().getTransitions()), config.getConfiguration().getVersion(), config.getConfiguration().getCampaignid()
                    , config.getConfiguration().getLoglevel(), config.getConfiguration().getLicense().isLicenseActive(), config.getConfiguration().isConfurlforcehttp(), consentSettings.isWiFiModeEnabled(), getClusterStatus(),
                    consentSettings.isRoamingEnabled() ? config.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF, config.getConfiguration().getGroupId(), deviceInfo.getConfigurationVersion());
        }
    }

    /**
     * Create a config for hands free
     *
     * @return the config holder
     */
    public HandsFreeConfig buildHandsFreeConfig(ServerConfiguration serverConfig) {
        HandsFreeConfig state;
        // Any one of these gives the default: no report-data consent, no configuration, no
        // hands-free section, or safe mode on. Otherwise the state is enabled with the second flag
        // false, and no toggle is checked.
        if (!reportState.isReportDataEnabled() || serverConfig == null || serverConfig.getConfiguration().getHandsFree() == null || !safeMode.equals(SafeModeState.DISABLED)) {
            state = new HandsFreeConfig();
        } else {
            HandsFreeParams handsFreeParams = serverConfig.getConfiguration().getHandsFree().getSlm().getHandsFreeParams();
            state = new HandsFreeConfig(true, false, handsFreeParams.getInterval(),
                    handsFreeParams.getTechnodetail(), handsFreeParams.getUsageDuration());
        }
        return state;
    }

    /**
     * Active needs consent, the netstat slm enable flag and the toggle. The default uses -1 where
     * the configured branch stores the campaign id.
     */
    public final GpsLevelState buildNetworkConnectivityConfig(ServerConfiguration serverConfig) {
        GpsLevelState state;
        if (serverConfig == null || serverConfig.getConfiguration().getNetstat() == null || !safeMode.equals(SafeModeState.DISABLED)) {
            state = new GpsLevelState(false, -1, new GpsConfiguration());
        } else {
            boolean active = reportState.isReportDataEnabled() && serverConfig.getConfiguration().getNetstat().getSlm().isEnable()
                    && featureToggles.isManagerAllowed("network_connectivity_manager");
            state = new GpsLevelState(active, serverConfig.getConfiguration().getCampaignid(),
                    StepConfigBuilder.buildGpsConfig(reportState, serverConfig, serverConfig.getConfiguration().getNetstat().getSlm().getGps()));
        }
        return state;
    }

    // UTILS //

    public static List<ItemGroup> convertTransitions(Transitions transitions) {
        // Sorting uses Transition's natural ordering and runs on the list itself before the output
        // is built, so the output follows the sorted order. The output capacity is preset to the
        // list size.
        Collections.sort(transitions.getTransitionsList());

        List<ItemGroup> output = new ArrayList<>(transitions.getTransitionsList().size());
        for (Transition t : transitions.getTransitionsList()) {
            output.add(convertTransition(t));
        }

        return output;
    }

    public static ItemGroup convertTransition(Transition transition) {
        // Keeps the transition id and converts its filter list one to one, skipping null filters.
        return new ItemGroup(transition.getId(), convertTransitionFilters(transition.getTransitionFilters()));
    }

    public static List<PathInfo> convertTransitionFilters(List<TransitionFilter> transitionFilters) {
        List<PathInfo> output = new ArrayList<PathInfo>(transitionFilters.size());
        for (TransitionFilter f : transitionFilters) {
            // Null filters are skipped, so the output can be shorter than the input. Each kept
            // filter keeps its type, values, operator and reverse flag.
            if (f != null)
                output.add(new PathInfo(f.getType(), f.getValues(), f.getOperator(), f.isReverseFilter()));
        }

        return output;
    }

    /**
     * Surveys are keyed by id. A duplicate id keeps the later survey because put overwrites the
     * earlier one.
     */
    @SuppressLint("UseSparseArrays")
    public final HashMap<Integer, CellSnapshot> convertSurveys(List<Survey> serverSurveys) {
        HashMap<Integer, CellSnapshot> result = new HashMap<>(serverSurveys.size());
        for (Survey s : serverSurveys) {
            result.put(s.getId(), convertSurvey(s));
        }

        return result;
    }

    /**
     * Questions are keyed by id, and duplicates overwrite as in convertSurveys. Answers keep
     * server order within each question. The -1 passed to CellSnapshot is the same for every
     * survey.
     */
    @SuppressLint("UseSparseArrays")
    public final CellSnapshot convertSurvey(Survey serverSurvey) {
        HashMap<Integer, CellGroup> questionnaire = new HashMap<>();
        for (Question q : serverSurvey.getQuestion()) {
            ArrayList<CellInfo2> answers = new ArrayList<>();
            for (Answer a : q.getAnswer()) {
                answers.add(new CellInfo2(a.getId(), a.getLabel(), a.isFreetext(), a.getNextquestionid(), a.getFreeSize(), a.getExitMessage()));
            }
            CellGroup g = new CellGroup(q.getId(), q.getLabel(), answers);
            questionnaire.put(q.getId(), g);
        }

        return new CellSnapshot(serverSurvey.getId(), serverSurvey.getLabel(), serverSurvey.getDescription(), serverSurvey.getFirstquestionid(),
                serverSurvey.getTimeOut(), -1, questionnaire);
    }

    /**
     * Without report-data consent the result is an empty list, whatever the input. Each
     * questionnaire receives the same maxSurvey value and its own converted triggers.
     */
    public ArrayList<cell.CellInfo2> convertEventQuestionnaires(ArrayList<EldaTix> eventQuestionnaires, int maxSurvey) {
        ArrayList<cell.CellInfo2> internalEventQuestionnaires = new ArrayList<>(eventQuestionnaires.size());
        if (reportState.isReportDataEnabled()) {
            for (EldaTix eldaTix : eventQuestionnaires) {
                internalEventQuestionnaires.add(new cell.CellInfo2(eldaTix.getIdentifier(), eldaTix.getSurveyId(), eldaTix.getRedisplayDelay(), eldaTix.getValidityDuration(), maxSurvey, convertTriggers(eldaTix.getEldaTixTriggers())));
            }
        }
        return internalEventQuestionnaires;
    }

    /**
     * Triggers with a null type are skipped, and unknown types are dropped by the default case.
     * Parameters are first collected into a map keyed by parameter type.
     */
    public final ArrayList<Key2> convertTriggers(ArrayList<EldaTixTrigger> triggers) {
        ArrayList<Key2> internalEventQuestionnaires = new ArrayList<>(triggers.size());
        for (EldaTixTrigger trigger : triggers) {
            if (trigger.getType() == null) {
                continue;
            }
            Map<String, ValueHolder> params = convertTriggerParameters(trigger.getEldaTixTriggerParameters());
            String triggerType = trigger.getType();
            switch (triggerType) {
                case "date_time":
                    Date dateTime = null;
                    // The value is parsed with pattern yyyy-MM-dd'T'HH:mm in the default locale.
                    // DateFormat.parse reads from the start of the text, so extra trailing
                    // characters are ignored. A missing parameter or a ParseException both produce
                    // a DateKey holding null.
                    if (params.containsKey("date_time")) {
                        String date = params.get("date_time").getValue();
                        DateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());
                        try {
                            dateTime = myFormat.parse(date);
                        } catch (ParseException e) {
                            dateTime = null;
                        }
                    }
                    internalEventQuestionnaires.add(new DateKey(dateTime));
                    break;
                case "application_usage_launches":
                    // Missing parameters keep defaults: empty name, no history and 0 launches.
                    // use_history_data counts only when it parses to exactly 1, so 0 or 2 give
                    // false. A non-numeric value makes Integer.parseInt throw
                    // NumberFormatException, which nothing here catches.
                    String applicationName = "";
                    boolean useHistoryData = false;
                    int appLaunches = 0;
                    if (params.containsKey("application_name")) {
                        applicationName = params.get("application_name").getValue();
                    }
                    if (params.containsKey("use_history_data") && Integer.parseInt(params.get("use_history_data").getValue()) == 1) {
                        useHistoryData = true;
                    }
                    if (params.containsKey("minimum_application_usage_launches")) {
                        appLaunches = Integer.parseInt(params.get("minimum_application_usage_launches").getValue());
                    }
                    internalEventQuestionnaires.add(new NameKey(applicationName, useHistoryData, appLaunches));
                    break;
                case "application_usage_duration":
                    // Follows the same parsing rules as the launches case, but reads
                    // minimum_application_usage_time and produces a LabelKey instead of a NameKey.
                    String application = "";
                    boolean useAppHistoryData = false;
                    int appUsageTime = 0;
                    if (params.containsKey("application_name")) {
                        application = params.get("application_name").getValue();
                    }
                    if (params.containsKey("use_history_data") && Integer.parseInt(params.get("use_history_data").getValue()) == 1) {
                        useAppHistoryData = true;
                    }
                    if (params.containsKey("minimum_application_usage_time")) {
                        appUsageTime = Integer.parseInt(params.get("minimum_application_usage_time").getValue());
                    }
                    internalEventQuestionnaires.add(new LabelKey(application, useAppHistoryData, appUsageTime));
                    break;
                default:
                    break;
            }
        }

        return internalEventQuestionnaires;
    }

    public final Map<String, ValueHolder> convertTriggerParameters(ArrayList<EldaTixTriggerParameter> parameters) {
        // Parameters with a null type are dropped. A repeated type keeps the last value, since
        // later puts overwrite earlier ones.
        Map<String, ValueHolder> map = new HashMap<>(parameters.size());
        for (EldaTixTriggerParameter parameter : parameters) {
            if (parameter.getType() == null) {
                continue;
            }
            map.put(parameter.getType(), new ValueHolder(parameter.getValue()));
        }
        return map;
    }

}
