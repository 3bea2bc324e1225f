package logcat;

/**
 * Interface for log line listener
 */
public interface LogLineListener {
    /**
     * Execute listener on line event
     *
     * @param timestamp timestamp when line obtained
     * @param line      line
     */
    void onLine(long timestamp, String line);
}
