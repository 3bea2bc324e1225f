package kpi.provider;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.net2.WeakHandler;

/**
 * Sub-class of WeakHandler that dispatches KPI events to a {@link KpiProviderCallback}.
 * This class is a wrapper to dispatch such an event using an intermediate message pattern.
 */
public class KpiProviderHandler extends WeakHandler<KpiProviderCallback>
{
    /** Stopped flag of provider handle **/
    public boolean stopped = false;

    /**
     * EventPayload
     */
    public class EventPayload
    {
        /** Event id **/
        public EQKpiEventInterface event;

        /** KPI snapshot **/
        public EQSnapshotKpi       snapshot;

        /** Event timestamp **/
        public long                timestamp;

        /***
         * Constructor
         */

        public EventPayload(long timestamp, EQKpiEventInterface event, EQSnapshotKpi snapshot)
        {
            this.timestamp = timestamp;
            this.event = event;
            this.snapshot = snapshot;
        }

        /**
         * @return the event
         */
        public EQKpiEventInterface getEvent()
        {
            return event;
        }

        /**
         * @return the snapshot
         */
        public EQSnapshotKpi getSnapshot()
        {
            return snapshot;
        }

        /**
         * @return the timestamp
         */
        public long getTimestamp()
        {
            return timestamp;
        }

    }

    /***
     * Constructor
     * @param reference
     * @param looper
     */
    public KpiProviderHandler(final KpiProviderCallback reference, final Looper looper)
    {
        super(reference, looper);
    }

    /**
     * Dispatch event to this handler.
     * This method send a message to the callback.
     *
     * @param id        the event
     * @param event     the eventPart
     * @param cached    true if the event comes from the cache
     * @param timestamp the eventTime
     * @param snapshot  the snapshot
     */
    public void dispatch(EQKpiEvents id, EQKpiEventInterface event, boolean cached, long timestamp, EQSnapshotKpi snapshot)
    {
        //Dispatch envent to the callback
        final EventPayload eventPayload = new EventPayload(timestamp, event, snapshot);
        // The event ordinal goes in arg1 and the cached flag in arg2 (1 or 0). The payload object
        // carries the data that does not fit in the message ints.
        final Message message = obtainMessage(100, id.ordinal(), cached ? 1 : 0, eventPayload);
        sendMessage(message);
    }

    @Override
    public void onMessage(KpiProviderCallback callback, Message message)
    {
        // After shutdown, messages still in the queue are dropped even if removePendingMessages
        // did not remove them.
        if (stopped)
        {
            return;
        }

        if (message.what == 100)
        {
            EventPayload payload = (EventPayload) message.obj;
            //Dispatch event to the callback
            callback.onEventReceived(EQKpiEvents.values()[message.arg1], payload.getTimestamp(), message.arg2 == 1, payload.getEvent(), payload.getSnapshot());
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        // Compares other handlers by identity; anything else falls back to the inherited
        // comparison.
        if (obj instanceof Handler)
        {
            return this == obj;
        }
        else
        {
            return super.equals(obj);
        }
    }

    public String getHandlerId()
    {
        // The callback reference can be gone once the callback is collected, hence the fallback
        // id.
        KpiProviderCallback callback = getReference();
        if(callback != null)
        {
            return callback.getId();
        }
        else
        {
            return "UNKNOWN";
        }
    }

    /**
     * This method set stopped to true and remove pending messages.
     */
    public void shutdown()
    {
        stopped = true;
        removePendingMessages();
    }

    /**
     * Remove pending messages to be processed by this handler;
     * For each event that is supported by this Handler the method remove all pending messages.
     */
    public final void removePendingMessages()
    {
        // Removes all queued event messages (dispatch posts them with what set to 100), then any
        // whose what equals an event ordinal.
        removeMessages(100);
        KpiProviderCallback callback = getReference();
        if (callback != null && callback.getEvents() != null)
        {
            for (EQKpiEvents id : callback.getEvents())
            {
                removeMessages(id.ordinal());
            }
        }
    }

    @Override
    public String toString()
    {
        KpiProviderCallback callback = getReference();
        if (callback != null)
            return "EQKpiProviderHandler{ID= " + callback.getId() + ", Events= " + callback.getEvents() + "}";
        else
            return "EQKpiProviderHandler{null}";
    }
}
