package events;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;
import app.statemachine2.BaseState;

/**
 * Posted once the pre-logout step succeeded: the logout process may shut down.
 */
public class ShutDownEvent extends NamedEvent {
    public ShutDownEvent() {
        super("ShutDownEvent");
    }

    @Override
    public void accept(LifecycleState state) {
        ((BaseState) state).onShutDown(this);
    }
}
