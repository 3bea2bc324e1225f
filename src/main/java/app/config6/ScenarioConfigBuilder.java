/*
 * Turns the chained test scenarios of a server configuration into ScenarioConfig entries keyed by
 * their position in the server list. buildChainedTests checks the gating conditions, then calls
 * buildScenario once per scenario. Each scenario gathers its converted triggers,
 * network-generation filters, timers and parsed schedule, and gets its steps from
 * createStepConfigs. A scenario is dropped when it yields null or has no steps. The index counter
 * still advances for dropped scenarios, so keys keep the server positions.
 */
package app.config6;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.configuration.server.model.AdaptiveTimer;
import com.v3d.zalveren.internal.configuration.server.model.Period;
import com.v3d.zalveren.internal.configuration.server.model.RandomTimer;
import com.v3d.zalveren.internal.configuration.server.model.Scheduling;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.SsmChainedtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestFilter;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestTrigger;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import app.consent.ConsentSettings;
import app.kpi.filter.KpiProviderFilter;
import app.log.LogHelper;
import app.net2.EnumMappers;
import config.AdaptiveTimerConfig;
import config.ProtectionSettings;
import config.ScenarioConfig;
import app.settings.ScheduleEntry;
import app.config5.SdkConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Build configurations of chained tests from a server configuration.
 */
public class ScenarioConfigBuilder extends StepConfigBuilder {


    public ScenarioConfigBuilder(@NonNull SdkConfig sdkConfig, ServerConfiguration config, ConsentSettings consentSettings, KpiProviderFilter serverFilter) {
        // Only the server configuration and consents reach the parent builder.
        super(config, consentSettings);
    }

    /**
     * Build trigger configuration.
     *
     * @param triggers list of trigger received from the server
     * @return list of trigger configuration.
     */
    public final List<StepTriggerConfig> convertTriggers(final List<TestTrigger> triggers) {
        List<StepTriggerConfig> triggerList = new ArrayList<>();
        for (TestTrigger trigger : triggers) {
            // fromInt yields null for ids with no matching event. Those triggers are skipped, so
            // the result can be shorter than the input list. Each recognised event passes through
            // normalizeKpiEvent before it is wrapped.
            EQKpiEvents kpiEvent = EQKpiEvents.fromInt(trigger.getId());
            if (kpiEvent != null) {
                triggerList.add(new StepTriggerConfig(normalizeKpiEvent(kpiEvent)));
            }
        }
        return triggerList;
    }

    /**
     * Build scenario  list.
     *
     * @param config       configuration  from the server
     * @param consents     client consents
     * @param serverFilter component in charge of disabling/enabling kpi provider based on the testing mode
     * @return list of config containing all chained tests.
     */
    @SuppressLint("UseSparseArrays")
    public LinkedHashMap<Integer, ScenarioConfig> buildChainedTests(
            @Nullable ServerConfiguration config,
            @NonNull ConsentSettings consents,
            @NonNull KpiProviderFilter serverFilter) {
        LinkedHashMap<Integer, ScenarioConfig> scenarioConfigList;

        // All four conditions must hold: a configuration, a chained tests section, an unrestricted
        // filter and report-data consent. Otherwise the method returns an empty map rather than
        // null, so callers can iterate the result without a check.
        if (config != null
                && config.getConfiguration().getChainedTests() != null
                && serverFilter.isUnrestricted()
                && consents.isReportDataEnabled()) {
            // A LinkedHashMap keeps the scenarios in the order the server listed them when the map
            // is iterated.
            scenarioConfigList = new LinkedHashMap<>();
            if (config.getConfiguration().getChainedTests() != null) {
                // chainedId counts every server scenario, including rejected ones, so keys match
                // list positions. For example, if the second of three scenarios has no steps, the
                // keys are 0 and 2.
                int chainedId = 0;
                for (SsmChainedtestScenario ssmChainedtestScenario :
                        config.getConfiguration().getChainedTests().getSsm().getSsmChainedtestScenarios()) {
                    ScenarioConfig scenarioConfig =
                            buildScenario(chainedId, config, consents, ssmChainedtestScenario);
                    // A null result means buildScenario rejected the scenario or failed to parse
                    // its schedule. Scenarios with an empty step list are excluded as well.
                    if (scenarioConfig != null
                            && scenarioConfig.getSteps().size() > 0){
                        scenarioConfigList.put(chainedId, scenarioConfig);
                    }
                    chainedId++;
                }
            }
        } else {
            scenarioConfigList = new LinkedHashMap<>();
        }
        return scenarioConfigList;
    }

    /**
     * Convert filter from server to a list of network generation.
     *
     * @param filters filters received from the server
     * @return list of network generation allowing you to perform the test.
     */
    public final List<StepFilterConfig> convertFilters(final List<TestFilter> filters) {
        List<StepFilterConfig> filterList = new ArrayList<>();
        for (TestFilter filter : filters) {
            // Ids that map to EQNetworkGeneration.UNKNOWN are dropped, so only recognised
            // generations restrict the test.
            EQNetworkGeneration generation = EnumMappers.NetworkGenerationMapper.toNetworkGeneration(filter.getId());
            if (generation != EQNetworkGeneration.UNKNOWN) {
                filterList.add(new StepFilterConfig(generation));
            }
        }
        return filterList;
    }

    /**
     * Parse time periods from string.
     *
     * @param scheduling information coming from the server to analyze.
     * @return list containing days and hours during which the test is triggered.
     */
    @NonNull
    public final List<ScheduleEntry> parseSchedule(Scheduling scheduling) throws ParseException {
        List<ScheduleEntry> scheduleEntries = new ArrayList<>();
        for (Period period : scheduling.getPeriod()) {
            final String startTime = period.getStart();
            final String endTime = period.getEnd();
            // The HH:mm parse only validates the strings; the entry keeps the original start and
            // end text. A value that cannot be parsed throws ParseException, which aborts the
            // whole schedule and propagates to the caller. DateFormat.parse reads only a leading
            // match, so trailing text after a valid time is accepted.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            if (start != null && end != null) {
                scheduleEntries.add(new ScheduleEntry(period.getWeekday(), period.getStart(), period.getEnd()));
            }
        }

        return scheduleEntries;
    }

    public final AdaptiveTimerConfig buildAdaptiveTimer(AdaptiveTimer adaptiveTimer) {
        // A missing timer yields the no-argument AdaptiveTimerConfig. A present timer sets the
        // first argument to true and copies the server bounds, distance, iteration limit and
        // default.
        if (adaptiveTimer == null) {
            return new AdaptiveTimerConfig();
        } else {
            return new AdaptiveTimerConfig(true,
                    adaptiveTimer.getMin(),
                    adaptiveTimer.getMax(),
                    adaptiveTimer.getDistance(),
                    adaptiveTimer.getMaxiteration(),
                    adaptiveTimer.getDefault());
        }
    }

    public final ProtectionSettings buildRandomTimer(RandomTimer randomTimer) {
        // Same pattern as the adaptive timer. A missing random timer gives the no-argument
        // ProtectionSettings; otherwise the flag is true and the weekly test count is copied.
        if (randomTimer == null) {
            return new ProtectionSettings();
        } else {
            return new ProtectionSettings(true, randomTimer.getTestsPerWeek());
        }
    }

    /**
     * Create scenario information from a scenario server config.
     *
     * @param chainedIndex               index of scenario in type of execution.
     * @param config                     configuration  from the server
     * @param consents                   client consents
     * @param ssmChainedtestScenario scenario received from the server
     * @return scenario object.
     */
    @Nullable
    public final ScenarioConfig buildScenario(
            final int chainedIndex,
            @NonNull ServerConfiguration config,
            @NonNull ConsentSettings consents,
            SsmChainedtestScenario ssmChainedtestScenario) {
        // Stays null when the scenario or its steps are missing, when report-data consent is off,
        // or when the schedule fails to parse.
        ScenarioConfig scenarioConfig = null;
        if (ssmChainedtestScenario != null
                && ssmChainedtestScenario.getSteps() != null
                && consents.isReportDataEnabled()) {
            try {
                // Java evaluates the arguments left to right, so the step configs, triggers,
                // filters and timers are built before parseSchedule runs. If the schedule throws,
                // that work is discarded along with the scenario.
                scenarioConfig =
                        new ScenarioConfig(chainedIndex,
                                true,
                                ssmChainedtestScenario.getIteration(),
                                ssmChainedtestScenario.getIgnoreCancelMode(),
                                -1,
                                false,
                                null,
                                createStepConfigs(
                                        config,
                                        consents,
                                        ssmChainedtestScenario.getGps(),
                                        ssmChainedtestScenario.getSteps().getSteps(),
                                        convertTriggers(ssmChainedtestScenario.getTriggers()),
                                        convertFilters(ssmChainedtestScenario.getFilters()),
                                        false),
                                buildAdaptiveTimer(ssmChainedtestScenario.getAdaptiveTimer()),
                                buildRandomTimer(ssmChainedtestScenario.getRandomTimer()),
                                parseSchedule(ssmChainedtestScenario.getScheduling()),
                                ssmChainedtestScenario.getLabel(),
                                ssmChainedtestScenario.getMode());
            } catch (ParseException e) {
                // The error is only logged and scenarioConfig remains null. buildChainedTests then
                // skips this scenario but still advances its index.
                LogHelper.error("V3D-EQ-CONFIG", "Failed to parse scheduling. " + e.getLocalizedMessage());
            }
        }
        return scenarioConfig;
    }
}
