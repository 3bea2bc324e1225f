/*
 * Runs one FTP step of a scenario and turns the result into a KPI. executeTest builds the KPI,
 * picks the detail config for the current network norm and starts network collection, plus GPS
 * collection when enabled. It then launches a download or upload task on its own thread. That task
 * reports back through eventHandler, whose messages are handled on the Looper of the thread that
 * built the executor. Progress messages are forwarded to onRawData, and the finish message calls
 * finishStep, which closes collection and publishes the KPI. Cancelled and skipped outcomes go
 * through buildKpi, which reuses the step's KPI or creates one if the step never started.
 */
package com.v3d.zalveren.internal.scenario.step.ftp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;
import app.kernel.KpiBuilder;
import app.log.LogHelper;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.FtpStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ftp.FtpStepDetailConfig;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.part.EQPercentile;
import com.v3d.zalveren.internal.kpi.rawdata.EQFtpRawData;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import kpi.provider.KpiProviderService;

import callback.MailStepListener;

import java.util.ArrayList;
import com.v3d.zalveren.internal.kpi.part.EQFtpKpiPart;

public class FtpStepExecutor extends EQBaseStepExecutor implements MailStepListener {

    public EQFtpKpi kpi;
    public AbstractFtpTask transferTask;

    /**
     * An anonymous subclass that overrides the base handler's throwing callbacks and forwards them
     * to this executor. Because it is a field initializer, it is built on the constructing thread,
     * so the Handler binds to that thread's Looper.
     */
    public final FtpEventHandler eventHandler = new FtpEventHandler() {

        @Override
        public void onProgress(int current, int total, EQFtpRawData rawData) {
            FtpStepExecutor.this.onProgress(current, total, rawData);
        }

        @Override
        public void onTransferStarted(EQFtpRawData rawData) {
            FtpStepExecutor.this.onTransferStarted(rawData);
        }

        @Override
        public void onFinished() {
            finishStep();
        }
    };

    public FtpStepExecutor(Context context, FtpStepConfig stepConfig, AnonymousConfig anonymousConfig,
                           ExecutorHost host, ManagerRegistry managerRegistry, KpiProviderService kpiProviderService, Looper looper) {
        super(context, stepConfig, host, managerRegistry, kpiProviderService, anonymousConfig, looper);
    }

    @Override
    public EQKpiBase createCancelledKpi(EQServiceMode serviceMode, long eqscenarioId, int stepIndex, String cause) {
        LogHelper.debug("V3D-EQ-FTP-SSM", "Step canceled for reason : " + cause);
        // A cancelled outcome uses end state 5, with the given cause as the termination code.
        return buildKpi((FtpStepConfig) stepConfig, serviceMode, eqscenarioId, stepIndex, cause, 5);

    }

    @Override
    public EQKpiBase createSkippedKpi(EQServiceMode serviceMode, long eqscenarioId, int stepIndex, String cause) {
        LogHelper.debug("V3D-EQ-FTP-SSM", "Step failed for reason : " + cause);
        // Same path as cancel, but with end state 2.
        return buildKpi((FtpStepConfig) stepConfig, serviceMode, eqscenarioId, stepIndex, cause, 2);
    }

    @Override
    public boolean runStep(String cause) {
        LogHelper.debug("V3D-EQ-FTP-SSM", "stop for reason : " + cause);
        // GPS and activity collection are stopped only when a KPI exists and GPS is enabled,
        // matching where executeTest started them.
        if (kpi != null && ((FtpStepConfig) stepConfig).getGps().isEnabled()) {
            eventManager.stopKpiCollection(kpi.getGpsInfos());
            eventManager.stopKpiCollection(kpi.getActivity());
        }

        // Returns true only when a transfer task was created, after asking it to fail with the
        // cause. When no task exists, false tells the caller there was no transfer to stop.
        if (transferTask != null) {
            transferTask.fail(cause);
            return true;
        }

        return false;
    }

    @Override
    public ArrayList<Resource> getResources() {
        ArrayList<Resource> resources = new ArrayList<>();
        // The step claims only the data resource.
        resources.add(Resource.DATA);
        return resources;
    }

    @Override
    public void finishStep() {
        LogHelper.debug("V3D-EQ-FTP-SSM", "finish");
        // Needs kpi to have been set by executeTest; this runs through the handler when the task
        // posts its finish message.
        eventManager.fillKpi(kpi.getIpAddressKpiPart());
        eventManager.stopKpiCollection(kpi.getNetworkInfos());
        // Push the full end parts
        KpiBuilder.getInstance().sendFullEndParts(kpi, eventManager);
        publish(kpi, ((FtpStepConfig) stepConfig).getGps().isEnabled(), System.currentTimeMillis());
    }

    /***
     * Build a ftp KPI carrying the given end state and reason
     * @param stepConfig the config
     * @param serviceMode the service mode
     * @param eqscenarioId the scenario id
     * @param stepIndex the step index
     * @param reason the display reason string
     * @param state the state of the Kpi (Canceled or Failed mainly)
     * @return the FTP KPI
     */
    public final EQKpiBase buildKpi(FtpStepConfig stepConfig, EQServiceMode serviceMode, long eqscenarioId, int stepIndex, String reason, int state) {

        // The KPI is created and start-filled on demand, so a step cancelled or skipped before
        // executeTest still yields one. An existing KPI is reused, and its end id and termination
        // code are overwritten.
        if (kpi == null) {
            kpi = new EQFtpKpi(serviceMode);
            KpiBuilder.getInstance().fillFullStart(kpi, System.currentTimeMillis(), eqscenarioId, stepIndex, eventManager);
        }

        // The detail config is looked up by the norm of the start radio technology. It may be
        // null, in which case server, timeout and size are left unset.
        FtpStepDetailConfig config = stepConfig.getDetails(kpi.getRadioInfoStart().getTechnology().getNorm());

        if (config != null) {
            // Put the value in the kpi
            kpi.getFtpKpiPart().setServer(config.getUrl());
            kpi.getFtpKpiPart().setTimeout(config.getTimeOut());
            kpi.getFtpKpiPart().setSize(config.getSize());
        }
        // Direction comes from the step config rather than the detail config, so it is filled even
        // when no detail config matched.
        kpi.getFtpKpiPart().setDirection(stepConfig.getDirection().ordinal());

        kpi.getFtpKpiPart().setEndId(state);
        kpi.getFtpKpiPart().setTerminaisonCode(reason);

        // Push End Parts
        KpiBuilder.getInstance().sendFullEndParts(kpi, eventManager);

        return kpi;
    }

    public void onProgress(int current, int total, EQFtpRawData rawData) {
        LogHelper.verbose("V3D-EQ-FTP-SSM", "Ftp Task Progress");
        onRawData(current, total, rawData);
    }

    public void onTransferStarted(EQFtpRawData rawData) {
        LogHelper.debug("V3D-EQ-FTP-SSM", "Transfert started");
        // Reports the start as progress with current 0 and total 200, together with the raw data.
        onRawData(0, 200, rawData);
    }

    /**
     * Mirrors the starts in executeTest: network collection always stops, and GPS and activity
     * stop only when GPS is enabled.
     */
    private void stopCollections() {
        eventManager.stopKpiCollection(kpi.getNetworkInfos());
        if (((FtpStepConfig) stepConfig).getGps().isEnabled()) {
            eventManager.stopKpiCollection(kpi.getGpsInfos());
            eventManager.stopKpiCollection(kpi.getActivity());
        }
    }

    @Override
    public void executeTest(EQServiceMode serviceModeConfig, long eqscenarioId, final int stepIndex) {
        LogHelper.verbose("V3D-EQ-FTP-SSM", "Start FTP Step");
        onStepReady();

        // A new KPI is built for every run, and its start technology drives the detail config
        // lookup below.
        kpi = new EQFtpKpi(serviceModeConfig);
        KpiBuilder.getInstance().fillFullStart(kpi, System.currentTimeMillis(), eqscenarioId, stepIndex, eventManager);

        // First get the config
        FtpStepDetailConfig config = ((FtpStepConfig) stepConfig).getDetails(kpi.getTechnologyStart().getTechnologyBearer().getNorm());

        //Start technology kpi to get the norm
        eventManager.startKpiCollection(kpi.getNetworkInfos());

        this.scenarioFilter.register(kpi);

        // GPS: Start gps after kpi creation.
        if (((FtpStepConfig) stepConfig).getGps().isEnabled()) {
            // In SSM mode GPS starts through startKpi; other modes start GPS and activity
            // collection directly.
            if (serviceModeConfig == EQServiceMode.SSM) {
                startKpi(kpi);
            } else {
                eventManager.startKpiCollection(kpi.getGpsInfos());
                eventManager.startKpiCollection(kpi.getActivity());
            }
        }

        // When no detail config exists for the current network, the KPI is marked cancelled,
        // collection stops and end parts are sent. A cancelled KPI is then published and no
        // transfer runs.
        if (config == null) {
            LogHelper.warn("V3D-EQ-FTP-SSM", "Failed to get the step for the Ftp test");
            kpi.getFtpKpiPart().setEndId(EQFtpKpiPart.END_ID_CANCEL);
            kpi.getFtpKpiPart().setTerminaisonCode("No step for current network");
            stopCollections();

            // Push the full end parts
            KpiBuilder.getInstance().sendFullEndParts(kpi, eventManager);

            publish(createCancelledKpi(serviceModeConfig, System.currentTimeMillis(), stepIndex, "Failed to get the step for the Ftp test"), false, System.currentTimeMillis());

        } else {
            EQFtpRawData rawData = new EQFtpRawData();
            rawData.setTechno(kpi.getTechnologyStart().getTechnologyBearer().getNorm());
            // A first progress of 0 out of 100 carries the start technology before any task
            // exists.
            eventHandler.postProgress(0, 100, rawData);

            // Put the value in the kpi
            kpi.getFtpKpiPart().setServer(config.getUrl());
            kpi.getFtpKpiPart().setTimeout(config.getTimeOut());
            kpi.getFtpKpiPart().setSize(config.getSize());
            kpi.getFtpKpiPart().setPercentile(new EQPercentile());
            kpi.getFtpKpiPart().setDirection(config.getDirection().ordinal());

            try {
                // INCOMING creates a download and OUTGOING an upload. Any other direction throws,
                // so the catch below publishes a cancelled KPI.
                if (config.getDirection() == EQDirection.INCOMING) {
                    transferTask = new FtpDownloadTask(eventHandler, kpi, config);
                } else if (config.getDirection() == EQDirection.OUTGOING) {
                    transferTask = new FtpUploadTask(eventHandler, kpi, config);
                } else {
                    LogHelper.warn("V3D-EQ-FTP-SSM", "Failed to get Direction for the Ftp test");
                    throw new EQFunctionalException(4000,
                            "Failed to get Direction for the Ftp test");
                }
                // Latency probing is set only in OCM mode; other modes keep the task's default.
                if (serviceModeConfig == EQServiceMode.OCM) {
                    boolean isLatencyEnabled = ((FtpStepConfig) stepConfig).isLatencyEnabled();
                    transferTask.setPingEnabled(isLatencyEnabled);
                    LogHelper.debug("V3D-EQ-SCENARIO", "Run latency test on FTP :" + isLatencyEnabled);
                }
                // Init the Thread
                new Thread(transferTask, "THREAD_FTPStepExecutor_StartTask_" + System.currentTimeMillis()).start();
            } catch (EQFunctionalException e) {
                // Both a failing task constructor and an unknown direction end up here:
                // collections stop and a cancelled KPI with the cause "Config Exception" is
                // published.
                LogHelper.debug("V3D-EQ-FTP-SSM", "" + e);
                stopCollections();
                publish(createCancelledKpi(EQServiceMode.SSM, System.currentTimeMillis(), stepIndex, "Config Exception"), false, System.currentTimeMillis());
            }
        }
    }

    /**
     * An Android Handler that carries transfer events from the task thread to the thread whose
     * Looper it was built on. The post methods enqueue messages, and handleMessage dispatches them
     * to the callbacks.
     */
    public static class FtpEventHandler extends Handler {

        /**
         * The message codes must stay distinct, because handleMessage switches on msg.what.
         */
        private static final int MESSAGE_UPDATE_PROGRESS = 400;

        private static final int MESSAGE_FINISH = 401;

        private static final int MESSAGE_TRANSFER_STARTED = 100;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_UPDATE_PROGRESS:
                    // arg1 and arg2 carry current and total, as packed by postProgress.
                    onProgress(msg.arg1, msg.arg2, (EQFtpRawData) msg.obj);
                    break;
                case MESSAGE_FINISH:
                    onFinished();
                    break;
                case MESSAGE_TRANSFER_STARTED:
                    onTransferStarted((EQFtpRawData) msg.obj);
                default:
                    break;
            }
        }

        /**
         * The no-argument Handler constructor binds to the calling thread's Looper and needs one
         * to exist on that thread.
         */
        public FtpEventHandler() {
            super();
        }

        /**
         * The base callbacks only throw, so a subclass such as the executor's eventHandler must
         * override every callback it can receive.
         */
        public void onTransferStarted(EQFtpRawData rawData) {
            throw null;
        }

        public void onProgress(int current, int total, EQFtpRawData rawData) {
            throw null;
        }

        public void onFinished() {
            throw null;
        }

        public void postTransferStarted(EQFtpRawData rawData) {
            sendMessage(obtainMessage(MESSAGE_TRANSFER_STARTED, rawData));
        }

        public void postFinished() {
            sendEmptyMessage(MESSAGE_FINISH);
        }

        public void postProgress(int current, int total, EQFtpRawData rawData) {
            // Progress values travel in the message's two int arguments and the raw data in obj.
            sendMessage(obtainMessage(MESSAGE_UPDATE_PROGRESS, current, total, rawData));
        }

    }

}
