/*
 * Wraps one logout step. Failures pass straight through, while success starts push unregistration
 * with the brand and app ids from the client config, and ResultCallback reports that outcome.
 */
package core;


public class LogoutStepCallback implements callbacks.LogoutCallback {

    public final LogoutCallback logoutCallback;
    public final callbacks.LogoutCallback stepCallback;

    public LogoutStepCallback(LogoutCallback logoutCallback_, callbacks.LogoutCallback stepCallback_) {
        this.logoutCallback = logoutCallback_;
        this.stepCallback = stepCallback_;
    }

    @Override
    public void onFailure(Exception exception) {

        this.stepCallback.onFailure(exception);

    }

    @Override
    public void onSuccess() {

        // With notifyEarly the step hears of success before unregistering, and ResultCallback then
        // stays silent.
        if(this.logoutCallback.notifyEarly) {
            this.stepCallback.onSuccess();
        }

        this.logoutCallback.manager.unregisterPush(this.logoutCallback.clientConfig.getBrandId(), this.logoutCallback.clientConfig.getAppId(), this.logoutCallback.unregisterType,
                new ResultCallback(this), true);

    }

}
