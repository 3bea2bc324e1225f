/*
 * Extends Semaphore so that a permit held longer than the timeout can be reclaimed. Each
 * successful acquire records the time in sLastAcquired, and a failed acquire that finds this time
 * at least one timeout old releases a permit itself and then tries again. release() is capped at
 * the permit count given at construction, so these forced releases cannot grow the pool. A shared,
 * fair, single-permit instance with a ten-minute timeout is also provided.
 */
package com.v3d.zalveren.internal;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.log.LogHelper;

public class TimeoutSemaphore extends Semaphore {


    private final int mMaximumPermits;
    /**
     * Holds the time in milliseconds of the latest successful acquire. It is 0 until then, so the
     * first failed attempt always counts as expired.
     */
    private volatile long sLastAcquired = 0;
    public final static TimeoutSemaphore defaultInstance = new TimeoutSemaphore(1, true, 10, TimeUnit.MINUTES);

    private final long mTimeout;
    private final TimeUnit mTimeUnit;

    public TimeoutSemaphore(int permits, boolean fair, long timeout, TimeUnit timeUnit) {
        super(permits, fair);
        mMaximumPermits = permits;
        mTimeout = timeout;
        mTimeUnit = timeUnit;
    }

    /**
     * Loops until a permit is obtained. Example: with a 10-minute timeout and a holder that
     * acquired at t=0, a wait started then fails at t=10, the check 0+10 <= 10 passes, a permit is
     * released, and the next round takes it.
     */
    public void blockingAcquire() throws InterruptedException {
        boolean successful;
        do {
            successful = super.tryAcquire(mTimeout, mTimeUnit);
            long time = System.currentTimeMillis();
            if (!successful) {
                LogHelper.verbose("TimeoutSemaphore", "Failed to acquire semaphore. Timeout is set to " + mTimeout + " " + mTimeUnit.name());
                if (sLastAcquired + mTimeUnit.toMillis(mTimeout) <= time) {
                    release();
                }
            } else {
                sLastAcquired = time;
            }
        } while (!successful);
    }

    /**
     * Will allow only number of permits released to be equal to the maximum number of permits
     */
    @Override
    public synchronized void release() {
        // This runs under the object lock, so two release() calls cannot both pass the cap check.
        int actualPermits = availablePermits();
        LogHelper.info("TimeoutSemaphore", "Will release the semaphore if possible " + actualPermits + " < " + mMaximumPermits);
        // Surplus releases are dropped, so with a maximum of one permit and one already available,
        // the call does nothing.
        if (actualPermits < mMaximumPermits) {
            super.release();
        }
    }

    @Override
    public synchronized boolean tryAcquire() {
        // Never waits. A failure either ends the call or, if the last acquire has expired, forces
        // one release and retries once.
        boolean successful = super.tryAcquire();
        long time = System.currentTimeMillis();

        if (!successful) {
            LogHelper.verbose("TimeoutSemaphore", "Failed to acquire semaphore. Timeout is set to " + mTimeout + " " + mTimeUnit.name());
            if (sLastAcquired + mTimeUnit.toMillis(mTimeout) <= time) {
                release();
                // The retry can still fail if a thread waiting in blockingAcquire takes the freed
                // permit first.
                successful = super.tryAcquire();

                if (!successful) {
                    LogHelper.verbose("TimeoutSemaphore", "Failed to acquire it for the second time.");
                }
            }
        }
        if (successful) {
            sLastAcquired = time;
        }
        return successful;
    }

    public static TimeoutSemaphore getDefaultInstance() {
        return defaultInstance;
    }
}
