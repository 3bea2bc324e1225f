package app.net;

/**
 * Callbacks that report either the resolved path info or an error reason.
 */
public interface ResultListener {

    /**
     * Success callback to user method
     *
     * @param info url info
     */
    void onSuccess(RelativePathInfo info);

    /**
     * Error callback to user method
     *
     * @param reason error reason
     */
    void onError(String reason);

}
