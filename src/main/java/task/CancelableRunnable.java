package task;

/**
 * A runnable that can be told to stop: {@link #cancel()} raises a flag that the work reads
 * through {@link #isCancelled()} between its steps.
 */
public abstract class CancelableRunnable implements Runnable {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
