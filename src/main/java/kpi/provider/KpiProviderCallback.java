package kpi.provider;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

/**
 * KPI Provider callback interface.
 */
public interface KpiProviderCallback
{
    /**
     * Send the received event to the callback.
     *
     * @param id
     * @param timestamp
     * @param cached
     * @param event
     * @param snapshot
     */
    void onEventReceived(EQKpiEvents id, long timestamp, boolean cached, EQKpiEventInterface event, EQSnapshotKpi snapshot);

    /**
     * Return list of events supporting by this Handler.
     * @return HashSet event
     */
    HashSet<EQKpiEvents> getEvents();

    /**
     * Return the identifier of the Callback.
     * @return String identifier
     */
    String getId();
}
