package kpi.snapshot;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

/**
 * Kpi entry/snapshot to save into memory
 */

public class KpiEntry {

    /**
     * Pairs an event with the snapshot taken for it and the time of that snapshot. None of these
     * fields change after construction.
     */
    public final EQKpiEventInterface event;
    public final EQSnapshotKpi snapshot;
    public final long timestamp;

    /**
     * Kpi entry
     * @param event kpi even
     * @param timestamp snapshot time
     * @param snapshot kpi snapshot
     */
    public KpiEntry(final EQKpiEventInterface event, final long timestamp, final EQSnapshotKpi snapshot) {
        // Constructor arguments are ordered event, timestamp, snapshot, which differs from the
        // field order.
        this.event = event;
        this.timestamp = timestamp;
        this.snapshot = snapshot;
    }

    /**
     * Get kpi event
     * @return kpi event
     */
    public EQKpiEventInterface getEvent() {
        return event;
    }

    /**
     * Get kpi snapshot
     * @return kpi snapshot
     */
    public EQSnapshotKpi getSnapshot() {
        return snapshot;
    }

    /**
     * Get snapshot time
     * @return snapshot time
     */
    public long getTimestamp() {
        return timestamp;
    }

}
