package events;

import app.state2.LifecycleState;
import app.statemachine.MachineHost;
import app.statemachine.NamedEvent;
import app.statemachine2.BaseState;

/**
 * Asks the infrastructure state machine to initialise through the given process.
 */
public class InitEvent extends NamedEvent {
    public final MachineHost initProcess;

    public InitEvent(MachineHost initProcess) {
        super("InitEvent");
        this.initProcess = initProcess;
    }

    public MachineHost getInitProcess() {
        return initProcess;
    }

    @Override
    public void accept(LifecycleState state) {
        ((BaseState) state).onInit(this);
    }
}
