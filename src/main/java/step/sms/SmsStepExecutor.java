/*
 * Runs the outgoing SMS step of a scenario. executeTest checks the SMS permissions, then creates
 * and registers a fresh EQSmsKpi, starts KPI collection when GPS is enabled, and runs an
 * SmsTestTask on its own thread. Without the permissions it publishes a cancelled KPI straight
 * away. The task reports back through an anonymous SmsKpiHandler on the supplied looper, whose
 * callbacks call publish, and runStep stops the current task.
 */
package step.sms;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import app.kernel.KpiBuilder;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.SmsStepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQSmsKpi;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import java.util.ArrayList;

import app.agent2.ManagerRegistry;

import anonymous.AnonymousConfig;

import kpi.provider.KpiProviderService;

import app.log.LogHelper;

import permission.PermissionChecker;
import com.v3d.zalveren.internal.kpi.part.EQSmsKpiPart;

public class SmsStepExecutor extends EQBaseStepExecutor {
    /**
     * All three must be granted for executeTest to send, and getRequiredPermissions returns this
     * same array for every mode.
     */
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS};
    /**
     * Replaced on each executeTest that has permission; the task receives this same object and
     * fills it in.
     */
    public EQSmsKpi currentKpi;
    public final SmsKpiHandler kpiHandler;
    public final PermissionChecker permissionChecker;
    public SmsTestTask task;

    public SmsStepExecutor(Context context, SmsStepConfig config, AnonymousConfig anonymousConfig, ExecutorHost host, ManagerRegistry registry, KpiProviderService kpiService, Looper looper, PermissionChecker permissionChecker) {
        super(context, config, host, registry, kpiService, anonymousConfig, looper);
        // Bound to the step's looper, so publish runs on that thread rather than on the task,
        // timer or receiver threads that finish the session.
        this.kpiHandler = new SmsKpiHandler(looper) {
            @Override
            public void onKpiFinished(EQSmsKpi kpi) {
                SmsStepExecutor.this.publish(kpi, false, System.currentTimeMillis());
            }

            @Override
            public void onKpiFinishedWithGps(EQSmsKpi kpi) {
                // Whether GPS data goes with the KPI follows the step config, the same condition
                // under which executeTest calls startKpi.
                SmsStepExecutor.this.publish(kpi, ((SmsStepConfig) SmsStepExecutor.this.stepConfig).getGps().isEnabled(), System.currentTimeMillis());
            }
        };
        this.permissionChecker = permissionChecker;
    }

    @Override
    public String[] getRequiredPermissions(EQServiceMode mode) {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    public boolean runStep(String reason) {
        LogHelper.info("V3D-EQ-SMS-SSM", "Stop SMS SSM");
        // Returns false when no task exists yet, for example after the permission check failed;
        // otherwise it returns the task's stop result.
        return this.task != null && this.task.stop(reason);
    }

    @Override
    public ArrayList<Resource> getResources() {
        ArrayList<Resource> resources = new ArrayList<>();
        resources.add(Resource.RADIO);
        return resources;
    }

    @Override
    public EQKpiBase createCancelledKpi(EQServiceMode mode, long startTime, int repeatCount, String cause) {
        LogHelper.info("V3D-EQ-SMS-SSM", "Cancel SMS SSM");
        EQSmsKpi kpiCancelled = new EQSmsKpi(EQServiceMode.SSM);
        // Start and end parts are filled from the current time and the event manager, since no
        // send happened for this KPI.
        KpiBuilder.getInstance().fillFullStart(kpiCancelled, System.currentTimeMillis(), startTime, repeatCount, this.eventManager);
        KpiBuilder.getInstance().sendFullEndParts(kpiCancelled, this.eventManager);
        kpiCancelled.getSmsKpiPart().setDirection(EQSmsKpiPart.DIRECTION_OUTGOING);
        kpiCancelled.getSmsKpiPart().setEndId(EQSmsKpiPart.END_ID_CANCEL);
        kpiCancelled.getSmsKpiPart().setTerminaisonCode(cause);
        // The target number is recorded only while the executor is not flagged as running;
        // otherwise it is left null.
        kpiCancelled.getSmsKpiPart().setPhoneNumber(!this.running ? ((SmsStepConfig) this.stepConfig).getNumber() : null);
        return kpiCancelled;
    }

    @Override
    public EQKpiBase createSkippedKpi(EQServiceMode mode, long startTime, int repeatCount, String cause) {
        return null;
    }

    @Override
    public void executeTest(EQServiceMode mode, long startTime, int repeatCount) {
        LogHelper.info("V3D-EQ-SMS-SSM", "Start SMS SSM");
        long start = System.currentTimeMillis();
        if (this.permissionChecker.hasPermissions(REQUIRED_PERMISSIONS)) {
            this.currentKpi = new EQSmsKpi(EQServiceMode.SSM);
            scenarioFilter.register(this.currentKpi);
            if (((SmsStepConfig) this.stepConfig).getGps().isEnabled()) {
                startKpi(this.currentKpi);
            }
            this.currentKpi.getSmsKpiPart().setDirection(EQSmsKpiPart.DIRECTION_OUTGOING);
            this.currentKpi.getSmsKpiPart().setPhoneNumber(!this.running ? ((SmsStepConfig) this.stepConfig).getNumber() : null);
            // The task registers its receivers inside this constructor, on the calling thread,
            // before the send thread starts.
            this.task = new SmsTestTask(getContext(), this.eventManager, this.kpiHandler, (SmsStepConfig) this.stepConfig, this.currentKpi, this.simIdentifierProvider, startTime, repeatCount);
            new Thread(this.task, "THREAD_SMSStepExecutor_StartTask_" + start).start();
            return;
        }
        LogHelper.warn("V3D-EQ-SMS-SSM", "Permission denied");
        // The cancelled KPI is published with this call's own start timestamp and without GPS
        // data.
        publish(createCancelledKpi(mode, startTime, repeatCount, "denied permission"), false, start);
    }
}
