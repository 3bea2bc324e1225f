/*
 * Chooses hourly or daily aggregation from a duration given in seconds.
 */
package com.v3d.zalveren.internal.timebasedmonitoring.common;

import java.util.concurrent.TimeUnit;

public enum TbmAggregationMode {
    HOUR,
    DAY;

    public static TbmAggregationMode getTbmAggregationMode(int duration) {
        // Anything under 86400 seconds is HOUR, so 3600 gives HOUR and 86400 gives DAY.
        if (duration < TimeUnit.DAYS.toSeconds(1L)) {
            return HOUR;
        } else {
            return DAY;
        }
    }
}
