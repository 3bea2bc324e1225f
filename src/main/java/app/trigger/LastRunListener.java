package app.trigger;

/**
 * Receives the previous persisted run timestamp together with the current time.
 */
public interface LastRunListener {

    void recordRun(long persistedTimestamp, long currentTimeMillis);

}
