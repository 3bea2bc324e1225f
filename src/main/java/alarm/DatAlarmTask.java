/*
 * Evaluates data alarms per SIM collector. Each collector gets its own snapshot filled for its
 * slot index. Only a card whose SIM status is READY, and which is in slot 0 or not on a WIFI
 * bearer, is evaluated. Its evaluation future is collected. The task waits on every collected
 * future before signalling the listener through onTaskStart.
 */
package alarm;

import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.tbm.TbmDataCollector;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import engine.Task2;
import engine.TaskListener;
import kpi.provider.KpiProviderService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Class represent a task made to fire Data Alarms
 */
public class DatAlarmTask implements Task2 {

    public final List<TbmDataCollector> simCards;

    public final KpiBuilder snapshotBuilder;

    public final KpiProviderService settings;

    public DatAlarmTask(List<TbmDataCollector> simCards, KpiBuilder snapshotBuilder, KpiProviderService settings) {
        this.simCards = simCards;
        this.snapshotBuilder = snapshotBuilder;
        this.settings = settings;
    }

    @Override
    public void executeTask(TaskListener lTaskListener) {
        LogHelper.verbose("ACME-EQ-TBM", "Executing DAT Alarm Task");

        // Go through cards
        List<Future<?>> lAlarmRoutines = new ArrayList<>();
        // With an empty list no future is collected, and the listener is signalled at once.
        for(TbmDataCollector lSimCard : simCards) {
            // Create snapshot
            EQSnapshotKpi lSnapshot = new EQSnapshotKpi();
            lSnapshot = snapshotBuilder.fillSnapshot(lSnapshot, lSimCard.getSimIdentifier().getSlotIndex(), settings);

            EQSimKpiPart lSimPart = lSnapshot.getSimInfo();
            // The slot number can be null. The null check keeps the == 0 comparison from unboxing
            // null. For example, slot 1 on WIFI is skipped, slot 0 on WIFI is evaluated, and slot
            // 1 on any non-WIFI bearer is evaluated.
            Integer lSimSlotNo = lSimPart.getSlotNumber();

            // If on a working slot
            if (lSimPart.getProtoStatus() == EQSimStatus.READY &&
                    ((lSimSlotNo != null && lSimSlotNo == 0) ||
                            lSnapshot.getTechnologyInfo().getTechnologyBearer() != EQNetworkType.WIFI)) {
                // Execute the DAT alarm asynchonously
                lAlarmRoutines.add(lSimCard.evaluateSnapshot(lSnapshot));
            }
        }

        // Wait for all routines to be terminated before ending the task
        for(Future<?> lAlarm : lAlarmRoutines){
            try {
                // Waiting starts only after all evaluations are submitted, so they can run
                // concurrently. A failing future is logged and the loop goes on waiting for the
                // rest.
                lAlarm.get();
            } catch (Exception e) {
                LogHelper.warn("ACME-EQ-TBM", "Exception raised (" + e + ")");
            }
        }

        // Task ended, signal it to listener
        lTaskListener.onTaskStart(this);
    }

    @Override
    public void stop() {
        // NOP
    }

}
