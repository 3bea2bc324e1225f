package app.agent2;

import app.spool.SpoolerListener;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import logupload.LogUploadCallback;

/**
 * The debug manager as its binder reaches it (registered as "debug_manager"): logs and the spool of KPIs.
 */
public interface LogController {

    int getLogsLevel();

    boolean isLogEnabled();

    void flushLogs();

    void closeLogs();

    long getLastTimestamp() throws EQTechnicalException;

    void setUploadListener(SpoolerListener aListener);

    void setLogCallback(LogUploadCallback aCallback);
}
