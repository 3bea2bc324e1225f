package app.voice;

import events.TimedEvent;

/**
 * Base class with logic for dispatcher
 */
public abstract class BaseCallDispatcher implements CallDispatcher {

    /**
     * Current state
     */
    public boolean started = false;

    /**
     * Handler used to dispatch the events
     */
    public CallEventHandler handler;

    /**
     * Constructor
     *
     * @param handler the call event handler
     */
    public BaseCallDispatcher(CallEventHandler handler) {
        // Rejected here so dispatch never hits a null handler.
        if (handler == null) {
            throw new IllegalArgumentException("Can't use a null handler to dispatch voice call event");
        }
        this.handler = handler;
    }

    /**
     * Starts lazily: each call retries onStart until it succeeds once, then returns true without
     * calling it again until stop.
     */
    @Override
    public boolean isRunning() {
        if (!this.started) {
            this.started = onStart();
        }
        return this.started;
    }

    /**
     * Called before the dispatcher really starts to collect events.
     *
     * @return true, if the dispatcher has been successfully started and/or is running.
     */
    public abstract boolean onStart();

    @Override
    public void stop() {
        onStop();
        this.started = false;
    }

    /**
     * Called when the dispatcher is being stopped
     *
     * @see CallDispatcher#stop()
     */
    public abstract void onStop();

    /**
     * Dispatch a call event
     *
     * @param event the event
     */
    public void dispatch(TimedEvent event) {
        // The event goes to the handler's looper; it is not handled on the calling thread.
        this.handler.send(event);
    }

    /**
     * Returns the dispatcher running status
     *
     * @return the dispatcher status
     */
    public boolean isStarted() {
        return this.started;
    }
}
