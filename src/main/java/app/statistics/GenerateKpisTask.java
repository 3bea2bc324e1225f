/*
 * Runs the executor's UPDATE_ALARM_GENERATE_KPI action and forwards its start and stop callbacks
 * to the task listener, naming this task as their source. The returned Future is kept so that stop
 * can cancel the run.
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

public class GenerateKpisTask extends AppStatisticsService {

    public Future<?> future;

    public GenerateKpisTask(Context context,
                     TaskExecutor executor,
                     ProbeConfig config,
                     KpiProviderService kpiProvider,
                     AnonymousConfig anonymousConfig,
                     VolumeDatabase cubeManager) {
        super(context, executor, config, kpiProvider, cubeManager, anonymousConfig);
    }

    @Override
    public void executeTask(final TaskListener taskListener) {
        LogHelper.verbose(TAG, "Executing Task : GENERATE_KPIS");
        // Each call replaces the stored Future, so stop can only cancel the most recent run.
        future = actionExecutor.execute(ApplicationStatisticsActionExecutor.Action.UPDATE_ALARM_GENERATE_KPI, new ExecutionCallback() {
            @Override
            public void onStop() {
                taskListener.onTaskStop(GenerateKpisTask.this);
            }

            @Override
            public void onStart() {
                taskListener.onTaskStart(GenerateKpisTask.this);
            }
        });
    }

    @Override
    public void stop() {
        if(future != null) {
            // Passing true lets the cancellation interrupt the action if it is already running;
            // before any executeTask call, stop does nothing.
            future.cancel(true);
        }
    }
}
