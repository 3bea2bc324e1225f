/*
 * Runs a scenario step that has the spooler manager send its KPIs and takes the step's outcome
 * from the spooler's callbacks. The spooler is fetched from the manager registry once, at
 * construction. executeTest first signals that the step is ready, then starts the send with a
 * listener whose four callbacks each publish with a null KPI. The step builds no cancelled or
 * skipped KPI, answers false from runStep and declares only the data resource.
 */
package com.v3d.zalveren.internal.scenario.step.spooler;

import android.content.Context;
import android.os.Looper;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;
import app.spool.KpiSpooler;
import app.spool.SpoolerListener;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.SpoolerStepConfig;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import java.util.ArrayList;

import kpi.provider.KpiProviderService;

public class SpoolerStepExecutor extends EQBaseStepExecutor {
    /**
     * Spooler manager taken from the registry in the constructor; every executeTest call goes
     * through this one instance.
     */
    public final KpiSpooler dataCollector;

    public SpoolerStepExecutor(Context context, SpoolerStepConfig config, AnonymousConfig aclConfig, ExecutorHost executorHost, ManagerRegistry loaderRegistry, KpiProviderService provider, Looper looper) {
        super(context, config, executorHost, loaderRegistry, provider, aclConfig, looper);

        dataCollector = loaderRegistry.getSpoolerManager();
    }

    @Override
    public void executeTest(EQServiceMode executionMode, long noReplyTimeoutS, int pingCountPerPacket) {
        // Readiness is signalled before the send starts, so it is reported even if a spooler
        // callback fires synchronously inside sendKpis.
        onStepReady();
        // Every spooler outcome ends the step without a KPI
        dataCollector.sendKpis(new SpoolerListener() {
            @Override
            public void onStarted() {
                // Publishing already happens when the spool starts, before success or either error
                // is reported.
                publishNow(null, false);
            }

            @Override
            public void onTechnicalError(EQTechnicalException e) {
                publishNow(null, false);
            }

            @Override
            public void onFunctionalError(EQFunctionalException e) {
                publishNow(null, false);
            }

            @Override
            public void onSuccess() {
                publishNow(null, false);
            }
        });
    }

    @Override
    public EQKpiBase createCancelledKpi(EQServiceMode executionMode, long period, int periodIndex, String stopReason) {
        // No KPI object is produced for a cancelled spooler step, so callers receive null.
        return null;
    }

    @Override
    public EQKpiBase createSkippedKpi(EQServiceMode executionMode, long period, int periodIndex, String reason) {
        return null;
    }

    @Override
    public boolean runStep(final String origin) {
        // The step does no work through runStep and always reports false.
        return false;
    }

    @Override
    public ArrayList<Resource> getResources() {
        // Double-brace initialisation builds a fresh anonymous ArrayList subclass on every call,
        // holding the single entry Resource.DATA.
        return new ArrayList<Resource>() {{
            add(Resource.DATA);
        }};
    }
}
