/*
 * Pairs a usage event with a long timestamp in final fields; AppUsageStore writes and reads this
 * record as one unit.
 */
package app.usage9;

import app.usage7.AppUsageEvent;

public class AppUsageRecord {
    public final long timestamp;
    public final AppUsageEvent usage;

    public AppUsageRecord(final long timestamp, final AppUsageEvent usage) {
        this.timestamp = timestamp;
        this.usage = usage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public AppUsageEvent getUsage() {
        return usage;
    }
}
