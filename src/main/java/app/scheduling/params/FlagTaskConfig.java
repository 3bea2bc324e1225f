/*
 * Stores a fixed set of flag, timing and count values with schedule criteria for a task that does
 * not repeat; the no-argument constructor gives a starting set of defaults.
 */
package app.scheduling.params;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Represents a Flag implementation for the Scheduled Task Config
 */

public class FlagTaskConfig implements ScheduledTaskConfig {

    public final ScheduleCriteria criteria;
    public final boolean enabledFlag;
    public final boolean visible;
    public final int timeout;
    public final int count;
    public final int maxCount;
    public final int delay;

    public FlagTaskConfig(boolean enabledFlag, boolean visible, int timeout, int count, int maxCount, int delay, ScheduleCriteria criteria) {

        this.enabledFlag = enabledFlag;
        this.visible = visible;
        this.timeout = timeout;
        this.count = count;
        this.maxCount = maxCount;
        this.delay = delay;
        this.criteria = criteria;
    }

    public FlagTaskConfig() {

        // Defaults are: flag off, visible on, timeout 100, and count, maxCount and delay all -1.
        // Each is passed to the full constructor along with a new criteria object.
        this(false, true, 100, -1, -1, -1, new ScheduleCriteria());
    }

    @Override
    public boolean isRepeating() {

        // Constant false, whatever values are stored.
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

    public int getTimeout() {
        return timeout;
    }

    public int getDelay() {
        return delay;
    }

    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    public boolean isVisible() {
        return visible;
    }
}
