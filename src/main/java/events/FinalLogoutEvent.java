package events;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;
import app.statemachine2.BaseState;

/**
 * Posted once the shutdown of a logout has completed.
 */
public class FinalLogoutEvent extends NamedEvent {
    public FinalLogoutEvent() {
        super("FinalLogoutEvent");
    }

    @Override
    public void accept(LifecycleState state) {
        ((BaseState) state).onFinalLogout(this);
    }
}
