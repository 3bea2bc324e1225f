package app.cache;

import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide store of the last event sent for each event id, so a callback that registers late
 * still gets the current state (see KpiEventDispatcher.deliverCachedEvent).
 */
public class KpiEventCache {

    private static KpiEventCache sInstance;

    private final ConcurrentHashMap<EQKpiEvents, CachedKpiEvent> events = new ConcurrentHashMap<>();

    public static synchronized KpiEventCache getInstance() {
        if (sInstance == null) {
            sInstance = new KpiEventCache();
        }
        return sInstance;
    }

    /**
     * Replaces the event kept for this id.
     */
    public void put(EQKpiEvents id, CachedKpiEvent event) {
        events.put(id, event);
    }

    /**
     * @return the last event kept for this id, or null if none was sent yet
     */
    public CachedKpiEvent get(EQKpiEvents id) {
        return events.get(id);
    }
}
