package app.network3;

import com.orange.labs.speedtestcore.model.test.TestResult;

/**
 * Result callbacks invoked during {@link SpeedTester} measurements.
 */
public interface TestListener {

    /**
     * Reports the completed download measurement.
     *
     * @param testResult download measurement result
     */
    void onDownloadResult(TestResult testResult);
    /**
     * Reports the completed upload measurement.
     *
     * @param testResult upload measurement result
     */
    void onUploadResult(TestResult testResult);
    /**
     * Reports the completed latency measurement.
     *
     * @param testResult latency measurement result
     */
    void onLatencyResult(TestResult testResult);
    /**
     * Called when the measurements are finished.
     */
    void onFinish();
}
