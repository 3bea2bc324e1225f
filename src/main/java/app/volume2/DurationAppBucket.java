/*
 * ApplicationVolumeBucket subtype marking a time span rather than traffic: fixed identity values,
 * UNKNOWN generation, -1 state and roaming, and zero bytes. Only the bounds and the subscriber ids
 * vary.
 */
package app.volume2;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

public class DurationAppBucket extends ApplicationVolumeBucket {
    public DurationAppBucket(long startTimeMillis, long endTimeMillis, String subscriberId, Integer subscriptionId) {
        super(
                1,
                "com.v3d.duration.indicator",
                "",
                "DURATION",
                -1,
                -1,
                EQNetworkGeneration.UNKNOWN,
                startTimeMillis,
                endTimeMillis,
                0L,
                0L,
                false,
                false,
                subscriberId, subscriptionId);
    }
}
