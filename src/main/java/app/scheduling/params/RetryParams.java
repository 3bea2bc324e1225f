/*
 * Holds retry-task settings: event rules keyed by KPI event, GPS configuration, schedule criteria,
 * a maximum count, a retry count and an active flag. It has none of the interval or collect-mode
 * fields of the collect settings classes. isRepeating always returns false.
 */
package app.scheduling.params;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.util.HashMap;

import app.events2.EventConfiguration;

public class RetryParams implements ScheduledTaskConfig {

    public final HashMap<EQKpiEvents, EventConfiguration> eventRules;
    public final GpsConfiguration gpsConfig;
    public final ScheduleCriteria criteria;
    public final int maxCount;
    public final boolean active;
    /**
     * Not final, so retryCount can change after construction while the other fields stay fixed.
     */
    public int retryCount;


    public RetryParams(boolean active, int maxCount, HashMap<EQKpiEvents, EventConfiguration> eventRules, int retryCount, GpsConfiguration gpsConfig, ScheduleCriteria criteria) {
        this.eventRules = eventRules;
        this.retryCount = retryCount;
        this.active = active;
        this.gpsConfig = gpsConfig;
        this.criteria = criteria;
        this.maxCount = maxCount;

    }

    public RetryParams() {
        // Defaults to inactive, with maxCount 1, retryCount -1, an empty rule map and new GPS and
        // criteria objects.
        this(false, 1, new HashMap<EQKpiEvents, EventConfiguration>(), -1, new GpsConfiguration(), new ScheduleCriteria());
    }

    @Override
    public boolean isRepeating() {
        return false;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public HashMap<EQKpiEvents, EventConfiguration> getEventRules() {
        return eventRules;
    }

    public GpsConfiguration getGpsConfig() {
        return gpsConfig;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isActive() {
        return active;
    }
}
