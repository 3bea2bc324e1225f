/*
 * Bundles a task's GPS settings (an enabled flag, an interval, a GpsConfiguration and a
 * fine-location flag) with its criteria. Unlike most configs in this package, it reports itself as
 * repeating.
 */
package app.scheduling.params;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

/**
 * Represents a GPS implementation for the Scheduled Task Config
 */

public class GpsTaskConfig implements ScheduledTaskConfig {

    public final ScheduleCriteria criteria;
    public final boolean gpsEnabled;
    public final int interval;
    public final GpsConfiguration gpsConfiguration;
    public final boolean fineLocation;

    public GpsTaskConfig(ScheduleCriteria criteria, boolean gpsEnabled, int interval, GpsConfiguration gpsConfiguration, boolean fineLocation) {

        this.criteria = criteria;
        this.gpsEnabled = gpsEnabled;
        this.interval = interval;
        this.gpsConfiguration = gpsConfiguration;
        this.fineLocation = fineLocation;
    }

    public GpsTaskConfig() {

        // Defaults are: new criteria, GPS off, interval -1, a new GpsConfiguration and no fine
        // location. Criteria comes first in this signature.
        this(new ScheduleCriteria(), false, -1, new GpsConfiguration(), false);
    }

    @Override
    public boolean isRepeating() {

        // Always true for every instance, whatever interval is stored.
        return true;
    }

    @Override
    public ScheduleCriteria getCriteria() {

        return criteria;
    }

    public int getInterval() {
        return interval;
    }

    public GpsConfiguration getGpsConfiguration() {
        return gpsConfiguration;
    }

    public boolean isFineLocation() {
        return fineLocation;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }
}
