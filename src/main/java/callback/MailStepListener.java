package callback;

/**
 * Step executor side of a transfer task: told on its own looper when the task is done.
 */
public interface MailStepListener {

    /** The task ended; the executor publishes its KPI. */
    void finishStep();
}
