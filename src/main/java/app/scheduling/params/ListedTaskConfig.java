/*
 * Stores the scheduling values of a non-repeating task: counts, interval, delay, start id,
 * priority, retries, three state flags and a list of strings named limit. The constructor sets all
 * of them once.
 */
package app.scheduling.params;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.util.ArrayList;

/**
 * Represents a list implementation for the Scheduled Task Config
 */

public class ListedTaskConfig implements ScheduledTaskConfig {

    public final ScheduleCriteria criteria;
    public final boolean enabled;
    public final int count;
    public final int interval;
    public final int delay;
    public final int startId;
    /**
     * Only the reference is final; the list itself stays mutable. getLimit hands out this same
     * object, so changes made through it show up in the config.
     */
    public final ArrayList<String> limit;
    public final int maxCount;
    public final int priority;
    public final int retries;
    public final boolean active;
    public final boolean paused;
    public final boolean local;

    /**
     * Argument order differs from field order: retries comes before priority, and the flags run
     * local, paused, active. Positional callers must follow this signature exactly.
     */
    public ListedTaskConfig(ScheduleCriteria criteria, boolean enabled, int count, int interval, int delay, int startId, int retries, int priority, boolean local, boolean paused, boolean active, ArrayList<String> limit, int maxCount) {
        this.criteria = criteria;
        this.enabled = enabled;
        this.count = count;
        this.interval = interval;
        this.delay = delay;
        this.startId = startId;
        this.priority = priority;
        this.retries = retries;
        this.active = active;
        this.paused = paused;
        this.local = local;
        this.limit = limit;
        this.maxCount = maxCount;
    }

    public ListedTaskConfig() {
        // Defaults are: new criteria, every number zero, every flag false and an empty list, so
        // getLimit does not return null for a config built this way.
        this(new ScheduleCriteria(), false, 0, 0, 0, 0, 0, 0, false, false, false, new ArrayList<String>(), 0);
    }

    @Override
    public boolean isRepeating() {

        return false;
    }

    @Override
    public ScheduleCriteria getCriteria() {

        return criteria;
    }

    public int getCount() {
        return count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getInterval() {
        return interval;
    }

    public int getDelay() {
        return delay;
    }

    public ArrayList<String> getLimit() {
        return limit;
    }

    public int getPriority() {
        return priority;
    }

    public int getRetries() {
        return retries;
    }

    public int getStartId() {
        return startId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isLocal() {
        return local;
    }
}
