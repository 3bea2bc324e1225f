package scenario;

import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;

import java.util.ArrayList;
import java.util.List;

import config.AdaptiveTimerConfig;
import config.ProtectionSettings;
import app.settings.ScheduleEntry;
import app.task2.MonitoringTask;

/**
 * This class is used to hold the Scenario configuration data.
 */
public class ScenarioConfig implements MonitoringTask {

    /**
     * List of filters defining the steps of this scenario
     */
    public final List<StepFilterConfig> filters;

    /**
     * List of triggers defining the steps of this scenario
     */
    public final List<StepTriggerConfig> triggers;

    /**
     * List of scenario entries to the steps running this scenario
     */
    public final ArrayList<StepConfig> steps;

    /**
     * List of schedule entries of this scenario
     */
    public final List<ScheduleEntry> actions;
    /**
     * Priority of the scenario.
     */
    public final int priority;

    /**
     * Script number.
     */
    public final int scriptId;

    /**
     * Script full name.
     */
    public final String name;

    /**
     * GPS settings
     */
    public final ProtectionSettings gps;

    /**
     * Scenario enabled status
     */
    public final boolean enabled;

    /**
     * Scenario Active status
     */
    public final boolean active;

    /**
     * Scenario sequence status
     */
    public final int sequence;

    /**
     * Adaptive timer settings of this scenario
     */
    public final AdaptiveTimerConfig settings;

    /**
     * Create empty Scenario
     */
    public ScenarioConfig() {
        // The empty scenario uses -1 for id, priority and sequence, and empty lists, so callers
        // can iterate without null checks.
        scriptId = -1;
        enabled = false;
        priority = -1;
        active = false;
        sequence = -1;
        steps = new ArrayList<>();
        filters = new ArrayList<>();
        triggers = new ArrayList<>();
        actions = new ArrayList<>();
        settings = new AdaptiveTimerConfig();
        gps = new ProtectionSettings();
        // The empty scenario has an empty name rather than null.
        name = "";
    }

    /**
     * Scenario configuration class Constructor
     *
     * @param scriptId Scenario index
     * @param enabled  Enabled flag
     * @param priority Priority of the scenario
     * @param active   set scenario to active
     * @param sequence sequence number of the scenario
     * @param steps    List of steps for this scenario
     * @param filters  List of Scenario filters
     * @param triggers List of Scenario triggers
     * @param actions  List of schedule entries of this scenario
     * @param settings adaptive timer settings for this scenario
     * @param gps      gps settings linked to this scenario
     * @param name     Scenario full name
     */
    public ScenarioConfig(int scriptId, boolean enabled, int priority, boolean active, int sequence, ArrayList<StepConfig> steps, List<StepFilterConfig> filters, List<StepTriggerConfig> triggers, List<ScheduleEntry> actions, AdaptiveTimerConfig settings, ProtectionSettings gps, String name) {
        this.scriptId = scriptId;
        this.enabled = enabled;
        this.priority = priority;
        this.active = active;
        this.sequence = sequence;
        // The lists and settings are stored as given, not copied. final only fixes the reference,
        // so later changes by the caller show through.
        this.steps = steps;
        this.settings = settings;
        this.filters = filters;
        this.triggers = triggers;
        this.actions = actions;
        this.gps = gps;
        this.name = name;
    }

    /**
     * @return adaptive timer settings for this scenario
     */
    public AdaptiveTimerConfig getSettings() {
        return settings;
    }

    /**
     * @return sequence number of the script
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * @return Unique Script id
     */
    public int getScriptId() {
        return scriptId;
    }

    /**
     * @return Scenario priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @return Scenario Full name
     */
    public String getName() {
        return name;
    }

    /**
     * @return GPS protection settings linked to this scenario
     */
    public ProtectionSettings getGps() {
        return gps;
    }

    /**
     * @return List of schedule entries of this scenario
     */
    public List<ScheduleEntry> getActions() {
        return actions;
    }

    /**
     * @return List of step filters defining the steps of this scenario
     */
    public List<StepFilterConfig> getFilters() {
        return filters;
    }

    /**
     * @return List of Step Triggers defining the steps of this scenario
     */
    public List<StepTriggerConfig> getTriggers() {
        return triggers;
    }

    /**
     * @return List of entries to the Individual steps running this scenario
     */
    public ArrayList<StepConfig> getSteps() {
        // Returns the stored list itself, so changes made by a caller alter this scenario.
        return steps;
    }

    /**
     * The name is derived from scriptId alone. For example, scriptId 12 gives
     * "SCENARIO_SCRIPT_12", and the empty scenario gives "SCENARIO_SCRIPT_-1".
     */
    @Override
    public String getScriptName() {

        StringBuilder buffer = new StringBuilder();

        buffer.append("SCENARIO_SCRIPT_");
        buffer.append(scriptId);

        return String.valueOf(buffer);
    }

    /**
     * @return Whether the configuration is enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return Whether the configuration is in active state
     */
    public boolean isActive(){
        return active;
    }
}
