package engine;

/**
 * Task interface
 *
 */
public interface Task2 {

    /**
     * Stops the task
     */
    void stop();

    /**
     * Actions to execute
     * @param listener The task listener
     */
    void executeTask(TaskListener listener);
}
