/*
 * Adapts KpiSpooler to Task2: executeTask submits a spooler run and keeps its Future so that stop
 * can cancel it. Every spooler outcome is forwarded to the TaskListener as onTaskStart.
 */
package app.spooler3;

import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

import java.util.concurrent.Future;

import app.spool.SpoolerListener;

import engine.Task2;
import engine.TaskListener;

public class SpoolerTask implements Task2 {
    public final KpiSpooler spooler;
    /**
     * Null until executeTask runs, so calling stop before that does nothing.
     */
    public Future<?> future;

    public SpoolerTask(KpiSpooler spooler) {
        this.spooler = spooler;
    }

    @Override
    public void stop() {
        if (future != null) {
            // Passing true allows a running task to be interrupted; the task itself checks
            // isCancelled only before each upload.
            future.cancel(true);
        }
    }

    @Override
    public void executeTask(final TaskListener listener) {
        future = spooler.submit(new SpoolerListener() {
            @Override
            public void onStarted() {
                listener.onTaskStart(SpoolerTask.this);
            }

            @Override
            public void onTechnicalError(EQTechnicalException error) {
                listener.onTaskStart(SpoolerTask.this);
            }

            @Override
            public void onFunctionalError(EQFunctionalException error) {
                listener.onTaskStart(SpoolerTask.this);
            }

            @Override
            public void onSuccess() {
                listener.onTaskStart(SpoolerTask.this);
            }

        });
    }
}
