/*
 * Runs a request built by the held RequestFactory as an engine task and reports back through the
 * TaskListener. executeTask fills currentTask, so stop has nothing to cancel until executeTask has
 * run with a factory. The listener's onTaskStart is called when the request's callback completes,
 * or at once when no factory was given.
 */
package handsfree.task;

import app.agent2.RequestFactory;
import app.log.LogHelper;

import task.CancelableRunnable;

import persist.RequestCallback;

import engine.Task2;
import engine.TaskListener;

/**
 * Task in charge of execute handsfree plugin
 */
public class HandsfreeTask implements Task2
{
    /**
     * Task executor
     */
    public final RequestFactory executor;

    /**
     * Current task
     */
    public CancelableRunnable currentTask;

    /**
     * Constructor
     * @param executor Task to execute
     */
    public HandsfreeTask(RequestFactory executor)
    {
        this.executor = executor;
    }

    @Override
    public void executeTask(TaskListener listener)
    {
        // With no factory there is nothing to run, but the listener is still told through
        // onTaskStart before returning, and currentTask stays unset so stop does nothing.
        if(executor == null)
        {
            LogHelper.warn("V3D-HANDSFREE", "Can't start task");
            listener.onTaskStart(this);
            return;
        }

        // The request is kept in currentTask so stop can cancel it, and the callback notifies the
        // listener only when the request completes.
        currentTask = executor.createRequest(new RequestCallback() {
            @Override
            public void onComplete()
            {
                listener.onTaskStart(HandsfreeTask.this);
            }
        });
        currentTask.run();
    }

    @Override
    public void stop()
    {
        if(currentTask != null)
        {
            currentTask.cancel();
        }
    }
}
