/*
 * Converts the chained-test and field-test scenarios of a server configuration into ScenarioConfig
 * objects keyed by consecutive integers. buildScenarios walks the chained tests first and the
 * field tests second, builds each through its own method, and skips any that lack steps. A chained
 * scenario may gain a spooler step and then lose spooler steps again when consent disables the
 * spooler. Field tests are passed through without that filtering.
 */
package app.manager;

import android.annotation.SuppressLint;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.PauseStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.SpoolerStepConfig;
import com.v3d.zalveren.internal.configuration.server.model.ChainedTests;
import com.v3d.zalveren.internal.configuration.server.model.OcmChainedtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.OcmFieldtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.Steps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.consent.ConsentSettings;
import config.AdaptiveTimerConfig;
import config.ProtectionSettings;
import config.ScenarioConfig;
import vallelix.config.state.MeasurementMap;
import cellinfo.CellSnapshot;

public class ScenarioConfigBuilder extends ScenarioStepFactory {
   public final ArrayList<StepConfig> filterSpoolerSteps(ArrayList<StepConfig> steps, boolean spoolerDisabled) {
      // Works on a copy, so the caller's list stays unchanged. Removal goes through the iterator
      // to avoid a ConcurrentModificationException, and with spoolerDisabled false the copy comes
      // back intact.
      ArrayList<StepConfig> filtered = new ArrayList<>(steps);
      Iterator<StepConfig> iterator = filtered.iterator();

      while (iterator.hasNext()) {
         StepConfig step = iterator.next();
         if (spoolerDisabled && step instanceof SpoolerStepConfig) {
            iterator.remove();
         }
      }

      return filtered;
   }

   /**
    * Suppresses the Android lint suggestion to use a SparseArray for Integer keys.
    */
   @SuppressLint("UseSparseArrays")
   public LinkedHashMap<Integer, ScenarioConfig> buildScenarios(ServerConfiguration configuration, ConsentSettings settings, MeasurementMap surveys) {
      if (configuration == null) {
         return new LinkedHashMap<>();
      }

      LinkedHashMap<Integer, ScenarioConfig> scenarios = new LinkedHashMap<>();
      ChainedTests chainedTests = configuration.getConfiguration().getChainedTests();
      // The index only advances when a scenario is kept, so the keys stay contiguous: chained [no
      // steps, A] and field [B] give {0: A, 1: B}.
      int index = 0;
      if (chainedTests != null) {
         for (OcmChainedtestScenario scenario : configuration.getConfiguration().getChainedTests().getOcm().getOcmChainedtestScenario()) {
            ScenarioConfig scenarioConfig = this.buildChainedScenario(configuration, settings, scenario, surveys);
            if (scenarioConfig != null) {
               scenarios.put(index, scenarioConfig);
               ++index;
            }
         }
      }

      // Field tests are numbered after the chained ones, continuing the same index.
      if (configuration.getConfiguration().getFieldTests() != null) {
         for (OcmFieldtestScenario scenario : configuration.getConfiguration().getFieldTests().getOcm().getOcmFieldtestScenario()) {
            ScenarioConfig scenarioConfig = this.buildFieldTestScenario(configuration, settings, scenario);
            if (scenarioConfig != null) {
               scenarios.put(index, scenarioConfig);
               ++index;
            }
         }
      }

      return scenarios;
   }

   /**
    * Returns null when the scenario has no steps. A survey sample is attached only when both the
    * survey map and the scenario's survey test exist, and it goes through copyWithId with the
    * scenario's survey mode.
    */
   public final ScenarioConfig buildChainedScenario(ServerConfiguration configuration, ConsentSettings settings, OcmChainedtestScenario scenario, MeasurementMap surveys) {
      Steps steps = scenario.getSteps();
      if (steps == null) {
         return null;
      }

      CellSnapshot surveyTest;
      if (surveys != null && scenario.getSurveyTest() != null) {
         surveyTest = surveys.getSample(scenario.getSurveyTest().getId());
      } else {
         surveyTest = null;
      }

      ArrayList<StepConfig> stepConfigs = this.createStepConfigs(configuration, settings, scenario.getGps(), scenario.getSteps().getSteps(), new ArrayList<>(), new ArrayList<>(), true);
      // Spool mode 1 with at least one step adds a spooler step using the server's roaming mode,
      // whatever the roaming consent. For example, [Test, Pause] becomes [Test, Spooler, Pause]
      // and [Test] becomes [Test, Spooler].
      if (stepConfigs.size() > 0 && scenario.getSpoolmode() == 1) {
         StepConfig lastStep = stepConfigs.get(stepConfigs.size() - 1);
         RoamingMode roamingMode = configuration.getConfiguration().getDataCollect().getRoamingMode();
         // A trailing pause stays last: the spooler step goes right before it
         if (lastStep instanceof PauseStepConfig) {
            stepConfigs.add(stepConfigs.size() - 1, new SpoolerStepConfig(roamingMode));
         } else {
            stepConfigs.add(new SpoolerStepConfig(roamingMode));
         }
      }

      // When consent disables the spooler, every spooler step is removed again, including one just
      // added, and the same flag is stored in the config.
      return new ScenarioConfig(-1, true, scenario.getIteration(), true, scenario.getDuration(), settings.isSpoolerDisabled(), surveyTest != null ? this.copyWithId(surveyTest, scenario.getSurveymode()) : null, this.filterSpoolerSteps(stepConfigs, settings.isSpoolerDisabled()), new AdaptiveTimerConfig(), new ProtectionSettings(), new ArrayList(), scenario.getLabel(), 0);
   }

   public final ScenarioConfig buildFieldTestScenario(ServerConfiguration configuration, ConsentSettings settings, OcmFieldtestScenario scenario) {
      // Unlike a chained scenario, this one gets duration -1, spooler flag false and no survey,
      // and its steps are not filtered.
      if (scenario.getSteps() == null) {
         return null;
      }

      return new ScenarioConfig(-1, true, scenario.getIteration(), true, -1, false, null, this.createStepConfigs(configuration, settings, scenario.getGps(), scenario.getSteps().getSteps(), new ArrayList<>(), new ArrayList<>(), true), new AdaptiveTimerConfig(), new ProtectionSettings(), new ArrayList(), scenario.getLabel(), 1);
   }

   public ScenarioConfigBuilder(ServerConfiguration configuration, ConsentSettings settings) {
      super(configuration, settings);
   }
}
