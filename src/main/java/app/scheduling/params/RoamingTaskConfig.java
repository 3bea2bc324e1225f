/*
 * Carries roaming settings (the allowed and dataRoaming flags, a threshold, a roaming flag and a
 * RoamingMode) together with criteria for a task that does not repeat.
 */
package app.scheduling.params;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Represents a Roaming implementation for the Scheduled Task Config
 */

public class RoamingTaskConfig implements ScheduledTaskConfig {

    public final ScheduleCriteria criteria;

    public final boolean allowed;
    public final boolean dataRoaming;
    public final int threshold;
    public final boolean roaming;
    public final RoamingMode roamingMode;

    /**
     * Fields are assigned in a different order from the parameters, but each parameter lands in
     * the field of the same name.
     */
    public RoamingTaskConfig(boolean allowed, boolean dataRoaming, int threshold, boolean roaming, RoamingMode roamingMode, ScheduleCriteria criteria) {

        this.allowed = allowed;
        this.threshold = threshold;
        this.roaming = roaming;
        this.roamingMode = roamingMode;
        this.dataRoaming = dataRoaming;
        this.criteria = criteria;
    }

    public RoamingTaskConfig() {

        // Defaults are: every flag false, threshold -1, mode OFF and a new criteria object.
        this(false, false, -1, false, RoamingMode.OFF, new ScheduleCriteria());
    }

    @Override
    public boolean isRepeating() {

        // Constant false, independent of the roaming flag.
        return false;
    }

    @Override
    public ScheduleCriteria getCriteria() {

        return criteria;
    }

    public int getThreshold() {
        return threshold;
    }

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    public boolean isRoaming() {
        return roaming;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public boolean isDataRoaming() {
        return dataRoaming;
    }
}
