package app.spool;

import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

/**
 * Public callback interface used to get notified on spooler status
 */
public interface SpoolerListener {

    /**
     * Called when spooling begins, before any error or success callback.
     */
    void onStarted();

    /**
     * Called on technical error occurred during spooler process
     *
     * @param e the {@link EQTechnicalException} associated to the error
     */
    void onTechnicalError(EQTechnicalException e);

    /**
     * Called on functional error occurred during spooler process
     *
     * @param e the {@link EQFunctionalException} associated to the error
     */
    void onFunctionalError(EQFunctionalException e);

    /**
     * Called when al records are sent
     */
    void onSuccess();
}
