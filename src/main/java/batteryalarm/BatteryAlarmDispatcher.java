package batteryalarm;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;

import java.util.concurrent.Future;

/**
 * Time based battery collector that the battery alarm task wakes up with a fresh snapshot.
 */
public interface BatteryAlarmDispatcher {

    /**
     * Computes the battery alarm values of the period from the snapshot, asynchronously.
     *
     * @return the routine, done when the values are computed
     */
    Future<?> computeAlarms(EQSnapshotKpi snapshot);
}
