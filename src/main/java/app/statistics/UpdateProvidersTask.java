/*
 * Runs the executor's UPDATE_PROVIDERS action and forwards its start and stop callbacks to the
 * given listener, naming this task as their source. The returned Future is kept so that stop can
 * cancel it.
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

public class UpdateProvidersTask extends AppStatisticsService {

    public Future<?> future;

    public UpdateProvidersTask(Context context, TaskExecutor executor, ProbeConfig config, KpiProviderService kpiProvider, AnonymousConfig anonymousConfig, VolumeDatabase cubeManager) {
        super(context, executor, config, kpiProvider, cubeManager, anonymousConfig);
    }

    @Override
    public void executeTask(final TaskListener listener) {
        LogHelper.verbose(TAG, "Executing Task : UPDATE_PROVIDERS");
        // Each call replaces the stored Future, so stop reaches only the latest run.
        future = actionExecutor.execute(ApplicationStatisticsActionExecutor.Action.UPDATE_PROVIDERS, new ExecutionCallback() {
            @Override
            public void onStop() {
                listener.onTaskStop(UpdateProvidersTask.this);
            }

            @Override
            public void onStart() {
                listener.onTaskStart(UpdateProvidersTask.this);
            }
        });
    }

    @Override
    public void stop() {
        if(future != null) {
            // true allows the running action to be interrupted; nothing happens if executeTask was
            // never called.
            future.cancel(true);
        }
    }
}
