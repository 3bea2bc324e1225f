/*
 * Holds one immutable set of scheduling values for a task that never repeats: counters, high and
 * low bounds, a roaming mode, a silent flag and an optional number, together with its schedule
 * criteria. All values are fixed at construction. They come either from the full constructor or
 * from the no-argument one, which supplies neutral defaults.
 */
package app.scheduling.params;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Represents a Mixed implementation for the Scheduled Task Config
 */

public class CompositeTaskConfig implements ScheduledTaskConfig {

    public final ScheduleCriteria criteria;
    public final boolean ready;
    public final int first;
    public final int second;
    public final int firstCount;
    public final int secondCount;
    public final int high;
    public final int low;
    public final boolean silent;

    public final RoamingMode mode;

    /**
     * Boxed so it can be absent. The default constructor leaves it null, so callers must check it
     * before unboxing to int.
     */
    public final Integer optionalValue;

    public CompositeTaskConfig(boolean ready, int first, int second, int firstCount, int secondCount, boolean silent, int high, int low, RoamingMode mode, Integer optionalValue, ScheduleCriteria criteria) {

        this.ready = ready;
        this.first = first;
        this.secondCount = second;
        this.firstCount = firstCount;
        this.second = secondCount;
        this.silent = silent;
        this.high = high;
        this.low = low;
        this.mode = mode;
        this.optionalValue = optionalValue;
        this.criteria = criteria;
    }

    public CompositeTaskConfig() {

        // Defaults are: not ready, every number zero, not silent, roaming OFF, no optional value
        // and a newly made criteria object.
        this(false, 0, 0, 0, 0, false, 0, 0, RoamingMode.OFF, null, new ScheduleCriteria());
    }

    @Override
    public boolean isRepeating() {

        return false;
    }

    @Override
    public ScheduleCriteria getCriteria() {

        return criteria;
    }

    public int getFirstCount() {
        return firstCount;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public Integer getOptionalValue() {
        return optionalValue;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public RoamingMode getMode() {
        return mode;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isSilent() {

        return silent;
    }
}
