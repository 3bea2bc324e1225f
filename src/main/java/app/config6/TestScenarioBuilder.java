package app.config6;

import android.annotation.SuppressLint;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.PauseStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.SpoolerStepConfig;
import com.v3d.zalveren.internal.configuration.server.model.ChainedTests;
import com.v3d.zalveren.internal.configuration.server.model.OcmChainedtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.OcmFieldtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import app.consent.ConsentSettings;
import app.kpi.filter.KpiProviderFilter;
import cellinfo.CellSnapshot;
import config.AdaptiveTimerConfig;
import config.ProtectionSettings;
import config.ScenarioConfig;
import vallelix.config.state.MeasurementMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Class that convert a server configuration into ready to run {@link config.ScenarioConfig}.
 *
 * It takes out of the server configuration all data required to build the scenarios.
 */
public class TestScenarioBuilder extends StepConfigBuilder {

    /**
     * Works on a copy, so the caller's list is left unchanged. When isSpoolerMode is false the
     * copy is returned in full; when true, every SpoolerStepConfig is removed.
     */
    public final ArrayList<StepConfig> removeSpoolerSteps(ArrayList<StepConfig> stepConfigs, boolean isSpoolerMode) {
        ArrayList<StepConfig> result = new ArrayList<>(stepConfigs);
        for (Iterator<StepConfig> iterator = result.iterator(); iterator.hasNext();) {
            StepConfig step = iterator.next();
            if (isSpoolerMode && step instanceof SpoolerStepConfig) {
                iterator.remove();
            }
        }
        return result;
    }

    public TestScenarioBuilder(ServerConfiguration configuration,
                               ConsentSettings deviceState) {
        super(configuration, deviceState);
    }

    /**
     * Creates the chained test and field test scenarios of the configuration, keyed by their index.
     * Returns an empty map if there is no configuration or the mode is not supported.
     *
     * @see StepConfigBuilder
     */
    @SuppressLint("UseSparseArrays")
    public LinkedHashMap<Integer, ScenarioConfig> buildTestScenarios(ServerConfiguration configuration,
                                                                     ConsentSettings deviceState, KpiProviderFilter kpiProviderInfo,
                                                                     MeasurementMap cells) {
        // The kpiProviderInfo null check is skipped when configuration is null, because the ||
        // stops early. Otherwise kpiProviderInfo must be non-null.
        if (configuration == null || !kpiProviderInfo.isModeSupported()) {
            return new LinkedHashMap<>();
        }

        LinkedHashMap<Integer, ScenarioConfig> builtScenario = new LinkedHashMap<>();

        // Chained scenarios take keys first and field scenarios continue the count. The
        // LinkedHashMap keeps that order, so keys run 0..n-1 with no gaps even when a chained
        // scenario is skipped.
        int sid = 0;

        ChainedTests chainedTests = configuration.getConfiguration()
                .getChainedTests();

        if (chainedTests != null) {
            // Once chainedTests is non-null, getOcm() is assumed to be non-null as well.
            for (OcmChainedtestScenario scenario : configuration.getConfiguration()
                    .getChainedTests()
                    .getOcm()
                    .getOcmChainedtestScenario()) {
                ScenarioConfig scenarioBuilt = createChainedScenario(configuration, deviceState, scenario, cells);
                if (scenarioBuilt != null) {
                    builtScenario.put(sid, scenarioBuilt);
                    sid++;
                }
            }
        }

        if (configuration.getConfiguration().getFieldTests() != null) {
            for (OcmFieldtestScenario scenario : configuration.getConfiguration()
                    .getFieldTests()
                    .getOcm()
                    .getOcmFieldtestScenario()) {
                // Unlike chained scenarios, a field scenario is never skipped; its builder does
                // not return null.
                builtScenario.put(sid, createFieldScenario(configuration,deviceState, scenario));
                sid++;
            }
        }
        return builtScenario;
    }

    /**
     * Creates a {@link ScenarioConfig} from a {@link ChainedTests} data and current device state.
     *
     * @param configuration     Current server configuration for which the scenario shall be built.
     * @param deviceState       Current device state (SIM, Location...)
     * @param scenario          Chained test scenario to convert
     * @param measurementMap    Measurement cells map, may be null
     * @return Scenario that respect the server repetition and include valid steps based on
     * triggers and device capabilities, or null if the scenario has no steps.
     */
    public final ScenarioConfig createChainedScenario(ServerConfiguration configuration,
                                                      ConsentSettings deviceState,
                                                      OcmChainedtestScenario scenario,
                                                      MeasurementMap measurementMap) {

        // A scenario without steps is invalid
        if (scenario.getSteps() == null) {
            // Only a null steps wrapper is rejected. An empty step list still produces a scenario
            // with no steps.
            return null;
        }
        CellSnapshot snapshot = null;
        if (measurementMap != null && scenario.getSurveyTest() != null) {
            snapshot = measurementMap.getSample(scenario.getSurveyTest().getId());
        }
        ArrayList<StepConfig> stepList = createStepConfigs(configuration,
                deviceState,
                scenario.getGps(),
                scenario.getSteps().getSteps(),
                new ArrayList<StepTriggerConfig>(),
                new ArrayList<StepFilterConfig>(),
                true);

        // The spooler step goes in just before a final pause, so it runs before the wait and not
        // after it. For example, [Ping, Pause] becomes [Ping, Spooler, Pause] and [Ping, Web]
        // becomes [Ping, Web, Spooler]. No spooler is added when every step failed to build.
        if (stepList.size() > 0 && scenario.getSpoolmode() == 1) {
            StepConfig lastStep = stepList.get(stepList.size() - 1);
            RoamingMode roamingMode = configuration.getConfiguration().getDataCollect().getRoamingMode();
            if (lastStep instanceof PauseStepConfig) {
                stepList.add(stepList.size() - 1, new SpoolerStepConfig(roamingMode));
            } else {
                stepList.add(new SpoolerStepConfig(roamingMode));
            }
        }

        // When the device disables the spooler, the spooler step added above is removed again. The
        // same flag is also passed to the config.
        return new ScenarioConfig(-1,
                true,
                scenario.getIteration(),
                true,
                scenario.getDuration(),
                deviceState.isSpoolerDisabled(),
                snapshot != null ? withSurveyMode(snapshot, scenario.getSurveymode()) : snapshot,
                removeSpoolerSteps(stepList, deviceState.isSpoolerDisabled()),
                new AdaptiveTimerConfig(),
                new ProtectionSettings(),
                new ArrayList<>(),
                scenario.getLabel(),
                0);
    }



    /**
     * Creates a {@link ScenarioConfig} from a field test data and current device state.
     *
     * @param configuration Current server configuration for which the scenario shall be built.
     * @param deviceState   Current device state (SIM, Location...)
     * @param scenario      Field test scenario to convert
     * @return Scenario that respect the server repetition and include valid steps based on
     * triggers and device capabilities.
     */
    public final ScenarioConfig createFieldScenario(ServerConfiguration configuration,
                                                    ConsentSettings deviceState,
                                                    OcmFieldtestScenario scenario) {

        // No null check on getSteps() here, unlike the chained builder, and no spooler step or
        // survey snapshot is added.
        ArrayList<StepConfig> stepList = createStepConfigs(configuration,
                deviceState,
                scenario.getGps(),
                scenario.getSteps().getSteps(),
                new ArrayList<StepTriggerConfig>(),
                new ArrayList<StepFilterConfig>(),
                true);

        // The duration is fixed at -1 and the spooler flag at false, whatever the device state.
        // The final argument is 1, not the chained builder's 0.
        return new ScenarioConfig(-1,
                true,
                scenario.getIteration(),
                true,
                -1,
                false,
                null,
                stepList,
                new AdaptiveTimerConfig(),
                new ProtectionSettings(),
                new ArrayList<>(),
                scenario.getLabel(),
                1);
    }
}
