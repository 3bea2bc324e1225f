/*
 * Carries the same fields and accessors as CollectParams: event rules keyed by KPI event, GPS
 * configuration, collect mode, schedule criteria, maxCount, interval, retryCount and active. It
 * differs only in its default constructor, which sets maxCount to 1 instead of 0. isRepeating
 * always returns false.
 */
package app.scheduling.params;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.timebasedmonitoring.TbmCollectMode;

import java.util.HashMap;

import app.events2.EventConfiguration;

public class CollectSettings implements ScheduledTaskConfig {

    public final HashMap<EQKpiEvents, EventConfiguration> eventRules;
    public final GpsConfiguration gpsConfig;
    public final TbmCollectMode collectMode;
    public final ScheduleCriteria criteria;
    public final int maxCount;
    public final boolean active;
    /**
     * Unlike every other field, this one is not final, so it may be reassigned after construction.
     */
    public int retryCount;
    public final int interval;


    public CollectSettings(boolean active, int maxCount, HashMap<EQKpiEvents, EventConfiguration> eventRules, int retryCount, GpsConfiguration gpsConfig, int interval, TbmCollectMode collectMode, ScheduleCriteria criteria) {
        // Stored without copying; getEventRules returns this same map instance.
        this.eventRules = eventRules;
        this.maxCount = maxCount;
        this.retryCount = retryCount;
        this.active = active;
        this.gpsConfig = gpsConfig;
        this.interval = interval;
        this.collectMode = collectMode;
        this.criteria = criteria;
    }

    public CollectSettings() {
        // The default instance is inactive, with maxCount 1, retryCount and interval of -1, an
        // empty rule map and RAW collect mode.
        this(false, 1, new HashMap<EQKpiEvents, EventConfiguration>(), -1, new GpsConfiguration(), -1, TbmCollectMode.RAW, new ScheduleCriteria());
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

    public int getInterval() {
        return interval;
    }

    public HashMap<EQKpiEvents, EventConfiguration> getEventRules() {
        return eventRules;
    }

    public GpsConfiguration getGpsConfig() {
        return gpsConfig;
    }

    public TbmCollectMode getCollectMode() {
        return collectMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isActive() {
        return active;
    }
}
