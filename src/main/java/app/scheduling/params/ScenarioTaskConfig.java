/*
 * Describes a scenario for a repeating task: its id, step configs, loop and run flags, an index,
 * counters, filter and trigger lists, schedule entries and two settings objects, plus criteria.
 * The second constructor builds a config from an existing one but with different criteria, so none
 * of the other values need to be passed again.
 */
package app.scheduling.params;

import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.settings.ScheduleEntry;
import config.AdaptiveTimerConfig;
import config.ProtectionSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a Scenario implementation for the Scheduled Task Config
 */

public class ScenarioTaskConfig implements ScheduledTaskConfig {

    public final ScheduleCriteria criteria;
    public final String scenarioId;
    public final ArrayList<StepConfig> steps;
    public final boolean looping;
    public final int index;
    public final int countValue;
    public final int triggerLimit;
    public final boolean running;
    public final AdaptiveTimerConfig filterAccess;
    public final ProtectionSettings triggerConfig;

    /**
     * These three lists are not final, so code holding the config can replace them after
     * construction. Copies made earlier keep the old references.
     */
    public List<StepFilterConfig> filters;
    public List<StepTriggerConfig> triggers;
    public List<ScheduleEntry> allSteps;

    /**
     * Parameter order differs from field order. Each argument, lists included, is stored by
     * reference.
     */
    public ScenarioTaskConfig(ScheduleCriteria criteria, int triggerLimit, boolean running, int index, boolean looping, int countValue, ArrayList<StepConfig> steps, List<StepFilterConfig> filters, List<StepTriggerConfig> triggers, List<ScheduleEntry> allSteps, AdaptiveTimerConfig filterAccess, ProtectionSettings triggerConfig, String scenarioId) {

        this.criteria = criteria;
        this.triggerLimit = triggerLimit;
        this.running = running;
        this.index = index;
        this.looping = looping;
        this.countValue = countValue;
        this.steps = steps;
        this.filterAccess = filterAccess;
        this.triggerConfig = triggerConfig;
        this.scenarioId = scenarioId;
        this.filters = filters;
        this.triggers = triggers;
        this.allSteps = allSteps;
    }

    /**
     * Copies every value except criteria from task through its getters, which return the fields
     * directly. So steps, filters, triggers, allSteps and both settings objects are shared with
     * the source, not duplicated, and a change to one list's contents shows in both configs. A
     * null task throws NullPointerException on the first getter.
     */
    public ScenarioTaskConfig(ScenarioTaskConfig task, ScheduleCriteria criteria) {

        this.criteria = criteria;
        this.triggerLimit = task.getTriggerLimit();
        this.running = task.isRunning();
        this.index = task.getIndex();
        this.looping = task.isLooping();
        this.countValue = task.getCountValue();
        this.steps = task.getSteps();
        this.filterAccess = task.getFilterAccess();
        this.triggerConfig = task.getTriggerConfig();
        this.scenarioId = task.getScenarioId();
        this.filters = task.getFilters();
        this.triggers = task.getTriggers();
        this.allSteps = task.getAllSteps();
    }

    @Override
    public boolean isRepeating() {

        // Always true, as in GpsTaskConfig; the other configs in this package return false.
        return true;
    }

    @Override
    public ScheduleCriteria getCriteria() {

        return criteria;
    }

    public AdaptiveTimerConfig getFilterAccess() {
        return filterAccess;
    }

    public int getCountValue() {
        return countValue;
    }

    public int getTriggerLimit() {
        return triggerLimit;
    }

    public int getIndex() {
        return index;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public ProtectionSettings getTriggerConfig() {
        return triggerConfig;
    }

    public List<ScheduleEntry> getAllSteps() {
        return allSteps;
    }

    public List<StepFilterConfig> getFilters() {
        return filters;
    }

    public List<StepTriggerConfig> getTriggers() {
        return triggers;
    }

    public ArrayList<StepConfig> getSteps() {
        return steps;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isLooping() {
        return looping;
    }
}
