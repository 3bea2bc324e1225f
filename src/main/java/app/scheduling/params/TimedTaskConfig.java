/*
 * Keeps timing settings (strict and deferred flags, a duration, a count and a roaming mode) with
 * criteria for a task that does not repeat.
 */
package app.scheduling.params;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Represents a Timed implementation for the Scheduled Task Config
 */

public class TimedTaskConfig implements ScheduledTaskConfig {


    public final ScheduleCriteria criteria;
    public final boolean strict;
    public final long duration;
    public final RoamingMode roamingMode;
    /**
     * The only non-final value here, so holders of the config may change count after construction
     * while the other values stay fixed.
     */
    public int count;
    public final boolean deferred;

    public TimedTaskConfig(ScheduleCriteria criteria, boolean strict, long duration, int count, boolean deferred, RoamingMode mode) {

        this.criteria = criteria;
        this.strict = strict;
        this.duration = duration;
        this.count = count;
        this.deferred = deferred;
        this.roamingMode = mode;
    }

    public TimedTaskConfig() {

        // Defaults are: new criteria, not strict, duration and count -1 (the int -1 widens to long
        // for duration), not deferred, roaming OFF.
        this(new ScheduleCriteria(), false, -1, -1, false, RoamingMode.OFF);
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

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isStrict() {
        return strict;
    }

    public boolean isDeferred() {
        return deferred;
    }
}
