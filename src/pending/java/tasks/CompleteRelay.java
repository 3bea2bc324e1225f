package tasks;

import java.util.concurrent.Executor;

import taskapi.CancellableListener;
import taskapi.OnCompleteListener;
import taskapi.Task2;

/**
 * On task complete method relay
 */
public final class CompleteRelay<TResult> implements CancellableListener<TResult> {
    /**
     * Inner monitor
     */
    public final Object lock = new Object();
    /**
     * On task complete method
     */
    public OnCompleteListener<TResult> listener;
    /**
     * Executor where method is run with.
     */
    public Executor executor;

    /**
     * Initialize task non-determined
     *
     * @param executor         Task executor
     * @param onCompleteMethod On task complete method
     */
    public CompleteRelay(Executor executor, OnCompleteListener<TResult> onCompleteMethod) {
        this.listener = onCompleteMethod;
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
            listener = null;
        }
    }

    /**
     * Run method for the task
     *
     * @param task Task to run
     */
    @Override
    public final void onComplete(final Task2<TResult> task) {
        // A cancelled task is still passed on here, because complete means finished in any state.
        executor.execute(new Runnable() {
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
                // The listener runs while the lock is held, so cancel() from another thread waits
                // until it returns.
                synchronized (lock) {
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }
}
