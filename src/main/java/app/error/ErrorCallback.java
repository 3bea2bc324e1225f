package app.error;

import com.v3d.zalveren.external.exception.EQError;

/**
 * Callback interface for error handling in the SDK.
 */
public interface ErrorCallback {
    /**
     * Called when an error occurs.
     *
     * @param error the EQError instance
     */
    void onError(EQError error);
}
