/*
 * Assembles a map of per-manager state objects, plus license, version and URL data, from the app's
 * SdkConfig, an optional ServerConfiguration, the user's ConsentSettings, a safe-mode state, a KPI
 * provider filter and a license. All of these are held in final fields. getDataProvider is the
 * entry point: it combines the license, version, campaign and report interval values, the GPS and
 * SMS settings, and the map built by createManagerMap, where each manager name is paired with the
 * result of one create method. Most builders return a disabled or default state when the server
 * configuration is null or safe mode is anything but DISABLED. Helper builders for chained tests,
 * application statistics and tickets are created once in the constructor from the same server
 * settings and consent.
 */
package app.settings.builder;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.agentinformation.EQLicenseStateIdle;
import com.v3d.zalveren.internal.configuration.server.model.Configuration;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.slm.handsfree.HandsFreeParams;
import com.v3d.zalveren.internal.utils.safemode.SafeModeState;

import app.config3.ConfigurationState;
import app.config5.SdkConfig;
import app.config6.TicketConfigFactory;
import app.consent.ConsentSettings;
import app.kpi.filter.KpiProviderFilter;

import config2.ConfigurationFactory;
import config2.GpsConfigurationFactory;
import config2.TicketSettings;

import vallelix.config.filter.ConfigurationWrapper;
import vallelix.config.filter.RoamingState;
import vallelix.config.filter.SubscriptionInfo2;
import vallelix.config.filter.TimeRange;
import vallelix.config.state.AgentSettingsConfig;
import vallelix.config.state.AlwaysOnState;
import vallelix.config.state.CellScenarioState;
import vallelix.config.state.ClusterState;
import vallelix.config.state.DefaultMatchAllDisabledState;
import vallelix.config.state.EnabledFlagState;
import vallelix.config.state.EndpointState;
import vallelix.config.state.FlagMatchState;
import vallelix.config.state.FlagState;
import vallelix.config.state.GpsState;
import vallelix.config.state.HandsFreeConfig;
import vallelix.config.state.MatchAllDisabledAltState;
import vallelix.config.state.MeasurementMap;
import vallelix.config.state.ModeState;
import vallelix.config.state.MonitorState;
import vallelix.config.state.MutableDisabledState;
import vallelix.config.state.MutableEnabledState;
import vallelix.config.state.NetworkCellKey;
import vallelix.config.state.NoMatchEnabledState;
import vallelix.config.state.ServiceState2;
import vallelix.event.model.Condition;

import kpi.provider.KpiProvider;

import license.License;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Extends ConfigurationFactory and overrides hasFeature, getDataProvider and buildFeatureList. It
 * also calls inherited helpers such as createUrlConfig, createSurveyConfig, createDataConfig,
 * createEldaTixConfig, buildTransitions and getClusterStatus3.
 */
public class AgentConfigBuilder extends ConfigurationFactory {
    public final SdkConfig deviceProfile;
    /**
     * May be null. Every reader here checks it first and falls back to fixed defaults.
     */
    public final ServerConfiguration serverConfiguration;
    /**
     * User consent read by the builders that take no consent argument and by createManagerMap.
     */
    public final ConsentSettings deviceState;
    /**
     * Gates the hands-free state. It is also passed as the boost flag to the chained-test and
     * statistics builders.
     */
    public final boolean featureEnabled;
    public final ChainedTestBuilder chainedTestBuilder;
    public final KpiProviderFilter featureFlags;
    public final SlmStatisticsBuilder applicationStatisticsBuilder;
    public final TicketConfigFactory ticketBuilder;
    public final SafeModeState safeModeState;
    public final License license;

    /**
     * The ticket builder is the only helper that also receives the license. The chained-test and
     * statistics builders get only the server settings and consent, plus the profile for
     * statistics.
     */
    public AgentConfigBuilder(SdkConfig appProfile, ServerConfiguration serverSettings, ConsentSettings userConsent, boolean freeEnabled, KpiProviderFilter kpiProviderFilter, SafeModeState safeModeState, License liscene) {
        this.deviceProfile = appProfile;
        this.serverConfiguration = serverSettings;
        this.deviceState = userConsent;
        this.featureEnabled = freeEnabled;
        this.featureFlags = kpiProviderFilter;
        this.safeModeState = safeModeState;
        this.license = liscene;
        this.chainedTestBuilder = new ChainedTestBuilder(serverSettings, userConsent);
        this.applicationStatisticsBuilder = new SlmStatisticsBuilder(appProfile, serverSettings, userConsent);
        this.ticketBuilder = new TicketConfigFactory(serverSettings, userConsent, liscene);
    }

    public final AgentSettingsConfig createSettingsConfiguration(SdkConfig appProfile) {
        // The encryption flag comes from the argument and compression comes from the deviceProfile
        // field. createManagerMap passes deviceProfile, so both flags come from the same profile
        // there.
        return new AgentSettingsConfig(appProfile.isHttpEncryption(), deviceProfile.isKpiCompression());
    }

    public final FlagMatchState createResultsConfiguration() {
        // Fixed state that does not depend on server settings, consent or safe mode.
        return new FlagMatchState(true);
    }

    public final AlwaysOnState createAlertingConfiguration() {
        return new AlwaysOnState();
    }

    public final FlagState createUserInterfaceConfiguration() {
        return new FlagState(true);
    }

    public final NoMatchEnabledState createDeviceInformationConfiguration() {
        return new NoMatchEnabledState();
    }

    public final ModeState createComlinkConfiguration(ServerConfiguration serverSettings, ConsentSettings userConsent, KpiProviderFilter filter) {
        // Anything other than present server settings with safe mode DISABLED gives an all-off
        // state with interval 0.
        if (serverSettings != null && safeModeState.equals(SafeModeState.DISABLED)) {
            // The comlink interval must be positive, and both consents plus the filter's
            // permission for "comlink_manager" are required. For example, an interval of 0 leaves
            // it disabled even with full consent.
            boolean enabled = serverSettings.getConfiguration().getComlink().getInterval() > 0 && userConsent.isReportDataEnabled() && userConsent.isComlinkEnabled() && filter.isManagerAllowed("comlink_manager");

            // The second argument carries the raw comlink consent even when enabled is false.
            // Roaming mode comes from the server only when roaming consent is given, and is OFF
            // otherwise. Several builders below use the same rule.
            return new ModeState(enabled, userConsent.isComlinkEnabled(), serverSettings.getConfiguration().getComlink().getInterval(),
                    userConsent.isWiFiModeEnabled(), userConsent.isRoamingEnabled() ? serverSettings.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF);
        } else {
            return new ModeState(false, false, 0, false, RoamingMode.OFF);
        }

    }

    /**
     * INACTIVE when no server configuration is available.
     */
    public final EQLicenseStateIdle getLicenseStateIdle2() {
        if (serverConfiguration == null) {
            return EQLicenseStateIdle.INACTIVE;
        } else {
            return serverConfiguration.getConfiguration().getLicenseStateIdle();
        }
    }

    /**
     * Besides the conditions in the comment below, safe mode must also be DISABLED. Consent comes
     * from the deviceState field, while the profile flag comes from the argument.
     */
    public final EnabledFlagState createUserMetricsConfiguration(SdkConfig appProfile) {
        // Enable User metrics only if devicestate is enabled and "isBestUserTechno" flag is set to true.
        return new EnabledFlagState(deviceState.isReportDataEnabled() && appProfile.isBestUserTechno() && safeModeState.equals(SafeModeState.DISABLED));
    }

    public final boolean isLicenseActive3() {
        // Short-circuits to false when there is no server configuration.
        return serverConfiguration != null && serverConfiguration.getConfiguration().getLicense().isLicenseActive();
    }

    public final TimeRange createKpiNotificationConfiguration(ServerConfiguration serverSettings, ConsentSettings userConsent) {
        if (serverSettings == null) {
            // Without server settings, the fixed values 100000 and 30 replace the server's
            // notification size and time. The spooler builder passes null on purpose to get these
            // values.
            return new TimeRange(userConsent.isWiFiModeEnabled(), 100000, 30);
        }
        return new TimeRange(userConsent.isWiFiModeEnabled(), serverSettings.getConfiguration().getKpinotificationsize(), serverSettings.getConfiguration().getKpinotificationtime());
    }

    public final EndpointState createDebugConfiguration(ServerConfiguration serverSettings, ConsentSettings userConsent) {
        // No safe-mode exception here beyond this guard: missing server settings or any safe-mode
        // state other than DISABLED yields a default EndpointState.
        if (serverSettings == null || !safeModeState.equals(SafeModeState.DISABLED)) {
            return new EndpointState();
        }
        boolean enabled = userConsent.isReportDataEnabled();
        // Enabled depends only on report-data consent. The second value is fixed at 4 * 3600 =
        // 14400, and the log level and log URL come from the server.
        return new EndpointState(enabled, 4 * 3600, serverSettings.getConfiguration().getLoglevel(), serverSettings.getConfiguration().getLogurl());
    }

    public final SubscriptionInfo2 createSmsEnrichmentConfiguration() {
        // Reads the serverConfiguration field rather than an argument. It falls back to a default
        // when that field is null or safe mode is active.
        if (serverConfiguration == null || !safeModeState.equals(SafeModeState.DISABLED)) {
            return new SubscriptionInfo2();
        }
        return new SubscriptionInfo2(serverConfiguration.getConfiguration().getSmsEnrichment().isEnable(), serverConfiguration.getConfiguration().getSmsEnrichment().getGateway());

    }

    public final RoamingState createGeocodingConfiguration(ServerConfiguration serverSettings, ConsentSettings userConsent) {
        // Only the server settings and the geocoding section are checked for null here. There is
        // no safe-mode check in this builder.
        if (serverSettings == null || serverSettings.getConfiguration().getGps().getGeocoding() == null) {
            return new RoamingState();
        }

        // Enabled needs both the server's geocoding flag and location consent. The third value
        // reuses the active flag of the KPI notification range built from the same inputs, and the
        // interval is taken from the spooler section.
        return new RoamingState(serverSettings.getConfiguration().getGps().getGeocoding().isEnable() && userConsent.isLocationEnabled(),
                serverSettings.getConfiguration().getGps().getGeocoding().getTimeout(),
                createKpiNotificationConfiguration(serverSettings, userConsent).isActive(),
                serverSettings.getConfiguration().getSpooler().getInterval(),
                userConsent.isRoamingEnabled() ? serverSettings.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF);
    }

    public final ServiceState2 createAgentInfoConfiguration(ServerConfiguration serverSettings) {
        if (serverSettings == null || !safeModeState.equals(SafeModeState.DISABLED)) {
            // The fallback still carries the profile folder and cluster id provider, while the
            // numeric fields are -1, the URL is null and the ConfigurationWrapper is empty.
            return new ServiceState2(false, -1, -1, -1, false, EQLicenseStateIdle.INACTIVE, deviceProfile.getFolder(), -1, null, false, RoamingMode.OFF, deviceProfile.getClusterIdProvider(), new ConfigurationWrapper());
        }
        Configuration configuration = serverSettings.getConfiguration();
        return new ServiceState2(
                configuration.getBatteryProtection().isEnable(),
                configuration.getBatteryProtection().getThreshold(),
                configuration.getVersion(),
                configuration.getCampaignid(),
                configuration.getLicense().isLicenseActive(),
                configuration.getLicenseStateIdle(),
                configuration.getDqatype() != null ? configuration.getDqatype() : deviceProfile.getFolder(),
                configuration.getDqalastversion(),
                configuration.getDqaurl(),
                configuration.getGps().isEnable(),
                configuration.getDataCollect().getRoamingMode(),
                deviceProfile.getClusterIdProvider(),
                new ConfigurationWrapper(serverSettings.getConfiguration())
        );
    }

    public final HandsFreeConfig createHandsFreeConfiguration(ServerConfiguration serverSettings) {
        // createManagerMap passes the license-filtered configuration here. As a result, hands-free
        // is also off when the license is inactive and data is not persisted in idle mode.
        boolean technoDetails = serverSettings != null && serverSettings.getConfiguration().getHandsFree() != null && featureEnabled && safeModeState.equals(SafeModeState.DISABLED);
        if (!technoDetails) {
            return new HandsFreeConfig();
        }

        HandsFreeParams config = serverSettings.getConfiguration().getHandsFree().getSlm().getHandsFreeParams();
        // Create generic configuration to pass further to the service
        return new HandsFreeConfig(
                true,
                true,
                config.getInterval(),
                config.getTechnodetail(),
                config.getUsageDuration());
    }

    public final GpsState createBootConfiguration(ServerConfiguration serverSettings, ConsentSettings userConsent) {
        // Needs the boot section and its location block as well as DISABLED safe mode. Otherwise
        // the result is disabled with interval -1 and a default GpsConfiguration.
        if (serverSettings == null || serverSettings.getConfiguration().getBoot() == null || serverSettings.getConfiguration().getBoot().getLocation() == null || !safeModeState.equals(SafeModeState.DISABLED)) {
            return new GpsState(false, -1, false, new GpsConfiguration());
        }

        // Enabled requires both location consent and report-data consent. The GPS settings are
        // built by GpsConfigurationFactory from the boot location's own GPS block.
        return new GpsState(serverSettings.getConfiguration().getBoot() != null
                && userConsent.isLocationEnabled() && userConsent.isReportDataEnabled(),
                serverSettings.getConfiguration().getBoot().getLocation().getInterval(),
                false,
                GpsConfigurationFactory.createGpsConfiguration(userConsent, serverSettings, serverSettings.getConfiguration().getBoot().getLocation().getGps()));
    }

    public final GpsConfiguration createGpsConfiguration() {
        if (serverConfiguration == null || !safeModeState.equals(SafeModeState.DISABLED)) {
            // With no server configuration or with safe mode active, the result has mode 2 and -1
            // for the numeric values.
            return new GpsConfiguration(2, -1L, -1, -1, -1, false);
        }
        Gps gps = serverConfiguration.getConfiguration().getGps();
        // 1: enabled, 2: GPS disabled, 3: location disabled on the device
        int finalMode = 1;
        // The server GPS flag is checked before device location. For example, GPS disabled on the
        // server and location off on the device gives mode 2, not 3.
        if (!gps.isEnable()) {
            finalMode = 2;
        } else if (!deviceState.isLocationEnabled()) {
            finalMode = 3;
        }
        return new GpsConfiguration(finalMode,
                gps.getSearchtime(),
                gps.getAccuracy(),
                gps.getMode(),
                gps.getLocationtype(),
                gps.getLocationActivityType() != null && gps.getLocationActivityType().isEnable()
        );
    }

    /**
     * Three outcomes: disabled with interval 15 * 60 * 1000 = 900000 when there is no server
     * settings or safe mode is active, disabled with interval -1 when report-data consent is off,
     * and otherwise full server values. The two disabled outcomes use the default notification
     * range and an empty RoamingState.
     */
    public final NetworkCellKey createSpoolerConfiguration(ServerConfiguration serverSettings, ConsentSettings userConsent) {
        if (serverSettings == null || !safeModeState.equals(SafeModeState.DISABLED)) {
            return new NetworkCellKey(false, 15 * 60 * 1000, -1, -1, -1, createKpiNotificationConfiguration(null, userConsent), new RoamingState(), RoamingMode.OFF, getGroupId());
        }
        if (!userConsent.isReportDataEnabled()) {
            return new NetworkCellKey(false, -1, -1, -1, -1, createKpiNotificationConfiguration(null, userConsent), new RoamingState(), RoamingMode.OFF, getGroupId());
        }
        // The enabled case nests the KPI notification and geocoding states built from the same
        // inputs, and takes its limits from the spoolerLimit section.
        return new NetworkCellKey(true,
                serverSettings.getConfiguration().getSpooler().getInterval(),
                serverSettings.getConfiguration().getSpoolerLimit().getExpirationtime(),
                serverSettings.getConfiguration().getSpoolerLimit().getMaxsizeabsolute(),
                serverSettings.getConfiguration().getSpoolerLimit().getMaxsizerelative(),
                createKpiNotificationConfiguration(serverSettings, userConsent),
                createGeocodingConfiguration(serverSettings, userConsent),
                userConsent.isRoamingEnabled() ? serverSettings.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF, getGroupId());
    }

    /**
     * This builder has no safe-mode check. dataCollectEnabled follows report-data consent in both
     * branches.
     */
    public final ClusterState createUpdateConfiguration(SdkConfig appProfile, ConsentSettings userConsent, ServerConfiguration serverSettings) {
        boolean dataCollectEnabled = userConsent.isReportDataEnabled();

        if (serverSettings == null) {
            // Without server settings, the license server is used as the cluster URL when it is
            // set, and the profile base URL otherwise. The status is MASTER and the group id is 0.
            return new ClusterState(
                    dataCollectEnabled,
                    3600, //transitionInterval
                    appProfile.getFolder(), //cluster dqatype
                    license.getServer() != null ? license.getServer() : appProfile.getBaseUrl(), //cluster url
                    new ArrayList<>(), //transition list
                    -1L, //version
                    -1, //campaign id
                    5, // Log level
                    false, //License active
                    false, //Configuration url forced
                    userConsent.isWiFiModeEnabled(),
                    ClusterStatus.MASTER,
                    RoamingMode.OFF,
                    0, //Cluster id
                    appProfile.getConfigurationVersion() //Current configuration version
            );

        } else {
            // CLUSTER SETTINGS :
            String dqaType = serverSettings.getConfiguration().getDqatype() == null ? appProfile.getFolder() : serverSettings.getConfiguration().getDqatype();
            // The dqatype and portal URL each fall back to the profile's folder and base URL when
            // the server leaves them null.
            URL url = serverSettings.getConfiguration().getPortalurl() == null ? appProfile.getBaseUrl() : serverSettings.getConfiguration().getPortalurl();

            return new ClusterState(
                    dataCollectEnabled,
                    serverSettings.getConfiguration().getInterval(), //transitionInterval
                    dqaType, //cluster dqatype
                    url, //cluster url
                    buildTransitions(serverSettings.getConfiguration().getTransitions()), //transition list
                    serverSettings.getConfiguration().getVersion(), //version
                    serverSettings.getConfiguration().getCampaignid(), //campaign id
                    serverSettings.getConfiguration().getLoglevel(), // Log level
                    serverSettings.getConfiguration().getLicense().isLicenseActive(), //License active
                    serverSettings.getConfiguration().isConfurlforcehttp(), //Configuration url forced
                    userConsent.isWiFiModeEnabled(),
                    getClusterStatus3(serverSettings),
                    userConsent.isRoamingEnabled() ? serverSettings.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF,
                    serverSettings.getConfiguration().getGroupId(),
                    appProfile.getConfigurationVersion()
            );
        }
    }

    /**
     * Returns true for every filter and provider class, so the filter is ignored here.
     */
    @Override
    public boolean hasFeature(KpiProviderFilter filter, Class<? extends KpiProvider> providerClass) {
        return true;
    }

    /**
     * Uses the server interval when present. Without it, the result is 3600 with report-data
     * consent and -1 without.
     */
    public int getReportInterval(ServerConfiguration serverSettings, ConsentSettings userConsent) {
        if (serverSettings != null) {
            return serverSettings.getConfiguration().getInterval();
        } else {
            if (userConsent.isReportDataEnabled()) {
                return 3600;
            } else {
                return -1;
            }
        }
    }

    /**
     * Every call rebuilds all manager states through createManagerMap, along with the GPS and SMS
     * configurations.
     */
    @Override
    public ConfigurationState getDataProvider() {
        return new ConfigurationState(isLicenseActive3(), getLicenseStateIdle2(), getVersion(), getCampaignId(), getReportInterval(serverConfiguration, deviceState), createUrlConfig(serverConfiguration, license, deviceProfile), createGpsConfiguration(), createSmsEnrichmentConfiguration(), createManagerMap(), getPortalUrl(), getClusterStatus3(serverConfiguration), getGroupId());
    }

    public final long getVersion() {
        if (serverConfiguration == null) {
            // -1 marks the absence of a server configuration. getCampaignId below uses the same
            // convention.
            return -1L;
        }
        return serverConfiguration.getConfiguration().getVersion();
    }

    public final int getCampaignId() {
        if (serverConfiguration == null) {
            return -1;
        }
        return serverConfiguration.getConfiguration().getCampaignid();
    }

    /**
     * Builds a new map on each call. Managers above the license filter always see the unfiltered
     * server configuration, and those below it see the filtered one.
     */
    public final HashMap<String, MonitorState> createManagerMap() {
        HashMap<String, MonitorState> managerMap = new HashMap<>();

        managerMap.put("debug_manager", createDebugConfiguration(serverConfiguration, deviceState));
        managerMap.put("boot_manager", createBootConfiguration(serverConfiguration, deviceState));
        managerMap.put("spooler_manager", createSpoolerConfiguration(serverConfiguration, deviceState));
        managerMap.put("device_information_manager", createDeviceInformationConfiguration());
        // The dao, coupon and data connectivity entries are fixed states that ignore all inputs.
        managerMap.put("dao_manager", new DefaultMatchAllDisabledState());
        managerMap.put("coupon_manager", new MatchAllDisabledAltState());
        managerMap.put("results_manager", createResultsConfiguration());
        managerMap.put("alerting_manager", createAlertingConfiguration());
        managerMap.put("user_interface_data_manager", createUserInterfaceConfiguration());
        managerMap.put("data_connectivity_manager", new MutableEnabledState(false));
        managerMap.put("agent_info_manager", createAgentInfoConfiguration(serverConfiguration));
        managerMap.put("agent_settings_manager", createSettingsConfiguration(deviceProfile));
        // The permission state is built from report-data consent alone.
        managerMap.put("permission_manager", new MutableDisabledState(deviceState.isReportDataEnabled()));
        // Built once and stored under both "update_configuration_manager" and
        // "transition_detection_service", so those two keys share the same instance.
        ClusterState clusterState = createUpdateConfiguration(deviceProfile, deviceState, serverConfiguration);
        managerMap.put("update_configuration_manager", clusterState);

        // The remaining managers only get the server configuration when the license is active or data is kept in idle mode
        ServerConfiguration configuration = isLicenseActive3() || deviceProfile.isPersistDataInIdleMode() ? serverConfiguration : null;

        // Built before its users because the provider manager, the survey entry and the ticket
        // builder all receive this same instance.
        MeasurementMap surveyConfig = createSurveyConfig(configuration, safeModeState);
        managerMap.put("provider_manager",
                createDataConfig(deviceProfile, configuration, deviceState, featureFlags, surveyConfig, safeModeState));

        managerMap.put("comlink_manager", createComlinkConfiguration(configuration, deviceState, featureFlags));
        managerMap.put("survey_manager", surveyConfig);

        RoamingMode roamingMode = RoamingMode.OFF;
        if (deviceState.isRoamingEnabled()) {
            // Uses the unfiltered server configuration. With roaming consent but no server
            // configuration, this falls back to WIFI_ONLY, whereas the other builders use OFF.
            roamingMode = serverConfiguration != null ? serverConfiguration.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.WIFI_ONLY;
        }

        managerMap.put("applications_statistics_manager", createApplicationStatisticsConfig(configuration, deviceState, featureFlags, safeModeState));

        managerMap.put("scenario_manager",
                new CellScenarioState(deviceState.isReportDataEnabled() && safeModeState.equals(SafeModeState.DISABLED),
                        deviceState.isWiFiModeEnabled(),
                        roamingMode,
                        chainedTestBuilder.createChainedTests(configuration, deviceState, featureFlags, featureEnabled),
                        new LinkedHashMap<>())
        );

        managerMap.put("event_questionnaire_manager", createEldaTixConfig(configuration, deviceState, featureFlags, safeModeState));
        managerMap.put("user_metrics_manager", createUserMetricsConfiguration(deviceProfile));
        managerMap.put("transition_detection_service", clusterState);
        managerMap.put("hands_free_detection_service", createHandsFreeConfiguration(configuration));
        TicketSettings ticketConfig = ticketBuilder.createTicketResult(featureFlags, safeModeState, surveyConfig);

        // "ticket_manager" is left out of the map when the ticket builder returns null.
        if (ticketConfig != null) {
            managerMap.put("ticket_manager", ticketConfig);
        }
        return managerMap;
    }

    public int getGroupId() {
        if (serverConfiguration == null) {
            // 0 is the group id used when no server configuration exists. The spooler and update
            // builders receive this value too.
            return 0;
        } else {
            return serverConfiguration.getConfiguration().getGroupId();
        }
    }

    @Override
    public ArrayList<Condition> buildFeatureList(SdkConfig appProfile, ServerConfiguration serverSettings, ConsentSettings userConsent, KpiProviderFilter kpiProviderFilter, MeasurementMap dataMeasurement) {
        // Extends the inherited condition list. The two statistics conditions appended below come
        // from the server settings and consent given to the statistics builder at construction,
        // not from this method's arguments.
        ArrayList<Condition> extraFilters = super.buildFeatureList(appProfile, serverSettings, userConsent, kpiProviderFilter, dataMeasurement);

        extraFilters.addAll(applicationStatisticsBuilder.createStatisticsList(featureEnabled));

        return extraFilters;
    }

    public final URL getPortalUrl() {
        if (serverConfiguration == null) {
            // Null when there is no server configuration, so callers of getDataProvider receive a
            // null portal URL in that case.
            return null;
        }
        return serverConfiguration.getConfiguration().getPortalurl();
    }
}
