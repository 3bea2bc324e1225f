package app.processor;

/**
 * Watches one user metric: started and stopped with the user metrics service, it keeps the
 * samples of the metric and tells its current value.
 */
public interface MetricProcessor {

    void startMonitoring();

    void stopMonitoring();

    /**
     * @return the current value, or null when no sample is known
     */
    Integer getCurrentValue();
}
