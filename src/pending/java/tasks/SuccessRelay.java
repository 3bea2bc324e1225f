package tasks;

import java.util.concurrent.Executor;

import taskapi.CancellableListener;
import taskapi.OnSuccessListener2;
import taskapi.Task2;

/**
 * On task success method relay
 */
public final class SuccessRelay<TResult> implements CancellableListener<TResult> {
    /**
     * Inner monitor
     */
    public final Object lock = new Object();
    /**
     * On task success method
     */
    public OnSuccessListener2<TResult> successListener;
    /**
     * Executor where method is run with.
     */
    public Executor executor;

    /**
     * Initialize task non-determined
     *
     * @param executor  Task executor
     * @param onSuccess On task success method
     */
    public SuccessRelay(Executor executor, OnSuccessListener2<TResult> onSuccess) {
        this.successListener = onSuccess;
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
            successListener = null;
        }
    }

    /**
     * Run method for the task
     *
     * @param task Task to run
     */
    @Override
    public final void onComplete(final Task2<TResult> task) {
        // Only a completed task with no exception that was not cancelled is passed on, so
        // getResult() below cannot throw.
        if (task.isSuccessful() && !task.isCanceled()) {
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
                        if (successListener != null) {
                            // The listener runs while the lock is held, so cancel() from another
                            // thread waits until it returns.
                            successListener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
