package app.task2;

/**
 * Settings of one of the engine's own tasks (spooler, logs, boot, ticket...).
 */
public interface Task extends MonitoringTask {
}
