/*
 * Holds basic scheduling settings: an active flag, an integer limit, a Wi-Fi-only flag, a roaming
 * mode and schedule criteria, all final and set once in the constructor. isRepeating always
 * returns false.
 */
package app.scheduling.params;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

public class ScheduleParams implements ScheduledTaskConfig {

    public final boolean active;
    public final int limit;
    public final boolean wifiOnly;
    public final RoamingMode roamingMode;
    public final ScheduleCriteria criteria;


    public ScheduleParams(boolean active, int limit, boolean wifiOnly, RoamingMode roamingMode, ScheduleCriteria criteria) {
        this.active = active;
        this.limit = limit;
        this.wifiOnly = wifiOnly;
        this.roamingMode = roamingMode;
        this.criteria = criteria;
    }

    public ScheduleParams() {
        // The default instance is inactive, with limit 0, the Wi-Fi restriction off, roaming OFF
        // and a new ScheduleCriteria.
        this(false, 0, false, RoamingMode.OFF, new ScheduleCriteria());
    }

    @Override
    public boolean isRepeating() {
        return false;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }

    public int getLimit() {
        return limit;
    }

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isActive() {
        return active;
    }
}
