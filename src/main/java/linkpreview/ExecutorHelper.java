/*
 * Keeps two lazily created, process-wide pools: a fixed pool of five threads for immediate work
 * and a one-thread scheduler for delayed work. Every method is synchronized on the class, so
 * creation, submission and shutdown never interleave. After shutdownExecutors both fields are
 * null, and the next submission builds fresh pools.
 */
package linkpreview;

import app.logging.Logger2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHelper {

    public static ExecutorService executor;
    public static ScheduledThreadPoolExecutor scheduledExecutor;

    public static synchronized void execute(Runnable runnable) {
        ensureExecutor();
        executor.execute(runnable);
    }

    /**
     * delay is in milliseconds. Exactly zero goes to the fixed pool; any other value, including a
     * negative one, goes to the scheduler.
     */
    public static synchronized void executeDelayed(Runnable runnable, long delay) {
        if(delay == 0) {
            execute(runnable);
            return;
        }
        ensureScheduledExecutor();
        scheduledExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    public static synchronized void ensureExecutor() {
        if(executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }
    }

    public static synchronized void ensureScheduledExecutor() {
        if(scheduledExecutor == null) {
            scheduledExecutor = new ScheduledThreadPoolExecutor(1);
            scheduledExecutor.setKeepAliveTime(60, TimeUnit.SECONDS);
        }
    }

    public static synchronized void shutdownExecutors() {
        try {
            if(scheduledExecutor != null) {
                Logger2.instance.debug("ThreadPoolExecutor", "Start killing mScheduledExecutor");
                scheduledExecutor.shutdown();
                // Waits up to one second for running and queued tasks, then shutdownNow interrupts
                // what is left and drops tasks not yet started. The class lock is held throughout,
                // so other callers can block for about two seconds.
                scheduledExecutor.awaitTermination(1, TimeUnit.SECONDS);
                scheduledExecutor.shutdownNow();
                Logger2.instance.debug("ThreadPoolExecutor", "Finished killing mScheduledExecutor");
            }
            if(executor != null) {
                Logger2.instance.debug("ThreadPoolExecutor", "Start killing mExecutor");
                executor.shutdown();
                executor.awaitTermination(1, TimeUnit.SECONDS);
                executor.shutdownNow();
                Logger2.instance.debug("ThreadPoolExecutor", "Finished killing mExecutor");
            }
         } catch (InterruptedException e) {
            Logger2.instance.error("ThreadPoolExecutor", "Error killing Executors", e);
        } finally {
            // Cleared even after an interrupt, so the next call recreates the pools instead of
            // submitting to a shut-down one.
            scheduledExecutor = null;
            executor = null;
        }

    }


}
