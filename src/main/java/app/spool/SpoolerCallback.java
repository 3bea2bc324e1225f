package app.spool;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

/**
 * Public callback interface used to get notified on spooler status from a dedicated handler
 */
public interface SpoolerCallback {

    /**
     * Called on technical error occurred during spooler process
     *
     * @param e the {@link EQTechnicalException} associated to the error
     */
    void onTechnicalError(EQTechnicalException e);

    /**
     * Called when all records are sent with file size in parameter
     *
     * @param fileSize the total file size of the sent records
     */
    void onSent(long fileSize);
}
