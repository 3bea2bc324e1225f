package kpi.provider;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.binder.BroadcastSender;
import app.cache.CachedKpiEvent;
import app.cache.KpiEventCache;
import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.net2.ExtrasBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dispatch EQKpiEvent to the corresponding viewer.
 */
public class KpiEventDispatcher implements KpiProviderService.EventCallback
{
    /** Current context **/
    public final Context context;

    /** Map event / provider name **/
    public final ConcurrentHashMap<EQKpiEvents, String> eventProviderNames;

    /** Internal kpi event cache **/
    public final KpiEventCache eventCache;

    /** Handlers source **/
    public final WeakHashMap<EQKpiEvents, ArrayList<KpiProviderHandler>> handlersByEvent;

    /** Event broadcaster **/
    public final BroadcastSender broadcaster;

    /** Host service **/
    public final KpiProviderService host;

    /**
     * Constructor
     *
     * @param context
     * @param cache
     * @param broadcaster
     * @param host
     */
    public KpiEventDispatcher(Context context, KpiEventCache cache, BroadcastSender broadcaster, KpiProviderService host)
    {
        this.eventProviderNames = new ConcurrentHashMap<>();
        // Weakly keyed by enum constants, which are never collected, so in practice this acts like
        // a normal map. It is guarded by synchronized blocks.
        this.handlersByEvent = new WeakHashMap<>();
        this.context = context;
        this.eventCache = cache;
        this.broadcaster = broadcaster;
        this.host = host;
    }

    /**
     * Register new callback.
     *
     * @param callback
     * @param looper
     * @return the names of the providers of the requested events
     */
    public ArrayList<String> registerCallback(final KpiProviderCallback callback, final Looper looper)
    {
        final ArrayList<String> providerList = new ArrayList<>();
        // Checks every event before creating any handler, so an unsupported event throws without
        // registering part of the callback.
        final HashSet<EQKpiEvents> eventRequest = callback.getEvents();
        // Extract provided for this event
        for (EQKpiEvents evt : eventRequest)
        {
            //Check if we found internal or external provider
            if (eventProviderNames.containsKey(evt) || RadioEventDetector.supportedEvents.contains(evt))
            {
                continue;
            }

            throw new UnsupportedOperationException("[register callback] No provider found for the event:" + evt);
        }

        //Create handler per event
        for (EQKpiEvents evt : eventRequest)
        {
            //Create Handler
            final String providerName = eventProviderNames.get(evt);
            final KpiProviderHandler handler = createHandler(evt, callback, looper);
            // A new handler immediately receives the last cached event, marked as cached, so a
            // late subscriber starts with current state.
            deliverCachedEvent(evt, handler);

            // Events without a named provider, such as radio-detector events, get a handler but
            // add nothing to the returned list.
            if (providerName != null)
            {
                providerList.add(providerName);
            }
        }

        // Return list of provider to path
        return providerList;
    }

    /**
     * Create new KpiProviderHandler to dispatch new KpiPart to the corresponding event.
     *
     * @param evt       the event catch by the call back
     * @param callback  the callback
     * @param looper
     */
    public final KpiProviderHandler createHandler(final EQKpiEvents evt, final KpiProviderCallback callback, final Looper looper)
    {
        //Create handler
        LogHelper.verbose("ACME-EQ-KPI-PROVIDER", "registerCallback(" + callback.getId() + ", " + evt + ")");
        ArrayList<KpiProviderHandler> callbacks;

        // Looks up and creates the list under the lock, so two concurrent registrations cannot
        // each install a separate list for the same event.
        synchronized (handlersByEvent)
        {
            // Check event Callback
            callbacks = handlersByEvent.get(evt);
            if (callbacks == null)
            {
                callbacks = new ArrayList<>();
                handlersByEvent.put(evt, callbacks);
            }

            //Create a new handler to send event to Viewers
            KpiProviderHandler handler = new KpiProviderHandler(callback, looper);
            callbacks.add(handler);

            return handler;
        }
    }

    /**
     * Unregister a callback in the internal "provider system"
     *
     * @param callback
     * @return the names of the providers of the callback events
     */
    public ArrayList<String> unregisterCallback(KpiProviderCallback callback)
    {
        final ArrayList<String> providerList = new ArrayList<>();
        // removeCallback already goes through all of the callback's events, so it runs
        // once here, whether or not the events have a named provider.
        removeCallback(callback);
        for (EQKpiEvents evt : callback.getEvents())
        {
            if (eventProviderNames.containsKey(evt))
            {
                final String providerName = eventProviderNames.get(evt);
                providerList.add(providerName);
            }
        }

        return providerList;
    }

    @Override
    public void onEvent(final EQKpiEvents id, final EQKpiEventInterface event, final long timestamp, final EQSnapshotKpi snapshot)
    {
        LogHelper.verbose("ACME-EQ-KPI-PROVIDER", "send a new KpiPart: " + event);
        EQSnapshotKpi snap = snapshot;
        // A missing snapshot is filled from the host at dispatch time, so cached events always
        // carry a snapshot.
        if (snap == null)
        {
            snap = new EQSnapshotKpi();
            KpiBuilder.getInstance().fillSnapshotAll(snap, host);
        }

        // The cache is written before dispatch and keeps only the latest event per id; callbacks
        // that register later get this value.
        eventCache.put(id, new CachedKpiEvent(event, timestamp, snap));

        //Find all handler for this event
        ArrayList<KpiProviderHandler> events = new ArrayList<>();
        // Reads and prunes the handler list under the handlersByEvent lock.
        synchronized (handlersByEvent)
        {
            ArrayList<KpiProviderHandler> handlers = handlersByEvent.get(id);
            if (handlers != null)
            {
                Iterator<KpiProviderHandler> iter = handlers.iterator();
                while (iter.hasNext())
                {
                    KpiProviderHandler handler = iter.next();
                    // Drops handlers whose callback has been garbage-collected, so dead entries are
                    // removed lazily as events arrive.
                    if (handler.getReference() == null)
                    {
                        iter.remove();
                        continue;
                    }

                    events.add(handler);
                }
            }
        }

        //Send event for this handler
        if (!events.isEmpty())
        {
            LogHelper.info("ACME-EQ-KPI-PROVIDER", "send to " + events.size() + " service(s)");
            for (KpiProviderHandler handler : events)
            {
                if (handler != null)
                {
                    LogHelper.debug("ACME-EQ-KPI-PROVIDER", "Send information to the service : " + handler.getHandlerId());
                	handler.dispatch(id, event, false, timestamp, snap);
                }
                else
                {
                    LogHelper.verbose("ACME-EQ-KPI-PROVIDER", "Handler is null, can't be sent new event");
                }
            }

        }

        // Only these three event types are also broadcast beyond the registered handlers.
        if(id == EQKpiEvents.EVENT_APP_VOLUME || id == EQKpiEvents.BATTERY_LEVEL_CHANGED || id == EQKpiEvents.RADIO_NETSTAT_CHANGED)
        {
            broadcaster.sendBroadcast(context, "com.v3d.equalone.ACTION_NEW_EVENT", new ExtrasBuilder().put("com.v3d.vallelix.equalone.EXTRA_RESULT", event).build());
        }

    }

    /**
     * Deliver cached event.
     */
    public final void deliverCachedEvent(EQKpiEvents id, KpiProviderHandler handler)
    {
        //Extract cached event
        CachedKpiEvent cached = eventCache.get(id);
        if (cached != null)
        {
            handler.dispatch(id, cached.getEvent(), true, cached.getTimestamp(), cached.getSnapshot());
        }
    }

    public final KpiProviderHandler findHandler(ArrayList<KpiProviderHandler> handlerList, KpiProviderCallback callback)
    {
        for (KpiProviderHandler handler : handlerList)
        {
            // Matches by identity, so a callback registered twice for one event is found, and
            // removed, only once per call.
            if (callback == handler.getReference())
            {
                return handler;
            }
        }
        return null;
    }

    /**
     * Add provider.
     * @param name
     * @param provider
     */
    public final void addProvider(String name, KpiProvider<?> provider)
    {
        //Extract Event supported to register the provider to the given event for this provider
        final HashSet<EQKpiEvents> events = provider.getSupportedEvents();
        if (events != null)
        {
            for (EQKpiEvents eventType : events)
            {
                // The first provider registered for an event keeps it; later providers for the
                // same event are logged and ignored. In addProviders this depends on HashMap
                // iteration order.
                if (!eventProviderNames.containsKey(eventType))
                {
                    eventProviderNames.put(eventType, name);
                }
                else
                {
                    LogHelper.warn("ACME-EQ-KPI-PROVIDER", "KpiProviderHost::addProvider() event " + eventType + " already exist");
                }
            }
        }
    }

    /**
     * Add a list of provider
     */
    public void addProviders(HashMap<String, KpiProvider<?>> providers)
    {
        for (Map.Entry<String, KpiProvider<?>> entry : providers.entrySet())
        {
            addProvider(entry.getKey(), entry.getValue());
        }
    }

    public final boolean removeCallback(KpiProviderCallback callback)
    {
        synchronized (handlersByEvent)
        {
            boolean removeStatus = false;
            for (EQKpiEvents evt : callback.getEvents())
            {
                // Retrieve the handler for this event
                ArrayList<KpiProviderHandler> callbacks = handlersByEvent.get(evt);
                if (callbacks != null)
                {
                    KpiProviderHandler handler = findHandler(callbacks, callback);
                    if (handler != null)
                    {
                        handler.shutdown();
                        // The result reflects only the last event that had a handler, not whether
                        // any removal happened.
                        removeStatus = callbacks.remove(handler);
                    }
                }
            }
            return removeStatus;
        }
    }
}
