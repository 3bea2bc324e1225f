package database;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one thread that reads and writes the messaging database, so that the writes of the
 * tables never interleave.
 */
public final class DbThread {

    private static volatile Thread thread;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread t = new Thread(runnable, "MessagingDbThread");
        t.setDaemon(true);
        thread = t;
        return t;
    });

    private DbThread() {
    }

    /** Runs the job later on the database thread, in the order posted. */
    public static void post(Runnable job) {
        EXECUTOR.execute(job);
    }

    public static boolean isCurrent() {
        return Thread.currentThread() == thread;
    }
}
