package app.network3;

/**
 * Callbacks for download or upload throughput measurements run by a
 * {@link SpeedTester}.
 */
public interface TransferListener {

    /**
     * Called before the transfer measurement starts.
     */
    void onStart();

    /**
     * Reports in-progress transfer state.
     *
     * @param speed current transfer speed
     * @param latency latency associated with the measurement
     */
    void onProgress(int speed, int latency);

    /**
     * Reports a transfer-stage failure.
     *
     * @param speed error value reported with the failure
     */
    void onError(int speed);

    /**
     * Reports the completed transfer measurement.
     *
     * @param speed measured transfer speed
     * @param transferredBytes bytes transferred during the measurement
     * @param durationMs measurement duration
     */
    void onResult(int speed, int transferredBytes, int durationMs);

    /**
     * Called when the transfer measurement is cancelled.
     */
    void onCancel();
}
