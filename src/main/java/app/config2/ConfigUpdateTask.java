/*
 * Runs one configuration update as an engine task by handing a callback to ConfigUpdater.
 * executeTask loads the cached transition data, builds a runnable that keeps the roaming and Wi-Fi
 * limits, and runs it on the calling thread. stop cancels that same runnable, which is the only
 * state the two methods share. A received configuration goes to the ConfigurationManager. An
 * IOException while applying it, or a technical error, is reported as a CONFIG_FAILED KPI.
 */
package app.config2;

import android.os.Bundle;

import app.agent2.ManagerRegistry;
import app.config3.ConfigurationCallback;
import app.config3.ConfigurationManager;
import app.config7.ConfigRequestData;
import app.kernel.KpiBuilder;
import app.kpi.dispatch.KpiPoster;
import app.request2.BaseRequest;
import app.request2.KpiRequest;
import app.util.result.Pair2;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

import engine.Task2;
import engine.TaskListener;

import task.CancelableRunnable;

import java.io.IOException;

public class ConfigUpdateTask implements Task2 {

    public final ConfigUpdater updater;
    public final ConfigurationManager listener;
    public final ManagerRegistry kpiSink;
    /**
     * Set by executeTask and null until then, so calling stop before executeTask has nothing to
     * cancel.
     */
    public CancelableRunnable updateRunnable;

    public ConfigUpdateTask(ConfigUpdater pUpdater, ConfigurationManager pListener, ManagerRegistry pKpiSink) {
        updater = pUpdater;
        listener = pListener;
        kpiSink = pKpiSink;
    }

    @Override
    public void executeTask(final TaskListener taskListener) {
        final Pair2<Integer, ConfigRequestData> cachedData = updater.loadCachedConfigs();

        ConfigurationCallback lCallback = new ConfigurationCallback()
        {
            @Override
            public void onConfigurationReceived(ServerConfiguration config)
            {
                try
                {
                    listener.onConfigChange(config);
                }
                catch (IOException e)
                {
                    // The task is still completed below even when applying the configuration
                    // fails.
                    reportConfigFailure();
                }
                taskListener.onTaskComplete(ConfigUpdateTask.this);
            }

            @Override
            public void onTechnicalError(EQTechnicalException pException)
            {
                reportConfigFailure();
                taskListener.onTaskStart(ConfigUpdateTask.this);
            }

            @Override
            public void onFunctionalError(EQFunctionalException pException)
            {
                taskListener.onTaskStart(ConfigUpdateTask.this);
            }

            @Override
            public void onDone()
            {
                taskListener.onTaskStart(ConfigUpdateTask.this);
            }
        };

        // Passing false keeps the roaming and Wi-Fi check. run() is called directly, so
        // executeTask blocks until the loader's future returns.
        updateRunnable = updater.createUpdateTask(false, cachedData, lCallback);
        updateRunnable.run();
    }

    @Override
    public void stop() {
        if (updateRunnable != null) {
            updateRunnable.cancel();
        }
    }

    public final void reportConfigFailure() {
        Bundle lArgs = new Bundle();
        lArgs.putSerializable("isResult", false);
        // The KPI carries isResult false and is built from the CONFIG_FAILED flag, with the
        // provider taken from kpiSink.
        BaseRequest lRequest = new KpiRequest(KpiBuilder.getInstance().createWelraTor(EQBootFlag.CONFIG_FAILED, kpiSink.getKpiProvider()), lArgs);
        KpiPoster.postEnvelope(lRequest, kpiSink);
    }
}
