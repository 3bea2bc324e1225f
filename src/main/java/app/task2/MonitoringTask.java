package app.task2;

/**
 * Settings of a task the scheduler stores and runs: a scenario or one of the engine's own tasks.
 * TaskConfigDispatcher reads them back from their stored form.
 */
public interface MonitoringTask {

    /**
     * Name of the script the task runs; scenarios name theirs after their script id.
     */
    default String getScriptName() {
        return getClass().getSimpleName();
    }
}
