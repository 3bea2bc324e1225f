/*
 * Runs one configuration refresh as an engine task. It loads the cached version and request, and
 * if there is one, it builds a cancelable update from the loader and runs it. Results come back
 * through the anonymous callback, which stores a received configuration and then reports to the
 * listener. Errors, a finished run and the no-cache case all call the listener's onTaskStart
 * instead of onTaskComplete. A technical error, or a failed store of a new configuration, also
 * posts a CONFIG_FAILED KPI with isResult false through eventBus. stop cancels whichever update
 * executeTask last assigned to runningTask.
 */
package app.config;

import android.os.Bundle;

import app.config2.ConfigUpdater;
import app.config3.ConfigurationCallback;
import app.config3.ConfigurationManager;
import app.config7.ConfigRequestData;
import app.agent2.ManagerRegistry;
import app.kernel.KpiBuilder;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;
import app.util.result.Pair2;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

import java.io.IOException;

import task.CancelableRunnable;

import engine.Task2;

import engine.TaskListener;

public class ConfigTask implements Task2
{
    public final ConfigUpdater configLoader;
    public final ConfigurationManager configStore;
    public final ManagerRegistry eventBus;
    /**
     * Set only when executeTask builds an update, and null until then, which is why stop checks it
     * before cancelling.
     */
    public CancelableRunnable runningTask;

    public ConfigTask(ConfigUpdater loader, ConfigurationManager store, ManagerRegistry bus)
    {
        configLoader = loader;
        configStore = store;
        eventBus = bus;
    }

    @Override
    public void executeTask(final TaskListener V2DRunnable)
    {
        final Pair2<Integer, ConfigRequestData> curVersionAndReq = configLoader.loadCachedConfigs();

        // A null pair means there is nothing cached to update from, so no update is built and the
        // listener is answered at once.
        if (curVersionAndReq == null)
        {
            LogHelper.debug("V3D-EQ-CONFIG", "Transition won't be triggered");
            V2DRunnable.onTaskStart(this);
        }
        else
        {
            runningTask = configLoader.createUpdateTask(
                false,
                curVersionAndReq,

                new ConfigurationCallback()
                {
                    @Override
                    public final void onConfigurationReceived(ServerConfiguration config)
                    {
                        try
                        {
                            configStore.onConfigChange(config);
                        }
                        catch (IOException ignored)
                        {
                            // After this failure report the listener is still told the task
                            // completed, because the call below sits outside the try.
                            reportFailure();
                        }

                        V2DRunnable.onTaskComplete(ConfigTask.this);
                    }

                    @Override
                    public final void onTechnicalError(EQTechnicalException e)
                    {
                        reportFailure();
                        V2DRunnable.onTaskStart(ConfigTask.this);
                    }

                    @Override
                    public final void onFunctionalError(EQFunctionalException e)
                    {
                        // Functional errors post no KPI, unlike technical errors.
                        V2DRunnable.onTaskStart(ConfigTask.this);
                    }

                    @Override
                    public final void onDone()
                    {
                        V2DRunnable.onTaskStart(ConfigTask.this);
                    }
                }
            );

            runningTask.run();
        }
    }

    @Override
    public void stop()
    {
        if (runningTask != null)
        {
            runningTask.cancel();
        }
    }

    public final void reportFailure()
    {
        Bundle extras = new Bundle();
        extras.putSerializable("isResult", Boolean.FALSE);

        KpiRequest envelope = new KpiRequest(
            KpiBuilder.getInstance().createWelraTor(EQBootFlag.CONFIG_FAILED, eventBus.getKpiProvider()),
            extras
        );

        KpiPoster.postEnvelope(envelope, eventBus);
    }
}
