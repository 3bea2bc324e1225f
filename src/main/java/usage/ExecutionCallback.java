package usage;

import appstats.ActionCallback;

/**
 * Action callback of the statistics tasks: told when the action is submitted and when it is over,
 * whether it succeeded or failed.
 */
public abstract class ExecutionCallback implements ActionCallback {

    public abstract void onStart();

    public abstract void onStop();

    @Override
    public void onSuccess() {
        onStop();
    }

    @Override
    public void onFailure() {
        onStop();
    }
}
