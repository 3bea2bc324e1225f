/*
 * Maps a listed task config's count to a delay in milliseconds: 0 gives ten minutes, 1 the
 * config's interval read as seconds, 2 a full 24 hours, and any other count zero.
 */
package app.delay;

import java.util.concurrent.TimeUnit;

import app.scheduling.params.ListedTaskConfig;

public class DefaultDelayCalculator {

    public long computeDelay(ListedTaskConfig retryParams) {
        long delay = 0L;

        switch (retryParams.getCount()) {
            case 0:
                delay = TimeUnit.MINUTES.toMillis(10);
                break;
            case 1:
                delay = TimeUnit.SECONDS.toMillis(retryParams.getInterval());
                break;
            case 2:
                delay = TimeUnit.HOURS.toMillis(24);
                break;
        }
        return delay;
    }
}
