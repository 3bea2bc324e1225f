package collector;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.concurrent.Future;

/**
 * Time based collector of one SIM that the alarm tasks wake up with a fresh snapshot.
 */
public interface SimAlarmCollector {

    /**
     * @return the SIM whose values are collected
     */
    SimIdentifier getSimIdentifier();

    /**
     * Computes the alarm values of the period from the snapshot, asynchronously.
     *
     * @return the routine, done when the values are computed
     */
    Future<?> evaluateSnapshot(EQSnapshotKpi snapshot);
}
