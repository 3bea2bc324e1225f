package events;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;
import app.statemachine.QueueHost;
import app.statemachine2.BaseState;

/**
 * Asks the infrastructure state machine to log out through the given process; it may carry an init
 * to run once the logout is done.
 */
public class LogoutEvent extends NamedEvent {
    public final QueueHost logoutProcess;
    private InitEvent initEvent;
    private boolean initialized;

    public LogoutEvent(QueueHost logoutProcess) {
        super("LogoutEvent");
        this.logoutProcess = logoutProcess;
    }

    public QueueHost getLogoutProcess() {
        return logoutProcess;
    }

    public InitEvent getInitEvent() {
        return initEvent;
    }

    public void setInitEvent(InitEvent initEvent) {
        this.initEvent = initEvent;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public void accept(LifecycleState state) {
        ((BaseState) state).onLogout(this);
    }
}
