package linkpreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the results of several asynchronous jobs: each job gets an emitter; once every emitter
 * handed out has submitted, the callback gets all the results (in the order they came).
 */
public class BatchCollector<T> {

    /** Told the gathered results. */
    public interface Callback<T> {
        void onComplete(ArrayList<T> results);
    }

    /** One job's way to hand in its result (once). */
    public static final class Emitter<T> {
        private final BatchCollector<T> collector;
        private boolean submitted;

        Emitter(BatchCollector<T> collector) {
            this.collector = collector;
        }

        public void submit(T result) {
            synchronized (collector) {
                if (submitted) {
                    return;
                }
                submitted = true;
                collector.results.add(result);
            }
            collector.checkDone();
        }
    }

    private final Callback<T> callback;
    private final List<T> results = new ArrayList<>();
    private int emitters;
    private boolean done;

    public BatchCollector(Callback<T> callback) {
        this.callback = callback;
    }

    public synchronized Emitter<T> newEmitter() {
        emitters++;
        return new Emitter<>(this);
    }

    private void checkDone() {
        ArrayList<T> all;
        synchronized (this) {
            if (done || results.size() < emitters) {
                return;
            }
            done = true;
            all = new ArrayList<>(results);
        }
        callback.onComplete(all);
    }
}
