/*
 * Converts the chained-test scenarios in the server configuration into an ordered map of
 * ScenarioConfig keyed by each scenario's position in the server list. createChainedTests walks
 * that list and calls createChainedTestScenario for each entry. That method combines the inherited
 * createStepConfigs with trigger, filter, adaptive timer, random timer and schedule conversions.
 * Scenarios that are missing, fail schedule parsing or yield no steps are left out of the map.
 */
package app.settings.builder;

import android.annotation.SuppressLint;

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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.consent.ConsentSettings;
import app.kpi.filter.KpiProviderFilter;
import app.log.LogHelper;
import app.net2.EnumMappers;
import app.settings.ScheduleEntry;

import config.AdaptiveTimerConfig;
import config.ProtectionSettings;
import config.ScenarioConfig;

public class ChainedTestBuilder extends StepConfigBuilder {

    public ChainedTestBuilder(ServerConfiguration serverSettings, ConsentSettings userConsent) {
        super(serverSettings, userConsent);
    }

    /**
     * Each period's start and end are parsed as HH:mm in the default locale. Unparsable text
     * throws ParseException out of this method. The entries keep the original strings and weekday.
     */
    public final List<ScheduleEntry> parseSchedule(Scheduling scheduling) throws ParseException {
        List<ScheduleEntry> scheduleEntries = new ArrayList<>();

        for (Period entry : scheduling.getPeriod()) {
            String start = entry.getStart();
            String end = entry.getEnd();

            // Check time format
            DateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            if (sdf.parse(start) != null && sdf.parse(end) != null) {
                ScheduleEntry scheduleEntry = new ScheduleEntry(entry.getWeekday(), entry.getStart(), entry.getEnd());
                scheduleEntries.add(scheduleEntry);
            }
        }

        return scheduleEntries;
    }

    /**
     * Ids that map to UNKNOWN are dropped. For example, three filters with one unrecognized id
     * give a list of two.
     */
    public final List<StepFilterConfig> createFilterConfigs(List<TestFilter> filters) {
        List<StepFilterConfig> result = new ArrayList<>();
        for (TestFilter stepFilterEntry : filters) {
            EQNetworkGeneration filter = EnumMappers.NetworkGenerationMapper.toNetworkGeneration(stepFilterEntry.getId());
            if (filter != EQNetworkGeneration.UNKNOWN) {
                result.add(new StepFilterConfig(filter));
            }
        }
        return result;
    }

    public final List<StepTriggerConfig> createTriggerConfigs(List<TestTrigger> triggers) {
        List<StepTriggerConfig> result = new ArrayList<>();
        for (TestTrigger testTrigger : triggers) {
            EQKpiEvents test;
            // Ids that fromInt cannot map are skipped. The others pass through the inherited
            // normalizeKpiEvent before being wrapped.
            if ((test = EQKpiEvents.fromInt(testTrigger.getId())) != null) {
                result.add(new StepTriggerConfig(normalizeKpiEvent(test)));
            }
        }
        return result;
    }

    public final AdaptiveTimerConfig createAdaptiveTimerConfiguration(AdaptiveTimer timerConfiguration) {
        // A null timer gives the default configuration. Otherwise the timer is marked enabled and
        // copies the min, max, distance, iteration limit and default values.
        if (timerConfiguration == null) {
            return new AdaptiveTimerConfig();
        }
        return new AdaptiveTimerConfig(true,
                timerConfiguration.getMin(),
                timerConfiguration.getMax(),
                timerConfiguration.getDistance(),
                timerConfiguration.getMaxiteration(),
                timerConfiguration.getDefault());
    }

    public final ProtectionSettings createRandomTimerConfiguration(RandomTimer timerConfiguration) {
        // A null random timer gives the default settings. Otherwise they are enabled with the
        // server's tests-per-week count.
        if (timerConfiguration == null) {
            return new ProtectionSettings();
        }
        return new ProtectionSettings(true,
                timerConfiguration.getTestsPerWeek());
    }

    /**
     * Creates a chainedTest configuration.
     *
     * @param serverSettings  Server settings
     * @param chainedTest Scenario as specified in the server response.
     * @return The scenario configuration, or null if it can't be built
     */
    public final ScenarioConfig createChainedTestScenario(
            int id,
            ServerConfiguration serverSettings,
            ConsentSettings userConsent, SsmChainedtestScenario chainedTest,
            boolean boost) {
        // Returns null for a missing scenario, missing steps or no report-data consent. The caller
        // drops null results.
        if (chainedTest == null || chainedTest.getSteps() == null || !userConsent.isReportDataEnabled()) {
            return null;
        }

        try {
            // Triggers and filters are converted first and handed to createStepConfigs together
            // with the scenario's GPS block and the boost flag.
            return new ScenarioConfig(id, true,
                    chainedTest.getIteration(),
                    chainedTest.getIgnoreCancelMode(),
                    -1, false, null,
                    createStepConfigs(serverSettings, userConsent, chainedTest.getGps(), chainedTest.getSteps().getSteps(), createTriggerConfigs(chainedTest.getTriggers()), createFilterConfigs(chainedTest.getFilters()), false, boost),
                    createAdaptiveTimerConfiguration(chainedTest.getAdaptiveTimer()),
                    createRandomTimerConfiguration(chainedTest.getRandomTimer()),
                    parseSchedule(chainedTest.getScheduling()), chainedTest.getLabel(), chainedTest.getMode());
        } catch (ParseException e) {
            // A schedule parse failure is logged and turned into null, so only this scenario is
            // dropped and the rest of the list is still processed.
            LogHelper.error("SDK-EQ-CONFIG", "Failed to parse scheduling. " + e.getLocalizedMessage());
            return null;
        }
    }


    /**
     * The check suppresses the Android lint suggestion about sparse arrays for the Integer-keyed
     * map. A LinkedHashMap keeps the server's scenario order.
     */
    @SuppressLint("UseSparseArrays")
    public LinkedHashMap<Integer, ScenarioConfig> createChainedTests(ServerConfiguration serverSettings, ConsentSettings userConsent, KpiProviderFilter filter, boolean boost) {
        // Only set scenarios if chainedTests is enabled !
        if (serverSettings == null || serverSettings.getConfiguration().getChainedTests() == null || (filter != null && !filter.isUnrestricted()) || !userConsent.isReportDataEnabled()) {
            return new LinkedHashMap<>();
        }
        // Create ScenarioConfig from SsmChainedtestScenario arr we got from server
        LinkedHashMap<Integer, ScenarioConfig> chainedTests = new LinkedHashMap<>();
        if (serverSettings.getConfiguration().getChainedTests() != null) {
            // id advances for every scenario, including dropped ones, so keys can have gaps. For
            // example, three scenarios where the second has no steps give keys 0 and 2.
            int id = 0;
            for (SsmChainedtestScenario scenario : serverSettings.getConfiguration().getChainedTests().getSsm().getSsmChainedtestScenarios()) {
                ScenarioConfig s = createChainedTestScenario(id, serverSettings, userConsent, scenario, boost);
                // Scenarios whose step list comes back empty are excluded along with null results.
                if (s != null && s.getSteps().size() > 0) {
                    chainedTests.put(id, s);
                }
                id++;
            }
        }
        return chainedTests;
    }

}
