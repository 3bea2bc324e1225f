package tasks;

import java.util.concurrent.Executor;

import taskapi.CancellableListener;
import taskapi.OnFailureListener;
import taskapi.Task2;

/**
 * On task failure method relay
 */
public final class FailureRelay<TResult> implements CancellableListener<TResult> {
    /**
     * Inner monitor
     */
    public final Object lock = new Object();
    /**
     * On task failure method
     */
    public OnFailureListener failureListener;
    /**
     * Executor where method is run with.
     */
    public Executor executor;

    /**
     * Initialize task non-determined
     *
     * @param executor        Task executor
     * @param onFailureMethod On task failure method
     */
    public FailureRelay(Executor executor, OnFailureListener onFailureMethod) {
        this.failureListener = onFailureMethod;
        this.executor = executor;
    }

    /**
     * Do not run method anymore
     */
    @Override
    final public void cancel() {
        synchronized (lock) {
            // Done under the lock, so once cancel() returns, no later run of the listener can
            // start.
            failureListener = null;
        }
    }

    /**
     * Run method for the task
     *
     * @param task Task to run
     */
    @Override
    public final void onComplete(final Task2<TResult> task) {
        // A cancelled task is not reported as a failure, even though it is not successful.
        if (!task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                /**
                 * When an object implementing interface <code>Runnable</code> is used
                 * to create a thread, starting the thread causes the object's
                 * <code>run</code> method to be called in that separately executing
                 * thread.
                 * <p>
                 * The general contract of the method <code>run</code> is that it may
                 * take any action whatsoever.
                 *
                 * @see Thread#run()
                 */
                @Override
                public final void run() {
                    synchronized (lock) {
                        if (failureListener != null) {
                            // getException() may be null if the task was completed by
                            // setException(null).
                            failureListener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
