package kpi.snapshot;

import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry to persist all kpi events into memory
 */

public class KpiEventRegistry {

    /**
     * Holds at most one entry per event type. putEntry replaces the earlier one, and getEntry
     * returns null when none was saved.
     */
    public final Map<EQKpiEvents, KpiEntry> entries = new HashMap<>();
    public static KpiEventRegistry instance;

    /**
     * The instance is created lazily. Synchronization makes concurrent first calls share a single
     * instance.
     */
    public static synchronized KpiEventRegistry getInstance() {
        if(instance == null) instance = new KpiEventRegistry();
        return instance;
    }

    /**
     * Get KPI registered for a given event
     * @param event event to match
     * @return snapshot
     */
    public synchronized KpiEntry getEntry(final EQKpiEvents event) {
        return entries.get(event);
    }

    /**
     * Save KPI for a given event
     * @param event event to match
     * @param entry KPI
     */
    public synchronized void putEntry(final EQKpiEvents event, final KpiEntry entry) {
        entries.put(event, entry);
    }

}
