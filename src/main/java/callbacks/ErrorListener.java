package callbacks;

import com.v3d.zalveren.external.exception.EQError;

/**
 * Listener interface for the error callbacks
 *
 */
public interface ErrorListener {

    /**
     * Callback called in case of EQ error
     * @param error The error linked to the callback
     */
    void onError(final EQError error);
}
