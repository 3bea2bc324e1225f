package gps.collect;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.AbstractMap;
import java.util.List;

/**
 * Receives the KPIs handed to a {@link GpsKpiCollector} once their GPS data is collected, each with
 * the event that closed it.
 */
public interface KpiListener {

    void onKpisReady(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> kpis);
}
