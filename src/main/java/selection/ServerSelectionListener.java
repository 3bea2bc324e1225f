package selection;

/**
 * Result of a best server selection.
 */
public interface ServerSelectionListener {

    /**
     * @param bestServer URL of the server chosen (scheme and host)
     * @param ttc time to connect to it in milliseconds, -1 when no setup was timed
     */
    void onBestServerSelected(String bestServer, long ttc);

    void onSelectionFailed(int code, String message);
}
