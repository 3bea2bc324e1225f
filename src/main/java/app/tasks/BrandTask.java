package app.tasks;

/**
 * Task connected to a specific brand id.
 */

public abstract class BrandTask extends BaseTask2 {
    /**
     * brand task listener.
     */
    public TaskListener socketCallback;

    /**
     * Must be set before execute, since subclasses call socketCallback without a null check.
     */
    public void setSocketCallback(TaskListener socketCallback) {
        this.socketCallback = socketCallback;
    }
}
