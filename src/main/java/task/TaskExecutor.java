package task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool whose tasks can be given a callback told of the exception that stopped them (or
 * of the pool refusing them).
 */
public class TaskExecutor extends ThreadPoolExecutor {

    /**
     * Told when a task failed.
     */
    public interface ErrorCallback {
        void onError(Exception e);
    }

    public TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                        BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    /**
     * A pool of one thread that runs the tasks in the order given.
     */
    public TaskExecutor() {
        this(1, 1, 0L, TimeUnit.MILLISECONDS, new java.util.concurrent.LinkedBlockingQueue<Runnable>());
    }

    /**
     * Runs the task on the pool; an exception of the task goes to the callback.
     *
     * @return the pending task, null when the pool refused it
     */
    public Future<?> execute(final Runnable task, final ErrorCallback callback) {
        try {
            return super.submit(() -> {
                try {
                    task.run();
                } catch (Exception e) {
                    callback.onError(e);
                }
            });
        } catch (RejectedExecutionException e) {
            callback.onError(e);
            return null;
        }
    }

    public Future<?> submit(Runnable task, ErrorCallback callback) {
        return execute(task, callback);
    }
}
