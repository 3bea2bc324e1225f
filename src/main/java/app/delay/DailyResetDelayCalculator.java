/*
 * Turns retry parameters into a delay in milliseconds: a max count of 1 reads the retry count as
 * seconds, 2 waits out the rest of the current day as TimeUtils computes it, and any other value
 * returns zero.
 */
package app.delay;

import java.util.concurrent.TimeUnit;

import app.net2.TimeUtils;
import app.scheduling.params.RetryParams;

public class DailyResetDelayCalculator {

    public long computeDelay(RetryParams params) {
        long delay = 0L;
        switch (params.getMaxCount()) {
            case 1:
                delay = TimeUnit.SECONDS.toMillis(params.getRetryCount());
                break;
            case 2:
                delay = TimeUtils.getStartOfDay(System.currentTimeMillis()) + TimeUnit.DAYS.toMillis(1) - System.currentTimeMillis();
                break;
        }
        return delay;
    }
}
