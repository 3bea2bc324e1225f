package app.state2;

/**
 * Runs the work of a state machine on its own queue.
 */
public interface TaskScheduler {
    void execute(Runnable runnable);

    Runnable scheduleDelayed(Event event, long delayMillis);

    void cancelTasks(Event event);

    boolean isInitialized();

    void shutdown();
}
