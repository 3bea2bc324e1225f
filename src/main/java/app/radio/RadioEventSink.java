package app.radio;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

/**
 * Receives the radio events a collector raises, to pass them on to the KPI system.
 */
public interface RadioEventSink {

    void onKpiEvent(EQKpiEvents event, EQKpiEventInterface eventInterface, long timestamp);

    void onKpiEventWithSnapshot(EQKpiEvents event, EQKpiEventInterface eventInterface, long timestamp, EQSnapshotKpi snapshotKpi);
}
