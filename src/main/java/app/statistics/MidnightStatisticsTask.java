/*
 * Runs the executor's UPDATE_ALARM_GENERATE_KPI action, the same action GenerateKpisTask runs, and
 * reports its start and stop to the task listener with this task as the source. The Future is kept
 * so that stop can cancel the run.
 */
package app.statistics;

import android.content.Context;

import com.v3d.zalveren.internal.services.application.statistics.ApplicationStatisticsActionExecutor;

import java.util.concurrent.Future;

import anonymous.AnonymousConfig;
import app.log.LogHelper;
import storage.VolumeDatabase;
import engine.TaskListener;
import task.TaskExecutor;
import kpi.provider.KpiProviderService;
import net.alletec.ProbeConfig;
import usage.ExecutionCallback;

public class MidnightStatisticsTask extends AppStatisticsService {

    public Future<?> future;

    public MidnightStatisticsTask(Context context, TaskExecutor executor, ProbeConfig config, KpiProviderService kpiProvider, AnonymousConfig anonymousConfig, VolumeDatabase cubeManager) {
        super(context, executor, config, kpiProvider, cubeManager, anonymousConfig);
    }

    @Override
    public void executeTask(final TaskListener taskListener) {
        LogHelper.verbose(TAG, "Executing Task : MIDNIGHT_TASK");
        // Each call overwrites the stored Future, so only the latest run can be cancelled through
        // stop.
        future = actionExecutor.execute(ApplicationStatisticsActionExecutor.Action.UPDATE_ALARM_GENERATE_KPI, new ExecutionCallback() {
            @Override
            public void onStop() {
                taskListener.onTaskStop(MidnightStatisticsTask.this);
            }

            @Override
            public void onStart() {
                taskListener.onTaskStart(MidnightStatisticsTask.this);
            }
        });
    }

    @Override
    public void stop() {
        if(future != null) {
            // true allows interrupting a run in progress; stop is a no-op until executeTask has
            // been called.
            future.cancel(true);
        }
    }
}
