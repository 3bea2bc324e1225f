package app.runtime;

import task.TaskExecutor;

/**
 * The context that the kernel builds once per start and hands to the manager registry for the
 * managers it creates. It holds one single-thread executor per kind of background work, so that
 * the tasks of one kind run in order and do not hold up the others.
 */
public class ExecutionContext {

    private final TaskExecutor statisticsSource = new TaskExecutor();
    private final TaskExecutor configSource = new TaskExecutor();
    private final TaskExecutor postProcessingSource = new TaskExecutor();
    private final TaskExecutor coverageSource = new TaskExecutor();
    private final TaskExecutor messagingSource = new TaskExecutor();
    private final TaskExecutor batterySource = new TaskExecutor();
    private final TaskExecutor datSource = new TaskExecutor();
    private final TaskExecutor ratSource = new TaskExecutor();
    private final TaskExecutor spoolSource = new TaskExecutor();
    private final TaskExecutor logSource = new TaskExecutor();

    public TaskExecutor getStatisticsSource() {
        return statisticsSource;
    }

    public TaskExecutor getConfigSource() {
        return configSource;
    }

    public TaskExecutor getPostProcessingSource() {
        return postProcessingSource;
    }

    public TaskExecutor getCoverageSource() {
        return coverageSource;
    }

    public TaskExecutor getMessagingSource() {
        return messagingSource;
    }

    public TaskExecutor getBatterySource() {
        return batterySource;
    }

    public TaskExecutor getDatSource() {
        return datSource;
    }

    public TaskExecutor getRatSource() {
        return ratSource;
    }

    public TaskExecutor getSpoolSource() {
        return spoolSource;
    }

    public TaskExecutor getLogSource() {
        return logSource;
    }
}
