/*
 * Chooses a delay in milliseconds from a flag task config's timeout code: 100 reads the count as
 * seconds, 200 waits until TimeUtils' start of day plus one day, and any other code gives zero.
 */
package app.delay;

import java.util.concurrent.TimeUnit;

import app.net2.TimeUtils;
import app.scheduling.params.FlagTaskConfig;

public class ServiceDelayCalculator {

    public long computeDelay(FlagTaskConfig params) {
        long delay = 0L;
        switch (params.getTimeout()) {
            // Delay given in seconds
            case 100:
                delay = TimeUnit.SECONDS.toMillis(params.getCount());
                break;
            // Until the start of the next day
            case 200:
                delay = TimeUtils.getStartOfDay(System.currentTimeMillis()) + TimeUnit.DAYS.toMillis(1) - System.currentTimeMillis();
                break;
        }
        return delay;
    }
}
