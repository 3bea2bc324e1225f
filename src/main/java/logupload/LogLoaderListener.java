package logupload;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

/**
 * This callback allows the object who use the loader to be notified
 * Send during a failure on the upload an exception will be inform the callback.
 */
public interface LogLoaderListener {
    /**
     * Receives the total byte count of the outbox files that were accepted by the server.
     */
    void onSent(long size);

    void onError(EQTechnicalException e);

    void onFinished();

}
