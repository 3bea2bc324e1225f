/*
 * Runs a configured list of steps over repeated iterations and saves the position in a state store
 * so a later run can resume: step index, iteration, session id, next launch time and retry count.
 * start() arms an optional duration timer and launches ScenarioThread. Its run() reloads the saved
 * state and then either hands a future start time to the task listener or posts the current step
 * at once. ScenarioHandler builds and starts each step's executor on the given looper; the step's
 * completion callback either schedules a retry or advances stepIndex and calls manageStep, which
 * rolls over into manageIteration after the last step. The status field is shared: the stop
 * methods set ABORTED or TIMEREACH and stop the running executor, and the loop checks status
 * before every step to fire the matching listener event.
 */
package com.v3d.zalveren.internal.scenario;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.location.gls.activity.ActivityInformation;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.PauseStepConfig;
import com.v3d.zalveren.internal.enums.EQServiceFactory;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQPingKpi;
import com.v3d.zalveren.internal.kpi.base.EQWebKpi;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import com.v3d.zalveren.internal.survey.service.EQSurveyImplManager;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

import host.ExecutorHost;
import scenariostep.StepCallback;
import scenariostep.StepListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import app.agent2.ManagerRegistry;

import app.net2.StringUtils;
import app.net2.WeakHandler;

import scheduling2.DelayScheduler;

/**
 *
 * The goal of this class is to manage scenario
 *
 *
 * \internal
 * \ingroup core
 */
public class Scenario
{

    /**
     * The statuses are set only inside this class: RUNNING and FAILURE in start(), SUCCESS in
     * manageIteration, ABORTED in stopScenario and TIMEREACH in stopOnTimeReached.
     */
    public enum EQScenarioStatus
    {
        UNDEFINED, 		// Initial status
        RUNNING, 		// The scenario thread has been started
        SUCCESS, 			// All the iterations are done
        FAILURE, 			// The scenario thread could not be started
        ABORTED,			// Scenario has been stopped
        TIMEREACH;			// The duration of the scenario is reached
    }


    // -------------------------------------------------------------------

    float lastGpsSpeed = 0;
    /**
     * Set when the SSM end-of-iteration GPS request is issued; onGpsCollected subtracts it from
     * the current time to get how long collection took, and that time is deducted from the
     * adaptive pause.
     */
    long lastStepTimestamp = 0;

    /**
     * Replaced by each successful start(). completeSurvey and the save helpers read its session id
     * and position, so they expect start() to have run first.
     */
    ScenarioThread loopThread;

    /**
     * Read by the loop before every step and iteration, and written from the duration Timer
     * thread, the handler and start(). In OCM mode a RUNNING value makes start() refuse to run
     * again.
     */
    EQScenarioStatus status;

    /**
     * The executor of the step that is running. The handler sets it and manageStep clears it to
     * null before each step, so the stop methods only reach an executor whose step is current.
     */
    private EQBaseStepExecutor currentExecutor = null;

    /**
     * Copied into loopThread at start(), so replacing it later changes only the Scenario-level
     * events (complete, aborted, iteration), not the thread's step events.
     */
    scenariostep.ScenarioListener listener;  // Used for KPI callbacks
    EQSurveyImpl survey;

    /**
     * Receives a ScheduleCriteria whenever the next step is deferred instead of run in place. When
     * it is null a deferral only saves state.
     */
    private engine.TaskListener callback; // Used for scheduler callbacks

    /**
     * SSM enables the scheduler-driven paths (deferred pauses, schedule windows, retries,
     * GPS-based iteration delays). OCM runs the steps back to back and refuses concurrent starts.
     */
    private final EQServiceMode serviceMode;
    private final config.ScenarioConfig scenarioConfig;

    /**
     * This provider, together with retryRules, activityProvider, sessionRegistry, sensorProvider
     * and looper, is handed to every step executor created by ScenarioHandler.
     */
    private final permission.PermissionChecker locationProvider;
    private final ExecutorHost retryRules;
    private final anonymous.AnonymousConfig activityProvider;
    private final EQSurveyImplManager surveyManager;
    private final ManagerRegistry sessionRegistry;
    private final app.state.StateStore informationStore;
    private final Context context;
    /**
     * Also supplies the combined location provider that ScenarioThread uses for the SSM
     * end-of-iteration GPS request.
     */
    private final kpi.provider.KpiProviderService sensorProvider;
    /**
     * ScenarioHandler runs on this looper, so every step and every completion callback runs on its
     * thread rather than on ScenarioThread.
     */
    private final Looper looper;
    
    /**
     * Source of every delay the scenario uses: the speed-based iteration delay, pause delays,
     * retry delays, the random first delay and the schedule window check.
     */
    private final scheduling2.DelayScheduler adaptiveTimer;
    /**
     * Static, so it is shared by all scenarios. It merges the best location of a request into the
     * ping KPI's GPS part.
     */
    private final static gps.GpsInfoConverter gpsInfoMerger = new gps.GpsInfoConverter();
    private final static activity.ActivityInfoConverter activityMerger = new activity.ActivityInfoConverter();
    /**
     * Set only by a forced completeSurvey call. After that, non-forced calls from the notify
     * methods may also submit the survey.
     */
    private boolean completionSeen;

    /** The timeout timer */
    private Timer timeoutTimer;

    /**
     * Creates a scenario without survey manager
     */
    public Scenario(Context oContext, config.ScenarioConfig scenarioConfig, EQServiceMode serviceMode, app.state.StateStore informationStore,
    		permission.PermissionChecker locationProvider,
             anonymous.AnonymousConfig activityProvider, ManagerRegistry sessionRegistry, kpi.provider.KpiProviderService sensorProvider, Looper looper)
    {
        // Passes a null survey manager, so createSurvey returns null and a scenario built this way
        // never has a survey.
        this(oContext, scenarioConfig, serviceMode, informationStore, locationProvider, activityProvider, sessionRegistry, sensorProvider, null, looper);
    }

    /**
     * Creates a scenario; the survey is created when the configuration has a policy
     */
    public Scenario(Context oContext, config.ScenarioConfig oScenario, EQServiceMode serviceMode, app.state.StateStore informationStore,
    		permission.PermissionChecker locationProvider,
             anonymous.AnonymousConfig activityProvider, ManagerRegistry sessionRegistry,
             kpi.provider.KpiProviderService sensorProvider, EQSurveyImplManager surveyManager, Looper looper) {

        this.context = oContext;
        this.surveyManager = surveyManager;
        // The scenario keeps its own ScenarioConfig built from the argument. The scheduler, retry
        // rules and policy check below read the argument directly.
        this.scenarioConfig = new config.ScenarioConfig(oScenario);
    	this.serviceMode = serviceMode;
        status = EQScenarioStatus.UNDEFINED;
        this.informationStore = informationStore;

        // The scheduler is built once from the timeout, settings and subscriptions of the given
        // configuration and used for all delay computations.
        adaptiveTimer = new scheduling2.DelayScheduler(oScenario.getTimeout(), oScenario.getSettings(), oScenario.getSubscriptions());
        this.retryRules = new ExecutorHost(oScenario.isSilent());

        this.locationProvider = locationProvider;
        this.activityProvider = activityProvider;
        this.sessionRegistry = sessionRegistry;
        this.sensorProvider = sensorProvider;
        this.looper = looper;

        // The survey is created eagerly only when there is both a policy and a manager; otherwise
        // getSurvey tries again lazily.
        if ( (oScenario.getPolicy() != null) && (surveyManager != null) ) {
            survey = createSurvey();
        }
    }

    /**
     * Accessor on looper
     * @return
     */
    private Looper getLooper()
    {
    	return looper;
    }

    /**
     * Accessor
     * @return
     */
    private EQServiceMode getServiceMode()
    {
    	return serviceMode;
    }

    /**
     *
     * \return
     */
    public EQScenarioStatus getStatus() {
        return status;
    }
    
    /**
     * 
     * \param oStatus
     * \return the previous status
     * 
     */
    private EQScenarioStatus setStatus(EQScenarioStatus oStatus) {
        EQScenarioStatus oRet = status ;
        status = oStatus;
        return oRet;
    }

    /**
     * 
     * \param oListener
     */
    public void setListener(scenariostep.ScenarioListener oListener)
    {
        listener = oListener;
    }
    
    /**
     * 
     * \param oCallback
     */
    public void setCallback(engine.TaskListener oCallback)
    {
        callback = oCallback;
    }

    /**
     * Accessor on the survey, created from the scenario policy if needed
     * @return
     */
    public EQSurveyImpl getSurvey()
    {
        // Lazy creation. When createSurvey returns null the field stays null, so every later call
        // tries again.
        if (survey == null && scenarioConfig.getPolicy() != null) {
            survey = createSurvey();
        }
        return survey;
    }

    /**
     * Starts the scenario thread and the timer on the scenario duration
     * @throws EQFunctionalException if a scenario is already running in OCM mode
     */
    public void start() throws EQFunctionalException
    {
        // The guard applies only to OCM. In SSM a second start() while RUNNING builds a new
        // ScenarioThread and overwrites loopThread.
        if (serviceMode == EQServiceMode.OCM && status == EQScenarioStatus.RUNNING) {
            throw new EQFunctionalException(13000, "Unable to start scenario : " + this + ", Scenario Manager is already use");
        }
        app.log.LogHelper.debug("V3D-EQ-SCENARIO", "start(" + scenarioConfig.getId() + ")");

        // With no steps, only a warning is logged: status is unchanged, no thread starts and no
        // listener event fires.
        if (scenarioConfig.getSteps().size() <= 0) {
            app.log.LogHelper.warn("V3D-EQ-SCENARIO", "start() empty scenario");
        }
        else {
            try {
                // The threshold is in seconds and is multiplied by 1000 for Timer.schedule. For
                // example, 300 fires stopOnTimeReached after 300000 ms. A previous timer is
                // cancelled first, so only one duration timer is active.
                if (scenarioConfig.getThreshold() > 0) {
                    if (timeoutTimer != null)
                        timeoutTimer.cancel();

                    // java.util.Timer runs its task on its own background thread, so
                    // stopOnTimeReached runs outside both ScenarioThread and the looper.
                    timeoutTimer = new Timer("TIMER_ScenarioManager_StartTimeout_" + System.currentTimeMillis());
                    timeoutTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            app.log.LogHelper.info("V3D-EQ-SCENARIO", "Scenario duration is reached");
                            stopOnTimeReached("Duration is reached");
                        }
                    }, scenarioConfig.getThreshold() * 1000);
                }

                // Status is set before the thread starts, so an OCM start() made during the run
                // already sees RUNNING.
                status = EQScenarioStatus.RUNNING;
                // The scenario timeout's enabled flag decides adaptive mode, which changes how
                // pauses are computed and whether step timeouts are carried forward.
                loopThread = new ScenarioThread(context, scenarioConfig.getTimeout().isEnabled());
                // 10 is Thread.MAX_PRIORITY.
                loopThread.setPriority(10);
                loopThread.setListener(listener);
                loopThread.setServiceMode(serviceMode);
                loopThread.setScenarioId(scenarioConfig.getId());
                loopThread.start();
            }
            catch (Exception e) {
                app.log.LogHelper.debug("V3D-EQ-SCENARIO", "Exception while starting MainLoop a in dedicated thread");
                // Any exception while creating or starting the thread ends up as FAILURE, with no
                // listener event.
                status = EQScenarioStatus.FAILURE;
            }
        }
    }

    /**
     * Method to call when the scenario is complete
     */
    private void notifyComplete()
    {
    	// The listener is read once into a local, so the null check and the call use the same
    	// reference even if setListener runs meanwhile.
    	scenariostep.ScenarioListener oListener = listener;
        app.log.LogHelper.debug("V3D-EQ-SCENARIO", "fireScenarioCompleteCallback()");
        // Non-forced: the survey is submitted here only if an earlier forced completeSurvey call
        // set completionSeen and the session id is positive.
        completeSurvey(survey, false);
        
        
        // The duration timer is cancelled so it cannot later switch an ended scenario to
        // TIMEREACH.
        if (timeoutTimer != null)
            timeoutTimer.cancel();

        if (oListener != null) {
        	oListener.onComplete();
        }
    }


    /**
     * Method to call when the duration of the scenario is reach
     */
    private void notifySessionTimeReached()
    {
    	scenariostep.ScenarioListener oListener = listener;
        app.log.LogHelper.debug("V3D-EQ-SCENARIO", "fireScenarioSessionTimeReachCallback()");
        // The same survey and timer handling as notifyComplete, but it reports that the configured
        // duration was reached.
        completeSurvey(survey, false);
        
        if(timeoutTimer != null)
            timeoutTimer.cancel();

        if(oListener != null){
            oListener.onSessionTimeReached();
        }
    }
    
    /**
     * Method to call when the scenario is aborted
     */
    private void notifyAborted()
    {
    	scenariostep.ScenarioListener oListener = listener;
        app.log.LogHelper.debug("V3D-EQ-SCENARIO", "fireScenarioAbortedCallback()");
        // Called when the loop finds ABORTED; it performs the same survey and timer cleanup before
        // calling onAborted.
        completeSurvey(survey, false);
        
        if(timeoutTimer != null)
            timeoutTimer.cancel();

        if (oListener != null) {
        	oListener.onAborted();
        }
    }

    /**
     * Method to call when in pause step
     */
    private void notifyPause()
    {
        // Pauses are only logged; listeners get no event for them.
        app.log.LogHelper.debug("V3D-EQ-SCENARIO", "fireScenarioPauseCallback()");
    }

    /**
     * Method to call when a new iteration start
     */
    private void notifyIterationStart(int iteration)
    {
    	scenariostep.ScenarioListener oListener = listener;
        app.log.LogHelper.debug("V3D-EQ-SCENARIO", "fireScenarioIterationStartCallback("+iteration+")");
        
        if (oListener != null) {
        	oListener.onIterationStart(iteration);
        }
    }

    /**
     * Method to call when an iteration is complete
     */
    private void notifyIterationComplete(int iteration)
    {
    	scenariostep.ScenarioListener oListener = listener;
        app.log.LogHelper.debug("V3D-EQ-SCENARIO", "fireScenarioIterationCompleteCallback("+iteration+")");
        
        if (oListener != null) {
        	oListener.onIterationComplete(iteration);
        }
    }

    /**
     * Contains the main loop of the current test
     */
    public class ScenarioThread extends Thread
    {

        /**
         * The combined location provider. The SSM adaptive path adds its end-of-iteration GPS
         * request here.
         */
        final location.client.LocationClient eventQueue;

        /**
         * Created on the scenario looper, so messages sent by startStep are handled there and not
         * on this thread.
         */
        final ScenarioHandler handler;

        /**
         * These defaults are overwritten in run() by the saved state.
         */
        int iteration 		= 1;
        int stepIndex 		= 0;
        /**
         * Used only in startStep's log line.
         */
        int scenarioId  	= 0;

        /**
         * Number of consecutive retries of the current step. It is saved with the position,
         * incremented on each retry and reset to 0 when the step advances normally.
         */
        int retryCount;

        /**
         * The time the last step was posted to the handler. The handler measures queue delay from
         * it, and adaptive pauses subtract time elapsed since it.
         */
        long lastStepStart = System.currentTimeMillis();
        /**
         * Loaded from the saved state. completeSurvey submits only when it is positive.
         */
        long sessionId 		= -1;
        /**
         * In adaptive mode, the timeout reported by the last completed StepListener executor. It
         * is added to the next pause, minus the time elapsed since that step started.
         */
        long remainingTime;
        /**
         * The thread's own copy, set at start(). getServiceMode() returns the scenario's mode
         * instead, while the retry check in the handler uses this copy.
         */
        EQServiceMode serviceMode;

        final boolean adaptive;

        public scenariostep.ScenarioListener listener;



        ScenarioThread(Context oContext, boolean isAdaptive)
        {
            this.eventQueue = sensorProvider.getInformationProviders().getCombinedProvider();
            // The four-argument handler constructor sets the scenario reference that onMessage
            // relies on.
            this.handler = new ScenarioHandler(oContext, this, Scenario.this, getLooper());
            this.adaptive = isAdaptive;
        }



        
        /**
         * \return the service mode of the scenario
         */
        public EQServiceMode getServiceMode(){
        	// Reads the outer scenario's mode, not this thread's serviceMode field.
        	return Scenario.this.getServiceMode();
        }

        public boolean isAdaptive() {
            return adaptive;
        }

        /**
         * Notifies the listener of the thread that the scenario started
         */
        private void notifyStarted()
        {
        	scenariostep.ScenarioListener oListener = listener;
        	
            app.log.LogHelper.debug("V3D-EQ-SCENARIO", "fireScenarioStartedCallback()");
            
            if (oListener != null) {
            	oListener.onStarted();
            }
        }
        
        /**
         * Schedules the next iteration after the adaptive pause, minus the time spent collecting the GPS
         */
        private void startAdaptiveTimerPause(long difference_time){
            app.log.LogHelper.verbose("V3D-EQ-SCENARIO","startAdaptiveTimerPauseStep");

            // The delay is computed from the last GPS speed, and the collection time is then
            // deducted. For example, 60000 - 5000 = 55000; when collection takes longer than the
            // computed delay, the pause is clamped to 0. Because it is added to currentTimeMillis,
            // it is treated as milliseconds.
            long computedTimer=adaptiveTimer.computeDelayForRate(lastGpsSpeed);
            app.log.LogHelper.debug("V3D-EQ-SCENARIO","Calculated adaptive timer = "+computedTimer);
            app.log.LogHelper.debug("V3D-EQ-SCENARIO","Gps Collection delta = "+difference_time);
            long remainingPause=computedTimer-difference_time;
            if(remainingPause<0)
                remainingPause=0;
            app.log.LogHelper.verbose("V3D-EQ-SCENARIO","adaptive timer with "
                    +remainingPause+" seconds, Last GPS speed:"+lastGpsSpeed);
            long delay=System.currentTimeMillis()+remainingPause;
            // The iteration is incremented before saving, so the stored position is step 0 of the
            // next iteration. A resume then starts that iteration once the scheduler fires.
            iteration++;
            // Save the next schedule and update the scheduler
            saveScenarioInformation(scenarioConfig.getId(), 0, iteration, sessionId, delay, retryCount);
            if (callback != null) callback.onTaskScheduled(null,createStepSchedule(delay));
        }

        /**
         *
         * @param timestamp
         * @return
         */
		private ScheduleCriteria createStepSchedule(long timestamp)
        {
            app.log.LogHelper.info("V3D-EQ-SCENARIO", "Chained test " + scenarioConfig.getId() +
                    " step schedule at " + new Date(timestamp));

            // The start time is not exact, so the scheduler may run the step somewhat later; the
            // network type the configuration requires is carried over.
            ScheduleCriteria criteria = new ScheduleCriteria();
            criteria.setStartTimestamp(timestamp);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(scenarioConfig.getRequiredNetworkType());
            return criteria;
        }


        public void onStepReady(int iteration, int stepIndex, EQBaseStepExecutor executor) {
            app.log.LogHelper.debug("V3D-EQ-SCENARIO", "onScenarioStepReady()");
            if (listener != null) {
                listener.onStepReady(iteration, stepIndex, executor);
            }
        }

        /**
         *
         *
         * \param difference_time
         */
        private void manageIteration(long difference_time)
        {
        	// Reached after the last step of an iteration, or directly with -1 from the SSM
        	// non-adaptive path when no pause is due. The stop statuses are checked first so that
        	// no new iteration starts after a stop.
        	app.log.LogHelper.debug("V3D-EQ-SCENARIO", "manageIteration("+iteration+" / "+scenarioConfig.getInterval()+")");
        	
            if (EQScenarioStatus.ABORTED.equals(getStatus()))
            {
                notifyAborted();
            }
            else if (EQScenarioStatus.TIMEREACH.equals(getStatus()))
            {
                notifySessionTimeReached();
            }
            else
            {
                stepIndex = 0;
                // A positive interval is the maximum number of iterations; 0 or less means
                // unbounded. For example, with interval 3, finishing iteration 3 moves the counter
                // to 4, which exceeds 3, so the result is SUCCESS.
                iteration++;

                // If the number of scenario iteration is reach
                if (scenarioConfig.getInterval() > 0 && iteration > scenarioConfig.getInterval()) {
                    setStatus(EQScenarioStatus.SUCCESS);
                    app.log.LogHelper.debug("V3D-EQ-SCENARIO", "manageIteration() Scenario is finished");
                    notifyComplete();
                    // Specific case for SSM: Long.MAX_VALUE is saved as next time
                    if(getServiceMode() == EQServiceMode.SSM){
                        // This second increment leaves the stored iteration at interval + 2, for
                        // example 5 with interval 3, and stepIndex is reset inline within the
                        // call.
                        iteration++;
                        saveScenarioInformation(scenarioConfig.getId(), stepIndex = 0, iteration, sessionId, Long.MAX_VALUE, retryCount);
                        if (callback != null) callback.onTaskRescheduled(null,null, false);
                    }
                }
                else
                {
                    if (stepIndex == 0) {
                        // Every new iteration reports onIterationStart before its first step runs.
                        notifyIterationStart(iteration);
                    }

                    manageStep(difference_time);
                }
            }
        }



        /**
         * manageStep
         *
         * \param difference_time
         */
        private void manageStep(long difference_time)
        {
            final ArrayList<StepConfig> steps = scenarioConfig.getSteps();
            final int stepsSize = steps.size();

            if (EQScenarioStatus.ABORTED.equals(getStatus())) {
                notifyAborted();
            }
            else if (EQScenarioStatus.TIMEREACH.equals(getStatus())) {
                notifySessionTimeReached();
            }
            else {
                // The previous step's executor is cleared here, so a stop that arrives between
                // steps changes only the status.
                ScenarioThread.this.setExecutor(null);

                // True once stepIndex is past the last step. For example, with 3 steps, stepIndex
                // 3 gives 4 > 3, which ends the iteration.
                if ( (stepIndex + 1) > stepsSize)
                {
                    if(getServiceMode() == EQServiceMode.SSM){
                        // SSM with adaptive timing collects a GPS fix using the last step's GPS
                        // settings. When the fix arrives, onGpsCollected turns the speed into the
                        // delay before the next iteration. SSM never fires onIterationComplete.
                        if(scenarioConfig.getTimeout().isEnabled()){
                            lastStepTimestamp = System.currentTimeMillis();
                            final StepConfig conf=steps.get(steps.size()-1);
                            // The ping KPI is only a container into which the request's activity
                            // and location updates are merged.
                            final EQPingKpi pingKpi=new EQPingKpi(getServiceMode());
                            location.client.LocationRequest2 task=gps.LocationTaskFactory.create(eventQueue, conf.getGps(), getLooper(), new location.client.LocationRequest2.RequestListener() {
                                @Override
                                public void onNewActivityInformation(ActivityInformation activityInfo) {
                                    super.onNewActivityInformation(activityInfo);
                                    // Activity updates are merged only when the KPI already has an
                                    // activity part; otherwise they are dropped.
                                    EQActivityKpiPart currentActivityInfos = pingKpi.getActivity();
                                    if (currentActivityInfos != null){
                                        currentActivityInfos = activityMerger.convert(currentActivityInfos, activityInfo);
                                        pingKpi.setActivity(currentActivityInfos);
                                    }
                                }

                                @Override
                                public void onNewLocationInformation(LocationInformation locationInfo, LocationInformation bestLocationInfo) {
                                    // Location updates are merged in the same way: only into an
                                    // existing GPS part, using the best location.
                                    EQGpsKpiPart oldGps=pingKpi.getGpsInfos();
                                    if(oldGps!=null)
                                        pingKpi.setGpsInfos(gpsInfoMerger.convert(oldGps,bestLocationInfo));
                                }

                                @Override
                                public void onRequestFinished(location.client.LocationRequest2 request, LocationInformation location, ActivityInformation activity)
                                {
                                    // onGpsCollected runs whenever the request finishes; it does
                                    // not check what the request returned.
                                    onGpsCollected(pingKpi);
                                }

                            });
                            eventQueue.addRequest(task);
                        }
                        else {

                            // In non-adaptive SSM, the pause delay is computed without a pause
                            // step. A positive delay saves step 0 of the next iteration and defers
                            // to the scheduler; zero or less runs manageIteration at once, which
                            // increments the iteration itself.
                            long remainingPause=adaptiveTimer.computePauseDelay(null);
                            if(remainingPause>0){
                                long delay=System.currentTimeMillis()+remainingPause;
                                iteration++;
                                saveScenarioInformation(scenarioConfig.getId(), 0, iteration, sessionId, delay, retryCount);
                                if (callback != null) callback.onTaskScheduled(null,createStepSchedule(delay));
                            } else {
                                manageIteration(-1);
                            }
                        }
                    } else {
                        // In OCM the iteration ends here and the next one starts in place, passing
                        // on the time elapsed since the last step.
                        notifyIterationComplete(iteration);
                        manageIteration(difference_time);
                    }
                }
                else {
                    app.log.LogHelper.debug("V3D-EQ-SCENARIO", "ManageStep( Index: " + stepIndex + "/" + stepsSize + ", " + "Iteration :" + iteration + "/" + scenarioConfig.getInterval() + ", " + difference_time + ")");

                    startStep(steps.get(stepIndex), difference_time);
                }
            }
        }

        private void onGpsCollected(EQKpiInterface i){
            app.log.LogHelper.debug("V3D-EQ-SCENARIO", "onScenarioStepGpsCollected");
            // Time from issuing the GPS request until now. startAdaptiveTimerPause deducts it from
            // the computed pause.
            long difference_time = System.currentTimeMillis() - lastStepTimestamp;
            // The speed is reset first, so a KPI with no GPS part or a zero speed gives 0 to
            // computeDelayForRate.
            lastGpsSpeed = 0;
            if(i instanceof EQKpiBase){
                EQKpiBase kpi=(EQKpiBase) i;
                EQGpsKpiPart gpsKpi = kpi.getGpsInfos();
                if (gpsKpi != null && gpsKpi.getSpeed() != 0.0f) {

                    lastGpsSpeed = gpsKpi.getSpeed();
                    app.log.LogHelper.info("V3D-EQ-SCENARIO", "add gps speed to " + gpsKpi.getSpeed() + ", with service: GLOBAL");
                    app.log.LogHelper.info("V3D-EQ-SCENARIO", "last lat: " + gpsKpi.getLatitude() + ", last long: " + gpsKpi.getLongitude());
                }
            }
            startAdaptiveTimerPause(difference_time);
        }
        /**
         * Callback
         * \param idx
         * \param oKpi The implementation of EQKpiInterface specific to the step.
         */
        public void onStepProgress(EQBaseStepExecutor executor, int sc, int idx, int cpt, int total, EQKpiInterface oKpi)
        {
            app.log.LogHelper.debug("V3D-EQ-SCENARIO", "onScenarioStepProgress()");

            if (listener != null) {
            	// idx is the current stepIndex. For example, with steps [web, pause, ping] and idx
            	// 2, min is 1 and max is 2, because pauses are excluded from both counts.
            	int min = countNonPauseBefore(idx, scenarioConfig.getSteps());
            			
            	int max = countNonPause(scenarioConfig.getSteps());
            	
                listener.onStepProgress(sc, idx,executor, cpt, total, oKpi, min, max);
            }
        }

        /**
         * Callback
         * \param index
         * \param oKpi The implementation of EQKpiInterface specific to the step.
         */
        public void onStepComplete(EQBaseStepExecutor executor, int sc, int index, EQKpiInterface oKpi)
        {
            app.log.LogHelper.debug("V3D-EQ-SCENARIO", "onScenarioStepComplete event at : " + System.currentTimeMillis());

            if (listener != null) {
            	// sc carries the iteration number and index the step index, as passed by the
            	// handler callback.
            	listener.onStepComplete(sc, index, executor, oKpi);
            }
        }

        /**
         * Callback
         * \param iCode The error code of the step.
         * \param sMsg The error message of the step.
         * \return the answer of the listener
         */
        public boolean onStepError(int iCode, String sMsg)
        {
            // Without a listener there is no answer, so false is returned.
            if (listener != null) {
                return listener.onStepError(iCode, sMsg);
            }
            return false;
        }

        /**
         * Error codes are not kept as scenario id
         * \param id
         */
        public void setScenarioId(int id)
        {
            if(id != 11113 && id != 11111 && id != 11112){
                // Any other id, including a negative one, is stored.
                scenarioId = id;
            }
        }
        /**
         *
         */
        private void scheduleNow() {
            // -1 is used as the elapsed time. For a non-adaptive 10 s pause this gives (10000 + 1)
            // / 1000 = 10 with integer division, so the pause is unchanged.
            manageStep(-1);

        }


        /**
         * Thread main loop
         *
         * Method called by start to run the the thread.
         *
         */
        public void run()
        {
            app.log.LogHelper.verbose("V3D-EQ-SCENARIO", "run()");
            // run() only decides where to begin. After the first step is posted, everything
            // continues on the handler's looper through the step callbacks, and this thread ends.
            notifyStarted();

            // State is keyed by the configuration id; the session id is read from the state's
            // getScenarioId().
            campaign.CampaignState oInformation = informationStore.loadState(scenarioConfig.getId());

            sessionId			    = oInformation.getScenarioId();
            iteration 		    	= oInformation.getIterationIndex();
            stepIndex 			    = oInformation.getStepIndex();
            retryCount              = oInformation.getRetry();

            long nextScheduledTime = oInformation.getNextLaunch();

            app.log.LogHelper.info("V3D-EQ-SCENARIO","current iteration: " + iteration);
            app.log.LogHelper.info("V3D-EQ-SCENARIO","current step: " + stepIndex);

            // An identifier of -1 marks a first run, which the scheduler may give its own random
            // delay.
            boolean isFirst=(oInformation.getIdentifier() == -1);
            boolean isRandomEnabled=adaptiveTimer.isRandomEnabled(isFirst);

            // The start is deferred when a saved launch time still lies in the future or when
            // random jitter is enabled. For example, with nextLaunch = now + 30000, that time is
            // saved again and scheduled. With -1 or a past time and no jitter, the step runs at
            // once.
            if((nextScheduledTime!=-1 && (nextScheduledTime>=java.lang.System.currentTimeMillis())) || isRandomEnabled){
                if (isRandomEnabled) {
                    // With jitter enabled, the saved launch time is discarded in favour of now
                    // plus the jittered delay.
                    nextScheduledTime = System.currentTimeMillis() + adaptiveTimer.computeDelayWithJitter(isFirst);
                }

                app.log.LogHelper.verbose("V3D-EQ-SCENARIO","First delay");
                saveCurrentStep(nextScheduledTime);
                if (callback!=null) callback.onTaskScheduled(null, createStepSchedule(nextScheduledTime));
            }

            else {
                // Start immediately the current step
                scheduleNow();
            }
        }

        /**
         *
         *
         * \param stepConfig
         * \param difference_time
         */
        private void startStep(StepConfig stepConfig, long difference_time)
        {
            final int nbSteps = scenarioConfig.getSteps().size();

            app.log.LogHelper.info("V3D-EQ-SCENARIO", "Start Current step: " + stepConfig + " ; " + stepIndex + "/" + nbSteps + " for scenario Id : " + scenarioId);

            final long timestamp = System.currentTimeMillis();

            // Only pause steps have special timing. Every other step is posted to the handler,
            // unless SSM is outside its schedule window.
            final boolean isPause = stepConfig instanceof PauseStepConfig;

            if ( isPause && (getServiceMode() == EQServiceMode.SSM) ) {
                long remaining=adaptiveTimer.computePauseDelay((PauseStepConfig) stepConfig);
                // The following step's position is saved first, so a resume after a deferred pause
                // begins after the pause. For example, 20000 ms remaining goes to the scheduler,
                // while 10000 ms in mid-list falls through and runs as a local pause step.
                saveScenarioInformation(scenarioConfig.getId(), stepIndex + 1, iteration, sessionId,timestamp+remaining,retryCount);
                // Long pauses and a last pause are left to the scheduler
                if(remaining>15000 || stepIndex+1>=nbSteps){
                    if (callback!=null) callback.onTaskScheduled(null, createStepSchedule(timestamp + remaining));
                    notifyPause();
                    return;
                }
            }
            else if(getServiceMode() == EQServiceMode.SSM && !adaptiveTimer.isWithinSchedule())
            {
                // Outside the schedule window, the current step (not the next) is saved at now
                // plus the time until the window opens, so that same step runs once the scheduler
                // fires.
                long delayWithOutRetry=adaptiveTimer.nextWindowDelay();
                delayWithOutRetry+=timestamp;
                saveCurrentStep(delayWithOutRetry);
                if (callback != null){
                    callback.onTaskScheduled(null, createStepSchedule(delayWithOutRetry));
                }
                return;
            }

            if(isPause){
                PauseStepConfig conf=(PauseStepConfig) stepConfig;

                if (!isAdaptive()) {
                    // Non-adaptive pauses are shortened by the time already spent, with integer
                    // division truncating. For example, a 10 s pause with 2500 ms elapsed gives
                    // (10000 - 2500) / 1000 = 7 s.
                    stepConfig = new PauseStepConfig((int) ((conf.getDuration() * 1000 - difference_time) / 1000), stepConfig.getRoamingMode());
                } else {
                    // Adaptive pauses add the last step's unused timeout. For example,
                    // remainingTime 5000 with 2000 ms since the last step started gives 3000, and
                    // adding a 10 s duration gives 13000 ms, which rounds to 13 s.
                    long remainingPause= remainingTime - (timestamp- lastStepStart);
                    remainingPause+=conf.getDuration() *1000;
                    app.log.LogHelper.verbose(
                            "V3D-EQ-SCENARIO",
                            (conf.getDuration() *1000)+" + (" + remainingTime +" - (" + timestamp + " - " + lastStepStart+ ")) = " + remainingPause);

                    stepConfig = new PauseStepConfig(Math.round(remainingPause/1000f),stepConfig.getRoamingMode());
                }
            }
        	// Updated before posting, so the handler can measure how long the message waited in
        	// the looper queue.
        	lastStepStart = timestamp;
            app.log.LogHelper.info("V3D-EQ-SCENARIO", "ManageStep() Start the step");
            // Message code 0 carries the step to run; onMessage treats code 1 as a stop request.
            handler.sendMessage(handler.obtainMessage(0, stepConfig));
        }

        /**
		 *  \return the session id
		 */
		public long getSessionId() {
			return sessionId;
		}

        /**
         * \param oListener
         */
        public void setListener(scenariostep.ScenarioListener oListener) {
            listener = oListener;
        }

        /**
         * \param mode
         */
        public void setServiceMode(EQServiceMode mode) {
            serviceMode = mode;
        }

        /**
         * \return the service mode given to this thread
         */
        public EQServiceMode getThreadServiceMode() {
            return serviceMode;
        }


        /**
         *
         * \param err
         */
        public void stopWith(String err) { Scenario.this.stopScenario(err);}

        /**
         *
         * \param executor
         */
        public void setExecutor(EQBaseStepExecutor executor) {
            // Writes the outer scenario's field, which the stop methods read from other threads.
            Scenario.this.currentExecutor = executor;
        }

        /**
         *
         * \return
         */
        public EQBaseStepExecutor getCurrentExecutorValue() {
            return currentExecutor;
        }

        public void forwardStep(int index, StepConfig oStepConf) {
            if (listener != null) {
                // index is whatever the executor passed as the first argument of its onStepUpdate
                // callback.
                listener.onStepUpdate(index, oStepConf);
            }
        }
    }

    /**
     *
     *
     * \param oErr
     */
    private void stopScenario(String oErr)
    {
        app.log.LogHelper.debug("V3D-EQ-SCENARIO", "stopScenario(" + scenarioConfig.getId() + ")");
        // Only the status and the current executor are touched. The next manageStep or
        // manageIteration call sees ABORTED and fires onAborted instead of continuing. If no step
        // is running, only the status changes.
        status = EQScenarioStatus.ABORTED;
        if (currentExecutor != null) {
            currentExecutor.stop(oErr);
        }
    }

    /**
     * This function stop the scenario except the loopThread in order to
     * cancel the current step.
     *
     * \param oErr
     */
    private void stopOnTimeReached(String oErr)
    {
        app.log.LogHelper.debug("V3D-EQ-SCENARIO", "stop(" + scenarioConfig.getId() + ")");
        // Runs on the duration Timer thread. The loop later sees TIMEREACH and fires
        // onSessionTimeReached.
        status = EQScenarioStatus.TIMEREACH;
        if (currentExecutor != null) {
            currentExecutor.stop(oErr);
        }
    }

    /**
     * Stops the scenario through the loopThread
     */
    public void stopLoop(String err) {
        app.log.LogHelper.debug("V3D-EQ-SCENARIO", "stop(" + scenarioConfig.getId() + ", " + err + ")");
        
        // Before the first start() there is no thread, so the call only logs.
        if (loopThread != null) {
        	loopThread.stopWith(err);
        }
    }

    /**
     * Runs the steps of a scenario thread on the given looper
     */
    public static class ScenarioHandler extends WeakHandler<ScenarioThread>
    {
        private final Context context;
        /**
         * Set only by the four-argument constructor; onMessage dereferences it on every message.
         */
        private Scenario scenario;

        /**
         *
         * @param mainLooper
         */
        public ScenarioHandler(Context oContext, ScenarioThread oOwner, Looper mainLooper)
        {
            super(oOwner, mainLooper);
            this.context = oContext;
        }

        public ScenarioHandler(Context context, ScenarioThread scenarioThread, Scenario scenario, Looper looper) {
            this(context, scenarioThread, looper);
            this.scenario = scenario;
        }

        @Override
        public void onMessage(final ScenarioThread loop, Message msg) {
            // Time the step spent between being posted in startStep and being handled here.
            final long difference_time = System.currentTimeMillis() - loop.lastStepStart;
            app.log.LogHelper.debug("V3D-EQ-SCENARIO", "handleMessage " + msg.what + " in " + difference_time + " ms");

            // Code 1 stops the scenario, with the message object as the stop reason string.
            if(msg.what==1){
                scenario.stopScenario((String) msg.obj);
                return;
            }
            
            final StepConfig receivedStep = (StepConfig) msg.obj;
            final StepConfig stepConfig;
            if (receivedStep instanceof PauseStepConfig && loop.isAdaptive()) {
            	PauseStepConfig conf = ((PauseStepConfig) receivedStep);
            	// Adaptive pauses lose the queue delay, with rounding. For example, 13 s with 400
            	// ms of delay gives round(12.6) = 13.
            	int pause = Math.round((conf.getDuration() * 1000f - difference_time) / 1000f);
            	
                stepConfig = new PauseStepConfig(pause, conf.getRoamingMode());
            } else {
            	stepConfig = receivedStep;
            }


            final EQBaseStepExecutor stepExecuter= stepConfig.getStepExecutor(context, scenario.retryRules, scenario.locationProvider,
                    scenario.activityProvider, scenario.sessionRegistry, scenario.sensorProvider, scenario.getLooper());

            // Registering the executor as current lets stopScenario and stopOnTimeReached stop
            // this step.
            loop.setExecutor(stepExecuter);

            // The current position is saved with now as the launch time. If the process restarts,
            // run() sees a past time and restarts this same step immediately.
            scenario.saveCurrentStep(System.currentTimeMillis());
            // Execute the step

            stepExecuter.start(
                    loop.getServiceMode(),
                    new StepCallback() {
                               @Override
                               public void onStepReady() {
                                   loop.onStepReady(loop.iteration, loop.stepIndex, loop.getCurrentExecutorValue());
                               }

                               @Override
                               public void onStepProgress(int cpt, int total, EQKpiInterface i) {
                                   app.log.LogHelper.debug("V3D-EQ-SCENARIO", "ScenarioManager.ScenarioThread::onStepProgress(" + cpt + ", " + i + ")");
                                   // Progress is dropped when no executor is current, for example
                                   // after manageStep has cleared it.
                                   final EQBaseStepExecutor oStepExec = loop.getCurrentExecutorValue();
                                   if (oStepExec != null) {
                                       loop.onStepProgress(oStepExec, loop.iteration, loop.stepIndex, cpt, total, i);
                                   }
                               }

                               @Override
                               public void onStepComplete(EQKpiInterface i, long receptionTS) {
                                   long currentTimeMillis = System.currentTimeMillis();
                                   // Stays 0 unless a non-adaptive web KPI supplies an end
                                   // timestamp.
                                   long difference_time = 0L;
                                   app.log.LogHelper.debug("V3D-EQ-SCENARIO", "ScenarioManager.ScenarioThread::onStepComplete(" + i + " timestamp : " + receptionTS + ")");

                                   loop.onStepComplete(loop.getCurrentExecutorValue(), loop.iteration, loop.stepIndex, i);


                                   if (loop.isAdaptive()) {
                                       // Only StepListener executors report a timeout; otherwise
                                       // the previous remainingTime is kept for the next adaptive
                                       // pause.
                                       if (stepExecuter instanceof StepListener) {
                                           final StepListener listener = (StepListener) stepExecuter;
                                           long timeOut = listener.getTimeout();
                                           loop.remainingTime = timeOut;
                                       }
                                   }
                                   else{
                                       if (i instanceof EQWebKpi) {
                                           final EQWebKpi kpi = (EQWebKpi) i;
                                           // The time since the web measurement ended is carried
                                           // into the next step, shortening a following
                                           // non-adaptive pause.
                                           difference_time = (int) (currentTimeMillis - kpi.getWebKpiPart().getEndTimestamp());

                                       }
                                   }
                                   // Negative gaps, with an end time after now, are treated as 0.
                                   if(difference_time < 0) difference_time = 0;
                                   final config.ProtectionSettings oSteps = scenario.scenarioConfig.getSettings();
                                   final int execeptionCount = scenario.loopThread.retryCount;

                                   // A retry needs the thread's mode to be SSM, protection
                                   // settings to be enabled, and shouldRetry to accept this KPI
                                   // and count. The step index is not advanced, so the same step
                                   // is scheduled again.
                                   if (loop.getThreadServiceMode()==EQServiceMode.SSM && oSteps.isEnabled() &&
                                           ExecutorHost.shouldRetry(i, execeptionCount)) {

                                       app.log.LogHelper.debug("V3D-EQ-SCENARIO", "Step will be reschedule because of retry rule (" + ExecutorHost.getErrorCode(i) + "," + ExecutorHost.getErrorMessage(i) + "," + execeptionCount + ")");

                                       long delay = currentTimeMillis + scenario.adaptiveTimer.computeRetryDelay(execeptionCount, currentTimeMillis);

                                       final Scenario oScenario = loop.handler.scenario;
                                       final engine.TaskListener oCallback = oScenario.callback;
                                       // The count is incremented before saving. For example, the
                                       // first retry stores retryCount 1 along with the unchanged
                                       // step position.
                                       oScenario.saveCurrentInformation(delay, ++scenario.loopThread.retryCount);
                                       if (oCallback != null) oCallback.onTaskScheduled(null, loop.createStepSchedule(delay));
                                   }
                                   else {
                                       // On success or exhausted retries the count is reset and
                                       // the loop moves on, so the next step is chained from this
                                       // callback on the looper thread.
                                       scenario.loopThread.retryCount = 0;
                                       loop.stepIndex++;
                                       loop.manageStep(difference_time);
                                   }
                               }

                               @Override
                               public boolean onStepError(int iCode, String sMsg) {
                                   return loop.onStepError(iCode, sMsg);
                               }

                               @Override
                               public void onStepUpdate(int scenarioId, StepConfig step) {
                                   loop.forwardStep(scenarioId, step);
                               }
                           }
                    ,
                    loop.getSessionId(),
                    loop.iteration
            );
        }
    }

    /**
     * Creates the survey of the chained test from the policy of the scenario.
     * @return the survey, or null if it can't be created
     */
    private EQSurveyImpl createSurvey()
    {
        try
        {
            // The survey is always requested as a chained test in OCM mode, whatever mode the
            // scenario runs in. A missing manager or policy, or an EQTechnicalException, gives
            // null.
            if(surveyManager!=null && scenarioConfig.getPolicy()!=null)
                return surveyManager.createSurvey(EQService.CHAINED_TEST, EQServiceMode.OCM, scenarioConfig.getPolicy().getId(),"OCM");
        }
        catch (EQTechnicalException e)
        {
            app.log.LogHelper.warn("V3D-EQ-SCENARIO", "can't get survey on survey manager");
        }
        return null;
    }

    /**
     *
     *
     * \param index
     * \param steps
     * \return
     */
    private int countNonPauseBefore(int index, ArrayList<StepConfig> steps)
    {
        // An index past the end returns the total count; an index equal to the size counts every
        // step. For example, with [web, pause] and index 1, the result is 1.
        if (index > steps.size()) {
            return countNonPause(steps);
        }

        int sum = 0;

        for (int i=0; i<index; i++) {
            if (steps.get(i) instanceof PauseStepConfig == false) {
                sum ++;
            }
        }

        return sum;
    }

    /**
     *
     * \param steps
     * \return
     */
    private int countNonPause(ArrayList<StepConfig> steps)
    {
        int sum = 0;

        for (StepConfig s : steps)
        {
            if (s instanceof PauseStepConfig == false) {
                sum ++;
            }
        }

        return sum;
    }


    /**
     * Checks if the survey is complete and ready to submit;
     * if yes, calls submitSurvey
     * @param oSurvey
     * @param bForce
     */
    public void completeSurvey(EQSurveyImpl oSurvey, boolean bForce)
    {
        // Submission needs a positive session id and either a forced call or an earlier forced
        // call. For example, a forced call with session 0 sets completionSeen but submits nothing,
        // and a later non-forced call with session 12 submits.
        long scenarioId = loopThread.getSessionId();

        if (bForce) {
        	completionSeen = true;
        }

        if (((bForce) && (scenarioId > 0))
                || ((!bForce) && (scenarioId > 0) && (completionSeen)))
        {
            if (oSurvey != null) {
            // An incomplete survey is left untouched. A successful submit clears the field, while
            // a failed submit keeps it for a later try.
            if (oSurvey.isCompleted()) {
                // Submit the survey
                survey = oSurvey;
                survey.setScenarioId(scenarioId);

                if (submitSurvey(oSurvey)) {
                    survey = null;
                }
            }
        }
    }
    }

    /**
     * Submits the completed survey with the names of the services of the steps
     * @param oSurvey
     */
    private boolean submitSurvey(EQSurveyImpl oSurvey)
    {
        if (oSurvey != null)
        {
            if (surveyManager != null)
            {
                try
                {
                    // A set is used so that each service name is sent only once; its iteration
                    // order, and therefore the list order, is not defined.
                    HashSet<String> services = new HashSet<String>();

                    for (StepConfig oStep : scenarioConfig.getSteps())
                    {
                        if (oStep.getService() != null) {
                            services.add(EQServiceFactory.getInternalService(oStep.getService()).getServiceName());
                        }
                    }

                    String sList = StringUtils.join(",", services.toArray(new String[0]));
                    surveyManager.submitSurvey(oSurvey, sList);

                    // Any exception while building the list or submitting returns false, so
                    // completeSurvey keeps the survey.
                    return true;
                }
                catch(Exception e)
                {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Saves the run state of the scenario
     *
     * \return true if the state is saved
     */
    public boolean saveScenarioInformation(int scenarioId, int stepIndex, int iteration, long sessionId, long timestamp, int retryCount)
    {
    	app.log.LogHelper.debug("V3D-EQ-SCENARIO", "saveScenarioInformation(" + scenarioId + ", " + stepIndex + ", " + iteration+ ", " + sessionId + ", " + timestamp + ", " + retryCount + ")");
    	// The result is whatever the state store reports for saving this snapshot.
    	return informationStore.saveState(new campaign.CampaignState(scenarioId, stepIndex, iteration, sessionId, timestamp, retryCount));
    }

    /**
     * Saves the current position of the loopThread with the next scheduled time
     * @param nextScheduledTime
     * @param retryCount
     * @return true if the state is saved
     *         false otherwise
     */
    private boolean saveCurrentInformation(long nextScheduledTime, int retryCount)
    {
        // Snapshots loopThread's live step index, iteration and session id, so it must be called
        // after start().
        return saveScenarioInformation(scenarioConfig.getId(), loopThread.stepIndex, loopThread.iteration, loopThread.sessionId, nextScheduledTime, retryCount);

    }

    private boolean saveCurrentStep(long timeMs) {
        // Keeps the current retry count; only the handler's retry path saves an incremented one.
        return saveCurrentInformation(timeMs,loopThread.retryCount);
    }

    /**
     * Accessor
     * @return
     */
    public config.ScenarioConfig getScenarioConfig()
    {
    	return scenarioConfig;
    }
    
    /**
     * Accessor on currentExecutor
     * @return
     */
    public EQBaseStepExecutor getCurrentExecutor()
    {
    	return currentExecutor;
    }
}
