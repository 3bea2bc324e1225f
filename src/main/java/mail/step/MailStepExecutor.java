/*
 * Runs a mail step for the scenario engine. executeTest builds a fresh mail KPI, starts its
 * network collection (and its GPS and activity collection when GPS is enabled), then launches a
 * MailTask on a new thread that fills the KPI and reports through mailStepHandler. finishStep
 * sends the end parts and publishes the KPI. runStep stops the collection and aborts the running
 * task. createCancelledKpi builds a KPI already marked cancelled without sending anything.
 */
package mail.step;

import android.content.Context;
import android.os.Looper;

import app.kernel.KpiBuilder;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;

import app.log.LogHelper;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.MailStepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQMailKpi;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import kpi.provider.KpiProviderService;

import callback.MailStepHandler;
import callback.MailStepListener;

import java.util.ArrayList;
import com.v3d.zalveren.internal.kpi.part.EQMailKpiPart;

/**
 * Runs one mail-sending test step: builds the mail KPI, starts a MailTask on its own thread and
 * publishes the KPI once the task reports back through mailStepHandler.
 */
public class MailStepExecutor extends EQBaseStepExecutor implements MailStepListener {

    /**
     * Built with this executor as listener and with the same callback looper that the base class
     * receives.
     */
    public final MailStepHandler mailStepHandler;
    /**
     * Set by executeTest and never cleared, so runStep sees the last task even after it has
     * finished.
     */
    public MailTask task;
    /**
     * Replaced by executeTest and by createCancelledKpi; finishStep and runStep read whichever of
     * them ran last.
     */
    public EQMailKpi kpi;

    public MailStepExecutor(final Context context, final MailStepConfig stepConfig, final AnonymousConfig appConfig, final ExecutorHost executorHost, final ManagerRegistry managerRegistry, final KpiProviderService stats, final Looper callbackLooper) {
        super(context, stepConfig, executorHost, managerRegistry, stats, appConfig, callbackLooper);
        mailStepHandler = new MailStepHandler(this, callbackLooper);
    }

    @Override
    public boolean runStep(String throwable) {
        boolean isTaskRunning = false;
        if (kpi != null) {
            if (((MailStepConfig) stepConfig).getGps().isEnabled()) {
                eventManager.stopKpiCollection(kpi.getGpsInfos());
                eventManager.stopKpiCollection(kpi.getActivity());
            }
            eventManager.stopKpiCollection(kpi.getNetworkInfos());
        }
        if (task != null) {
            isTaskRunning = true;
            task.abort(2, throwable);
        }
        return isTaskRunning;
    }

    @Override
    public ArrayList<Resource> getResources() {
        ArrayList<Resource> res = new ArrayList<>();
        res.add(Resource.DATA);
        return res;
    }

    @Override
    public void finishStep() {
        KpiBuilder.getInstance().sendFullEndParts(kpi, eventManager);
        eventManager.stopKpiCollection(kpi.getNetworkInfos());
        publish(kpi, ((MailStepConfig) stepConfig).getGps().isEnabled(), System.currentTimeMillis());
        LogHelper.info("V3D-EQ-SCENARIO", "Mail step finished");
    }

    @Override
    public EQKpiBase createCancelledKpi(EQServiceMode mode, long delay, int count, String reason) {
        LogHelper.verbose("V3D-EQ-MAIL-SSM", "cancel");
        this.kpi = new EQMailKpi(EQServiceMode.SSM);
        KpiBuilder.getInstance().fillFullStart(this.kpi, System.currentTimeMillis(), delay, count, eventManager);
        KpiBuilder.getInstance().sendFullEndParts(this.kpi, eventManager);
        this.kpi.getMailKpiPart().setEndId(EQMailKpiPart.END_ID_CANCEL);
        this.kpi.getMailKpiPart().setTerminaisonCode(reason);
        return this.kpi;
    }

    @Override
    public void executeTest(EQServiceMode mode, long delay, int count) {
        LogHelper.info("V3D-EQ-MAIL-SSM", "Start step mail");
        // The KPI is registered with scenarioFilter before its start part is filled. With GPS
        // enabled, SSM mode goes through startKpi, while any other mode starts GPS and activity
        // collection directly.
        kpi = new EQMailKpi(EQServiceMode.SSM);
        scenarioFilter.register(kpi);
        KpiBuilder.getInstance().fillFullStart(this.kpi, System.currentTimeMillis(), delay, count, eventManager);
        if (((MailStepConfig) stepConfig).getGps().isEnabled()) {
            if (mode == EQServiceMode.SSM) {
                startKpi(kpi);
            } else {
                this.eventManager.startKpiCollection(this.kpi.getGpsInfos());
                this.eventManager.startKpiCollection(this.kpi.getActivity());
            }
        }
        this.eventManager.startKpiCollection(this.kpi.getNetworkInfos());
        // eventManager is handed to the task as its KpiProviderService, so the task stops the
        // network collection from its own thread when sending ends. The timestamp in the thread
        // name keeps thread names distinct across runs.
        this.task = new MailTask(getContext(), this.mailStepHandler, this.kpi, (MailStepConfig) stepConfig, eventManager);
        new Thread(this.task, "THREAD_MailStepExecutor_StartTask_" + System.currentTimeMillis()).start();
    }

    @Override
    public EQKpiBase createSkippedKpi(EQServiceMode mode, long delay, int count, String reason) {
        return null;
    }
}
