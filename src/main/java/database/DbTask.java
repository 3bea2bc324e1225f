package database;

/**
 * A job on the messaging database with the listeners of its result. {@link #execute()} runs it on
 * {@link DbThread}; {@link #executeSync()} (or get / sync) runs it on the calling thread and
 * returns the result. The listeners are told on the thread that ran the job.
 */
public class DbTask<T> {

    /** The work of the task. */
    public interface Job<T> {
        T perform();
    }

    /** Told the result of the job. */
    public interface ResultListener<T> {
        void onResult(T result);
    }

    private final Job<T> job;
    private Runnable startListener;
    private ResultListener<T> resultListener;
    private ResultListener<T> completeListener;
    private ResultListener<T> errorListener;

    public DbTask(Job<T> job) {
        this.job = job;
    }

    /** Told before the job runs. */
    public DbTask<T> onStart(Runnable listener) {
        this.startListener = listener;
        return this;
    }

    /** Told the result of the job. */
    public DbTask<T> onResult(ResultListener<T> listener) {
        this.resultListener = listener;
        return this;
    }

    /** Told the result of the job, after the result listener. */
    public DbTask<T> onComplete(ResultListener<T> listener) {
        this.completeListener = listener;
        return this;
    }

    /** Told (with null) when the job throws, instead of the result listeners. */
    public DbTask<T> onError(ResultListener<T> listener) {
        this.errorListener = listener;
        return this;
    }

    public void execute() {
        DbThread.post(this::run);
    }

    public void start() {
        execute();
    }

    public T executeSync() {
        return run();
    }

    public T get() {
        return run();
    }

    public T sync() {
        return run();
    }

    private T run() {
        if (startListener != null) {
            startListener.run();
        }
        T result;
        try {
            result = job.perform();
        } catch (RuntimeException e) {
            if (errorListener != null) {
                errorListener.onResult(null);
                return null;
            }
            throw e;
        }
        if (resultListener != null) {
            resultListener.onResult(result);
        }
        if (completeListener != null) {
            completeListener.onResult(result);
        }
        return result;
    }
}
