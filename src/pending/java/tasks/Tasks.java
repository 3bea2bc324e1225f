package tasks;

import android.os.Looper;

import taskapi.Task2;
import taskapi.OnFailureListener;
import taskapi.OnSuccessListener2;
import taskapi.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Task helper class
 */
public final class Tasks {
    /**
     * Define whether in main thread
     *
     * @param exceptionMessage Exception message
     */
    public static void assertNotMainThread(String exceptionMessage) {
        // Compares the current thread's looper with the main looper. A thread with no looper has a
        // null one and so passes the check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(exceptionMessage);
        }
    }

    /**
     * Gets result related with Task or exception
     *
     * @param task Task
     * @param <T>  Result type
     * @throws ExecutionException If the task was not successful
     */
    public static <T> T getResult(Task2<T> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }

        // Also throws for a cancelled or unfinished task, in which case the cause is usually null.
        throw new ExecutionException(task.getException());
    }

    /*
     * Run asynchronous operation
     *
     * @param executor Worker thread executor
     * @param callable Executor
     * @return Task
     */
    public final <TResult> Task2<TResult> runAsync(Executor executor, final Callable<TResult> callable) {
        // Any exception from callable.call() fails the task instead of escaping into the executor.
        final TaskCompletionSource<TResult> completionSource = new TaskCompletionSource<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        completionSource.setResult(callable.call());
                    } catch (Exception exc) {
                        completionSource.setException(exc);
                    }
                }
            });
        } catch (Exception e) {
            // The executor rejected the task, for example after shutdown, so the task fails at
            // once.
            completionSource.setException(e);
        }

        return completionSource.getTask();
    }

    /**
     * Add CountDownLatch to lock thread before the task has done.
     *
     * @param <TResult> is the task result type
     */
    public static final class LatchWaiter<TResult>
            implements OnFailureListener, OnSuccessListener2<TResult> {
        /**
         * is the thread controller
         */
        public final CountDownLatch latch =
                new CountDownLatch(1);

        /**
         * On failure in case of latch is expired
         *
         * @param exc is the task exception
         */
        @Override
        public final void onFailure(Exception exc) {
            // A failure and a success both release the single count, so the waiting thread wakes
            // on either outcome and must then check the task.
            this.latch.countDown();
        }

        /**
         * On latch is expired success processing
         *
         * @param result is the task result
         */
        @Override
        public final void onSuccess(TResult result) {
            this.latch.countDown();
        }

    }
}
