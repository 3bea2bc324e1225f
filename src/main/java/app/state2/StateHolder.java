package app.state2;

/**
 * Holds the current state and accepts events to be delivered to it later.
 */
public interface StateHolder<S> {
    S getState();

    void setSession(Event event);
}
