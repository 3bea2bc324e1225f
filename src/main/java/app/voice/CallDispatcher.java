package app.voice;

/**
 * A call dispatcher is responsible for watching call events and dispatching them to the suitable handler.
 */
public interface CallDispatcher {

    /**
     * Start the dispatcher if it isn't running yet.
     *
     * @return true, if the dispatcher has been successfully started and/or is running.
     */
    boolean isRunning();

    /**
     * Stop the dispatcher.
     */
    void stop();
}
