package callbacks;

import com.v3d.zalveren.external.exception.EQError;

/**
 * Listener interface for the DQA callbacks
 *
 */
public interface DqaListener {

    /**
     * Callback called when the DQA ID has been accepted
     */
    void onDqaIdAccepted();

    /**
     * Callback called in case of EQ error
     * @param error The error linked to the callback
     */
    void onError(final EQError error);
}
