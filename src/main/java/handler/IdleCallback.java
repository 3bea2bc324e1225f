package handler;

/**
 * Told each time a DispatchQueue's thread has run out of queued work.
 */
public interface IdleCallback {
    void queueIdle();
}
