package app.state2;

/**
 * An event of a state machine; it hands itself to the state that is current when it is delivered.
 */
public interface Event {
    void accept(LifecycleState state);
}
