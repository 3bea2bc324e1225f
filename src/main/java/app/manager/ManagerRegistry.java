/*
 * Turns a server configuration, consent settings, SDK settings, safe-mode state and license into
 * the per-manager state objects the agent runs on. getDataProvider is the entry point. It gathers
 * top-level values such as license, version, campaign, report interval, GPS, SMS, portal URL,
 * cluster status and group id, then calls buildManagers, which fills a map keyed by manager name
 * from the individual build methods. Many builders have two paths: a configured path used when a
 * server configuration is present and safe mode is DISABLED, and a fallback path with fixed
 * disabled or sentinel values. The final fields hold the configuration, consent settings and
 * safe-mode state, and the constructor shares the configuration and consent with four helper
 * factories.
 */
package app.manager;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.agentinformation.EQLicenseStateIdle;
import com.v3d.zalveren.internal.configuration.server.model.Configuration;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.utils.safemode.SafeModeState;

import vallelix.event.model.Condition;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import config2.ConfigurationFactory;
import config2.GpsConfigurationFactory;
import config2.TicketSettings;
import app.config3.ConfigurationState;
import app.config5.SdkConfig;
import app.config6.TicketConfigFactory;
import app.consent.ConsentSettings;
import app.kpi.filter.KpiProviderFilter;
import app.settings.builder.ChainedTestBuilder;
import app.settings.builder.SlmStatisticsBuilder;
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
import vallelix.config.state.MatchAllDisabledAltState;
import vallelix.config.state.MeasurementMap;
import vallelix.config.state.ModeState;
import vallelix.config.state.MonitorState;
import vallelix.config.state.MutableDisabledState;
import vallelix.config.state.MutableEnabledState;
import vallelix.config.state.NetworkCellKey;
import vallelix.config.state.NoMatchEnabledState;
import vallelix.config.state.ServiceState2;
import kpi.provider.KpiProvider;
import license.License;

public class ManagerRegistry extends ConfigurationFactory {
   /**
    * May be null. Each reader below checks for that and falls back to values such as -1, 0, null
    * or INACTIVE.
    */
   public final ServerConfiguration serverConfiguration;
   public final ConsentSettings settings;
   public final SdkConfig agentInfo;
   /**
    * Must be non-null, because the builders call equals on it. Any value other than DISABLED sends
    * those builders down their fallback path.
    */
   public final SafeModeState safeModeState;
   public final ChainedTestBuilder eventScenarioFactory;
   public final ScenarioConfigBuilder scenarioBuilder;
   public final SlmStatisticsBuilder schedulerFactory;
   public final License portalProvider;
   public final TicketConfigFactory ticketFactory;
   /**
    * Passed on to the chained-test factory in buildManagers and to the statistics factory in
    * buildFeatureList.
    */
   public final boolean trackingEnabled;

   /**
    * Stores its arguments as given and builds the helper factories from the same configuration and
    * consent settings, so they start from the same inputs as this registry.
    */
   public ManagerRegistry(SdkConfig sdkConfig, ServerConfiguration configuration, ConsentSettings consentSettings, boolean tracking, SafeModeState safeMode, License license) {
      this.agentInfo = sdkConfig;
      this.serverConfiguration = configuration;
      this.settings = consentSettings;
      this.trackingEnabled = tracking;
      this.safeModeState = safeMode;
      this.portalProvider = license;
      this.eventScenarioFactory = new ChainedTestBuilder(configuration, consentSettings);
      this.scenarioBuilder = new ScenarioConfigBuilder(configuration, consentSettings);
      this.schedulerFactory = new SlmStatisticsBuilder(sdkConfig, configuration, consentSettings);
      this.ticketFactory = new TicketConfigFactory(configuration, consentSettings, license);
   }

   /**
    * Returns the server interval whenever a configuration exists, whatever the consent. Without
    * one, it returns 3600 if data reporting is allowed and -1 otherwise; consentSettings is only
    * read in that case.
    */
   public int getReportInterval(ServerConfiguration configuration, ConsentSettings consentSettings) {
      if (configuration != null) {
         return configuration.getConfiguration().getInterval();
      }
      if (consentSettings.isReportDataEnabled()) {
         return 3600;
      }
      return -1;
   }

   /**
    * With no configuration, returns a ClusterState of fixed values with MASTER status and roaming
    * OFF. Its URL is the license server when there is one, else the SDK base URL. With a
    * configuration, a field falls back to SDK settings only where the server value is null: a null
    * dqatype makes the folder sdkConfig.getFolder(). Safe mode is not checked here.
    */
   public final ClusterState buildUpdateConfig(SdkConfig sdkConfig, ConsentSettings consentSettings, ServerConfiguration configuration) {
      boolean reportDataEnabled = consentSettings.isReportDataEnabled();
      if (configuration == null) {
         URL server;
         if (this.portalProvider.getServer() != null) {
            server = this.portalProvider.getServer();
         } else {
            server = sdkConfig.getBaseUrl();
         }

         return new ClusterState(reportDataEnabled, 3600, sdkConfig.getFolder(), server, new ArrayList<>(), -1L, -1, 5, false, false, consentSettings.isWiFiModeEnabled(), ClusterStatus.MASTER, RoamingMode.OFF, 0, sdkConfig.getConfigurationVersion());
      }

      String folder;
      if (configuration.getConfiguration().getDqatype() == null) {
         folder = sdkConfig.getFolder();
      } else {
         folder = configuration.getConfiguration().getDqatype();
      }

      URL portalUrl;
      if (configuration.getConfiguration().getPortalurl() == null) {
         portalUrl = sdkConfig.getBaseUrl();
      } else {
         portalUrl = configuration.getConfiguration().getPortalurl();
      }

      RoamingMode roamingMode;
      // Roaming mode comes from the server only if the user allowed roaming; otherwise it is
      // forced to OFF. The comlink, geocoding and spooler builders repeat this rule.
      if (consentSettings.isRoamingEnabled()) {
         roamingMode = configuration.getConfiguration().getDataCollect().getRoamingMode();
      } else {
         roamingMode = RoamingMode.OFF;
      }

      // Transitions go through the inherited buildTransitions and cluster status through
      // getClusterStatus3. Reporting and WiFi mode always come from consent, and the configuration
      // version from the SDK.
      return new ClusterState(reportDataEnabled, configuration.getConfiguration().getInterval(), folder, portalUrl, buildTransitions(configuration.getConfiguration().getTransitions()), configuration.getConfiguration().getVersion(), configuration.getConfiguration().getCampaignid(), configuration.getConfiguration().getLoglevel(), configuration.getConfiguration().getLicense().isLicenseActive(), configuration.getConfiguration().isConfurlforcehttp(), consentSettings.isWiFiModeEnabled(), this.getClusterStatus3(configuration), roamingMode, configuration.getConfiguration().getGroupId(), sdkConfig.getConfigurationVersion());
   }

   /**
    * Reads the stored configuration, not a parameter, and returns 0 when there is none. The
    * spooler builder passes it on every path, so even a disabled spooler state carries the real
    * group id when a configuration exists.
    */
   public int getGroupId() {
      ServerConfiguration configuration = this.serverConfiguration;
      if (configuration == null) {
         return 0;
      }
      return configuration.getConfiguration().getGroupId();
   }

   /**
    * Uses the parameter for the configured path. In both paths it takes the cluster id provider
    * from this.agentInfo, which also supplies the folder when dqatype is null. The fallback marks
    * the license INACTIVE and turns GPS and roaming off, with -1 sentinels and an empty
    * ConfigurationWrapper.
    */
   public final ServiceState2 buildAgentInfo(ServerConfiguration configuration) {
      if (configuration != null && this.safeModeState.equals(SafeModeState.DISABLED)) {
         Configuration serverSettings = configuration.getConfiguration();
         return new ServiceState2(serverSettings.getBatteryProtection().isEnable(), serverSettings.getBatteryProtection().getThreshold(), serverSettings.getVersion(), serverSettings.getCampaignid(), serverSettings.getLicense().isLicenseActive(), serverSettings.getLicenseStateIdle(), serverSettings.getDqatype() != null ? serverSettings.getDqatype() : this.agentInfo.getFolder(), serverSettings.getDqalastversion(), serverSettings.getDqaurl(), serverSettings.getGps().isEnable(), serverSettings.getDataCollect().getRoamingMode(), this.agentInfo.getClusterIdProvider(), new ConfigurationWrapper(configuration.getConfiguration()));
      }
      return new ServiceState2(false, -1, -1L, -1, false, EQLicenseStateIdle.INACTIVE, this.agentInfo.getFolder(), -1, null, false, RoamingMode.OFF, this.agentInfo.getClusterIdProvider(), new ConfigurationWrapper());
   }

   /**
    * Needs a boot section with a location block and safe mode DISABLED. In that case enabled
    * requires both location and data-reporting consent, while the interval and GPS settings come
    * from the boot location whatever the consent. Otherwise it returns a disabled state with
    * interval -1 and a default GpsConfiguration.
    */
   public final GpsState buildBootConfig(ServerConfiguration configuration, ConsentSettings consentSettings) {
      if (configuration != null && configuration.getConfiguration().getBoot() != null && configuration.getConfiguration().getBoot().getLocation() != null && this.safeModeState.equals(SafeModeState.DISABLED)) {
         boolean enabled = configuration.getConfiguration().getBoot() != null && consentSettings.isLocationEnabled() && consentSettings.isReportDataEnabled();
         int interval = configuration.getConfiguration().getBoot().getLocation().getInterval();
         GpsConfiguration gpsConfiguration = GpsConfigurationFactory.createGpsConfiguration(consentSettings, configuration, configuration.getConfiguration().getBoot().getLocation().getGps());
         return new GpsState(enabled, interval, false, gpsConfiguration);
      }
      return new GpsState(false, -1, false, new GpsConfiguration());
   }

   public final EnabledFlagState buildUserMetrics(SdkConfig sdkConfig) {
      // Like the other builders, this is enabled only when safe mode is DISABLED.
      return new EnabledFlagState(this.settings.isReportDataEnabled() && sdkConfig.isBestUserTechno() && this.safeModeState.equals(SafeModeState.DISABLED));
   }

   /**
    * Enabled mirrors the data-reporting consent, 14400 is a fixed value, and the log level and URL
    * come from the server. The fallback uses the no-argument EndpointState.
    */
   public final EndpointState buildDebugConfig(ServerConfiguration configuration, ConsentSettings consentSettings) {
      if (configuration != null && this.safeModeState.equals(SafeModeState.DISABLED)) {
         boolean reportDataEnabled = consentSettings.isReportDataEnabled();
         return new EndpointState(reportDataEnabled, 14400, configuration.getConfiguration().getLoglevel(), configuration.getConfiguration().getLogurl());
      }
      return new EndpointState();
   }

   public final ModeState buildComlinkConfig(ServerConfiguration configuration, ConsentSettings consentSettings) {
      if (configuration != null && this.safeModeState.equals(SafeModeState.DISABLED)) {
         // Enabled needs a positive server interval plus both reporting and comlink consent:
         // interval 0 leaves it disabled even with full consent. The comlink consent flag is also
         // passed on by itself, so a consumer sees it even when enabled is false.
         boolean enabled = configuration.getConfiguration().getComlink().getInterval() > 0 && consentSettings.isReportDataEnabled() && consentSettings.isComlinkEnabled();
         RoamingMode roamingMode;
         if (consentSettings.isRoamingEnabled()) {
            roamingMode = configuration.getConfiguration().getDataCollect().getRoamingMode();
         } else {
            roamingMode = RoamingMode.OFF;
         }

         return new ModeState(enabled, consentSettings.isComlinkEnabled(), configuration.getConfiguration().getComlink().getInterval(), consentSettings.isWiFiModeEnabled(), roamingMode);
      }
      return new ModeState(false, false, 0, false, RoamingMode.OFF);
   }

   /**
    * Reads this.serverConfiguration and this.settings rather than parameters. The checks run in
    * order and a server-side disable wins: GPS off on the server with location consent also off
    * gives 2, not 3.
    */
   public final GpsConfiguration buildGpsConfiguration() {
      if (this.serverConfiguration != null && this.safeModeState.equals(SafeModeState.DISABLED)) {
         Gps gps = this.serverConfiguration.getConfiguration().getGps();
         // 1 = active, 2 = disabled by server, 3 = location not allowed
         int state;
         if (!gps.isEnable()) {
            state = 2;
         } else if (!this.settings.isLocationEnabled()) {
            state = 3;
         } else {
            state = 1;
         }

         // A missing activity-type block counts as disabled rather than being dereferenced.
         boolean activityTypeEnabled = gps.getLocationActivityType() != null && gps.getLocationActivityType().isEnable();
         return new GpsConfiguration(state, gps.getSearchtime(), gps.getAccuracy(), gps.getMode(), gps.getLocationtype(), activityTypeEnabled);
      }
      // The fallback reports state 2, with -1 for every numeric setting.
      return new GpsConfiguration(2, -1L, -1, -1, -1, false);
   }

   /**
    * Needs a geocoding block; safe mode is not checked. The third argument comes from the
    * notification TimeRange built for the same configuration and consent, and the interval comes
    * from the spooler section.
    */
   public final RoamingState buildGeocodingConfig(ServerConfiguration configuration, ConsentSettings consentSettings) {
      if (configuration != null && configuration.getConfiguration().getGps().getGeocoding() != null) {
         boolean enabled = configuration.getConfiguration().getGps().getGeocoding().isEnable() && consentSettings.isLocationEnabled();
         RoamingMode roamingMode;
         if (consentSettings.isRoamingEnabled()) {
            roamingMode = configuration.getConfiguration().getDataCollect().getRoamingMode();
         } else {
            roamingMode = RoamingMode.OFF;
         }

         return new RoamingState(enabled, configuration.getConfiguration().getGps().getGeocoding().getTimeout(), this.buildNotificationConfig(configuration, consentSettings).isActive(), configuration.getConfiguration().getSpooler().getInterval(), roamingMode);
      }
      return new RoamingState();
   }

   public final EQLicenseStateIdle getLicenseStateIdle3() {
      ServerConfiguration configuration = this.serverConfiguration;
      // INACTIVE when no configuration is stored.
      if (configuration == null) {
         return EQLicenseStateIdle.INACTIVE;
      }
      return configuration.getConfiguration().getLicenseStateIdle();
   }

   /**
    * There are three outcomes. Configured with reporting allowed gives an enabled state with
    * server spooler limits, notification and geocoding config. Configured with reporting refused
    * gives a disabled state whose notification config is built from null, so it takes the 100000
    * and 30 defaults. No configuration, or safe mode other than DISABLED, gives a disabled state
    * with interval 900000.
    */
   public final NetworkCellKey buildSpoolerConfig(ServerConfiguration configuration, ConsentSettings consentSettings) {
      if (configuration != null && this.safeModeState.equals(SafeModeState.DISABLED)) {
         if (!consentSettings.isReportDataEnabled()) {
            return new NetworkCellKey(false, -1, -1, -1, -1, this.buildNotificationConfig(null, consentSettings), new RoamingState(), RoamingMode.OFF, this.getGroupId());
         }

         RoamingMode roamingMode;
         if (consentSettings.isRoamingEnabled()) {
            roamingMode = configuration.getConfiguration().getDataCollect().getRoamingMode();
         } else {
            roamingMode = RoamingMode.OFF;
         }

         return new NetworkCellKey(true, configuration.getConfiguration().getSpooler().getInterval(), configuration.getConfiguration().getSpoolerLimit().getExpirationtime(), configuration.getConfiguration().getSpoolerLimit().getMaxsizeabsolute(), configuration.getConfiguration().getSpoolerLimit().getMaxsizerelative(), this.buildNotificationConfig(configuration, consentSettings), this.buildGeocodingConfig(configuration, consentSettings), roamingMode, this.getGroupId());
      }
      return new NetworkCellKey(false, 900000, -1, -1, -1, this.buildNotificationConfig(null, consentSettings), new RoamingState(), RoamingMode.OFF, this.getGroupId());
   }

   /**
    * WiFi mode always comes from consent. Without a configuration, size and time default to 100000
    * and 30.
    */
   public final TimeRange buildNotificationConfig(ServerConfiguration configuration, ConsentSettings consentSettings) {
      if (configuration == null) {
         return new TimeRange(consentSettings.isWiFiModeEnabled(), 100000, 30);
      }
      return new TimeRange(consentSettings.isWiFiModeEnabled(), configuration.getConfiguration().getKpinotificationsize(), configuration.getConfiguration().getKpinotificationtime());
   }

   /**
    * Builds a new map on each call, under fixed string keys. Several entries are constant states
    * that ignore the configuration.
    */
   public final HashMap<String, MonitorState> buildManagers() {
      HashMap<String, MonitorState> managers = new HashMap<>();
      ServerConfiguration configuration = this.serverConfiguration;
      managers.put("debug_manager", this.buildDebugConfig(configuration, this.settings));
      managers.put("boot_manager", this.buildBootConfig(configuration, this.settings));
      managers.put("spooler_manager", this.buildSpoolerConfig(configuration, this.settings));
      managers.put("device_information_manager", this.buildDeviceInfo());
      managers.put("dao_manager", new DefaultMatchAllDisabledState());
      managers.put("coupon_manager", new MatchAllDisabledAltState());
      managers.put("results_manager", this.buildResultsManager());
      managers.put("alerting_manager", this.buildAlerting());
      managers.put("user_interface_data_manager", this.buildUiDataManager());
      managers.put("data_connectivity_manager", new MutableEnabledState(false));
      managers.put("agent_info_manager", this.buildAgentInfo(configuration));
      managers.put("agent_settings_manager", this.buildAgentSettings(this.agentInfo));
      managers.put("permission_manager", new MutableDisabledState(this.settings.isReportDataEnabled()));
      // One ClusterState instance goes under both update_configuration_manager and
      // transition_detection_service, so both keys point to the same object.
      ClusterState updateConfig = this.buildUpdateConfig(this.agentInfo, this.settings, configuration);
      managers.put("update_configuration_manager", updateConfig);
      managers.put("user_metrics_manager", this.buildUserMetrics(this.agentInfo));
      managers.put("transition_detection_service", updateConfig);
      // The survey map is built once and passed to the provider, scenario and ticket builders, so
      // all three receive the same MeasurementMap instance.
      MeasurementMap surveys = this.createSurveyConfig(configuration, this.safeModeState);
      managers.put("provider_manager", this.createDataConfig(this.agentInfo, configuration, this.settings, null, surveys, this.safeModeState));
      managers.put("comlink_manager", this.buildComlinkConfig(configuration, this.settings));
      managers.put("survey_manager", surveys);
      RoamingMode roamingMode = RoamingMode.OFF;
      if (this.settings.isRoamingEnabled()) {
         ServerConfiguration current = this.serverConfiguration;
         // With roaming allowed but no stored configuration this gives WIFI_ONLY. The fallback
         // paths of buildUpdateConfig and buildComlinkConfig use OFF instead.
         roamingMode = current != null ? current.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.WIFI_ONLY;
      }

      // Enabled requires reporting consent and safe mode DISABLED. Chained tests and scenarios are
      // built and passed in either way; buildScenarios returns an empty map for a null
      // configuration.
      CellScenarioState scenarioConfig = new CellScenarioState(this.settings.isReportDataEnabled() && this.safeModeState.equals(SafeModeState.DISABLED), this.settings.isWiFiModeEnabled(), roamingMode, this.eventScenarioFactory.createChainedTests(configuration, this.settings, null, this.trackingEnabled), this.scenarioBuilder.buildScenarios(configuration, this.settings, surveys));
      managers.put("scenario_manager", scenarioConfig);
      managers.put("event_questionnaire_manager", this.createEldaTixConfig(configuration, this.settings, null, this.safeModeState));
      TicketSettings ticketSettings = this.ticketFactory.createTicketResult(null, this.safeModeState, surveys);
      // The ticket entry is optional: when the factory returns null, the key is left out rather
      // than stored as null.
      if (ticketSettings != null) {
         managers.put("ticket_manager", ticketSettings);
      }

      managers.put("applications_statistics_manager", this.createApplicationStatisticsConfig(configuration, this.settings, null, this.safeModeState));
      return managers;
   }

   public final URL getPortalUrl() {
      ServerConfiguration configuration = this.serverConfiguration;
      // Null when no configuration is stored.
      if (configuration == null) {
         return null;
      }
      return configuration.getConfiguration().getPortalurl();
   }

   public final int getCampaignId() {
      ServerConfiguration configuration = this.serverConfiguration;
      // -1 when no configuration is stored.
      if (configuration == null) {
         return -1;
      }
      return configuration.getConfiguration().getCampaignid();
   }

   public final SubscriptionInfo2 getSmsConfig() {
      // Reads SMS enrichment from the stored configuration. The no-argument SubscriptionInfo2 is
      // used when there is none or safe mode is not DISABLED.
      if (this.serverConfiguration != null && this.safeModeState.equals(SafeModeState.DISABLED)) {
         return new SubscriptionInfo2(this.serverConfiguration.getConfiguration().getSmsEnrichment().isEnable(), this.serverConfiguration.getConfiguration().getSmsEnrichment().getGateway());
      }
      return new SubscriptionInfo2();
   }

   public final long getVersion() {
      ServerConfiguration configuration = this.serverConfiguration;
      // -1L when no configuration is stored.
      if (configuration == null) {
         return -1L;
      }
      return configuration.getConfiguration().getVersion();
   }

   @Override
   public ArrayList<Condition> buildFeatureList(SdkConfig sdkConfig, ServerConfiguration configuration, ConsentSettings consentSettings, KpiProviderFilter filter, MeasurementMap surveys) {
      // Keeps the inherited feature list and appends the statistics conditions after it, so
      // inherited entries come first.
      ArrayList<Condition> features = super.buildFeatureList(sdkConfig, configuration, consentSettings, filter, surveys);
      features.addAll(this.schedulerFactory.createStatisticsList(this.trackingEnabled));
      return features;
   }

   @Override
   public ConfigurationState getDataProvider() {
      // Each call rebuilds everything from the current fields, including the whole manager map.
      // The report interval uses the stored configuration and consent.
      return new ConfigurationState(this.isLicenseActive4(), this.getLicenseStateIdle3(), this.getVersion(), this.getCampaignId(), this.getReportInterval(this.serverConfiguration, this.settings), this.createUrlConfig(this.serverConfiguration, this.portalProvider, this.agentInfo), this.buildGpsConfiguration(), this.getSmsConfig(), this.buildManagers(), this.getPortalUrl(), this.getClusterStatus3(this.serverConfiguration), this.getGroupId());
   }

   public final AgentSettingsConfig buildAgentSettings(SdkConfig sdkConfig) {
      // HTTP encryption comes from the argument but KPI compression from this.agentInfo.
      // buildManagers passes this.agentInfo, so there both values come from the same object.
      return new AgentSettingsConfig(sdkConfig.isHttpEncryption(), this.agentInfo.isKpiCompression());
   }

   public final AlwaysOnState buildAlerting() {
      return new AlwaysOnState();
   }

   public final NoMatchEnabledState buildDeviceInfo() {
      return new NoMatchEnabledState();
   }

   public final boolean isLicenseActive4() {
      ServerConfiguration configuration = this.serverConfiguration;
      // False when no configuration is stored; otherwise the server's license flag.
      return configuration != null && configuration.getConfiguration().getLicense().isLicenseActive();
   }

   public final FlagMatchState buildResultsManager() {
      return new FlagMatchState(true);
   }

   public final FlagState buildUiDataManager() {
      return new FlagState(true);
   }

   @Override
   public boolean hasFeature(KpiProviderFilter filter, Class<? extends KpiProvider> providerClass) {
      // Returns true for any filter and provider class, so no provider is excluded at this level.
      return true;
   }
}
