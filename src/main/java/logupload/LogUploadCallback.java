package logupload;

import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

/**
 * Callback for the outcome of one push, split into success, functional failure and technical
 * failure.
 */
public interface LogUploadCallback {

    /**
     * Triggered when pushing data succeeds.
     */
    void onSuccess();

    /**
     * Triggered when pushing data fails for functional reasons.
     */
    void onFunctionalError(EQFunctionalException e);

    /**
     * Triggered when pushing data fails for technical reasons.
     */
    void onTechnicalError(EQTechnicalException e);
}
