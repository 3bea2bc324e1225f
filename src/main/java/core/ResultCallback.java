/*
 * Receives the push-unregister result of a logout step and forwards success or failure to the
 * step's callback only when notifyEarly is off; otherwise the step already got its success and the
 * result is dropped.
 */
package core;

import app.foreground.Callback2;

public class ResultCallback implements Callback2<Void, Exception> {

    public final LogoutStepCallback logoutStepCallback;

    public ResultCallback(LogoutStepCallback logoutStepCallback_) {
        this.logoutStepCallback = logoutStepCallback_;
    }

    @Override
    public void onError(Exception exception) {

        if(!this.logoutStepCallback.logoutCallback.notifyEarly) {
            this.logoutStepCallback.stepCallback.onFailure(exception);
        }

    }

    @Override
    public void onSuccess(Void param) {

        if(!this.logoutStepCallback.logoutCallback.notifyEarly) {
            this.logoutStepCallback.stepCallback.onSuccess();
        }

    }

}
