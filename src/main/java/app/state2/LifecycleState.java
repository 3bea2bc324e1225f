package app.state2;

/**
 * A state of a state machine, told when the machine enters and leaves it.
 */
public interface LifecycleState {
    void onEnter();

    void onExit();
}
