package app.coverage;

import java.util.concurrent.Future;

import engine.Task2;
import engine.TaskListener;

/**
 * Scheduled task that refreshes the coverage tickets through a {@link CoverageConfig}.
 */
public class CoverageTask implements Task2 {

    public final CoverageConfig coverageConfig;

    /** Null before the first run or when the executor refused it; stop() then does nothing. */
    public Future<?> pendingFuture;

    public CoverageTask(CoverageConfig coverageConfig) {
        this.coverageConfig = coverageConfig;
    }

    @Override
    public void stop() {
        if (pendingFuture != null) {
            pendingFuture.cancel(true);
        }
    }

    @Override
    public void executeTask(final TaskListener listener) {
        // Like the other scheduled tasks, the end of the run is reported through onTaskStart.
        pendingFuture = coverageConfig.updateTickets(new Runnable() {
            @Override
            public void run() {
                listener.onTaskStart(CoverageTask.this);
            }
        });
    }
}
