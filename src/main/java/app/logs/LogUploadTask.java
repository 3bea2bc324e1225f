package app.logs;

import android.os.Looper;

import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

import engine.Task2;
import engine.TaskListener;

import task.TaskExecutor;

import java.io.File;
import java.util.concurrent.Future;

import app.log.LogHelper;
import logupload.LogUploadCallback;
import app.upload.TraceUpload;

/**
 * Le but de cette classe est de définir une tâche liée à l'envoi des logs au serveur.
 * Elle permet d'exécuter la tâche de l'envoi des logs.
 */
public class LogUploadTask implements Task2 {

    /// -----------
    /// Fields
    /// -----------

    /**
     * <p>Coordonne l'exécution de la tâche d'envoi des logs</p>
     */
    public final LogTaskRunner runner;

    /**
     * <p>Tâche en attente d'exécutions</p>
     */
    public Future<?> pendingTask;

    /// -----------
    /// Constructor
    /// -----------

    public LogUploadTask(TaskExecutor executor, TraceUpload provider, File logDirectory, Looper looper) {
        // The runner is built once here and reused on every execution.
        runner = new LogTaskRunner(executor, provider, logDirectory, looper);
    }

    /**
     *
     * <p>Envoi les traces au serveur.</p>
     *
     * @param listener l'écouteur de la tâche
     */
    @Override
    public void executeTask(TaskListener listener)
    {
        LogHelper.verbose("SDK-EQ-LOG", "executeTask()");
        // Every outcome, success or error, ends in onTaskComplete, so the engine always sees this
        // task finish. A null return from sendLogs leaves pendingTask null.
        pendingTask = runner.sendLogs(new LogUploadCallback()
        {
            @Override
            public void onTechnicalError(EQTechnicalException exception)
            {
                // The error itself is not passed on; only completion is reported.
                listener.onTaskComplete(LogUploadTask.this);
            }

            @Override
            public void onFunctionalError(EQFunctionalException exception)
            {
                listener.onTaskComplete(LogUploadTask.this);
            }

            @Override
            public void onSuccess()
            {
                listener.onTaskComplete(LogUploadTask.this);
            }
        });
    }

    /**
     * <p>Arrêt de la tâche</p>
     */
    @Override
    public void stop() {
        // Stop pending task
        if (pendingTask != null) {
            // Interrupts the upload if it is running; with a null pendingTask, because nothing was
            // submitted, stop does nothing.
            pendingTask.cancel(true);
        }
    }
}
