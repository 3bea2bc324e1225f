package app.network3;

/**
 * Callbacks for latency measurements run by a {@link SpeedTester}.
 */
public interface LatencyListener {

    /**
     * Called before the latency measurement starts.
     */
    void onStart();

    /**
     * Reports in-progress latency state.
     *
     * @param current latency value for the current progress update
     * @param count number of latency observations represented by the update
     */
    void onProgress(int current, int count);

    /**
     * Reports a latency-stage failure.
     *
     * @param count error value reported with the failure
     */
    void onError(int count);

    /**
     * Reports the completed latency measurement.
     *
     * @param min minimum latency
     * @param latency representative latency
     */
    void onResult(int min, int latency);

    /**
     * Called when the latency measurement is cancelled.
     */
    void onCancel();
}
