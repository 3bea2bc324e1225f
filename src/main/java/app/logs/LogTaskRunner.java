package app.logs;

import android.os.Looper;

import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

import task.TaskExecutor;

import java.io.File;
import java.util.concurrent.Future;

import app.log.LogHelper;
import logupload.LogLoaderListener;
import logupload.LogUploadCallback;
import logupload.LogUploader;
import app.upload.TraceUpload;

/**
 * Le but de cette classe est de définir un "Runner" pour les tâches associées à l'envoi des logs.
 * Elle permet d'initier l'envoi des traces.
 */
public class LogTaskRunner {

    /// -----------
    /// Fields
    /// -----------

    /**
     * <p>Executeur de taches</p>
     */
    public final TaskExecutor executor;

    /**
     * May be null; sendLogs then starts nothing and returns null.
     */
    public final TraceUpload logProvider;

    /**
     * Directory for the log job; null makes sendLogs report error 10002.
     */
    public final File logFile;
    /**
     * Passed on to the uploader unchanged.
     */
    public final Looper looper;

    /// -----------
    /// Constructor
    /// -----------

    public LogTaskRunner(TaskExecutor executor, TraceUpload logProvider, File logFile, Looper looper) {
        this.executor = executor;
        this.logProvider = logProvider;
        this.logFile = logFile;
        this.looper = looper;
    }

    /**
     * <p>Envoi des traces au serveur</p>
     *
     * @param callback notifié du résultat, peut être null
     * @return Future de l'envoi, ou null si l'envoi n'a pas été lancé
     */
    public Future<?> sendLogs(LogUploadCallback callback) {
        // Each early exit below returns null and, where a callback is given, reports an error
        // first.
        LogHelper.verbose("SDK-EQ-LOG","runTask() :: send logs");

        // An upload counts as running only when a thread is active and submitted tasks outnumber
        // completed ones; it is then refused with 6002.
        if ((executor.getActiveCount() > 0) && (executor.getTaskCount() - executor.getCompletedTaskCount() > 0)) {
            if (callback != null) {
                callback
                        .onTechnicalError(new EQTechnicalException(6002,
                                                                    "An update already running"));
            }
            return null;
        }

        // Log directory retrieve
        File jobLogDirectory = logFile;
        // With no log directory nothing is submitted; the log line and error 10002 only happen
        // when a callback exists.
        if (jobLogDirectory == null)
        {
            if (callback != null)
            {
                LogHelper.info("SDK-EQ-LOG","can't send the logs (Failed to get External Files Dir)");
                callback.onTechnicalError(new EQTechnicalException(10002,
                        "Failed to get External Files Dir"));
            }

            return null;
        }

        // Log upload
        if (logProvider != null) {
            // Maps uploader events to callback calls: error to technical error, sent to success,
            // finished to functional error 6000.
            LogLoaderListener listener = new LogLoaderListener() {

                @Override
                public void onError(EQTechnicalException exception) {
                    LogHelper.debug("SDK-EQ-LOG","receiveLogError(" + exception + ")");
                    if (callback != null) {
                        callback.onTechnicalError(exception);
                    }
                }

                @Override
                public void onSent(long timestamp) {
                    LogHelper.debug("SDK-EQ-LOG","receiveLogSent(" + timestamp + ")");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFinished() {
                    LogHelper.debug("SDK-EQ-LOG","receiveLogCancelled()");
                    if (callback != null) {
                        callback.onFunctionalError(
                                new EQFunctionalException(6000,
                                        "Process has been cancelled"));
                    }
                }
            };

            // Generate Log uploader
            LogUploader uploader = new LogUploader(listener, logProvider, jobLogDirectory , looper);

            //Add log uploader
            return executor.submit(uploader, exception -> reportError(callback, exception));
        }
        else
        {
            // The callback, when given, is notified of a technical error so the caller gets a
            // result.
            LogHelper.debug("SDK-EQ-LOG","TraceEndpoint is null can't be send logs");
            reportError(callback, new IllegalStateException("TraceEndpoint is null"));
            return null;
        }
    }

    /**
     * <p>Notification d'une erreur</p>
     */
    public static void reportError(LogUploadCallback callback, Exception exception) {
        // Wraps any executor failure as technical error code -1; a null callback drops it.
        if (callback != null) {
            callback.onTechnicalError(new EQTechnicalException(-1, exception));
        }
    }
}
