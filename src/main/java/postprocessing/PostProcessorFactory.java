package postprocessing;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Creates the thread pool on which a step's KPI post-processors (reverse geocoding...) run, for a
 * KpiPostProcessorEngine.
 */
public class PostProcessorFactory {

    /**
     * Pool of up to 4 threads; idle threads stop after 60 s, so an unused pool holds none.
     */
    public ThreadPoolExecutor getProcessors() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
