/*
 * Builds one snapshot filled with every KPI from the settings provider, passes it to the
 * dispatcher to compute battery alarms, and blocks on the returned future until that computation
 * ends. Whatever happens, the listener is then called through onTaskStart to mark the end of the
 * task. stop has no effect, so a running execution cannot be interrupted through it.
 */
package alarm;

import app.kernel.KpiBuilder;
import app.log.LogHelper;
import batteryalarm.BatteryAlarmDispatcher;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import engine.Task2;
import engine.TaskListener;
import kpi.provider.KpiProviderService;

import java.util.concurrent.Future;

/**
 * Class represent a task made to fire Battery alarm
 */
public class BatteryAlarmTask implements Task2 {

    public final BatteryAlarmDispatcher dispatcher;

    public final KpiBuilder snapshotBuilder;

    public final KpiProviderService settings;

    public BatteryAlarmTask(BatteryAlarmDispatcher dispatcher, KpiBuilder snapshotBuilder, KpiProviderService settings) {
        this.dispatcher = dispatcher;
        this.snapshotBuilder = snapshotBuilder;
        this.settings = settings;
    }

    @Override
    public void executeTask(TaskListener listener) {
        LogHelper.verbose("ACME-EQ-TBM", "Executing Battery Alarm Task");

        try {
            // Create snapshot
            EQSnapshotKpi lSnapshot = new EQSnapshotKpi();
            // The snapshot returned by the builder replaces the local one, and that returned
            // instance is what goes to the dispatcher.
            lSnapshot = snapshotBuilder.fillSnapshotAll(lSnapshot, settings);

            // Compute Battery Alarms
            Future<?> lBatteryAlarmResult = dispatcher.computeAlarms(lSnapshot);

            // Wait for them
            lBatteryAlarmResult.get();
        } catch (Exception e) {
            // Failures while filling, dispatching or waiting (for example an interruption or an
            // execution failure from get) are only logged, so the listener call below still
            // happens.
            LogHelper.warn("ACME-EQ-TBM", "Exception raised ("+e+")");
        }

        // End of task
        listener.onTaskStart(this);
    }

    @Override
    public void stop() {
        // NOP
    }
}
