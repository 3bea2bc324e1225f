package app.voice;

import android.os.Looper;
import android.os.Message;

import app.net2.WeakHandler;
import events.TimedEvent;

/**
 * Base handler for call events, delivered on the given looper.
 */
public class CallEventHandler {
    /**
     * The handler
     */
    public final EventHandler handler;

    /**
     * Constructor
     *
     * @param looper the looper to use.
     */
    public CallEventHandler(Looper looper) {
        // The inner handler holds this object weakly, so a pending message does not keep it alive.
        this.handler = new EventHandler(this, looper);
    }

    /**
     * The nested handler that actually receives events and passes them to the outer
     */
    public static class EventHandler extends WeakHandler<CallEventHandler> {
        /**
         * Constructor
         *
         * @param parent the handler parent for which to pass the events
         * @param looper the looper
         */
        public EventHandler(CallEventHandler parent, Looper looper) {
            super(parent, looper);
        }

        @Override
        public void onMessage(CallEventHandler parent, Message msg) {
            // Only events posted by send reach this cast; any other message object would raise a
            // ClassCastException.
            parent.onEvent((TimedEvent)msg.obj);
        }
    }

    /**
     * Send an event to the handler
     *
     * @param event the event
     */
    public void send(TimedEvent event) {
        // The message is queued with what code 0 and the event as its object.
        this.handler.sendMessage(this.handler.obtainMessage(0, event));
    }

    /**
     * Handle a call event
     *
     * @param event the event
     */
    public void onEvent(TimedEvent event) {
        // Default implementation does nothing to allow extending classes to override as needed.
    }

}
