package core;

import step.StepCallback;

/**
 * Runs push unregistration after the pre-logout step; notifyEarly decides whether the step reports
 * success before or after unregistering.
 */
public class LogoutStepCallback implements StepCallback {

    public final LogoutCallback logoutCallback;
    public final StepCallback stepCallback;

    public LogoutStepCallback(LogoutCallback logoutCallback_, StepCallback stepCallback_) {
        this.logoutCallback = logoutCallback_;
        this.stepCallback = stepCallback_;
    }

    @Override
    public void onFailure(Exception exception) {

        this.stepCallback.onFailure(exception);

    }

    @Override
    public void onSuccess() {

        if(this.logoutCallback.notifyEarly) {
            // With notifyEarly the step succeeds at once, and the unregister result is then
            // ignored by ResultCallback.
            this.stepCallback.onSuccess();
        }

        this.logoutCallback.manager.unregisterPush(this.logoutCallback.clientConfig.getBrandId(), this.logoutCallback.clientConfig.getAppId(), this.logoutCallback.unregisterType,
                new ResultCallback(this), true);

    }

}
