package app.network3;

/**
 * Speed-test coordinator used by callers outside the measurement core.
 *
 * <p>Implementations run measurements using the {@link TestEnvironment}
 * reported by {@link #getEnvironment()} and the {@link SpeedTestConfig}
 * reported by {@link #getConfig()}.</p>
 */
public interface SpeedTester {
    /**
     * Returns the mutable configuration used to parameterize tests.
     *
     * @return the measurement configuration used by this tester
     */
    SpeedTestConfig getConfig();

    /**
     * Returns the environment used by this tester.
     *
     * @return the application-owned environment used during testing
     */
    TestEnvironment getEnvironment();

    /**
     * Cancels active measurement work.
     */
    void cancel();

    /**
     * Starts the full download, latency, and upload sequence.
     *
     * @param testListener receives the results of the sequence
     * @param latencyListener receives latency state and results
     * @param downloadListener receives download state and results
     * @param uploadListener receives upload state and results
     */
    void startAllTests(TestListener testListener, LatencyListener latencyListener, TransferListener downloadListener, TransferListener uploadListener);

    /**
     * Starts a single measurement.
     *
     * @param testListener receives the result of the measurement
     * @param transferListener receives progress or completion of the transfer
     */
    void startTest(TestListener testListener, TransferListener transferListener);

}
