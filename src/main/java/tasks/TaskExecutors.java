package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Task execution management
 */
public final class TaskExecutors {
    /**
     * Main thread listeners
     */
    public final Executor mainExecutor;

    /**
     * Instance of main dispatcher
     */
    public static final TaskExecutors instance;

    /**
     * Init the shared instance
     */
    static {
        // This block runs before the pool sizes are set, which is fine only because the
        // constructor does not read them.
        instance = new TaskExecutors();
    }

    /**
     * CPU count
     */
    public static final int cpuCount;

    /**
     * Number of used workers in the Executors
     */
    public static final int corePoolSize;

    /**
     * Maximum workers in the pool
     */
    public static final int maxPoolSize;

    /**
     * Init the pool sizes from the CPU count
     */
    static {
        cpuCount = Runtime.getRuntime().availableProcessors();
        // For example, 4 CPUs give a core size of 5 and a maximum of 9.
        corePoolSize = cpuCount + 1;
        maxPoolSize = (cpuCount * 2) + 1;
    }

    /**
     * Return instance of main thread task executor
     *
     * @return Main thread task executor
     */
    public static Executor getMainExecutor() {
        return instance.mainExecutor;
    }

    /**
     * Create Thread pool instance
     *
     * @return Thread pool instance
     */
    public static ExecutorService newThreadPool() {
        // The queue is unbounded, so the pool never grows past its core size and maxPoolSize has
        // no effect.
        ExecutorService threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        ((ThreadPoolExecutor) threadPoolExecutor).allowCoreThreadTimeOut(true);

        return threadPoolExecutor;
    }

    /**
     * Init class
     */
    public TaskExecutors() {
        mainExecutor = new MainThreadExecutor();
    }

    /**
     * A sample implementation for Executor to run task
     * on the main thread
     */
    public static final class MainThreadExecutor implements Executor {
        /**
         * Run task in main thread
         *
         * @param command Runnable command
         */
        @Override
        public final void execute(Runnable command) {
            (new Handler(Looper.getMainLooper())).post(command);
        }
    }
}
