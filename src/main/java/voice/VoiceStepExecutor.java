/*
 * Runs a voice-call test step and turns its progress into a published EQVoiceKpi. executeTest
 * checks the preconditions, builds the KPI and starts network collection, plus GPS collection when
 * enabled. It then launches a VoiceTask that reports back through kpiHandler, whose callbacks run
 * on the given looper and emit VoiceCallRawData updates. On abort or finish the collections are
 * stopped and the KPI is published, or with GPS enabled it is processed and finished, possibly
 * after a last location fix. activeCall links executeTest to runStep, which can abort the running
 * call.
 */
package voice;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.kernel.KpiBuilder;

import app.log.LogHelper;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.location.gls.activity.ActivityInformation;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.VoiceStepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.rawdata.VoiceCallRawData;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import java.util.ArrayList;

import app.agent2.ManagerRegistry;

import anonymous.AnonymousConfig;

import kpi.provider.KpiProviderService;

import permission.PermissionChecker;

import gps.LocationTaskFactory;

import location.client.LocationRequest2;
import com.v3d.zalveren.internal.kpi.part.EQVoiceKpiPart;

/**
 * Voice step executor
 * Class for execute the voice step
 */
public class VoiceStepExecutor extends EQBaseStepExecutor {

    /**
     * Used by executeTest to check requiredPermissions and passed on to each VoiceTask it creates.
     */
    public final PermissionChecker permissionChecker;

    /**
     * Active voice call
     */
    public VoiceTask activeCall;

    /**
     * Required permissions for Voice step, depending on OS version
     */
    public static String[] requiredPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS
    };

    /**
     * Constructor
     *
     * @param context           Context
     * @param config            Step configuration
     * @param looper            Looper of the execution thread
     * @param permissionChecker Checks the runtime permissions
     */
    public VoiceStepExecutor(final Context context, final VoiceStepConfig config, final AnonymousConfig graph,
                             final ExecutorHost subscription, final ManagerRegistry serviceRegistry,
                             final KpiProviderService kpiProviderService, Looper looper, PermissionChecker permissionChecker) {
        super(context, config, subscription, serviceRegistry, kpiProviderService, graph, looper);
        this.permissionChecker = permissionChecker;
        // The static array is replaced on every construction, so getRequiredPermissions reports
        // the set for the running OS: Android P and above adds ANSWER_PHONE_CALLS to the two base
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requiredPermissions = new String[]{
                    Manifest.permission.PROCESS_OUTGOING_CALLS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ANSWER_PHONE_CALLS
            };
        } else {
            requiredPermissions = new String[]{
                    Manifest.permission.PROCESS_OUTGOING_CALLS,
                    Manifest.permission.READ_PHONE_STATE
            };
        }
    }

    /**
     * Acts only once executeTest has started a call: the active VoiceTask is asked to abort with
     * the given number and true is returned; with no call, nothing happens and false is returned.
     */
    @Override
    public boolean runStep(String phoneNumber) {
        if (activeCall != null) {
            activeCall.abortCall(phoneNumber);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The step claims only the radio resource, in a new list on each call.
     */
    @Override
    public ArrayList<Resource> getResources() {
        ArrayList<Resource> r = new ArrayList<Resource>();
        r.add(Resource.RADIO);
        return r;
    }

    /**
     * Runs on the executor's looper; it turns call events into raw data and publishes the final
     * KPI.
     */
    public VoiceKpiHandler kpiHandler = new VoiceKpiHandler(looper) {

        @Override
        public void onStarted() {

        }

        // Each duration tick becomes a raw-data update of kind 300 holding only the current
        // duration.
        @Override
        public void onDurationUpdate(int duration) {
            VoiceCallRawData rawData = new VoiceCallRawData();
            rawData.setCurrentDuration(duration);
            onRawData(0, 300, rawData);
        }

        // Emits the end raw data (kind 400, no payload), stops network collection, stops GPS and
        // activity collection too when GPS is enabled, and then publishes the KPI without any GPS
        // post-processing.
        @Override
        public void onAborted(EQVoiceKpi finalKpi) {
            LogHelper.debug("ACME-EQ-VOICE-SSM", "Aborted Voice Step");
            onRawData(0, 400, null);

            // DUMP DATA
            eventManager.stopKpiCollection(finalKpi.getNetworkInfos());
            if (((VoiceStepConfig) stepConfig).getGps().isEnabled()) {
                eventManager.stopKpiCollection(finalKpi.getGpsInfos());
                eventManager.stopKpiCollection(finalKpi.getActivity());
                publish(finalKpi, false, System.currentTimeMillis());
            } else {
                publish(finalKpi, false, System.currentTimeMillis());
            }
        }

        // State changes are forwarded as raw data of kind 200 holding only the new state.
        @Override
        public void onStateChanged(int state) {
            VoiceCallRawData rawData = new VoiceCallRawData();
            rawData.setState(state);
            onRawData(0, 200, rawData);
        }

        // Network collection is stopped and the end raw data emitted before any GPS handling.
        // Without GPS the KPI is published at once. With GPS, processKpi runs first; with location
        // trigger 4 a location request is queued and finish happens in its callback, so doFinish
        // stays false here.
        @Override
        public void onFinished(final EQVoiceKpi finalKpi) {
            LogHelper.debug("ACME-EQ-VOICE-SSM", "Finished Voice Step " + finalKpi.getMode());

            // DUMP DATA
            eventManager.stopKpiCollection(finalKpi.getNetworkInfos());

            boolean doFinish = false;
            onRawData(0, 400, null);

            // DUMP GPS
            if (((VoiceStepConfig) stepConfig).getGps().isEnabled()) {
                processKpi(finalKpi);

                // Trigger 4: the location is requested once the call has ended
                if (((VoiceStepConfig) stepConfig).getGps().getLocationTrigger() == 4) {

                    LocationRequest2 locationRequest2 = LocationTaskFactory.create(
                            kpiScheduler,
                            ((VoiceStepConfig) stepConfig).getGps(),
                            looper,
                            new LocationRequest2.RequestListener() {
                                @Override
                                public void onRequestFinished(LocationRequest2 request, LocationInformation location, ActivityInformation activity) {
                                    // The GPS and activity parts are updated only when the KPI
                                    // already carries them; the request result is merged into each
                                    // through the base class converters before the KPI is
                                    // finished.
                                    EQGpsKpiPart gpsInfos = finalKpi.getGpsInfos();
                                    if (gpsInfos != null) {
                                        finalKpi.setGpsInfos(EQBaseStepExecutor.gpsUpdater.convert(gpsInfos, location));
                                    }

                                    EQActivityKpiPart activityKpiPart = finalKpi.getActivity();
                                    if (activityKpiPart != null) {
                                        finalKpi.setActivity(EQBaseStepExecutor.activityUpdater.convert(activityKpiPart, activity));
                                    }

                                    finish(finalKpi, System.currentTimeMillis());
                                }
                            });

                    // The request is handed to kpiScheduler; this method does not wait for it.
                    kpiScheduler.addRequest(locationRequest2);
                } else {
                    // doFinish takes the return of this processKpi call; when it is false, finish
                    // is not called here.
                    doFinish = processKpi(finalKpi);
                }

                if (doFinish) {
                    finish(finalKpi, System.currentTimeMillis());
                }
            } else {
                publish(finalKpi, false, System.currentTimeMillis());
            }
        }
    };

    /**
     * No skipped KPI is produced for this step; callers get null.
     */
    @Override
    public EQKpiBase createSkippedKpi(EQServiceMode serviceMode, long scenarioId, int scenarioVersion, String reason) {
        // Nothing to do
        return null;
    }

    /**
     * Builds a complete KPI at cancellation time: start and end parts are filled at once from
     * eventManager, and the voice part carries the cancel end id with the reason as its
     * termination code.
     */
    @Override
    public EQKpiBase createCancelledKpi(EQServiceMode serviceMode, long scenarioId, int scenarioVersion, String reason) {
        LogHelper.info("ACME-EQ-VOICE-SSM", "Cancel SSM Voice Step");

        EQVoiceKpi kpi = new EQVoiceKpi(serviceMode);
        KpiBuilder.getInstance().fillFullStart(kpi, System.currentTimeMillis(), scenarioId, scenarioVersion, eventManager);
        KpiBuilder.getInstance().sendFullEndParts(kpi, eventManager);

        kpi.getVoiceKpiPart().setEndId(EQVoiceKpiPart.END_ID_CANCEL);
        kpi.getVoiceKpiPart().setTerminaisonCode(reason);

        return kpi;
    }

    /**
     * The checks run in order (SLM flag, then permissions, then phone type); the first failure
     * publishes a cancelled KPI with its own reason and returns, so no KPI collection or call is
     * started.
     */
    @Override
    public void executeTest(EQServiceMode serviceMode, long scenarioId, int scenarioVersion) {
        LogHelper.info("ACME-EQ-VOICE-SSM", "Start " + serviceMode + " Voice Step");

        if (!((VoiceStepConfig) stepConfig).isSlmEnable()) {
            publish(createCancelledKpi(serviceMode, scenarioId, scenarioVersion, "SLM Voice service must be enabled"), false, System.currentTimeMillis());
            return;
        }

        // All required permissions are checked together as one group.
        if (!permissionChecker.hasPermissions(new String[][]{requiredPermissions})) {
            publish(createCancelledKpi(serviceMode, scenarioId, scenarioVersion, "User doesn't have required permissions to start a voice call"), false, System.currentTimeMillis());
            return;
        }

        Integer phoneType = getPhoneType();
        // A null phone type (no telephony service) falls to the else branch, as does any type
        // other than CDMA or GSM.
        if (phoneType != null && (phoneType == TelephonyManager.PHONE_TYPE_CDMA || phoneType == TelephonyManager.PHONE_TYPE_GSM)) {
            // In OCM mode the step reports ready before the KPI is created and the call starts.
            if (serviceMode == EQServiceMode.OCM) {
                onStepReady();
            }

            EQVoiceKpi kpi = new EQVoiceKpi(serviceMode);
            scenarioFilter.register(kpi);
            KpiBuilder.getInstance().fillFullStart(kpi, System.currentTimeMillis(), scenarioId, scenarioVersion, eventManager);

            // GPS collection starts only when GPS is enabled in the step config; the abort and
            // finish handlers use the same check.
            if (((VoiceStepConfig) stepConfig).getGps().isEnabled()) {
                startKpi(kpi);
            }

            // Start KPI
            eventManager.startKpiCollection(kpi.getNetworkInfos());

            // activeCall is set before start, so runStep can abort it from then on; the task
            // reports progress through kpiHandler.
            activeCall = new VoiceTask(getContext(), serviceMode, kpiHandler, (VoiceStepConfig) stepConfig, kpi, eventManager, permissionChecker);
            activeCall.start();

            // The start raw data (kind 100) carries the configured phone number, with the timeout
            // as its duration.
            VoiceCallRawData rawData = new VoiceCallRawData();
            rawData.setPhoneNumber(((VoiceStepConfig) stepConfig).getPhoneNumber());
            rawData.setDuration(((VoiceStepConfig) stepConfig).getTimeOut());

            onRawData(0, 100, rawData);
        } else {
            publish(createCancelledKpi(serviceMode, scenarioId, scenarioVersion, "The device doesn't have the ability to make phone calls"), false, System.currentTimeMillis());
        }
    }

    /**
     * serviceMode is ignored; the static array as last set by a constructor is returned.
     */
    @Override
    public String[] getRequiredPermissions(EQServiceMode serviceMode) {
        return requiredPermissions;
    }

    /**
     * Returns null when the telephony service is unavailable, which executeTest treats as unable
     * to make calls.
     */
    public final Integer getPhoneType() {
        TelephonyManager tm = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getPhoneType();
        }
        return null;
    }

    /**
     * Publishes the KPI directly, with no GPS processing.
     */
    public final void persistKpi(EQVoiceKpi finalKpi) {
        LogHelper.info("ACME-EQ-VOICE-SSM", "Save Kpi : " + finalKpi);
        publish(finalKpi, false, System.currentTimeMillis());
    }
}
