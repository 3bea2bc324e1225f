/*
 * Runs one video-streaming test step and publishes its KPI. executeTest creates the KPI and starts
 * GPS, activity and network collection. It then either shows a system overlay in SSM mode or
 * passes the step configuration on in OCM mode. The result comes back through onEvviLin or
 * onFinish, which close the overlay, stop the collections and publish. When the overlay cannot
 * run, or the step is cancelled or skipped, createVideoKpi builds a complete KPI carrying an end
 * id and reason instead. videoKpi, serviceMode and overlayService are shared between these paths,
 * so executeTest has to run before the finish and stop callbacks.
 */
package app.kpi;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;
import app.kernel.KpiBuilder;
import app.log.LogHelper;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.BaseStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.VideoStepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.base.EQVideoKpi;
import com.v3d.zalveren.internal.kpi.part.EQVideoKpiPart;
import com.v3d.zalveren.internal.kpi.part.KpiPart;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;
import com.v3d.zalveren.internal.scenario.overlay.OverlayEventDispatcher;

import host.ExecutorHost;
import scenariostep.StepListener;

import app.overlay.OverlayService;

import java.util.ArrayList;

import kpi.provider.KpiProviderService;

public class VideoStepExecutor extends EQBaseStepExecutor implements OverlayEventDispatcher.OverlayStepListener, StepListener {


    /**
     * Created by startOverlay and null until then; stopOverlay checks for null before stopping it.
     */
    public OverlayService overlayService = null;

    /** Overlay manager */
    public final OverlayEventDispatcher overlayManager;


    /**
     * Returned as the required permissions in SSM mode only.
     */
    public static final String[] overlayPermissions = {
            Manifest.permission.SYSTEM_ALERT_WINDOW
    };

    /** Video Kpi */
    public EQVideoKpi videoKpi;


    /**
     * Service mode: OCM or SSM
     */
    public EQServiceMode serviceMode;

    public VideoStepExecutor(Context context, VideoStepConfig stepConfig, AnonymousConfig anonymousConfig, ExecutorHost host, ManagerRegistry managerRegistry, KpiProviderService kpiProviderService, Looper looper) {
        super(context, stepConfig, host, managerRegistry, kpiProviderService, anonymousConfig, looper);
        // Passes this executor as the overlay listener, together with the step's looper.
        overlayManager = new OverlayEventDispatcher(this, looper);
    }

    /**
     * Create a video KPI with its start and end parts filled
     * @param reason
     * @param endId
     * @return
     */
    public final EQKpiBase createVideoKpi(EQServiceMode serviceMode, VideoStepConfig stepConfig, long startTime, int id, String reason, int endId) {
        // Replaces the videoKpi field, so a KPI started earlier by executeTest is no longer held
        // by this executor afterwards.
        videoKpi = new EQVideoKpi(serviceMode);

        // The current time and the step's start time go into the start parts before the video part
        // is filled and the end parts are sent.
        KpiBuilder.getInstance().fillFullStart(videoKpi, System.currentTimeMillis(), startTime, id, eventManager);

        fillVideoKpiPart(videoKpi.getVideoKpiPart(), stepConfig, endId, reason);
        
        KpiBuilder.getInstance().sendFullEndParts(videoKpi, eventManager);
        return videoKpi;
    }

    /**
     * Fill information about video KPI part.
     * @param videoKpiPart   The video kpi to fill
     * @param stepConfig     Test step configuration
     * @param endId          End id of the test
     * @param terminaisonCode
     */
    public final void fillVideoKpiPart(EQVideoKpiPart videoKpiPart, VideoStepConfig stepConfig, int endId, String terminaisonCode) {
        // The video id always comes from the step configuration, whatever the outcome.
        videoKpiPart.setVideoId(stepConfig.getVideoId());
        videoKpiPart.setEndId(endId);
        videoKpiPart.setTerminaisonCode(terminaisonCode);
    }

    /**
     * Start the overlay.
     * If the overlay can't be shown or started, a cancelled KPI is published instead.
     * @param id
     */
    public final void startOverlay(int id) {
        // Without overlay permission, or when the service fails to start, the step ends at once
        // with a cancelled KPI published immediately.
        if (Settings.canDrawOverlays(getContext())) {
            overlayService = new OverlayService(getContext(), overlayManager, (BaseStepConfig) stepConfig);
            if (!overlayService.start(EQService.VIDEO_STREAMING)) {
                // Fail to start OverlayService
                stopCollections();
                EQKpiBase kpi = createCancelledKpi(serviceMode, System.currentTimeMillis(), id, "System service didn't start.");
                publishNow(kpi, false);
            }
        } else {
            // overlayService is still null on this path unless an earlier call created one;
            // stopOverlay handles the null case.
            stopOverlay();
            stopCollections();
            EQKpiBase kpi = createCancelledKpi(serviceMode, System.currentTimeMillis(), id, "SYSTEM_ALERT_WINDOW permission is not granted.");
            publishNow(kpi, false);
        }
    }

    private void stopOverlay() {
        if (overlayService != null) {
            overlayService.stop();
        }
    }

    private void stopCollections() {
        // GPS and activity collection are stopped only when GPS is enabled, matching how
        // executeTest started them; network collection is stopped in every case.
        if (((VideoStepConfig) stepConfig).getGps().isEnabled()) {
            eventManager.stopKpiCollection(videoKpi.getGpsInfos());
            eventManager.stopKpiCollection(videoKpi.getActivity());
        }
        eventManager.stopKpiCollection(videoKpi.getNetworkInfos());
    }

    @Override
    public String[] getRequiredPermissions(EQServiceMode serviceMode) {
        // SSM needs the overlay permission; other modes defer to the base class.
        return (serviceMode == EQServiceMode.SSM ? overlayPermissions : super.getRequiredPermissions(serviceMode));
    }

    @Override
    public EQKpiBase createCancelledKpi(EQServiceMode serviceMode, long start, int id, String message) {
        LogHelper.verbose("V3D-EQ-VIDEO-SSM", "cancel video : " + serviceMode + " for reason " + message);
        // End id 5 marks a cancelled run; onEvviLin reuses it for a missing result.
        return createVideoKpi(serviceMode, (VideoStepConfig) stepConfig, start, id, message, 5);
    }

    @Override
    public EQKpiBase createSkippedKpi(EQServiceMode serviceMode, long start, int id, String message) {
        LogHelper.verbose("V3D-EQ-VIDEO-SSM", "Failed video : " + serviceMode);
        // Skipped runs use end id 2.
        return createVideoKpi(serviceMode, (VideoStepConfig) stepConfig, start, id, message, 2);
    }

    @Override
    public void executeTest(EQServiceMode mode, long start, int id) {

        LogHelper.info("V3D-EQ-VIDEO-SSM", "Start video : " + mode);


        serviceMode = mode;

        // A fresh KPI for each run; the finish, cancel and stop paths all read this field.
        videoKpi = new EQVideoKpi(serviceMode);

        KpiBuilder.getInstance().fillFullStart(videoKpi, System.currentTimeMillis(), start, id, eventManager);

        scenarioFilter.register(videoKpi);

        if (((VideoStepConfig) stepConfig).getGps().isEnabled()) {
            LogHelper.info("V3D-EQ-VIDEO-SSM", "Start GPS");
            // SSM hands the whole KPI to startKpi instead of starting the two collections here.
            switch (serviceMode) {
                case SSM:
                    startKpi(videoKpi);
                    break;

                default:
                    eventManager.startKpiCollection(videoKpi.getGpsInfos());
                    eventManager.startKpiCollection(videoKpi.getActivity());
                    break;
            }
        }

        eventManager.startKpiCollection(videoKpi.getNetworkInfos());

        // Readiness is signalled after all collections have started and before the mode-specific
        // launch.
        onStepReady();

        switch (serviceMode) {

            case SSM:
                startOverlay(id);
                break;

            case OCM:
                // OCM passes the step configuration under the video-streaming service ordinal, and
                // no overlay is shown.
                updateConfig(EQService.VIDEO_STREAMING.ordinal(), stepConfig);
                break;

            default:
                break;
        }

    }

    /** End of the video */
    @Override
    public void onFinish(KpiPart part){
        // Order: close the overlay, attach the part, send the end parts, stop the collections,
        // fill the IP address part, then publish with the GPS flag.
        stopOverlay();
        videoKpi.setVideoKpiPart((EQVideoKpiPart) part);
        KpiBuilder.getInstance().sendFullEndParts(videoKpi, eventManager);
        if (((VideoStepConfig) stepConfig).getGps().isEnabled()) {
            eventManager.stopKpiCollection(videoKpi.getGpsInfos());
            eventManager.stopKpiCollection(videoKpi.getActivity());

        }
        eventManager.stopKpiCollection(videoKpi.getNetworkInfos());
        eventManager.fillKpi(videoKpi.getIpAddressKpiPart());
        publish(videoKpi, ((VideoStepConfig) stepConfig).getGps().isEnabled(), System.currentTimeMillis());
    }

    @Override
    public boolean runStep(String code) {
        LogHelper.info("V3D-EQ-VIDEO-SSM", "Stop video SSM");
        // OCM returns the result of isAllowed for the given code; every other mode closes the
        // overlay and returns false.
        boolean isOCM = (serviceMode == EQServiceMode.OCM);
        if (isOCM) {

            return isAllowed(EQService.VIDEO_STREAMING.ordinal(), code);
        } else {
            // Hide and close SSM service
            stopOverlay();
        }

        return false;
    }

    @Override
    public void onEvviLin(EQKpiInterface kpi) {
        // A non-null kpi must be an EQVideoKpiPart or the cast throws; casting null succeeds,
        // which the check below relies on.
        EQVideoKpiPart videoPart = (EQVideoKpiPart)kpi;
        if (videoPart == null) {
            // No result was delivered: report the current part as a failure
            videoPart = videoKpi.getVideoKpiPart();
            fillVideoKpiPart(videoPart, (VideoStepConfig) stepConfig, 5, "Delegate task failure");
        }
        onFinish(videoPart);
    }

    @Override
    public ArrayList<Resource> getResources() {
        // The step declares only the data resource.
        ArrayList<Resource> resources = new ArrayList<>();
        resources.add(Resource.DATA);

        return resources;
    }

    @Override
    public void onProgressStep(int progress, int total, EQRawDataBase rawDataBase) {
        // Progress updates go through onRawData, which defers to the base class.
        onRawData(progress, total, rawDataBase);
    }

    @Override
    public int getTimeout() {
        // Configured seconds become milliseconds, so 30 gives 30000.
        return ((VideoStepConfig) stepConfig).getTimeOut() * 1000;
    }

    @Override
    public void onRawData(int progress, int total, EQRawDataBase rawDataBase){
        super.onRawData(progress, total, rawDataBase);
    }
}
