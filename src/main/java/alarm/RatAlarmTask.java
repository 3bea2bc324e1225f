package alarm;

import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.tbm2.TbmRatCollector;
import collector.SimAlarmCollector;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import engine.Task2;
import engine.TaskListener;
import kpi.provider.KpiProviderService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Class represent a task made to fire RAT alarms
 */
public class RatAlarmTask implements Task2 {

    public final List<TbmRatCollector> simCards;

    public final KpiBuilder snapshotBuilder;

    public final KpiProviderService settings;

    public RatAlarmTask(List<TbmRatCollector> simCards, KpiBuilder snapshotBuilder, KpiProviderService settings) {
        this.simCards = simCards;
        this.snapshotBuilder = snapshotBuilder;
        this.settings = settings;
    }

    @Override
    public void executeTask(TaskListener lTaskListener) {
        LogHelper.verbose("ACME-EQ-TBM", "Executing RAT Alarm Task");

        // Go through cards
        List<Future<?>> lAlarmRoutines = new ArrayList<>();
        for(SimAlarmCollector lSimCard : simCards) {
            // Create snapshot
            EQSnapshotKpi lSnapshot = new EQSnapshotKpi();
            // Each card gets its own snapshot filled for its slot index.
            lSnapshot = snapshotBuilder.fillSnapshot(lSnapshot, lSimCard.getSimIdentifier().getSlotIndex(), settings);

            EQSimKpiPart lSimPart = lSnapshot.getSimInfo();

            // If on a working slot
            if (lSimPart.getProtoStatus() == EQSimStatus.READY) {
                // Compute RAT Alarms asynchonously
                lAlarmRoutines.add(lSimCard.evaluateSnapshot(lSnapshot));
            }
        }

        // Wait for all routines to be terminated before ending the task
        for(Future<?> lAlarm : lAlarmRoutines){
            try {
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
