package authtasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The push (un)registrations still waiting for an answer; cleared when the app goes to the
 * background, so their answers are dropped.
 */
public final class TaskCleaner {

    private static final List<Runnable> CANCELLERS = new ArrayList<>();

    private TaskCleaner() {
    }

    /** Remembers how to cancel a request in flight. */
    static synchronized void add(Runnable canceller) {
        CANCELLERS.add(canceller);
    }

    static synchronized void remove(Runnable canceller) {
        CANCELLERS.remove(canceller);
    }

    /** Cancels the requests in flight. */
    public static synchronized void clear() {
        for (Runnable canceller : CANCELLERS) {
            canceller.run();
        }
        CANCELLERS.clear();
    }
}
