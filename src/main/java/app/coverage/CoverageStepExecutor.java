package app.coverage;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import app.kernel.KpiBuilder;
import app.kpi.dispatch.KpiPoster;
import app.request2.KpiRequest;
import app.agent2.ManagerRegistry;
import app.log.LogHelper;

import anonymous.AnonymousConfig;
import radio.RadioInformation;
import kpi.provider.KpiProviderService;

import location.client.LocationRequest2;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.location.gls.activity.ActivityInformation;
import com.v3d.android.library.radio.radio.RadioInformationProvider;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.configuration.model.scenario.step.CoverageStepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import host.ExecutorHost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import gps.GpsInfoConverter;
import gps.LocationTaskFactory;

import activity.ActivityInfoConverter;

import permission.PermissionChecker;

import radio.information.RadioInformationListener;

/**
 * Runs one coverage sample: gathers radio information and, if configured, GPS and activity data,
 * then publishes a coverage KPI per SIM slot or for the active SIM. It listens to the radio
 * provider only while a run is active.
 */
public class CoverageStepExecutor extends EQBaseStepExecutor implements RadioInformationListener {

    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Start time passed to the step.
     */
    public long startTime;

    /**
     * Sampling index passed to the step.
     */
    public int sampleCount;

    /**
     * Service mode of the current run.
     */
    public EQServiceMode serviceMode = EQServiceMode.SSM;

    /**
     * Radio information last received from the provider
     */
    public List<RadioInformation> radioInfos = new ArrayList<>();

    /**
     * Latch released once radio information is received
     */
    public final CountDownLatch radioLatch = new CountDownLatch(1);

    /**
     * The provider of radio information
     */
    public final RadioInformationProvider radioInfoProvider;

    /**
     * The Permission checker instance
     */
    public final PermissionChecker permissionChecker;

    /**
     * Constructor
     *
     * @param context scenario's application context
     * @param stepConfig step configuration
     * @param anonymousConfig anonymization config
     * @param scenario scenario host
     * @param eventManager event manager
     * @param actionBarrier KPI provider service
     * @param looper looper associated to this step executor
     * @param permissionChecker checker of the location permissions
     */
    public CoverageStepExecutor(Context context, CoverageStepConfig stepConfig, AnonymousConfig anonymousConfig, ExecutorHost scenario, ManagerRegistry eventManager, KpiProviderService actionBarrier, Looper looper, PermissionChecker permissionChecker) {
        // The base class keeps the event manager used next, so this call must come before reading
        // the radio provider from it.
        super(context, stepConfig, scenario, eventManager, actionBarrier, anonymousConfig, looper);

        this.permissionChecker = permissionChecker;
        // Taken once here; the same provider instance is used to add the listener in executeTest
        // and to remove it when the run ends.
        radioInfoProvider = this.eventManager.getInformationProviders().getRadioProvider();
    }


    @Override
    public void executeTest(EQServiceMode serviceMode, long start, int samplingIndex) {

        LogHelper.verbose("V3D-EQ-COVERAGE-SSM", "start");
        startTime = start;
        sampleCount = samplingIndex;
        this.serviceMode = serviceMode;

        // Without either location permission, no listener is added and no KPI is built; only a
        // cancelled KPI is published.
        if(permissionChecker.hasPermissions(LOCATION_PERMISSIONS)){
        	
            // Registered before any KPI is sent, so radio updates can fill radioInfos and release
            // radioLatch while sendCoverageKpi waits.
            radioInfoProvider.addListener(this);

            final EQCoverageKpi coverageKpi = new EQCoverageKpi(serviceMode);
            // The scenario filter is applied before GPS or activity parts are merged in, so the
            // callbacks below build on the filtered KPI.
            scenarioFilter.register(coverageKpi);

            //Check if a GPS sampling is requested
            final CoverageStepConfig configToCheck = (CoverageStepConfig) stepConfig;
            if (configToCheck.getGps().isEnabled()) {
                // With GPS enabled, the step is marked ready before the location task starts; the
                // KPI is sent only later, from onRequestFinished.
                onStepReady();
                LogHelper.debug("V3D-EQ-COVERAGE-SSM", "Going to collect GPS...");

                //Add GPS task
                LocationRequest2 gpsTask = LocationTaskFactory.create(kpiScheduler, getStepConfig().getGps(), looper, new LocationRequest2.RequestListener() {

                    @Override
                    public void onNewActivityInformation(ActivityInformation activityInformation) {
                        super.onNewActivityInformation(activityInformation);

                        final EQActivityKpiPart tempKpiActivity = coverageKpi.getActivity();
                        if (null != tempKpiActivity) {

                            final EQActivityKpiPart tempActivity = getActivityMerger().convert(tempKpiActivity, activityInformation);
                            coverageKpi.setActivity(tempActivity);
                        }
                    }

                    @Override
                    public void onNewLocationInformation(LocationInformation homogeneities,
                            LocationInformation currentLocationInformation) {
                        final EQGpsKpiPart tempKpiGps = coverageKpi.getGpsInfos();
                        if (null != tempKpiGps) {

                            final EQGpsKpiPart tempGps = getGpsMerger().merge(tempKpiGps, currentLocationInformation);
                            coverageKpi.setGpsInfos(tempGps);
                        }
                    }

                    @Override
                    public void onRequestFinished(LocationRequest2 task,
                            LocationInformation homogeneities, ActivityInformation activity) {
                        // Reads the service mode through the executor rather than the executeTest
                        // parameter, so this uses the value stored on the executor when the
                        // request finishes.
                        sendCoverageKpi(coverageKpi, getServiceMode(CoverageStepExecutor.this));
                    }
                });
                // Sending happens only when this task reports it has finished; if the task never
                // finishes, no coverage KPI is sent from this branch.
                kpiScheduler.addRequest(gpsTask);
                LogHelper.debug("V3D-EQ-COVERAGE-SSM", "Waiting for GPS...");
            } else {
                //Send the KPI now
                sendCoverageKpi(coverageKpi, serviceMode);
            }
        } else {
            // The KPI from createCancelledKpi may be null when the cancel policy discards it; it
            // is passed to publish unchecked.
            publish(
                    createCancelledKpi(
                            serviceMode,
                            start,
                            samplingIndex,
                            "User doesn't have required android.permission.ACCESS_COARSE_LOCATION or android.permission.ACCESS_FINE_LOCATION"),
                    false,
                    System.currentTimeMillis());
        }

    }

    @Override
    public boolean runStep(String stepId) {
        LogHelper.verbose("V3D-EQ-COVERAGE-SSM", "stop");

        // Always returns false.
        return false;
    }

    @Override
    public void onRadioInformationsChanged(List<RadioInformation> oldRadioInformation,
            List<RadioInformation> newRadioInformation) {
        // Copies the list so that later changes to the provider's list do not change radioInfos.
        this.radioInfos = new ArrayList<>(newRadioInformation);

        // An empty update does not release the latch, so a waiting sendCoverageKpi keeps waiting
        // until it gets non-empty data or times out.
        if (!(newRadioInformation.isEmpty())) {
            LogHelper.verbose("V3D-EQ-SCENARIO", "CDL Count down");

            // The latch is created with a count of 1, so it is released only once; later updates
            // just replace radioInfos.
            radioLatch.countDown();
        }
    }

    /**
     * Create and send a KPI data with all useful or needed information.
     *
     * @param baseKpi the kpi in wich add more information.
     * @param serviceMode Service mode concerned by this KPI
     */
    public void sendCoverageKpi(final EQKpiInterface baseKpi, EQServiceMode serviceMode) {

        // Any other KPI type is ignored and nothing is published.
        if (baseKpi instanceof EQCoverageKpi) {
            final EQCoverageKpi kpi = (EQCoverageKpi) baseKpi;

            //Make sure radio info is available
            try {
                // Waits at most 5 seconds for the first non-empty radio update. On timeout or
                // interrupt it carries on and builds the KPI with whatever radioInfos holds.
                if (radioInfos.isEmpty()) {
                    //Wait for radio
                    boolean isAwake = radioLatch.await(5, TimeUnit.SECONDS);
                    LogHelper.verbose("V3D-EQ-SCENARIO", "Did wait for radio without timer ? (" + isAwake + ")");
                }
            } catch (InterruptedException ex) {
                //Do nothing
            }

            //Current time used for the KPIs
            long now = System.currentTimeMillis();

            // OCM publishes at most one KPI, without the result bundle and without calling finish.
            // Other modes post one KPI per present SIM and then finish.
            if (serviceMode == EQServiceMode.OCM) {
                //In OCM, send one KPI for the active slot
                SimIdentifier activeSim = simIdentifierProvider.getDefaultSim().getValue();
                // If no SIM is active, the KPI is published as it is, without the start and end
                // parts for any slot.
                if (null != activeSim) {
                    EQCoverageKpi newKpi = new EQCoverageKpi(kpi);
                    int slotIndex = activeSim.getSlotIndex();
                    KpiBuilder.getInstance().fillStartKpi(newKpi, now, startTime, sampleCount, slotIndex, eventManager);
                    KpiBuilder.getInstance().fillEndKpi(newKpi, slotIndex, eventManager);
                    publishNow(newKpi, false);
                } else {
                	publishNow(kpi, false);
                }
                
            } else {
            	//Otherwise, send one KPI per SIM slot
                for(SimIdentifier simId : simIdentifierProvider.getSimIdentifiers()){
                    // Each slot gets its own copy, so filling slot-specific start and end parts
                    // does not change the shared KPI or the other slots.
                    EQKpiBase sendKpi = new EQCoverageKpi(kpi);
                    KpiBuilder.getInstance().fillStartKpi(sendKpi, now, startTime, sampleCount, simId.getSlotIndex(), eventManager);
                    KpiBuilder.getInstance().fillEndKpi(sendKpi, simId.getSlotIndex(), eventManager);

                    // The SIM status is known only after the end parts are filled, so this check
                    // must follow fillEndKpi. Slots with an absent SIM are filled but not posted.
                    if(!sendKpi.getSimInfos().getStatus().equals(EQSimStatus.ABSENT)){
                        //Prepare bundle and send kpi result
                        Bundle extras = new Bundle();
                        // Marks the posted envelope as a result.
                        extras.putSerializable("isResult", true);
                        KpiPoster.postEnvelope(new KpiRequest(sendKpi, extras), dataProvider);
                    }
                }

                //Mark end
                finish(kpi, System.currentTimeMillis());
            }

        }
    }

    @Override
    public ArrayList<Resource> getResources() {
        return new ArrayList<>();
    }

    @Override
    public String[] getRequiredPermissions(EQServiceMode serviceMode) {
        return LOCATION_PERMISSIONS;
    }

    @Override
    public EQKpiBase createSkippedKpi(EQServiceMode serviceMode, long start, int samplingIndex, String reason) {
        LogHelper.verbose("V3D-EQ-COVERAGE-SSM", "failure");
        return createBaseKpi(serviceMode, start, samplingIndex);
    }

    @Override
    public EQKpiBase createCancelledKpi(EQServiceMode serviceMode, long start, int samplingIndex, String reason) {
        LogHelper.verbose("V3D-EQ-COVERAGE-SSM", "cancel");
        // Returns null when the cancel policy discards cancelled KPIs.
        return kpiValidator.silent ? null : createBaseKpi(serviceMode, start, samplingIndex);
    }

    /**
     * Create a coverage KPI base filled with its start and end parts
     *
     * @param serviceMode Service mode concerned by this KPI
     * @param start Start time value
     * @param samplingIndex Sample index
     * @return A KPI base build with the event manager
     */
    public final EQKpiBase createBaseKpi(EQServiceMode serviceMode, long start, int samplingIndex){
        // Create a base kpi
        EQKpiBase skippedKpi = new EQCoverageKpi(serviceMode);
        // The start time is now, while start and samplingIndex come from the caller.
        KpiBuilder.getInstance().fillStartBase(skippedKpi, System.currentTimeMillis(), start, samplingIndex, eventManager);

        // Fill the end parts
        KpiBuilder.getInstance().sendEndParts(skippedKpi, eventManager);

        // Skipped KPI do not have any radio info, so we need to create an empty radio info part
        EQLorviNexPart emptyRadioInfo = new EQLorviNexPart();
        // The same empty radio part is used as both start and end radio info.
        skippedKpi.setRadioInfoStart(emptyRadioInfo);
        skippedKpi.setRadioInfoEnd(emptyRadioInfo);

        return skippedKpi;
    }
    
    @Override
    public void finishNow(EQKpiBase kpi) {
    	// Removing the listener on every way a run can end (finishNow, finish, publish) stops
    	// radio updates from reaching a run that has already ended.
    	radioInfoProvider.removeListener(this);
    	super.finishNow(kpi);
    }
    
    /**
     * Finish test
     */
    @Override
    public synchronized void finish(EQKpiBase kpi, long timeStamp) {
        radioInfoProvider.removeListener(this);
    	super.finish(kpi, timeStamp);
    }
    
    /**
     * Publish KPI
     */
    @Override
    public void publish(EQKpiInterface kpi, boolean cancelled, long now) {
        radioInfoProvider.removeListener(this);
        super.publish(kpi, cancelled, now);
    }

    /**
     * Static accessor so the anonymous GPS listener can read the executor's current service mode.
     */
    public static EQServiceMode getServiceMode(CoverageStepExecutor coverageStepExecutor) {
        return coverageStepExecutor.serviceMode;

    }

    public static GpsInfoConverter getGpsMerger() {
        return gpsUpdater;

    }

    public static ActivityInfoConverter getActivityMerger() {
        return activityUpdater;
    }
}
