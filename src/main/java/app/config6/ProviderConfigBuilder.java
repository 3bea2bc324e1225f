package app.config6;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.customer.ClusterIdProvider;
import com.v3d.zalveren.internal.configuration.exception.ConfigurationParsingException;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.SurveyTest;
import com.v3d.zalveren.internal.configuration.server.model.slm.Slm;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmApplicationStatistics;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmApplicationUsage;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmCoverage;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmIsho;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmVoice;
import com.v3d.zalveren.internal.configuration.server.model.slm.Voice;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsUsage;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage.ApplicationParams;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage.MonitoredApplication;
import com.v3d.zalveren.internal.configuration.server.model.slm.coverage.CoverageParams;
import com.v3d.zalveren.internal.configuration.server.model.slm.isho.IshoParams;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.RuleArg;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rules;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.StatusCalculation;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.VoiceObservation;
import com.v3d.zalveren.internal.provider.impl.connection.ConnectionProvider;
import com.v3d.zalveren.internal.provider.impl.handsfree.HandsFreeEventsProvider;
import com.v3d.zalveren.internal.provider.impl.locationservice.activity.ActivityKpiProvider;
import com.v3d.zalveren.internal.provider.impl.sim.SimKpiProvider;
import com.v3d.zalveren.internal.provider.impl.sms.SmsSlmProvider;
import com.v3d.zalveren.internal.provider.impl.voice.VoiceKpiProvider;
import com.v3d.zalveren.internal.utils.safemode.SafeModeState;

import app.kpi5.ApplicationKpiProvider;
import battery.BatteryKpiProvider;
import wifi.channel.ChannelKey;
import vallelix.event.model.CellMapCondition;
import vallelix.event.model.ClusterCondition;
import vallelix.event.model.TimeoutCondition;
import vallelix.event.model.Condition;
import vallelix.event.model.WifiModeCondition;
import config.CoverageCondition;
import vallelix.event.model.FilterCondition;
import vallelix.event.model.FlagCondition;
import vallelix.event.model.ExtendedCondition;
import vallelix.event.model.MapCondition;
import vallelix.event.model.SlmCondition;
import vallelix.event.model.VoiceCondition;
import vallelix.event.model.RoamingCondition;
import vallelix.event.model.PassiveCondition;
import vallelix.event.model.SlmEnableCondition;
import vallelix.event.model.CountCondition;
import vallelix.event.model.TargetListCondition;
import vallelix.event.model.UserActivityCondition;
import vallelix.event.model.TriggersCondition;
import vallelix.event.model.DataCondition;
import vallelix.event.model.ClusterMapCondition;
import vallelix.event.model.RoamingFlagCondition;
import vallelix.config.state.MeasurementMap;
import vallelix.config.state.RecordListState;
import app.consent.ConsentSettings;
import coverage2.CoverageKpiProvider;
import device2.DeviceKpiProvider;
import app.kpi.filter.KpiProviderFilter;
import app.obnorel.IshoProvider;
import kpi.provider.KpiProvider;
import app.log.LogHelper;
import app.mms.MmsSlmProvider;
import radio2.LorviNexProvider;
import ruleparser.RuleIdResolver;
import app.config5.SdkConfig;
import cellinfo.CellSnapshot;
import app.gps3.GpsKpiProvider;
import app.gps3.NetworkProvider;
import app.gps3.ScreenProvider;
import voice.classifier.RuleSet;
import voice.classifier.VoiceCoverageClassifier;
import voice.classifier.CoverageRule;
import net.zennora.WifiKpiProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the configuration states of all KPI providers from the server configuration.
 *
 * Each method maps a section of the {@link ServerConfiguration} to a typed condition object
 * for the corresponding KPI provider, taking the user consents and the provider filter into account.
 */
public class ProviderConfigBuilder extends StepConfigBuilder {

    /**
     * Keeps no state of its own; the configuration and consents go to the base class, and every
     * build method takes its inputs again as arguments.
     */
    public ProviderConfigBuilder(ServerConfiguration config, ConsentSettings consentSettings) {
        super(config, consentSettings);
    }

    /**
     * Checks whether the server configuration has at least one service enabled.
     *
     * @param config configuration from the server
     */
    public final boolean isAnyServiceEnabled(ServerConfiguration config) {
        return config.hasOneServiceEnabled();
    }

    /**
     * Checks if a provider is allowed to run based on the provider filter configuration.
     *
     * @param providerFilter logic to determine whether the provider can run or not
     * @param provider       the provider class that we want to start
     * @return true if the provider can start
     */
    public final boolean isProviderAllowed(@NonNull KpiProviderFilter providerFilter,
                                           @NonNull Class<? extends KpiProvider> provider) {
        return providerFilter.isProviderAllowed(provider);
    }

    /**
     * Build connection kpi configuration from config content.
     *
     * @param sdkConfig   probe configuration
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for connectionKpiProvider
     */
    @NonNull
    public final RoamingCondition buildConnectionConfig(@NonNull SdkConfig sdkConfig,
                                                        @Nullable ServerConfiguration config,
                                                        @NonNull ConsentSettings consents,
                                                        @NonNull KpiProviderFilter providerFilter) {
        // A null server configuration always gives the no-argument default condition, as in most
        // builders below.
        RoamingCondition state;

        if (config != null) {
            // The provider runs only if data reporting is consented, the filter admits
            // ConnectionKpiProvider and the server has at least one service enabled; one false
            // term disables it.
            boolean useState =
                    consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, ConnectionProvider.class)
                            && isAnyServiceEnabled(config);

            // Without roaming consent the roaming mode is forced to OFF, whatever the server asks
            // for.
            RoamingMode roamingMode =
                    consents.isRoamingEnabled()
                            ? config.getConfiguration().getDataCollect().getRoamingMode()
                            : RoamingMode.OFF;
            // The third flag needs both the server's ISP setting and isHiddenDisableIP to be
            // false, so the local SDK setting can veto the server but never turn it on.
            state = new RoamingCondition(
                    useState,
                    consents.isWiFiModeEnabled(),
                    config.getConfiguration().getWifi().isInternetServiceProvider()
                            && !sdkConfig.isHiddenDisableIP(),
                    !sdkConfig.isHiddenDisableIP(),
                    roamingMode);
        } else {
            state = new RoamingCondition();
        }

        return state;
    }

    /**
     * Build wifi kpi configuration from config content.
     *
     * @param sdkConfig   probe configuration
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for wifiKpiProvider
     */
    @NonNull
    public final RoamingFlagCondition buildWifiConfig(@NonNull SdkConfig sdkConfig,
                                                   @Nullable ServerConfiguration config,
                                                   @NonNull ConsentSettings consents,
                                                   @NonNull KpiProviderFilter providerFilter) {
        RoamingFlagCondition state;

        if (config != null) {
            // Same three-way gate as the connection config, checked against WifiKpiProvider.
            boolean useState =
                    consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, WifiKpiProvider.class)
                            && isAnyServiceEnabled(config);

            // The argument order differs from RoamingCondition: the ISP flag comes before the
            // Wi-Fi consent here, so keep positions matched to each constructor when editing.
            state = new RoamingFlagCondition(
                    useState,
                    config.getConfiguration().getWifi().isInternetServiceProvider()
                            && !sdkConfig.isHiddenDisableIP(),
                    consents.isWiFiModeEnabled(),
                    consents.isRoamingEnabled()
                            ? config.getConfiguration().getDataCollect().getRoamingMode()
                            : RoamingMode.OFF);
        } else {
            state = new RoamingFlagCondition();
        }

        return state;
    }

    /**
     * Build radio kpi configuration from config content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for lorviNexProvider
     */
    @NonNull
    public final Condition buildRadioConfig(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter) {
        Condition state;

        if (config != null) {
            // Gated on the same report-data consent, filter and any-service check as the other
            // basic providers.
            boolean useState =
                    consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, LorviNexProvider.class)
                            && isAnyServiceEnabled(config);

            state = new VoiceCondition(useState);
        } else {
            state = new VoiceCondition();
        }

        return state;
    }

    /**
     * Build passive kpi configuration from config content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for passiveKpiProvider
     */
    @NonNull
    public final SlmCondition buildPassiveConfig(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter) {
        SlmCondition state;

        if (config != null) {
            // The passive condition is gated on NetworkProvider in the filter, not on a class
            // named after the condition.
            boolean useState =
                    consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, NetworkProvider.class)
                            && isAnyServiceEnabled(config);

            state = new SlmCondition(useState);
        } else {
            state = new SlmCondition();
        }

        return state;
    }

    /**
     * Build collector kpi configuration from config content.
     *
     * @param sdkConfig   probe configuration
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for cluster client
     */
    @NonNull
    public final ClusterCondition buildCollectConfig(
            @NonNull SdkConfig sdkConfig,
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter) {
        ClusterCondition state;

        // The SDK folder is the fallback dqatype, used when the server gives none or when there is
        // no server configuration.
        String defaultDqaType = sdkConfig.getFolder();

        if (config != null) {
            boolean useState =
                    consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, DeviceKpiProvider.class)
                            && isAnyServiceEnabled(config);

            ClusterIdProvider clusterIdProvider = sdkConfig.getClusterIdProvider();
            long serverConfigVersion = config.getConfiguration().getVersion();
            // A null server dqatype falls back to the SDK folder, so the condition always gets a
            // value from one of the two sources.
            String dqatype = config.getConfiguration().getDqatype() != null
                    ? config.getConfiguration().getDqatype()
                    : defaultDqaType;
            state =
                    new ClusterCondition(
                            useState,
                            serverConfigVersion,
                            dqatype,
                            clusterIdProvider,
                            consents.isReportDataEnabled());
        } else {
            // Without a server configuration the collector is disabled and the version is -1L,
            // which no server version read in the other branch is shown to produce.
            state =
                    new ClusterCondition(
                            false,
                            -1L,
                            defaultDqaType,
                            sdkConfig.getClusterIdProvider(),
                            consents.isReportDataEnabled());
        }

        return state;
    }

    /**
     * Build sim kpi configuration from config content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for simKpiProvider
     */
    @NonNull
    public final PassiveCondition buildSimConfig(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter) {
        PassiveCondition state;

        if (config != null) {
            boolean useState =
                    consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, SimKpiProvider.class)
                            && isAnyServiceEnabled(config);

            state = new PassiveCondition(useState);
        } else {
            state = new PassiveCondition();
        }

        return state;
    }

    /**
     * Build hands free kpi configuration from config content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for handsFreeEventsProvider
     */
    @NonNull
    public final Condition buildHandsFreeConfig(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter) {
        Condition state;

        if (config != null) {
            // Unlike the other builders, this one does not require any server service to be
            // enabled; consent and the filter are enough.
            boolean useState =
                    consents.isReportDataEnabled() && isProviderAllowed(providerFilter, HandsFreeEventsProvider.class);
            state = new SlmEnableCondition(useState);
        } else {
            state = new SlmEnableCondition();
        }

        return state;
    }

    /**
     * Build signal kpi configuration from config content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for screenKpiProvider
     */
    @NonNull
    public final DataCondition buildSignalConfig(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter) {
        DataCondition state;

        if (config != null) {
            // Gated on ScreenProvider in the filter.
            boolean useState =
                    consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, ScreenProvider.class)
                            && isAnyServiceEnabled(config);

            state = new DataCondition(useState);
        } else {
            state = new DataCondition();
        }

        return state;
    }

    /**
     * Default configuration, always enabled.
     **/
    @NonNull
    public final UserActivityCondition buildDefaultConfig() {
        // Always enabled, with no consent, filter or server input; buildAllConfigs adds it
        // unconditionally.
        return new UserActivityCondition(true);
    }

    /**
     * Build basic kpi configuration from config content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for basicKpiProvider
     */
    @NonNull
    public final WifiModeCondition buildBasicConfig(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter) {
        WifiModeCondition state;

        if (config != null) {
            // The basic condition is gated on BatteryKpiProvider in the filter.
            boolean useState =
                    consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, BatteryKpiProvider.class)
                            && isAnyServiceEnabled(config);

            state = new WifiModeCondition(useState);
        } else {
            state = new WifiModeCondition();
        }

        return state;
    }

    /**
     * Build gps config content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for Gps
     */
    @NonNull
    public final TimeoutCondition buildGpsConfig(@Nullable ServerConfiguration config,
                                                    @NonNull ConsentSettings consents,
                                                    @NonNull KpiProviderFilter providerFilter) {
        TimeoutCondition state;

        if (config != null) {
            // Needs both report-data and location consent; the server can enable it either through
            // the GPS section flag or through a gpsStatus of exactly 1.
            boolean useState =
                    consents.isReportDataEnabled() && consents.isLocationEnabled()
                            && isProviderAllowed(providerFilter, GpsKpiProvider.class)
                            && (config.getConfiguration().getGps().isEnable()
                            || config.getConfiguration().getGpsStatus() == 1);

            // The mode is read even when useState is false, so the condition carries the server
            // mode either way.
            int mode = config.getConfiguration().getGps().getMode();
            state = new TimeoutCondition(useState, mode);

        } else {
            state = new TimeoutCondition();
        }

        return state;
    }

    /**
     * Build coverage kpi configuration from config content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for coverageKpiProvider
     */
    @NonNull
    public final CoverageCondition buildCoverageConfig(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter) {
        CoverageCondition state;

        // A missing coverage section gives the default condition; the SLM part inside is then used
        // without a null check.
        if (config != null && config.getConfiguration().getCoverage() != null) {
            @NonNull SlmCoverage coverage = config.getConfiguration().getCoverage().getSlm();
            CoverageParams coverageParams = coverage.getCoverageParams();

            // The coverage section's own enable flag replaces the any-service check used by the
            // basic providers.
            boolean useState =
                    coverage.isEnable()
                            && consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, CoverageKpiProvider.class);

            state = new CoverageCondition(
                    useState,
                    coverageParams.getTechnomonitored(),
                    coverageParams.getRssimax(),
                    coverageParams.getRssimin(),
                    coverageParams.getRssioffset(),
                    coverageParams.isLostcoverage(),
                    coverageParams.getLocationspeed(),
                    coverageParams.getVariationtime(),
                    getGpsConfig(coverage.getGps()));
        } else {
            state = new CoverageCondition();
        }

        return state;
    }

    /**
     * Convert the throughput settings into a throughput type.
     *
     * @param statisticsUsage configuration content
     * @return 2 when screen is 1, 1 otherwise, -1 when no throughput settings are present.
     */
    public final int computeThroughputType(@NonNull SlmApplicationStatistics statisticsUsage) {
        int dataType;

        // Example: throughput present with screen 1 gives 2, any other screen value gives 1, no
        // services or no throughput section gives -1.
        if (statisticsUsage.getApplicationStatisticsServices() != null
                && statisticsUsage.getApplicationStatisticsServices().getApplicationStatisticsThroughput() != null) {
            if (statisticsUsage.getApplicationStatisticsServices()
                    .getApplicationStatisticsThroughput().getScreen() == 1) {
                dataType = 2;
            } else {
                dataType = 1;
            }
        } else {
            dataType = -1;
        }
        return dataType;
    }

    /**
     * Build activity recognition content.
     *
     * @param config   configuration from the server
     * @param consents user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for Activity recognition
     */
    @NonNull
    public final FlagCondition buildActivityConfig(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter) {
        FlagCondition state;

        if (config != null) {
            // The location activity type may be null; the null check comes before isEnable so a
            // missing block simply disables activity recognition.
            boolean useState =
                    consents.isReportDataEnabled()
                            && consents.isLocationEnabled()
                            && isProviderAllowed(providerFilter, ActivityKpiProvider.class)
                            && isAnyServiceEnabled(config)
                            && config.getConfiguration().getGps().getLocationActivityType() != null
                            && config.getConfiguration().getGps().getLocationActivityType().isEnable();

            state = new FlagCondition(useState);
        } else {
            // Passes an explicit false instead of using the no-argument constructor used
            // elsewhere.
            state = new FlagCondition(false);
        }

        return state;
    }

    /**
     * Build application statistics usage content.
     *
     * @param config   configuration from the server
     * @param consents user consent
     * @param sdkConfig probe configuration
     * @return config object for Application statistics usage
     */
    @NonNull
    public final CountCondition buildApplicationStatisticsUsage(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull SdkConfig sdkConfig) {
        CountCondition state;
        // Every level of the application statistics path must be present, parameters included;
        // otherwise the default condition is returned.
        if (config != null
                && consents.isReportDataEnabled()
                && config.getConfiguration().getApplicationStatistics() != null
                && config.getConfiguration().getApplicationStatistics().getSlm() != null
                && config.getConfiguration().getApplicationStatistics().getSlm().getApplicationStatisticsParameters() != null
                && config.getConfiguration().getApplicationStatistics().getSlm().getApplicationStatisticsServices() != null
                && config.getConfiguration().getApplicationStatistics().getSlm()
                .getApplicationStatisticsServices().getApplicationStatisticsUsage() != null
        ) {

            ApplicationStatisticsUsage statisticsUsage =
                    config.getConfiguration().getApplicationStatistics().getSlm()
                            .getApplicationStatisticsServices().getApplicationStatisticsUsage();

            // Enabled is always true here; there is no provider-filter check for this condition,
            // only report-data consent.
            state = new CountCondition(
                    true,
                    sdkConfig.isUserInterfaceCube(),
                    statisticsUsage.getRefreshFull(),
                    statisticsUsage.getRefreshIdle());

        } else {
            state = new CountCondition();
        }

        return state;
    }

    /**
     * Build application statistics rule builder content.
     *
     * @param config   configuration from the server
     * @param consents user consent
     * @param sdkConfig probe configuration
     * @return config object for Application statistics rule builder
     */
    @NonNull
    public final FilterCondition buildApplicationStatistics(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull SdkConfig sdkConfig) {
        FilterCondition state;

        if (config != null && consents.isReportDataEnabled() && config.getConfiguration().getApplicationStatistics() != null) {

            SlmApplicationStatistics statisticsUsage = config.getConfiguration().getApplicationStatistics().getSlm();

            if (statisticsUsage != null && statisticsUsage.getApplicationStatisticsParameters() != null) {

                // A technology detail of exactly 0 turns on VoLTE capture; any other value turns
                // it off.
                boolean captureVoLTE = statisticsUsage.getApplicationStatisticsParameters().getTechnologyDetail() == 0;
                // Enabled is again a fixed true once consent and the parameters are present, and
                // no provider-filter check applies.
                state = new FilterCondition(true, sdkConfig.isUserInterfaceCube(), captureVoLTE, computeThroughputType(statisticsUsage));
            } else {
                state = new FilterCondition();
            }

        } else {
            state = new FilterCondition();
        }

        return state;
    }

    /**
     * Build Isho configuration from config content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @param mMeasurementMap send by ssm measurement list
     *
     * @return config object for Isho
     */
    @NonNull
    public final ExtendedCondition buildIshoConfig(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter,
            @NonNull MeasurementMap mMeasurementMap) {
        ExtendedCondition state;
        Long idlePeriod;

        if (config != null && config.getConfiguration().getIsho() != null) {
            @NonNull SlmIsho isho = config.getConfiguration().getIsho().getSlm();
            boolean useState =
                    isho.isEnable()
                            && consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, IshoProvider.class);

            // Check voice  Idle value
            Voice voiceParameters = config.getConfiguration().getVoice();
            VoiceObservation voiceObservation;
            // The assignment inside the condition runs only when the voice section exists;
            // getSlmVoice and getVoiceparams are assumed non-null at that point.
            if (voiceParameters != null
                    && (voiceObservation = voiceParameters.getSlmVoice().getVoiceparams().getVoiceObservation()) != null) {
                // The server period is multiplied by 1000, read here as seconds to milliseconds: a
                // period of 30 gives 30000L.
                idlePeriod = voiceObservation.getPeriod() * 1000L;
            } else {
                // No voice observation leaves the idle period null rather than zero, so ExtendedCondition
                // receives no value at all.
                idlePeriod = null;
            }

            IshoParams ishoParams = isho.getIshoParams();
            // Without ISHO parameters the default config is returned even when useState would be
            // true.
            if (ishoParams != null) {
                LogHelper.verbose("SLM-CONFIG-MERGER", "Return valid ISHO provider config, "
                        + isho.isEnable() + " | " + consents.isReportDataEnabled() + " | " + isProviderAllowed(providerFilter, IshoProvider.class));

                state = new ExtendedCondition(useState,
                        ishoParams.isDuplicate(),
                        ishoParams.getDuplicatetime(),
                        idlePeriod,
                        buildSurveyTests(isho.getSurveyTest(), -1, mMeasurementMap),
                        getGpsConfig(isho.getGps()));
            } else {
                LogHelper.verbose("SLM-CONFIG-MERGER", "Return default ISHO Provider config, "
                        + isho.isEnable() + " | " + consents.isReportDataEnabled() + " | " + isProviderAllowed(providerFilter, IshoProvider.class));
                state = new ExtendedCondition();
            }
        } else {
            LogHelper.verbose("SLM-CONFIG-MERGER", "Reset ISHO Provider config");
            state = new ExtendedCondition();
        }



        return state;
    }

    /**
     * Build MMS kpi configuration from config content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @param mMeasurementMap send by ssm measurement list
     * @return config object for mmsKpiProvider
     */
    @NonNull
    public final MapCondition buildMmsConfig(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter,
            @NonNull MeasurementMap mMeasurementMap) {
        MapCondition state;

        if (config != null && config.getConfiguration().getMms() != null) {
            Slm mms = config.getConfiguration().getMms().getSlm();
            boolean useState =
                    mms.isEnable()
                            && consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, MmsSlmProvider.class);

            // Survey tests come from the measurement map; index -1 is passed to every survey, as
            // in the SMS and voice builders.
            state =
                    new MapCondition(
                            useState,
                            buildSurveyTests(mms.getSurveyTest(), -1, mMeasurementMap),
                            getGpsConfig(mms.getGps()));
        } else {
            state = new MapCondition();
        }

        return state;
    }

    /**
     * Build SMS kpi configuration from config content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @param mMeasurementMap send by ssm measurement list
     * @return config object for smsKpiProvider
     */
    @NonNull
    public final CellMapCondition buildSmsConfig(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter,
            @NonNull MeasurementMap mMeasurementMap) {
        CellMapCondition state;

        if (config != null && config.getConfiguration().getSms() != null) {
            Slm sms = config.getConfiguration().getSms().getSlm();
            boolean useState =
                    sms.isEnable()
                            && consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, SmsSlmProvider.class);

            state =
                    new CellMapCondition(
                            useState,
                            buildSurveyTests(
                                    sms.getSurveyTest(), -1, mMeasurementMap),
                            getGpsConfig(sms.getGps()));
        } else {
            state = new CellMapCondition();
        }

        return state;
    }

    /**
     * Build the voice status rules, keyed by rule id.
     *
     * @param rules rules received from the server
     * @return rules that could be parsed
     */
    @SuppressLint("UseSparseArrays")
    public final HashMap<Integer, CoverageRule> buildRuleMap(Rules rules) {
        HashMap<Integer, CoverageRule> ruleMap = new HashMap<>();
        RuleIdResolver resolver = new RuleIdResolver();
        // A rule whose id cannot be resolved is logged and skipped, so the map holds only the
        // rules that parsed.
        for (Rule rule : rules.getRule()) {
            try {
                int ruleType = resolver.resolve(rule.getId());
                HashMap<String, String> arguments = new HashMap<>();
                for (RuleArg arg : rule.getRuleArg()) {
                    // A duplicate argument id keeps the last value.
                    arguments.put(arg.getId(), arg.getValue());
                }
                // Each rule gets a new VoiceCoverageClassifier, so no state is shared between rules or rebuilds.
                ruleMap.put(rule.getId(), new CoverageRule(ruleType, arguments, new VoiceCoverageClassifier()));
            } catch (ConfigurationParsingException e) {
                LogHelper.warn("SLM-CONFIG-MERGER", e.getMessage());
            }
        }
        return ruleMap;
    }

    /**
     * Map each rule priority to its rule id.
     *
     * @param rules rules received from the server
     * @return rule ids keyed by priority
     */
    @SuppressLint("UseSparseArrays")
    public final HashMap<Integer, Integer> buildPriorityMap(Rules rules) {
        // Two rules with the same priority keep only the later rule's id, so one of them drops out
        // of the priority map.
        HashMap<Integer, Integer> priorities = new HashMap<>(rules.getRule().size());
        for (Rule rule : rules.getRule()) {
            // Priorities are recorded even for rules that failed to parse in buildRuleMap, so a
            // priority can point to an id missing from the rule map.
            priorities.put(rule.getPriority(), rule.getId());
        }
        return priorities;
    }

    /**
     * Build survey configurations keyed by test status.
     *
     * @param surveyTests     surveys received from the server
     * @param index           index passed on to each survey configuration
     * @param mMeasurementMap send by ssm measurement list
     * @return surveys found in the measurement map
     */
    public final HashMap<String, CellSnapshot> buildSurveyTests(
            List<SurveyTest> surveyTests,
            int index,
            MeasurementMap mMeasurementMap) {
        HashMap<String, CellSnapshot> surveys = new HashMap<>();
        // Tests not found in the measurement map are dropped; a repeated status keeps the last
        // matching survey.
        for (SurveyTest test : surveyTests) {
            CellSnapshot survey = mMeasurementMap.getSample(test.getId());
            if (survey != null) {
                surveys.put(test.getStatus(), prepareSurvey(survey, index));
            }
        }
        return surveys;
    }

    /**
     * Build Voice rules content.
     *
     * @param statusCalculation status calculation received from the server
     * @return config object for Voice rules
     */
    @NonNull
    public final RuleSet buildStatusCalculation(@NonNull StatusCalculation statusCalculation) {
        Rules rules = statusCalculation.getRules();
        int extraTime = statusCalculation.getRadioextratime();
        boolean forceResult = statusCalculation.isForcesuccess();
        boolean isActiveResult = statusCalculation.isEnable();

        return new RuleSet(
                buildRuleMap(rules),
                buildPriorityMap(rules),
                  extraTime,
                forceResult, isActiveResult);
    }

    /**
     * Build voice kpi configuration from config content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @param mMeasurementMap send by ssm map
     * @return config object for voiceKpiProvider
     */
    @NonNull
    public final ClusterMapCondition buildVoiceConfig(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter,
            @NonNull MeasurementMap mMeasurementMap) {
        ClusterMapCondition state;

        if (config != null && config.getConfiguration().getVoice() != null) {
            SlmVoice voice = config.getConfiguration().getVoice().getSlmVoice();
            boolean useState =
                    voice.isEnable()
                            && consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, VoiceKpiProvider.class);

            // getVoiceparams and getStatusCalculation are used without null checks once the voice
            // section exists.
            RuleSet ruleSet =
                    buildStatusCalculation(
                            voice.getVoiceparams().getStatusCalculation());
            state =
                    new ClusterMapCondition(
                            useState,
                            ruleSet,
                            buildSurveyTests(voice.getSurveyTest(), -1, mMeasurementMap),
                            getGpsConfig(voice.getGps()));
        } else {
            state = new ClusterMapCondition();
        }

        return state;
    }

    /**
     * Convert the monitored applications from the server structure.
     *
     * @param application list from server, could be empty.
     * @return list of application requested to be monitored.
     */
    @NonNull
    public final ArrayList<ChannelKey> convertApplications(
            @NonNull ArrayList<MonitoredApplication> application) {
        ArrayList<ChannelKey> channelList = new ArrayList<>();
        for (MonitoredApplication candidate : application) {
            channelList.add(
                    new ChannelKey(candidate.getRegex(), candidate.getActivity(), candidate.getSurveyid()));
        }
        return channelList;
    }

    /**
     * Build Application Usage content.
     *
     * @param config      configuration from the server
     * @param consents    user consent
     * @param providerFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return config object for Application usage
     */
    @NonNull
    public final TriggersCondition buildApplicationUsage(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter providerFilter) {
        TriggersCondition state;

        if (config != null && config.getConfiguration().getApplication() != null) {
            SlmApplicationUsage applicationUsage = config.getConfiguration().getApplication().getSlm();
            boolean useState =
                    applicationUsage.isEnable()
                            && consents.isReportDataEnabled()
                            && isProviderAllowed(providerFilter, ApplicationKpiProvider.class);

            ApplicationParams applicationParams = applicationUsage.getApplicationParams();

            // An empty monitored-application list gives the default condition, even when the
            // server enables the section.
            if (applicationParams.getMonitoredApplication().size() > 0) {

                state =
                        new TriggersCondition(
                                useState,
                                applicationParams.getRefreshidle(),
                                applicationParams.getRefreshfull(),
                                convertApplications(applicationParams.getMonitoredApplication()),
                                getGpsConfig(applicationUsage.getGps()));
            } else {
                state = new TriggersCondition();
            }

        } else {
            state = new TriggersCondition();
        }

        return state;
    }

    /**
     * Puts one condition per provider into the list in a fixed order; with a null server
     * configuration each builder supplies its own default.
     */
    @NonNull
    public final ArrayList<Condition> buildAllConfigs(
            @NonNull SdkConfig sdkConfig,
            @NonNull ServerConfiguration config,
            @NonNull ConsentSettings consentSettings,
            @NonNull KpiProviderFilter providerFilter,
            @NonNull MeasurementMap mMeasurementMap) {
        ArrayList<Condition> stateList = new ArrayList<>();
        stateList.add(buildRadioConfig(config, consentSettings, providerFilter));
        stateList.add(buildWifiConfig(sdkConfig, config, consentSettings, providerFilter));
        stateList.add(buildPassiveConfig(config, consentSettings, providerFilter));
        stateList.add(
                buildBasicConfig(config, consentSettings, providerFilter));
        stateList.add(buildCollectConfig(sdkConfig, config, consentSettings, providerFilter));
        stateList.add(buildSimConfig(config, consentSettings, providerFilter));
        stateList.add(buildSignalConfig(config, consentSettings, providerFilter));
        stateList.add(buildDefaultConfig());
        stateList.add(buildConnectionConfig(sdkConfig, config, consentSettings, providerFilter));
        stateList.add(buildActivityConfig(config, consentSettings, providerFilter));
        stateList.add(buildGpsConfig(config, consentSettings, providerFilter));
        stateList.add(buildIshoConfig(config, consentSettings, providerFilter, mMeasurementMap));
        stateList.add(buildCoverageConfig(config, consentSettings, providerFilter));
        stateList.add(buildApplicationUsage(config, consentSettings, providerFilter));
        stateList.add(buildSmsConfig(config, consentSettings, providerFilter, mMeasurementMap));
        stateList.add(buildMmsConfig(config, consentSettings, providerFilter, mMeasurementMap));
        stateList.add(buildVoiceConfig(config, consentSettings, providerFilter, mMeasurementMap));
        stateList.add(buildApplicationStatisticsUsage(config, consentSettings, sdkConfig));
        stateList.add(buildApplicationStatistics(config, consentSettings, sdkConfig));
        stateList.add(buildHandsFreeConfig(config, consentSettings, providerFilter));
        stateList.add(buildDeviceInfoConfig(sdkConfig));
        return stateList;
    }

    /**
     * Build the gateway list configuration from the SDK configuration.
     */
    public final TargetListCondition buildDeviceInfoConfig(SdkConfig sdkConfig) {
        return new TargetListCondition(sdkConfig.getGateways());
    }

    /**
     * Build the configurations of all providers.
     *
     * @param sdkConfig       SDK configuration
     * @param config          configuration from the server
     * @param consents        client consents
     * @param serverFilter    component in charge of disabling/enabling kpi provider based on the testing mode
     * @param mMeasurementMap send by ISSM measurement list
     * @param safeModeState   current safe mode state
     * @return state containing all provider configurations.
     */
    @NonNull
    public RecordListState buildConfig(
            @NonNull SdkConfig sdkConfig,
            @NonNull ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter serverFilter,
            @NonNull MeasurementMap mMeasurementMap,
            @NonNull SafeModeState safeModeState) {

        // The group flag needs report-data consent and safe mode DISABLED; any other safe-mode
        // state turns it off while the per-provider list is still built.
        boolean isUserInGroup = consents.isReportDataEnabled();
        isUserInGroup = isUserInGroup && safeModeState.equals(SafeModeState.DISABLED);

        return new RecordListState(
                isUserInGroup, buildAllConfigs(sdkConfig, config, consents, serverFilter, mMeasurementMap));
    }
}
