/*
 * Holds one scenario's settings: flags, interval, thresholds, step list, cell policy, timer and
 * protection settings, schedule entries, description and maximum level. Most fields are final and
 * set only by a constructor, but the lists and the objects they refer to can still be changed
 * through the getters, since each getter returns the stored object itself.
 */
package config;

import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;

import java.util.ArrayList;
import java.util.List;

import app.settings.ScheduleEntry;
import cellinfo.CellSnapshot;

public class ScenarioConfig {
    public final boolean repeatable ;
    public final int interval;
    public final boolean silent;
    public final int threshold;
    public final boolean exclusive;
    public final ArrayList<StepConfig> steps;
    public final CellSnapshot policy;
    public final int id;
    /**
     * Triggers and filters start as empty lists; no constructor parameter fills them, so only the
     * copy constructor or callers of the getters add entries.
     */
    public List<StepTriggerConfig> triggers = new ArrayList<StepTriggerConfig>();
    public List<StepFilterConfig> filters = new ArrayList<StepFilterConfig>();
    public final AdaptiveTimerConfig timeout;
    public final ProtectionSettings settings;
    public List<ScheduleEntry> subscriptions = new ArrayList<ScheduleEntry>();
    public final String description;
    public final int maxLevel;

    /**
     * Defaults: every flag false, numbers 0, null policy, empty steps and schedule entries, a
     * disabled ProtectionSettings with threshold 0, and an empty description.
     */
    public ScenarioConfig(int id) {
        this(id, false, 0, false, 0, false, null, new ArrayList<StepConfig>(), new AdaptiveTimerConfig(), new ProtectionSettings(), new ArrayList<ScheduleEntry>(), "",0);
    }

    public AdaptiveTimerConfig getTimeout() {
        return this.timeout;
    }

    public ScenarioConfig(int id, boolean repeatable, int interval, boolean silent, int threshold,
                          boolean exclusive, CellSnapshot policy, ArrayList<StepConfig> steps,
                          AdaptiveTimerConfig timeout, ProtectionSettings settings, List<ScheduleEntry> subscriptions, String description,int maxLevel) {
        this.id = id ;
        this.repeatable = repeatable ;
        this.interval = interval ;
        this.silent = silent ;
        this.threshold = threshold ;
        this.exclusive = exclusive ;
        this.policy = policy ;
        this.steps = steps ;
        this.timeout = timeout;
        this.settings = settings;
        // The given list is kept as is and replaces the default empty list, so a null here leaves
        // subscriptions null.
        this.subscriptions = subscriptions;
        this.description = description;
        this.maxLevel = maxLevel;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public List<StepFilterConfig> getFilters() {
        return this.filters;
    }

    /**
     * Filters, triggers and subscriptions are copied into this object's own lists, so adding to
     * one copy doesn't change the other; steps, timer, settings and policy stay shared with other.
     * The subscriptions of other must be non-null or addAll throws NullPointerException.
     */
    public ScenarioConfig(ScenarioConfig other) {
        this.id = other.id ;
        this.repeatable = other.repeatable ;
        this.interval = other.interval ;
        this.silent = other.silent ;
        this.threshold = other.threshold ;
        this.exclusive = other.exclusive ;
        this.description = other.description;
        this.maxLevel = other.maxLevel;
        this.filters.addAll(other.filters) ;
        this.triggers.addAll(other.triggers);
        this.subscriptions.addAll(other.subscriptions);
        this.timeout = other.timeout;
        this.settings=other.settings;
        this.policy = other.policy ;
        this.steps = other.steps ;
    }

    public int getId() {
        return this.id ;
    }

    public int getInterval() {
        return this.interval ;
    }

    public String getDescription() {
        return this.description;
    }

    public ProtectionSettings getSettings() {
        return this.settings ;
    }

    public List<ScheduleEntry> getSubscriptions() {
        return this.subscriptions;
    }

    public CellSnapshot getPolicy() {
        return this.policy ;
    }

    public ArrayList<StepConfig> getSteps() {
        return this.steps ;
    }

    public List<StepTriggerConfig> getTriggers() {
        return this.triggers ;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean isRepeatable() {
        return this.repeatable ;
    }

    public boolean isExclusive() {
        return this.exclusive ;
    }

    public boolean isSilent()  {
        return this.silent ;
    }

    /**
     * Returns 1 as soon as any step reports requiresNetwork, else 0; an empty step list gives 0.
     */
    public int getRequiredNetworkType() {
        for (StepConfig step : this.steps) {
            if (step.requiresNetwork()) {
                return 1;
            }
        }
        return 0;
    }
}
