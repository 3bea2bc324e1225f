package callbacks;

/**
 * Listener for speed test status
 *
 */
public interface TestStateListener {

    /**
     * Progress callback
     * @param phasePercent The progress percent
     */
    void onProgress(final int phasePercent);

    /**
     * Started callback
     */
    void onStarted();

    /**
     * Stopped callback
     */
    void onStopped();

    /**
     * Finished callback
     */
    void onFinished();

    /**
     * Cancelled callback
     */
    void onCancelled();
}
