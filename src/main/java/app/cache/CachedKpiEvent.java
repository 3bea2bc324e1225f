package app.cache;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

/**
 * Last event received for one event id, with the time it was sent and the snapshot taken then.
 */
public class CachedKpiEvent {

    private final EQKpiEventInterface event;
    private final long timestamp;
    private final EQSnapshotKpi snapshot;

    public CachedKpiEvent(EQKpiEventInterface event, long timestamp, EQSnapshotKpi snapshot) {
        this.event = event;
        this.timestamp = timestamp;
        this.snapshot = snapshot;
    }

    public EQKpiEventInterface getEvent() {
        return event;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public EQSnapshotKpi getSnapshot() {
        return snapshot;
    }
}
