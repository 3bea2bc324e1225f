package config2;

import android.annotation.SuppressLint;

import app.config3.ConfigurationState;
import app.config5.SdkConfig;
import app.consent.ConsentSettings;
import app.gps3.GpsKpiProvider;
import app.gps3.NetworkProvider;
import app.gps3.ScreenProvider;
import app.keys.DateKey;
import app.keys.Key2;
import app.keys.LabelKey;
import app.keys.NameKey;
import app.kpi.filter.KpiProviderFilter;
import app.value.ValueHolder;

import battery.BatteryKpiProvider;


import cellinfo.CellGroup;
import cellinfo.CellInfo2;
import cellinfo.CellSnapshot;

import device2.DeviceKpiProvider;

import vallelix.config.filter.UrlPair;
import vallelix.config.state.ClusterState;
import vallelix.config.state.EntryListState;
import vallelix.config.state.MeasurementMap;
import vallelix.config.state.RecordListState;
import vallelix.event.model.ClusterCondition;
import vallelix.event.model.Condition;
import vallelix.event.model.DataCondition;
import vallelix.event.model.FlagCondition;
import vallelix.event.model.PassiveCondition;
import vallelix.event.model.RoamingCondition;
import vallelix.event.model.RoamingFlagCondition;
import vallelix.event.model.SlmCondition;
import vallelix.event.model.TargetListCondition;
import vallelix.event.model.TimeoutCondition;
import vallelix.event.model.UserActivityCondition;
import vallelix.event.model.VoiceCondition;
import vallelix.event.model.WifiModeCondition;
import vallelix.session.model.ItemGroup;
import vallelix.session.model.PathInfo;

import kpi.provider.KpiProvider;

import license.License;

import net.alletec.ProbeConfig;
import net.zennora.WifiKpiProvider;

import radio2.LorviNexProvider;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.customer.ClusterIdProvider;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.Transition;
import com.v3d.zalveren.internal.configuration.server.model.TransitionFilter;
import com.v3d.zalveren.internal.configuration.server.model.Transitions;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTix;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTixTrigger;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTixTriggerParameter;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatistics;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsRegex;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;
import com.v3d.zalveren.internal.configuration.server.model.survey.Answer;
import com.v3d.zalveren.internal.configuration.server.model.survey.Question;
import com.v3d.zalveren.internal.configuration.server.model.survey.Survey;
import com.v3d.zalveren.internal.provider.impl.connection.ConnectionProvider;
import com.v3d.zalveren.internal.provider.impl.locationservice.activity.ActivityKpiProvider;
import com.v3d.zalveren.internal.provider.impl.sim.SimKpiProvider;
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

/**
 * Class used to build configuration related to features from the Server Configuration
 */
public abstract class ConfigurationFactory {

    /**
     * Create an instance of {@link ClusterState} from the {@link ServerConfiguration} of the Launcher.
     * @param configuration Launcher server configuration
     * @return an instance of ClusterState
     */
    public static ClusterState createMainConfig(ServerConfiguration configuration) {
        // Builds the main cluster state straight from the server model; every nested getter
        // (license, data collect) is dereferenced, so a partial configuration throws a
        // NullPointerException rather than falling back. The last argument is fixed to -1 and the
        // flag before cluster status is always false here.
        return new ClusterState(true, configuration.getConfiguration().getInterval(),
                configuration.getConfiguration().getDqatype(), configuration.getConfiguration().getPortalurl(),
                buildTransitions(configuration.getConfiguration().getTransitions()),
                configuration.getConfiguration().getVersion(), configuration.getConfiguration().getCampaignid(),
                configuration.getConfiguration().getLoglevel(),
                configuration.getConfiguration().getLicense().isLicenseActive(),
                configuration.getConfiguration().isConfurlforcehttp(), false,
                configuration.getConfiguration().getClusterStatus(),
                configuration.getConfiguration().getDataCollect().getRoamingMode(),
                configuration.getConfiguration().getGroupId(),
                -1);
    }

    /**
     * Retrieve transition list from transition list
     * @param transitions from server configuration
     * @return a list of simple transition for internal use
     */
    public static List<ItemGroup> buildTransitions(Transitions transitions) {
        // Sorts the server's own transition list in place, so the caller's Transitions object is
        // reordered as a side effect and the output order follows the natural ordering of
        // Transition.
        Collections.sort(transitions.getTransitionsList());
        // Presized to the source list; the output keeps one ItemGroup per transition, in sorted
        // order.
        List<ItemGroup> transitionList = new ArrayList<>(transitions.getTransitionsList().size());
        for (Transition transition : transitions.getTransitionsList()) {
            transitionList.add(buildTransition(transition));
        }
        return transitionList;
    }

    /**
     * Build a {@link ItemGroup} for a given transition
     * @param transition transition to transform into {@link ItemGroup}
     * @return a {@link ItemGroup} for a given transition
     */
    public static ItemGroup buildTransition(Transition transition) {
        // The transition id is carried over unchanged; its filters are converted one by one below.
        return new ItemGroup(transition.getId(), buildTransitionFilters(transition.getTransitionFilters()));
    }

    /**
     * Retrieve a list of PathInfo from a list of filters
     * @param filters list of path filters
     * @return a list of PathInfo
     */
    public static List<PathInfo> buildTransitionFilters(List<TransitionFilter> filters) {
        // Null entries in the filter list are dropped rather than failing, so the result may be
        // shorter than the input; a null list itself still throws.
        List<PathInfo> pathInfos = new ArrayList<>(filters.size());
        for (TransitionFilter filter : filters) {
            if (filter != null) {
                // Type, values, operator and the reverse flag are passed through as is; no
                // validation of the operator happens here.
                pathInfos.add(new PathInfo(filter.getType(), filter.getValues(), filter.getOperator(), filter.isReverseFilter()));
            }
        }
        return pathInfos;
    }

    /**
     * Create an instance of {@link SlmCondition} from the {@link ServerConfiguration} of the Launcher and {@link
     * ConsentSettings} of the SDK
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @return an instance of {@link SlmCondition}
     */
    public final SlmCondition createPrimaryKpiConfig(ServerConfiguration configuration, ConsentSettings consentSettings,
            KpiProviderFilter filter) {

        // The four KPI conditions below share one rule: enabled only when data reporting is
        // consented, the named provider is available through the filter, and at least one server
        // service is on. Without a configuration the no-argument constructor supplies the default.
        SlmCondition slmCondition;
        if (configuration != null) {
            // Short-circuit order matters: hasFeature and the service check run only when
            // reporting is consented, and consentSettings must be non-null whenever a
            // configuration is given.
            boolean isEnable =
                    consentSettings.isReportDataEnabled() && hasFeature(filter, NetworkProvider.class) && isAnyServiceEnabled(
                            configuration);
            slmCondition = new SlmCondition(isEnable);
        } else {
            slmCondition = new SlmCondition();
        }
        return slmCondition;
    }

    /**
     * Create an instance of {@link VoiceCondition} from the {@link ServerConfiguration} of the Launcher and {@link
     * ConsentSettings} of the SDK
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @return an instance of {@link VoiceCondition}
     */
    public final Condition createSecondaryKpiConfig(ServerConfiguration configuration, ConsentSettings consentSettings,
            KpiProviderFilter filter) {
        VoiceCondition voiceCondition;
        if (configuration != null) {
            // Same rule as the other KPI conditions, gated on the radio provider.
            boolean isEnable =
                    consentSettings.isReportDataEnabled() && hasFeature(filter, LorviNexProvider.class) && isAnyServiceEnabled(
                            configuration);
            voiceCondition = new VoiceCondition(isEnable);
        } else {
            voiceCondition = new VoiceCondition();
        }
        return voiceCondition;
    }

    /**
     * Create an instance of {@link DataCondition} from the {@link ServerConfiguration} of the Launcher and {@link
     * ConsentSettings} of the SDK
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @return an instance of {@link DataCondition}
     */
    public final DataCondition createTertiaryKpiConfig(ServerConfiguration configuration, ConsentSettings consentSettings,
            KpiProviderFilter filter) {

        DataCondition dataCondition;
        if (configuration != null) {
            // Same rule, gated on the screen provider.
            boolean isEnable =
                    consentSettings.isReportDataEnabled() && hasFeature(filter, ScreenProvider.class) && isAnyServiceEnabled(
                            configuration);
            dataCondition = new DataCondition(isEnable);
        } else {
            dataCondition = new DataCondition();
        }
        return dataCondition;
    }

    /**
     * Create an instance of {@link PassiveCondition} from the {@link ServerConfiguration} of the Launcher
     * {@link ConsentSettings} of the SDK
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @return an instance of {@link PassiveCondition}
     */
    public final PassiveCondition createSimKpiConfig(ServerConfiguration configuration, ConsentSettings consentSettings,
            KpiProviderFilter filter) {
        PassiveCondition passiveCondition;

        if (configuration != null) {
            // Same rule, gated on the SIM provider.
            boolean isEnable =
                    consentSettings.isReportDataEnabled() && hasFeature(filter, SimKpiProvider.class) && isAnyServiceEnabled(
                            configuration);
            passiveCondition = new PassiveCondition(isEnable);
        } else {
            passiveCondition = new PassiveCondition();
        }
        return passiveCondition;
    }

    /**
     * helper method to get the cluster status
     * @return ClusterStatus based on server configuration
     */
    public ClusterStatus getClusterStatus3(ServerConfiguration configuration) {
        // Without a configuration this node is treated as the master of its cluster.
        if (configuration != null) {
            return configuration.getConfiguration().getClusterStatus();
        } else {
            return ClusterStatus.MASTER;
        }
    }

    /**
     * Create an instance of {@link FlagCondition} from the {@link ServerConfiguration} of the Launcher and {@link
     * ConsentSettings} of the SDK
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @return an instance of {@link FlagCondition}
     */
    public final FlagCondition createLocationActivityConfig(ServerConfiguration configuration, ConsentSettings consentSettings,
            KpiProviderFilter filter) {
        FlagCondition flagCondition;
        if (configuration != null) {
            // Location activity also needs location consent and a server activity type that is
            // present and enabled; the null check must stay before isEnable to avoid a
            // NullPointerException.
            boolean isEnable = consentSettings.isReportDataEnabled() && consentSettings.isLocationEnabled() &&
                    hasFeature(filter,
                            ActivityKpiProvider.class)
                    && isAnyServiceEnabled(configuration) &&
                    configuration.getConfiguration().getGps().getLocationActivityType() != null &&
                    configuration.getConfiguration().getGps().getLocationActivityType().isEnable();
            flagCondition = new FlagCondition(isEnable);
        } else {
            // Unlike the sibling conditions, the absent-configuration case is explicitly disabled
            // instead of using a default constructor.
            flagCondition = new FlagCondition(false);
        }
        return flagCondition;
    }

    /**
     * Create an instance of {@link RoamingCondition} from the {@link ServerConfiguration} of the Launcher and {@link
     * ConsentSettings} of the SDK and the SdkConfig
     * @param sdkConfig the SdkConfig
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @return an instance of {@link RoamingCondition}
     */
    public final RoamingCondition createConnectionConfig(
            SdkConfig sdkConfig,
            ServerConfiguration configuration,
            ConsentSettings consentSettings,
            KpiProviderFilter filter) {

        RoamingCondition roamingCondition;
        if (configuration != null) {

            boolean isEnable =
                    consentSettings.isReportDataEnabled() && hasFeature(filter,
                                                                        ConnectionProvider.class) && isAnyServiceEnabled(
                            configuration);

            // The first IP flag needs both the server ISP option and the IP feature not being
            // hidden-disabled; the second depends on the hidden flag alone. Roaming mode falls
            // back to OFF whenever the user has not allowed roaming, whatever the server asks for.
            roamingCondition =
                    new RoamingCondition(isEnable, consentSettings.isWiFiModeEnabled(),
                            // do not track the Wi-Fi IP if the IP service is disabled
                            configuration.getConfiguration().getWifi().isInternetServiceProvider()
                                    && !sdkConfig.isHiddenDisableIP(),
                            !sdkConfig.isHiddenDisableIP(),
                            // roaming mode only when roaming is allowed by the user
                            consentSettings.isRoamingEnabled()
                                    ? configuration.getConfiguration().getDataCollect().getRoamingMode()
                                    : RoamingMode.OFF);

        } else {
            roamingCondition = new RoamingCondition();
        }
        return roamingCondition;
    }

    /**
     * Create an instance of {@link ProbeConfig} from the {@link ServerConfiguration} of the Launcher and {@link
     * ConsentSettings} of the SDK
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @param safeModeState current safe mode state
     * @return an instance of {@link ProbeConfig}
     */
    public ProbeConfig createApplicationStatisticsConfig(ServerConfiguration configuration,
                                                         ConsentSettings consentSettings, KpiProviderFilter filter, SafeModeState safeModeState) {
        ProbeConfig result;
        // Application statistics run only with a configuration, a statistics block, and safe mode
        // disabled; any other case yields the default ProbeConfig.
        if (configuration != null && configuration.getConfiguration().getApplicationStatistics() != null && safeModeState.equals(SafeModeState.DISABLED)) {
            // A null filter allows every manager, so only consent is then required.
            boolean isEnable = consentSettings.isReportDataEnabled()
                    && (filter == null || filter.isManagerAllowed("applications_statistics_manager"));
            final ArrayList<String> listServer = new ArrayList<>();
            // Defaults used when the parameters block is missing: one hour interval, empty
            // condition mask, no regexes.
            int defaultInterval = 3600;
            int conditionMask = 0;
            int volDus = 0;
            int usageDus = 0;
            int throughputDus = 0;
            boolean usageEnable = false;
            boolean volumeEnable = false;
            boolean throughPutEnable = false;
            ApplicationStatistics applicationStatistics = configuration.getConfiguration().getApplicationStatistics();
            // getSlm() is dereferenced without a check, so a statistics block without an slm
            // section throws here.
            ApplicationStatisticsParameters applicationStatisticsParameters = applicationStatistics.getSlm().getApplicationStatisticsParameters();
            if (applicationStatisticsParameters != null) {
                defaultInterval = applicationStatisticsParameters.getInterval();
                conditionMask = applicationStatisticsParameters.getMonitoringConditions();
                // Each configured regex is copied as a string; duplicates are kept.
                for (ApplicationStatisticsRegex appRegex : applicationStatisticsParameters.getApplicationStatisticsRegex()) {
                    listServer.add(appRegex.getRegex());
                }
            }
            ApplicationStatisticsServices applicationStatisticsServices = applicationStatistics.getSlm().getApplicationStatisticsServices();
            if (applicationStatisticsServices != null) {
                // A service counts as enabled merely by being present; its "others" value is read
                // only then, otherwise 0. For example a volume block with others = 5 gives
                // volumeEnable true and volDus 5.
                volumeEnable = applicationStatisticsServices.getApplicationStatisticsVolume() != null;
                volDus = applicationStatisticsServices.getApplicationStatisticsVolume() != null
                        ? applicationStatisticsServices.getApplicationStatisticsVolume().getOthers()
                        : 0;
                usageEnable = applicationStatisticsServices.getApplicationStatisticsUsage() != null;
                usageDus = applicationStatisticsServices.getApplicationStatisticsUsage() != null
                        ? applicationStatisticsServices.getApplicationStatisticsUsage().getOthers()
                        : 0;
                throughPutEnable = applicationStatisticsServices.getApplicationStatisticsThroughput() != null;
                throughputDus = applicationStatisticsServices.getApplicationStatisticsThroughput() != null
                        ? applicationStatisticsServices.getApplicationStatisticsThroughput().getOthers()
                        : 0;
            }

            // The raw condition mask is normalized before use; the campaign id travels with the
            // probe config.
            result = new ProbeConfig(isEnable, defaultInterval, ProbeConfig.normalizeState(conditionMask), volDus, usageDus, throughputDus, volumeEnable, usageEnable, throughPutEnable, listServer, configuration.getConfiguration().getCampaignid());
        } else {
            result = new ProbeConfig();
        }

        return result;
    }

    /**
     * Build the portal and log URLs, the portal URL coming from the server configuration when available
     * @param configuration Server configuration
     * @param license license holding a fallback portal URL
     * @param sdkConfig the SdkConfig, last fallback for the portal URL
     * @return an instance of {@link UrlPair}
     */
    public UrlPair createUrlConfig(ServerConfiguration configuration, License license, SdkConfig sdkConfig) {
        URL logUrl;
        // The log URL comes only from the server configuration and is null without one.
        if (configuration == null) {
            logUrl = null;
        } else {
            logUrl = configuration.getConfiguration().getLogurl();
        }
        // Portal URL priority: server configuration, then license, then SDK config; the license
        // must be non-null when the server gives no portal URL.
        if (configuration != null && configuration.getConfiguration().getPortalurl() != null) {
            return new UrlPair(configuration.getConfiguration().getPortalurl(), logUrl);
        }
        if (license.getServer() != null) {
            return new UrlPair(license.getServer(), logUrl);
        }
        return new UrlPair(sdkConfig.getBaseUrl(), logUrl);
    }

    /**
     * Build survey configuration (build objects to be retrieved and provided)
     * @param configuration Server configuration
     * @param safeModeState current safe mode state
     */
    @SuppressLint("UseSparseArrays")
    public MeasurementMap createSurveyConfig(ServerConfiguration configuration, SafeModeState safeModeState) {

        MeasurementMap surveyMap;
        HashMap<Integer, CellSnapshot> map;
        // Surveys are built only with a configuration and safe mode disabled; otherwise an empty
        // map keeps callers free of null checks.
        if (configuration != null && safeModeState.equals(SafeModeState.DISABLED)) {
            map = buildSurveyMap(configuration.getConfiguration().getSurveys().getSurvey());
            surveyMap = new MeasurementMap(map);
        } else {
            map = new HashMap<>(0);
            surveyMap = new MeasurementMap(map);
        }
        return surveyMap;
    }

    /**
     * Transform List of Survey into Map<Integer, CellSnapshot>
     * @param surveyList list of {@link Survey} to be transformed into a map in order to facilitate the indexation
     * @return map of {@link CellSnapshot}
     */
    @SuppressLint("UseSparseArrays")
    public final HashMap<Integer, CellSnapshot> buildSurveyMap(List<Survey> surveyList) {
        HashMap<Integer, CellSnapshot> map = new HashMap<>(surveyList.size());
        for (Survey survey : surveyList) {
            // Keyed by survey id; a later survey with the same id replaces an earlier one.
            map.put(survey.getId(), buildSurvey(survey));
        }
        return map;
    }

    /**
     * Transform a Survey in {@link CellSnapshot}
     * @param pSurvey survey to transform in {@link CellSnapshot}
     * @return {@link CellSnapshot} from a specific survey
     */
    @SuppressLint("UseSparseArrays")
    public final CellSnapshot buildSurvey(Survey pSurvey) {
        HashMap<Integer, CellGroup> questionMap = new HashMap<>();
        for (Question question : pSurvey.getQuestion()) {
            // Answers keep their server order, which matters for display and for nextquestionid
            // links.
            ArrayList<CellInfo2> answers = new ArrayList<>();
            for (Answer answer : question.getAnswer()) {

                answers.add(new CellInfo2(answer.getId(), answer.getLabel(), answer.isFreetext(),
                        answer.getNextquestionid(), answer.getFreeSize(), answer.getExitMessage()));

            }
            // Keyed by question id, so a repeated question id overwrites the earlier one.
            questionMap.put(question.getId(), new CellGroup(question.getId(), question.getLabel(),
                    answers));

        }
        // The -1 passed after the timeout is fixed here and not taken from the survey.
        return new CellSnapshot(pSurvey.getId(), pSurvey.getLabel(), pSurvey.getDescription(),
                pSurvey.getFirstquestionid(), pSurvey.getTimeOut(), -1,
                questionMap);
    }

    /**
     * Build triggers
     * @param pEldaTixTriggerList list of triggers
     * @return list of triggers
     */
    public final ArrayList<Key2> buildTriggers(ArrayList<EldaTixTrigger> pEldaTixTriggerList) {
        ArrayList<Key2> triggers = new ArrayList<>(pEldaTixTriggerList.size());

        // For each trigger in the questionnaire
        for (EldaTixTrigger trigger : pEldaTixTriggerList) {
            // Stays null for a missing or unknown trigger type, and such triggers are silently
            // dropped below.
            Key2 parser = null;

            if (trigger.getType() != null) {
                // Create the parameters
                Map<String, ValueHolder> params =
                        buildTriggerParameters(trigger.getEldaTixTriggerParameters());

                // Trigger builder
                switch (trigger.getType()) {
                    case "application_usage_duration":
                        // Missing parameters default to an empty application name, history off and
                        // a zero minimum. A present but non-numeric value makes Integer.parseInt
                        // throw NumberFormatException, aborting the whole build.
                        parser = new LabelKey(
                                params.containsKey("application_name")
                                        ? params.get("application_name").getValue()
                                        : "",
                                params.containsKey("use_history_data")
                                        && Integer.parseInt(params.get("use_history_data").getValue()) == 1,
                                params.containsKey("minimum_application_usage_time")
                                        ? Integer.parseInt(params.get("minimum_application_usage_time").getValue())
                                        : 0);
                        break;
                    case "application_usage_launches":
                        // Same defaults and parsing rules as the usage duration trigger, but
                        // counting launches.
                        parser = new NameKey(
                                params.containsKey("application_name")
                                        ? params.get("application_name").getValue()
                                        : "",
                                params.containsKey("use_history_data")
                                        && Integer.parseInt(params.get("use_history_data").getValue()) == 1,
                                params.containsKey("minimum_application_usage_launches")
                                        ? Integer.parseInt(params.get("minimum_application_usage_launches").getValue())
                                        : 0);
                        break;
                    case "date_time":
                        Date date = null;
                        if (params.containsKey("date_time")) {
                            String dateValue = params.get("date_time").getValue();
                            // Parsed in the device's default locale and time zone, minute
                            // precision, e.g. "2000-01-02T03:04".
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());
                            try {
                                // An unparsable value leaves date null and a DateKey is still
                                // created with it, so the trigger is kept without a date.
                                date = df.parse(dateValue);
                            } catch (ParseException pe) {
                                // Nothing to do
                            }
                        }
                        parser = new DateKey(date);
                        break;
                }
            }
            if (parser != null) {
                triggers.add(parser);
            }
        }
        return triggers;
    }

    public final Map<String, ValueHolder> buildTriggerParameters(ArrayList<EldaTixTriggerParameter> pEldaTixTriggerParameterList) {
        Map<String, ValueHolder> parameters = new HashMap<>(pEldaTixTriggerParameterList.size());

        for (EldaTixTriggerParameter parameter : pEldaTixTriggerParameterList) {
            // Parameters without a type are skipped; with duplicate types the last value wins.
            if (parameter.getType() != null) {
                parameters.put(parameter.getType(), new ValueHolder(parameter.getValue()));
            }
        }
        return parameters;
    }

    /**
     * Create an instance of {@link EntryListState} containing the different configurations and strategy of the
     * Questionnaire / Survey
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @param safeModeState current safe mode state
     * @return an instance of {@link EntryListState}
     */
    public EntryListState createEldaTixConfig(ServerConfiguration configuration, ConsentSettings consentSettings, KpiProviderFilter filter, SafeModeState safeModeState) {
        EntryListState eldaTixState;
        // init variable
        boolean isEnable = false;
        int maximumSurvey = 0;
        ArrayList<cell.CellInfo2> questionnaires = null;

        // Outside this branch the state is disabled with zero maximum and a null list, not an
        // empty one.
        if (configuration != null && configuration.getConfiguration().getEventQuestionnaires() != null && safeModeState.equals(SafeModeState.DISABLED)) {
            isEnable = consentSettings.isReportDataEnabled() &&
                    (filter == null || filter.isManagerAllowed("event_questionnaire_manager")) &&
                    (configuration.getConfiguration().getEventQuestionnaires().getEventQuestionnaires().size() > 0);
            maximumSurvey = configuration.getConfiguration().getEventQuestionnaires().getMaximumSurvey();

            // The list is built even when isEnable is false, e.g. when the filter denies the
            // manager.
            questionnaires = buildEventQuestionnaires(configuration.getConfiguration().getEventQuestionnaires().getEventQuestionnaires(), maximumSurvey, consentSettings);
            eldaTixState = new EntryListState(isEnable, maximumSurvey, questionnaires);
        } else {
            eldaTixState = new EntryListState(isEnable, maximumSurvey, questionnaires);
        }

        return eldaTixState;
    }

    public final ArrayList<cell.CellInfo2> buildEventQuestionnaires(
            ArrayList<EldaTix> pEldaTixList,
            int max,
            ConsentSettings pConsentSettings
    ) {
        ArrayList<cell.CellInfo2> eventQuestionnaires = new ArrayList<>(pEldaTixList.size());
        // Without reporting consent the result is an empty list rather than null.
        if (pConsentSettings.isReportDataEnabled()) {
            for (EldaTix questionnaire : pEldaTixList) {
                eventQuestionnaires.add(new cell.CellInfo2( questionnaire.getIdentifier(),
                        questionnaire.getSurveyId(),
                        questionnaire.getRedisplayDelay(),
                        questionnaire.getValidityDuration(),
                        max,
                        buildTriggers(questionnaire.getEldaTixTriggers())));
            }
        }
        return eventQuestionnaires;
    }

    public ArrayList<Condition> buildFeatureList(
            SdkConfig pSdkConfig,
            ServerConfiguration pCurrentConfiguration,
            ConsentSettings pConsentSettings,
            KpiProviderFilter filter,
            MeasurementMap pSurveyManager
    ) {
        // All conditions are always added, enabled or not, in this fixed order; consumers that
        // depend on position must be updated together. The survey map is accepted but unused here.
        ArrayList<Condition> featureList = new ArrayList<>();
        featureList.add(createSecondaryKpiConfig(pCurrentConfiguration, pConsentSettings, filter));
        featureList.add(createWifiConfig(pSdkConfig, pCurrentConfiguration, pConsentSettings, filter));
        featureList.add(createPrimaryKpiConfig(pCurrentConfiguration, pConsentSettings, filter));
        featureList.add(createWebBrowsingConfig(pCurrentConfiguration, pConsentSettings, filter));
        featureList.add(createSessionConfig(pSdkConfig, pCurrentConfiguration, pConsentSettings, filter));
        featureList.add(createSimKpiConfig(pCurrentConfiguration, pConsentSettings, filter));
        featureList.add(createTertiaryKpiConfig(pCurrentConfiguration, pConsentSettings, filter));
        featureList.add(createAlwaysOnConfig());
        featureList.add(createConnectionConfig(pSdkConfig, pCurrentConfiguration, pConsentSettings, filter));
        featureList.add(createLocationActivityConfig(pCurrentConfiguration, pConsentSettings, filter));
        featureList.add(createGpsFeatureConfig(pCurrentConfiguration, pConsentSettings, filter));
        featureList.add(createStatusConfig(pSdkConfig));

        return featureList;
    }

    public final TargetListCondition createStatusConfig(SdkConfig sdkConfig) {
        // Independent of the server configuration and consent.
        return new TargetListCondition(sdkConfig.getGateways());
    }

    /**
     * Create an instance of {@link WifiModeCondition} from the {@link ServerConfiguration} of the Launcher and {@link
     * ConsentSettings} of the SDK
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @return an instance of {@link WifiModeCondition}
     */
    public final WifiModeCondition createWebBrowsingConfig(ServerConfiguration configuration, ConsentSettings consentSettings,
            KpiProviderFilter filter) {

        WifiModeCondition wifiModeCondition;
        if (configuration != null) {
            // Same KPI rule as the others, gated on the battery provider.
            boolean isEnable =
                    consentSettings.isReportDataEnabled() && hasFeature(filter, BatteryKpiProvider.class) && isAnyServiceEnabled(
                            configuration);
            wifiModeCondition = new WifiModeCondition(isEnable);
        } else {
            wifiModeCondition = new WifiModeCondition();
        }
        return wifiModeCondition;
    }

    /**
     * Shortcut for the check of the server options
     * @param configuration Server configuration
     * @return true if one of the service is enable
     */
    public final boolean isAnyServiceEnabled(ServerConfiguration configuration) {
        // Requires a non-null configuration; callers check that first.
        return configuration.hasOneServiceEnabled();
    }

    /**
     * Create an always enabled instance of {@link UserActivityCondition}
     * @return an instance of {@link UserActivityCondition}
     */
    public final UserActivityCondition createAlwaysOnConfig() {
        // Always enabled, regardless of consent or configuration.
        return new  UserActivityCondition(true);
    }

    /**
     * Create an instance of {@link ClusterCondition} from the {@link ServerConfiguration} of the Launcher and {@link
     * ConsentSettings} of the SDK
     * @param sdkConfig the SdkConfig
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @return an instance of {@link ClusterCondition}
     */
    public final ClusterCondition createSessionConfig(SdkConfig sdkConfig, ServerConfiguration configuration,
            ConsentSettings consentSettings, KpiProviderFilter filter) {

        // The SDK folder is the fallback dqa type, both when the server omits one and when there
        // is no configuration at all.
        final String folder = sdkConfig.getFolder();
        boolean isEnable;
        ClusterCondition clusterCondition;

        if (configuration != null) {
            isEnable = consentSettings.isReportDataEnabled() && hasFeature(filter, DeviceKpiProvider.class) && isAnyServiceEnabled(
                    configuration);

            final ClusterIdProvider clusterIdProvider = sdkConfig.getClusterIdProvider();
            final long version = configuration.getConfiguration().getVersion();

            final String dqaType;
            if (configuration.getConfiguration().getDqatype() != null) {
                dqaType = configuration.getConfiguration().getDqatype();
            } else {
                dqaType = folder;
            }

            // The consent flag is passed separately, so the condition knows about reporting
            // consent even when disabled for other reasons.
            clusterCondition =  new ClusterCondition(isEnable, version, dqaType, clusterIdProvider, consentSettings.isReportDataEnabled());

        } else {
            // Without a configuration the version is -1 and the condition is disabled.
            clusterCondition = new ClusterCondition(false, -1L, folder, sdkConfig.getClusterIdProvider(), consentSettings.isReportDataEnabled());
        }
        return clusterCondition;
    }

    /**
     * Create an instance of {@link RoamingFlagCondition} from the {@link ServerConfiguration} of the Launcher and
     * {@link ConsentSettings} of the SDK
     * @param pSdkConfig the SdkConfig
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @return an instance of {@link RoamingFlagCondition}
     */
    public final RoamingFlagCondition createWifiConfig(
            SdkConfig pSdkConfig,
            ServerConfiguration configuration,
            ConsentSettings consentSettings,
            KpiProviderFilter filter) {
        RoamingFlagCondition roamingFlagCondition;

        if (configuration != null) {
            // The ISP flag is the same as for the connection condition, but argument order
            // differs: here the IP flag comes before the Wi-Fi mode consent.
            roamingFlagCondition =
                    new RoamingFlagCondition(consentSettings.isReportDataEnabled() && hasFeature(filter, WifiKpiProvider.class) && isAnyServiceEnabled(
                            configuration),
                            // do not track the Wi-Fi IP if the IP service is disabled
                            configuration.getConfiguration().getWifi().isInternetServiceProvider() &&
                                    !pSdkConfig.isHiddenDisableIP(),
                            consentSettings.isWiFiModeEnabled(),
                            // roaming mode only when roaming is allowed by the user
                            consentSettings.isRoamingEnabled() ? configuration.getConfiguration()
                                    .getDataCollect()
                                    .getRoamingMode() : RoamingMode.OFF);
        } else {
            roamingFlagCondition = new RoamingFlagCondition();
        }
        return roamingFlagCondition;
    }

    /**
     * Create an instance of {@link RecordListState} containing the different configuration of features, used to
     * build the session
     * @param pSdkConfig the SdkConfig
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @param surveyManager survey configuration
     * @param pSafeModeState current safe mode state
     * @return an instance of {@link RecordListState}
     */
    public RecordListState createDataConfig(
            SdkConfig pSdkConfig,
            ServerConfiguration configuration,
            ConsentSettings consentSettings,
            KpiProviderFilter filter,
            MeasurementMap surveyManager,
            SafeModeState pSafeModeState) {


        // Overall enablement also requires safe mode disabled, yet the feature list is built in
        // every case, even with a null configuration.
        boolean isEnabled = configuration != null && consentSettings.isReportDataEnabled() && pSafeModeState.equals(SafeModeState.DISABLED);

        ArrayList<Condition> featureList =
                buildFeatureList(pSdkConfig, configuration, consentSettings, filter, surveyManager);
        return new RecordListState(isEnabled, featureList);
    }

    public abstract ConfigurationState getDataProvider();

    /**
     * Check whether the feature backed by the given KPI provider is available
     * @param filter KPI provider filter
     * @param pClass KPI provider class
     * @return true if the feature is available
     */
    public abstract boolean hasFeature(KpiProviderFilter filter, Class<? extends KpiProvider> pClass);

    /**
     * Create an instance of {@link TimeoutCondition} from the {@link ServerConfiguration} of the Launcher and {@link
     * ConsentSettings} of the SDK
     * @param configuration Server configuration
     * @param consentSettings Consent settings of the SDK
     * @param filter KPI provider filter
     * @return an instance of {@link TimeoutCondition}
     */
    public final TimeoutCondition createGpsFeatureConfig(ServerConfiguration configuration, ConsentSettings consentSettings,
            KpiProviderFilter filter) {

        if (configuration != null) {
            // GPS is enabled by either the gps block flag or a gps status equal to 1; the gps mode
            // is passed as the timeout value.
            boolean isEnable =
                    consentSettings.isReportDataEnabled() && consentSettings.isLocationEnabled() && hasFeature(filter,
                            GpsKpiProvider.class) &&
                            (configuration.getConfiguration().getGps().isEnable() || configuration.getConfiguration().getGpsStatus()
                                    == 1);
            int timeout = configuration.getConfiguration().getGps().getMode();
            return new TimeoutCondition(isEnable, timeout);
        } else {
            return new TimeoutCondition();
        }
    }
}
