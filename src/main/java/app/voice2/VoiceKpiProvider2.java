/*
 * Measures voice calls by merging two sources: phone-state and outgoing-call broadcasts caught by
 * PhoneStateReceiver, and call records, error codes and fail reasons that CallErrorMonitor posts
 * through CallEventHandler. Both sources become CallRecord objects fed to handleCallEvent, which
 * keeps one VoiceCallSession per call id in activeCalls and stamps its dial, alerting, off-hook,
 * connected and end times. When a call goes idle its session is removed, and onCallTerminated
 * builds the EQVoiceKpi, fires the hangup event, hands the KPI to the sender and, once no call is
 * left, may ask for a survey. start must run before any broadcast or log data can arrive, and stop
 * undoes its registrations.
 */
package app.voice2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import app.kernel.ProtectedReceiver;

import app.agent2.ManagerRegistry;

import app.log.LogHelper;

import app.voicecall.CallErrorMonitor;
import app.voicecall.CallRecord;

import app.voice3.VoLteSettingsReader;
import app.voice3.VoiceEventChecker;
import app.voice3.VoiceEventTracker;
import app.voice3.VoiceCallTypeClassifier;
import app.voice3.VoiceKpiBearerUpdater;
import app.voice3.VoiceOverDataResolver;
import app.voice3.VolteStatus;
import app.voice3.WifiCallDurationCalculator;

import anonymous.AnonymousConfig;

import app.config3.ConfigurationManager;

import cellinfo.CellSnapshot;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.enums.EQServiceFactory;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQVoiceCallHangup;
import com.v3d.zalveren.internal.provider.events.EQVoiceCallStarted;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import com.v3d.zalveren.internal.provider.impl.voice.utils.VoiceCallState;
import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import com.v3d.zalveren.internal.survey.service.EQSurveyImplManager;
import com.v3d.zalveren.internal.survey.service.EQSurveyORM;

import vallelix.event.model.ClusterMapCondition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kpi.provider.KpiProviderService;

import location.client.LocationClient;

import app.net2.ConnectivityHelper;
import app.net2.TrafficStats2;
import app.net2.WeakHandler;

import survey.SurveyListener;

import voice.kpi.GpsActivityCollector;
import voice.kpi.SimStateKpiProvider;
import voice.kpi.VoiceKpiSender;

import permission.PermissionChecker;

/**
 * Voice KPI provider in SLM mode; while started it is also registered as the survey consumer under
 * the voice service config name, so survey results come back through onSurveyEvent.
 */
public class VoiceKpiProvider2 extends SimStateKpiProvider implements SurveyListener
{
    /**
     * onPermissionsChanged starts the provider only when every one of these is held, and
     * getPermissions exposes the same array.
     */
    public static final String[] PERMISSIONS = new String[] { "android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_PHONE_STATE" };
    /**
     * Sessions of calls still in progress, keyed by call id; key 0 holds a call recorded before
     * its real id is known while currentCallId is still 0. The same object is the lock used by
     * dispatchCallStatus, onReceiveNewLog and terminateAllCalls.
     */
    public final SparseArray<VoiceCallSession> activeCalls;
    /**
     * Created on the first start and not cleared by stop, so a later start reuses the same
     * monitor; onCallTerminated reads error codes and fail reasons from it.
     */
    public CallErrorMonitor callLogScanner;
    /**
     * Armed by onNewOutgoingCall; cancelled by any broadcast status, a complete log list, an error
     * report or stop, and its reference is dropped once the last call ends.
     */
    public Timer callTimeoutTimer;
    /**
     * Id given to records that arrive with id -1; every record with a real id replaces it, and it
     * returns to 0 when the last tracked call ends.
     */
    public int currentCallId;
    /**
     * Carries broadcast, timer and monitor events onto the looper passed to the constructor, where
     * handleCallEvent runs for them.
     */
    public final CallEventHandler messageHandler;
    public final GpsActivityCollector gpsProvider;
    /**
     * Runs onCallTerminated after an IDLE, outside the handleCallEvent call that removed the
     * session.
     */
    public final Handler handler;
    /**
     * Passed to every new session and to checkPhoneNumber when a call ends.
     */
    public final AnonymousConfig anonymousConfig;
    public final KpiProviderService environment;
    /**
     * Shared by the VoiceOverDataResolver of every session built in handleCallEvent.
     */
    public final VolteStatus radioMonitor;
    public final VoiceKpiSender kpiSender;
    public PhoneStateReceiver phoneStateReceiver;
    public final ManagerRegistry surveyManagerProvider;
    /**
     * Set when a valid KPI is produced outside an EQVoiceTask and cleared after a survey request;
     * hasFailedCall and askForSurvey both require it.
     */
    public boolean surveyPending;
    
    /**
     * Builds the helpers on the given looper; the call map starts empty and currentCallId at 0,
     * and nothing listens for calls until start.
     */
    public VoiceKpiProvider2(final Context context, final ClusterMapCondition clusterMapCondition, final AnonymousConfig anonymousConfig, final ConfigurationManager configurationManager, final PermissionChecker permissionChecker, final KpiProviderService.EventCallback eventCallback, final Looper looper, final KpiProviderService kpiProviderService, final LocationClient locationClient, final ManagerRegistry surveyManagerProvider) {
        super(context, clusterMapCondition, configurationManager, permissionChecker, kpiProviderService, locationClient, looper, eventCallback, 2);
        this.activeCalls = new SparseArray();
        this.surveyPending = false;
        this.currentCallId = 0;
        this.surveyManagerProvider = surveyManagerProvider;
        this.environment = kpiProviderService;
        this.kpiSender = new VoiceKpiSender();
        // The result is only logged.
        final int permissionResult = context.checkCallingOrSelfPermission("android.permission.READ_LOGS");
        this.handler = new Handler(looper);
        String permissionStatus;
        if (permissionResult == PackageManager.PERMISSION_GRANTED) {
            permissionStatus = " granted";
        }
        else {
            permissionStatus = " denied";
        }
        LogHelper.verbose("V3D-EQ-VOICE-SLM", "READ_LOGS permission status : " + permissionStatus);
        this.radioMonitor = new VolteStatus(this.telephonyManager);
        // Used by onCallTerminated when the owner's location trigger is 4, logged as ON_EVENT.
        this.gpsProvider = new GpsActivityCollector(context, clusterMapCondition.getGps(), this.environment, this.kpiSender, looper);
        this.messageHandler = new CallEventHandler(this, looper);
        this.anonymousConfig = anonymousConfig;
    }

    /**
     * A null list is ignored; any other list, even an empty one, cancels the outgoing-call
     * timeout. The contents are only logged here, and onCallTerminated asks callLogScanner for
     * them again.
     */
    public final void handleCallError(final ArrayList<?> list) {
        if (list != null) {
            this.cancelTimeoutTimer();
            LogHelper.info("V3D-EQ-VOICE-SLM", "Receive a error for the last call (" + list + ")");
        }
    }

    /**
     * Both typed entry points from CallEventHandler funnel into handleCallError.
     */
    public final void handleErrorCodes(final ArrayList<Integer> list) {
        this.handleCallError(list);
    }

    public final void handleFailReasons(final ArrayList<String> list) {
        this.handleCallError(list);
    }

    /**
     * True only while a survey is pending and the owner defines a "drop" or "caf" cell; in that
     * case onCallTerminated holds the survey back and surveyPending stays set.
     */
    public final boolean hasFailedCall() {
        return this.surveyPending && (this.getOwner().getCell("drop") != null || this.getOwner().getCell("caf") != null);
    }

    /**
     * Linear scan comparing each record's call id; a null list yields false.
     */
    public final boolean isCallPresent(final int callId, final ArrayList<CallRecord> calls) {
        LogHelper.debug("V3D-EQ-VOICE-SLM", "isCallPresent : " + callId + "; CallList : " + calls);
        if (calls != null) {
            final Iterator<CallRecord> iterator = calls.iterator();
            while (iterator.hasNext()) {
                final CallRecord callRecord = iterator.next();
                LogHelper.debug("V3D-EQ-VOICE-SLM", "compare with call id in call list : " + callRecord.getCallId());
                if (callRecord.getCallId() == callId) {
                    return true;
                }
            }
        }
        LogHelper.debug("V3D-EQ-VOICE-SLM", "No more Call detected");
        return false;
    }

    public final boolean isVoiceCapable() {
        final TelephonyManager telephonyManager = this.telephonyManager;
        return telephonyManager.isVoiceCapable();
    }

    /**
     * Turns a session that handleCallEvent has already removed from activeCalls into a KPI.
     * Because the removal comes first, activeCalls holds only the other calls, and that count
     * decides both how the error lookups run and whether the survey and reset happen. A null
     * session does nothing.
     */
    public final void onCallTerminated(final VoiceCallSession voiceCallSession) {
        LogHelper.verbose("V3D-EQ-VOICE-SLM", "The call is terminated (" + voiceCallSession + ")");
        if (voiceCallSession != null) {
            final CallErrorMonitor callLogScanner = this.callLogScanner;
            boolean hasOtherCalls = false;
            // hasOtherCalls is true when another call is still tracked; the same test is repeated
            // inline for the fail-reason lookup.
            Label_0225: {
                if (this.activeCalls != null && this.activeCalls.size() > 0) {
                    hasOtherCalls = true;
                    break Label_0225;
                }
                hasOtherCalls = false;
                break Label_0225;
            }
            final ArrayList<Integer> errorCodes = callLogScanner.getErrorCodes(hasOtherCalls, voiceCallSession.getEndTime());
            final ArrayList<String> failReasons = this.callLogScanner.getFailReasons(this.activeCalls != null && this.activeCalls.size() > 0, voiceCallSession.getEndTime());
            // Error codes and fail reasons go into the session before finalizeSession produces the
            // KPI from it.
            voiceCallSession.stopCall(errorCodes, failReasons);
            voiceCallSession.stopRadioCollect();
            final EQVoiceKpi voiceKpi = voiceCallSession.finalizeSession();
            // With trigger 4 the collector starts now; with trigger 3 the collection begun when
            // the session was created is stopped once and the KPI is offered to the sender; with
            // GPS off or inside an EQVoiceTask the GPS part is marked done at once. With GPS on
            // and any other trigger, no flag is set here.
            if (this.getOwner().getGps().isEnabled() && !this.hasTag("EQVoiceTask")) {
                if (this.getOwner().getGps().getLocationTrigger() == 4) {
                    LogHelper.verbose("V3D-EQ-VOICE-SLM", "Start Gps on Mode : ON_EVENT");
                    this.gpsProvider.collect(voiceKpi);
                }
                else if (this.getOwner().getGps().getLocationTrigger() == 3 && !voiceKpi.isExtraGpsCollected()) {
                    this.stopCollecting(voiceKpi);
                    voiceKpi.setExtraGpsCollected(true);
                    this.kpiSender.sendKpiIfReady(voiceKpi, this.surveyManagerProvider);
                }
            }
            else {
                voiceKpi.setExtraGpsCollected(true);
            }
            int result;
            long scenarioId;
            // A KPI counts only if checkPhoneNumber accepts the session with its error codes, fail
            // reasons and anonymity settings, or the provider carries the EQVoiceTask tag. Valid
            // KPIs keep their end id and scenario id for the survey; invalid ones use -1 for both
            // and are neither announced nor handed to the sender.
            if (voiceCallSession.checkPhoneNumber(errorCodes, failReasons, this.anonymousConfig) || this.hasTag("EQVoiceTask")) {
                result = voiceKpi.getVoiceKpiPart().getEndId();
                scenarioId = voiceKpi.getScenarioId();
                LogHelper.info("V3D-EQ-VOICE-SLM", "Result=" + voiceKpi);
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Number = " + voiceKpi.getVoiceKpiPart().getPhoneNumber());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Dialing = " + voiceCallSession.getStartTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Establishing = " + voiceCallSession.getDialTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Offhook = " + voiceCallSession.getOffHookTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Alerting = " + voiceCallSession.getAlertingTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Active = " + voiceCallSession.getConnectedTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Idle = " + voiceCallSession.getEndTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Dialing = " + voiceKpi.getVoiceKpiPart().getDialingTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Establishing = " + voiceKpi.getVoiceKpiPart().getEstablishingTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Ringing = " + voiceKpi.getVoiceKpiPart().getOutConnectedTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Active = " + voiceKpi.getVoiceKpiPart().getConnectedTimeAgg());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Session time = " + voiceKpi.getVoiceKpiPart().getOutSessionTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Status = " + voiceKpi.getVoiceKpiPart().getEndId());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Direction = " + voiceKpi.getVoiceKpiPart().getDirection());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Logs = " + voiceCallSession.isAnonymous());
                if (!this.hasTag("EQVoiceTask")) {
                    this.surveyPending = true;
                }
                else {
                    LogHelper.info("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not add Kpi or show survey");
                }
                LogHelper.info("V3D-EQ-VOICE-SLM", "Logs are enabled, or status calculation is disabled from config, don't launch call analysis for Jelly Bean process");
                // The hangup event goes out for every valid KPI, an EQVoiceTask included, with an
                // empty SIM identifier.
                this.sendEvent(EQKpiEvents.VOICE_CALL_HANGUP, new EQVoiceCallHangup(voiceKpi, SimIdentifier.empty), System.currentTimeMillis());
                if (!this.hasTag("EQVoiceTask")) {
                    LogHelper.debug("V3D-EQ-VOICE-SLM", "No more callbacks for SSM voice: save Kpi");
                    // Outside an EQVoiceTask the radio part is marked collected before the KPI is
                    // handed to sendKpiIfReady, alongside the GPS flag set earlier.
                    voiceKpi.setExtraRadioCollected(true);
                    this.kpiSender.sendKpiIfReady(voiceKpi, this.surveyManagerProvider);
                }
                else {
                    LogHelper.info("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not save Kpi");
                }
            }
            else {
                LogHelper.info("V3D-EQ-VOICE-SLM", "KPI not valid");
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Number = " + voiceCallSession.getPhoneNumber());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Dialing = " + voiceCallSession.getStartTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Establishing = " + voiceCallSession.getDialTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Offhook = " + voiceCallSession.getOffHookTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Alerting = " + voiceCallSession.getAlertingTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Active = " + voiceCallSession.getConnectedTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Idle = " + voiceCallSession.getEndTime());
                LogHelper.debug("V3D-EQ-VOICE-SLM", "Logs = " + voiceCallSession.isAnonymous());
                result = -1;
                scenarioId = -1L;
            }
            // Only when the ended call was the last one is a survey asked (skipped while
            // hasFailedCall holds), and the map, current id and timer reference are reset so the
            // next call starts at id 0. Example: two calls, the first ends, size is 1, so nothing
            // happens; the second ends, size is 0, and the survey uses the second call's end id
            // while surveyPending carries over from the first.
            if (this.activeCalls != null && this.activeCalls.size() == 0) {
                if (!this.hasTag("EQVoiceTask")) {
                    if (!this.hasFailedCall()) {
                        this.askForSurvey(result, scenarioId);
                        this.surveyPending = false;
                    }
                }
                else {
                    LogHelper.info("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not add Kpi or show survey");
                    this.surveyPending = false;
                }
                this.activeCalls.clear();
                this.currentCallId = 0;
                this.callTimeoutTimer = null;
            }
            else {
                LogHelper.debug("V3D-EQ-VOICE-SLM", "The call has not been found in the list, no action");
            }
        }
    }

    /**
     * Forces an IDLE for every tracked call. Keys are copied first because each IDLE removes its
     * entry from activeCalls, and walking the live map by index would then skip entries.
     */
    public final void terminateAllCalls() {
        synchronized (this.activeCalls) {
            int i = 0;
            final int[] keys = new int[this.activeCalls.size()];
            for (int k = 0; k < keys.length; ++k) {
                keys[k] = this.activeCalls.keyAt(k);
            }
            for (int size = keys.length; i < size; ++i) {
                final int key = keys[i];
                LogHelper.info("V3D-EQ-VOICE-SLM", "Log indicates the call is terminated");
                this.handleCallEvent(new CallRecord(System.currentTimeMillis(), key, VoiceCallState.IDLE, null, EQDirection.UNKNOWN, true));
            }
        }
    }

    /**
     * Maps the end id to a survey cell name and shows that cell's survey. Example: endId 3 gives
     * "drop"; if the owner has no "drop" cell the "default" cell is used, and if that is missing
     * too no survey is shown. Ids outside 0 to 5, including the -1 of an invalid KPI, go straight
     * to "default". Nothing happens unless surveyPending is set.
     */
    public final void askForSurvey(final int endId, final long scenarioId) {
        LogHelper.verbose("V3D-EQ-VOICE-SLM", "ask for survey (" + endId + ", " + this.surveyPending + ")");
        if (this.surveyPending) {
            String cellName;
            if (endId == 0) {
                cellName = "unknown";
            }
            else if (endId == 1) {
                cellName = "success";
            }
            else if (endId == 2) {
                cellName = "caf";
            }
            else if (endId == 3) {
                cellName = "drop";
            }
            else if (endId == 4) {
                cellName = "connected";
            }
            else if (endId == 5) {
                cellName = "notconnected";
            }
            else {
                cellName = "default";
            }
            CellSnapshot cell = this.getOwner().getCell(cellName);
            if (cell == null) {
                cell = this.getOwner().getCell("default");
            }
            final EQSurveyImplManager manager = this.surveyManagerProvider.getSurveyManager();
            if (cell != null && manager != null) {
                try {
                    manager.showSurvey(EQService.VOICE, EQServiceMode.SLM, scenarioId, cell.getId(), cell.getId() + 1000, this.getServiceConfigName());
                }
                catch (EQTechnicalException ex) {
                    LogHelper.debugException("V3D-EQ-VOICE-SLM", ex, "");
                }
            }
        }
    }

    /**
     * Cancelling an already cancelled or finished Timer has no effect; the field itself is not
     * cleared here.
     */
    public final void cancelTimeoutTimer() {
        final Timer callTimeoutTimer = this.callTimeoutTimer;
        if (callTimeoutTimer != null) {
            callTimeoutTimer.cancel();
        }
    }

    /**
     * Entry point for broadcast states. Any status cancels the outgoing timeout; ALERT and OFFHOOK
     * are always queued, IDLE is queued only while some call is tracked, and any other state is
     * dropped.
     */
    public final void dispatchCallStatus(final CallRecord callRecord) {
        this.cancelTimeoutTimer();
        switch (callRecord.getState()) {
            case ALERT:
            case OFFHOOK: {
                this.messageHandler.postCallEvent(callRecord);
                break;
            }
            case IDLE: {
                synchronized (this.activeCalls) {
                    if (this.activeCalls.size() > 0) {
                        this.messageHandler.postCallEvent(callRecord);
                    }
                    else {
                        LogHelper.warn("V3D-EQ-VOICE-SLM", "We received a IDLE status with no call in the list");
                    }
                }
                break;
            }
        }
    }

    /**
     * Any earlier timer is cancelled before a new one is armed, so at most one timeout is pending;
     * the DIAL record itself is then queued like other events.
     */
    public final void onNewOutgoingCall(final CallRecord callRecord) {
        this.cancelTimeoutTimer();
        LogHelper.debug("V3D-EQ-VOICE-SLM", "onNewOutgoingCall");
        // Sends a TIMEOUT_IDLE event if the outgoing call is not ended within 30 seconds by other events
        (this.callTimeoutTimer = new Timer("TIMER_VoiceKpiProvider_StartFailOutgoingCallDetection_" + System.currentTimeMillis())).schedule(new TimerTask() {
            @Override
            public void run() {
                LogHelper.verbose("V3D-EQ-VOICE-SLM", "Timer reached : send TIMEOUT_IDLE");
                // The timeout record carries call id 0, the key under which a call is stored
                // before its real id is known.
                VoiceKpiProvider2.this.messageHandler.postCallEvent(new CallRecord(System.currentTimeMillis(), 0, VoiceCallState.TIMEOUT_IDLE, null, EQDirection.UNKNOWN, false, true));
            }
        }, 30000L);
        this.messageHandler.postCallEvent(callRecord);
    }

    /**
     * Applies records from the monitor or from single posted events. For a complete list it first
     * ends tracked calls the list no longer holds, but only when the list is shorter than the map.
     * Example: tracked ids 3 and 5, list holds only call 5: 1 < 2, so call 3 gets a synthetic
     * IDLE; a list of two records, whatever their ids, triggers no check.
     */
    public final void onReceiveNewLog(final ArrayList<CallRecord> records, final boolean completeList) {
        LogHelper.debug("V3D-EQ-VOICE-SLM", "onReceiveNewLog : " + records + " from logs : " + completeList);
        final ArrayList<CallRecord> recordsCopy = new ArrayList<CallRecord>(records);
        if (completeList) {
            this.cancelTimeoutTimer();
            synchronized (this.activeCalls) {
                final int size = this.activeCalls.size();
                // Calls known here but missing from the log are considered terminated
                if (recordsCopy.size() < size) {
                    final int[] keys = new int[size];
                    for (int k = 0; k < size; ++k) {
                        keys[k] = this.activeCalls.keyAt(k);
                    }
                    for (int i = 0; i < size; ++i) {
                        final int key = keys[i];
                        if (key != -1 && !this.isCallPresent(key, recordsCopy)) {
                            LogHelper.info("V3D-EQ-VOICE-SLM", "Log indicates the call is terminated");
                            this.handleCallEvent(new CallRecord(System.currentTimeMillis(), key, VoiceCallState.IDLE, null, EQDirection.UNKNOWN, true));
                        }
                    }
                }
                else {
                    LogHelper.info("V3D-EQ-VOICE-SLM", "No call is terminated");
                }
            }
        }
        // Records are applied after any terminations above, so calls dropped from the log end
        // before the new state is processed.
        final Iterator<CallRecord> iterator = records.iterator();
        while (iterator.hasNext()) {
            this.handleCallEvent(iterator.next());
        }
    }

    /**
     * Resolves the call id, finds or creates the session, then updates it by state. Id -1 takes
     * currentCallId, except an IDLE with no call tracked, which is dropped. A real id replaces
     * currentCallId, and a larger one re-keys the session at key 0. Example: currentCallId 0, a
     * broadcast DIAL with id -1 is stored under 0; a log record with id 7 then moves it to key 7
     * and sets currentCallId to 7.
     */
    public final void handleCallEvent(final CallRecord callRecord) {
        if (callRecord.getCallId() == -1) {
            LogHelper.debug("V3D-EQ-VOICE-SLM", "Call id is unknown (-1), set the current call id (" + this.currentCallId + ")");
            if (callRecord.getState() == VoiceCallState.IDLE && this.activeCalls.size() == 0) {
                return;
            }
            callRecord.setCallId(this.currentCallId);
        }
        else {
            if (callRecord.getCallId() > this.currentCallId) {
                LogHelper.info("V3D-EQ-VOICE-SLM", "Call ID (" + callRecord.getCallId() + " is greater than the current call ID (" + this.currentCallId + ")");
                // A call stored under the placeholder id 0 takes the real id
                final VoiceCallSession voiceCallSession = this.activeCalls.get(0);
                if (voiceCallSession != null) {
                    this.activeCalls.remove(0);
                    this.activeCalls.put(callRecord.getCallId(), voiceCallSession);
                }
            }
            this.currentCallId = callRecord.getCallId();
        }
        VoiceCallSession callSession;
        // A record whose id is unknown creates a session only if its state is not IDLE; an IDLE
        // for an unknown id leaves callSession null and nothing further happens.
        if ((callSession = this.activeCalls.get(callRecord.getCallId())) == null) {
            LogHelper.info("V3D-EQ-VOICE-SLM", "Call (" + callRecord.getCallId() + ") not found in the list");
            final EQVoiceKpi eqVoiceKpi = new EQVoiceKpi(EQServiceMode.SLM);
            // With location trigger 3, collection starts as soon as a new KPI object is built,
            // outside an EQVoiceTask; onCallTerminated stops it.
            if (this.getOwner().getGps().isEnabled() && this.getOwner().getGps().getLocationTrigger() == 3) {
                LogHelper.verbose("V3D-EQ-VOICE-SLM", "Start GPs on Mode : During Event");
                if (!this.hasTag("EQVoiceTask")) {
                    this.collectLocation(eqVoiceKpi);
                }
            }
            if (callRecord.getState() != VoiceCallState.IDLE) {
                LogHelper.info("V3D-EQ-VOICE-SLM", "Create a new call");
                final VoiceOverDataResolver voiceOverDataResolver = new VoiceOverDataResolver(this.radioMonitor);
                callSession = new VoiceCallSession(this.getContext(), EQServiceMode.SLM, callRecord.getDirection(), callRecord.getCallId(), callRecord.getTimestamp(), callRecord.getTimestamp(), eqVoiceKpi, new WifiCallDurationCalculator(), new VoiceCallTypeClassifier(voiceOverDataResolver), new VoiceEventTracker(voiceOverDataResolver, new VoLteSettingsReader(this.getContext().getContentResolver())), voiceOverDataResolver, new VoiceEventChecker(), new VoiceKpiBearerUpdater(), this.environment, this.anonymousConfig);
                this.activeCalls.put(callRecord.getCallId(), callSession);
                // VOICE_CALL_STARTED fires once per session created, with the record's timestamp,
                // number and direction.
                this.sendEvent(EQKpiEvents.VOICE_CALL_STARTED, new EQVoiceCallStarted(callRecord.getTimestamp(), callRecord.getNumber(), callRecord.getDirection()), System.currentTimeMillis());
            }
            else {
                LogHelper.info("V3D-EQ-VOICE-SLM", "Received an IDLE status without ongoing call, do nothing");
            }
        }
        if (callSession != null) {
            // Once a log record sets the anonymous flag, nothing here resets it for that session.
            if (callRecord.isFromLog()) {
                callSession.setAnonymous(true);
            }
            LogHelper.info("V3D-EQ-VOICE-SLM", "logEnable:" + callSession.isAnonymous());
            // Every record, whatever its state, reports the radio state and passes its phone
            // number and direction to the session.
            callSession.reportRadioState(System.currentTimeMillis(), callRecord.getState());
            callSession.setPhoneNumber(callRecord.getNumber());
            callSession.setDirection(callRecord.getDirection());
            switch (callRecord.getState()) {
                case ALERT:
                case INCOME: {
                    // Only the first log-based alert or incoming record sets the alerting time;
                    // broadcast alerts leave it untouched.
                    if (callRecord.isFromLog() && callSession.getAlertingTime() == 0L) {
                        callSession.setAlertingTime(callRecord.getTimestamp());
                        break;
                    }
                    break;
                }
                case IDLE: {
                    if (callRecord.isFlagged()) {
                        callSession.onSessionStart(true);
                    }
                    callSession.setEndTime(callRecord.getTimestamp());
                    callSession.stopMonitoring();
                    // The session leaves the map before onCallTerminated runs, which is what lets
                    // that method count the remaining calls.
                    this.activeCalls.remove(callRecord.getCallId());
                    final VoiceCallSession terminatedSession = callSession;
                    // Termination is posted to the handler instead of running inside this call.
                    this.handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            VoiceKpiProvider2.this.onCallTerminated(terminatedSession);
                        }
                    }, 500L);
                    break;
                }
                case TIMEOUT_IDLE: {
                    // A timed-out call is kept only if it reached off-hook, and is then terminated
                    // inline; otherwise it is removed with no KPI or hangup event.
                    if (callSession.getOffHookTime() > 0L) {
                        LogHelper.verbose("V3D-EQ-VOICE-SLM", "TIMEOUT_IDLE : OffHook received : consolidate call");
                        callSession.setEndTime(callRecord.getTimestamp());
                        callSession.stopMonitoring();
                        this.activeCalls.remove(callRecord.getCallId());
                        this.onCallTerminated(callSession);
                        break;
                    }
                    LogHelper.verbose("V3D-EQ-VOICE-SLM", "TIMEOUT_IDLE : No OffHook : trash call");
                    this.activeCalls.remove(callRecord.getCallId());
                    break;
                }
                case OFFHOOK: {
                    // Every off-hook record overwrites the off-hook time.
                    callSession.setOffHookTime(callRecord.getTimestamp());
                    break;
                }
                case DIAL: {
                    // Only log records set dial times: a log DIAL whose stored index is not yet
                    // DIAL's ordinal sets the start time, a later one sets the dial time. Example:
                    // a log DIAL at t1 sets the start time and the index; a second at t2 finds the
                    // index equal and sets the dial time to t2.
                    if (callRecord.isFromLog()) {
                        if (callSession.getIndex() == callRecord.getState().ordinal()) {
                            callSession.setDialTime(callRecord.getTimestamp());
                        }
                        else {
                            LogHelper.verbose("V3D-EQ-VOICE-SLM", "Set dialing start");
                            callSession.setStartTime(callRecord.getTimestamp());
                        }
                        callSession.setIndex(callRecord.getState().ordinal());
                        break;
                    }
                    break;
                }
                case ACTIVE: {
                    // Connected time is taken from the first ACTIVE record only.
                    if (callSession.getConnectedTime() == 0L) {
                        callSession.setConnectedTime(callRecord.getTimestamp());
                        break;
                    }
                    break;
                }
            }
        }
    }

    /**
     * This name keys both the survey consumer registration and showSurvey.
     */
    public String getServiceConfigName() {
        return EQServiceFactory.getInternalService(EQService.VOICE).getConfigName();
    }

    /**
     * The survey result is saved only when both a worker and a manager exist.
     */
    @Override
    public void onSurveyEvent(final EQSurveyImpl surveyWorker, final EQSurveyORM surveyORM, final int surveyEvent) {
        LogHelper.info("V3D-EQ-VOICE-SLM", "onReceiveSurvey()");
        final EQSurveyImplManager manager = this.surveyManagerProvider.getSurveyManager();
        if (surveyWorker != null && manager != null) {
            LogHelper.info("V3D-EQ-VOICE-SLM", "Received survey Worker : " + surveyWorker);
            manager.saveSurveyKpi(surveyWorker, surveyORM);
            return;
        }
        LogHelper.warn("V3D-EQ-VOICE-SLM", "No Survey Worker found");
    }

    @Override
    public String[] getPermissions() {
        return VoiceKpiProvider2.PERMISSIONS;
    }

    /**
     * Requires telephony on the device and a voice-capable phone.
     */
    @Override
    public boolean isSupported() {
        return TrafficStats2.hasTelephony(this.appContext) && this.isVoiceCapable();
    }

    /**
     * Starts when the owner is active, all PERMISSIONS are held and it is not running; otherwise
     * stop runs, even if the provider was never started.
     */
    @Override
    public void onPermissionsChanged() {
        LogHelper.info("V3D-EQ-VOICE-SLM", "alertPermissionsChange()");
        if (this.isOwnerActive() && this.permissions.hasAll(VoiceKpiProvider2.PERMISSIONS)) {
            if (!this.started.get()) {
                this.start();
            }
        }
        else {
            this.stop();
        }
    }

    /**
     * Adds the two call events to whatever the parent provider supports.
     */
    @Override
    public HashSet<EQKpiEvents> getSupportedEvents() {
        final HashSet<EQKpiEvents> supportedEvents = super.getSupportedEvents();
        supportedEvents.add(EQKpiEvents.VOICE_CALL_HANGUP);
        supportedEvents.add(EQKpiEvents.VOICE_CALL_STARTED);
        return supportedEvents;
    }

    /**
     * Guards run in order: already started, owner inactive, isAvailable false. started is set
     * before super.start and the registrations that follow.
     */
    @Override
    public synchronized void start() {
        if (this.started.get()) {
            LogHelper.warn("V3D-EQ-KPI-PROVIDER", "Voice service is already running");
            return;
        }
        if (!this.isOwnerActive()) {
            LogHelper.info("V3D-EQ-VOICE-SLM", "Service is disabled");
            return;
        }
        LogHelper.info("V3D-EQ-VOICE-SLM", "Service is enabled");
        if (!this.isAvailable()) {
            LogHelper.info("V3D-EQ-VOICE-SLM", "Miss PROCESS_OUTGOING_CALLS & READ_PHONE_STATE permissions or phone capabilities");
            return;
        }
        this.started.set(true);
        super.start();
        if (this.callLogScanner == null) {
            this.callLogScanner = new CallErrorMonitor(this.getContext(), this.messageHandler);
            this.callLogScanner.startMonitoring();
        }
        // A fresh receiver replaces any earlier one, which unregisters itself if a broadcast still
        // reaches it. Both actions register the same instance, so the single unregisterReceiver in
        // stop removes both.
        this.phoneStateReceiver = new PhoneStateReceiver();
        this.getContext().registerReceiver(this.phoneStateReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
        this.getContext().registerReceiver(this.phoneStateReceiver, new IntentFilter("android.intent.action.NEW_OUTGOING_CALL"));
        try {
            // A registration failure is only logged; the provider stays started.
            final EQSurveyImplManager manager = this.surveyManagerProvider.getSurveyManager();
            if (manager != null) {
                manager.addSurveyConsumerInterface(this.getServiceConfigName(), this);
            }
        }
        catch (EQFunctionalException ex) {
            LogHelper.debug("V3D-EQ-VOICE-SLM", "Can't add surveyConsumerInterface : " + ex);
        }
    }

    /**
     * Unregisters the receiver and survey consumer, then discards tracked sessions without
     * building KPIs, cancels the timer and clears started; callLogScanner is left as it is.
     */
    @Override
    public synchronized void stop() {
        LogHelper.info("V3D-EQ-VOICE-SLM", "stopProvider");
        super.stop();
        if (this.phoneStateReceiver != null) {
            try {
                this.getContext().unregisterReceiver(this.phoneStateReceiver);
            }
            catch (IllegalArgumentException ex) {
                LogHelper.debugException("V3D-EQ-VOICE-SLM", ex, "");
            }
            this.phoneStateReceiver = null;
        }
        try {
            final EQSurveyImplManager manager = this.surveyManagerProvider.getSurveyManager();
            if (manager != null) {
                manager.unregisterSurveyConsumerInterface(this.getServiceConfigName());
            }
        }
        catch (EQFunctionalException ex) {
            LogHelper.debug("V3D-EQ-VOICE-SLM", "Can't unregister surveyConsumerInterface : " + ex);
        }
        this.activeCalls.clear();
        if (this.callTimeoutTimer != null) {
            this.callTimeoutTimer.cancel();
            this.callTimeoutTimer = null;
        }
        this.started.set(false);
    }

    /**
     * Turns each PHONE_STATE or NEW_OUTGOING_CALL broadcast into a CallRecord for the provider.
     */
    public class PhoneStateReceiver extends ProtectedReceiver
    {
        public void onReceiveProtected(final Context context, final Intent intent) {
            // Only the instance currently stored in phoneStateReceiver acts on a broadcast.
            if (VoiceKpiProvider2.this.phoneStateReceiver != null && VoiceKpiProvider2.this.phoneStateReceiver == this) {
                final String phoneState = intent.getStringExtra("state");
                final long currentTimeMillis = System.currentTimeMillis();
                final String incomingNumber = intent.getStringExtra("incoming_number");
                // The number comes from the incoming-number extra, or else from the outgoing-call
                // extra.
                final String phoneNumber = incomingNumber == null ? intent.getStringExtra("android.intent.extra.PHONE_NUMBER") : incomingNumber;
                final String action = intent.getAction();
                if (action != null) {
                    LogHelper.debug("V3D-EQ-KPI-PROVIDER", ">> :" + action);
                }
                final boolean isOutgoing = "android.intent.action.NEW_OUTGOING_CALL".equals(action);
                LogHelper.info("V3D-EQ-VOICE-SLM", "Service receive information (" + phoneState + "," + phoneNumber + "," + (isOutgoing ? "OUTGOING" : "INCOMING") + ")");
                VoiceCallState voiceCallState;
                // Any state other than off-hook or idle, including ringing or an absent state
                // extra, becomes ALERT.
                if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phoneState)) {
                    voiceCallState = VoiceCallState.OFFHOOK;
                }
                else if (TelephonyManager.EXTRA_STATE_IDLE.equals(phoneState)) {
                    voiceCallState = VoiceCallState.IDLE;
                }
                else {
                    voiceCallState = VoiceCallState.ALERT;
                }
                // An outgoing call takes priority and becomes a DIAL with id -1 that arms the
                // timeout. ALERT becomes an incoming record with id -1. An IDLE while
                // ConnectivityHelper still reports a call is ignored. Off-hook and the remaining
                // idle states carry currentCallId and unknown direction.
                if (isOutgoing) {
                    LogHelper.info("V3D-EQ-VOICE-SLM", "Voice Log Event set OUTGOING");
                    VoiceKpiProvider2.this.onNewOutgoingCall(new CallRecord(currentTimeMillis, -1, VoiceCallState.DIAL, phoneNumber, EQDirection.OUTGOING, false));
                }
                else if (voiceCallState == VoiceCallState.ALERT) {
                    LogHelper.info("V3D-EQ-VOICE-SLM", "Voice Log Event set INCOMING");
                    VoiceKpiProvider2.this.dispatchCallStatus(new CallRecord(currentTimeMillis, -1, voiceCallState, phoneNumber, EQDirection.INCOMING, false));
                }
                else if (voiceCallState == VoiceCallState.IDLE && ConnectivityHelper.isPhoneInCall(VoiceKpiProvider2.this.getContext().getApplicationContext())) {
                    LogHelper.info("V3D-EQ-VOICE-SLM", "Receive idle state but detect a call from android API");
                }
                else {
                    LogHelper.info("V3D-EQ-VOICE-SLM", "Voice Log Event set UNKNOWN");
                    VoiceKpiProvider2.this.dispatchCallStatus(new CallRecord(currentTimeMillis, VoiceKpiProvider2.this.currentCallId, voiceCallState, phoneNumber, EQDirection.UNKNOWN, false));
                }
            }
            else {
                // A stale receiver unregisters itself
                try {
                    VoiceKpiProvider2.this.getContext().unregisterReceiver(this);
                }
                catch (IllegalArgumentException ex) {
                    LogHelper.debugException("V3D-EQ-VOICE-SLM", ex, "");
                }
            }
        }
    }
    
    /**
     * Maps message codes to provider methods; each post method pairs a payload with its code.
     */
    public static class CallEventHandler extends WeakHandler<VoiceKpiProvider2>
    {
        public CallEventHandler(final VoiceKpiProvider2 outer, final Looper looper) {
            super(outer, looper);
        }
        
        @Override
        public void onMessage(final VoiceKpiProvider2 voiceKpiProvider2, final Message message) {
            switch (message.what) {
                // Message codes: 500 fail reasons, 400 single records, 300 terminate all, 200
                // error codes, 100 a full call list.
                case 500: {
                    final ArrayList<String> failReasons = new ArrayList<String>();
                    final Iterator<String> iterator = ((List<String>)message.obj).iterator();
                    while (iterator.hasNext()) {
                        failReasons.add(iterator.next());
                    }
                    voiceKpiProvider2.handleFailReasons(failReasons);
                    break;
                }
                case 400: {
                    final ArrayList<CallRecord> records = new ArrayList<CallRecord>();
                    final Iterator<CallRecord> iterator = ((List<CallRecord>)message.obj).iterator();
                    while (iterator.hasNext()) {
                        records.add(iterator.next());
                    }
                    voiceKpiProvider2.onReceiveNewLog(records, false);
                    break;
                }
                case 300: {
                    voiceKpiProvider2.terminateAllCalls();
                    break;
                }
                case 200: {
                    final ArrayList<Integer> errorCodes = new ArrayList<Integer>();
                    final Iterator<Integer> iterator = ((List<Integer>)message.obj).iterator();
                    while (iterator.hasNext()) {
                        errorCodes.add(iterator.next());
                    }
                    voiceKpiProvider2.handleErrorCodes(errorCodes);
                    break;
                }
                case 100: {
                    final ArrayList<CallRecord> records = new ArrayList<CallRecord>();
                    final Iterator<CallRecord> iterator = ((List<CallRecord>)message.obj).iterator();
                    while (iterator.hasNext()) {
                        records.add(iterator.next());
                    }
                    voiceKpiProvider2.onReceiveNewLog(records, true);
                    break;
                }
            }
        }
        
        /**
         * A single record is wrapped in a one-item list under code 400, so it goes through
         * onReceiveNewLog without the complete-list termination check.
         */
        public void postCallEvent(final CallRecord callRecord) {
            final List<CallRecord> list = new ArrayList<CallRecord>();
            list.add(callRecord);
            this.sendMessage(this.obtainMessage(400, list));
        }
        
        public void postErrorCodes(final ArrayList<Integer> list) {
            this.sendMessage(this.obtainMessage(200, list));
        }
        
        public void postCallList(final List<CallRecord> list) {
            this.sendMessage(this.obtainMessage(100, list));
        }
        
        public void postFailReasons(final ArrayList<String> list) {
            this.sendMessage(this.obtainMessage(500, list));
        }
        
        /**
         * Code 300 carries no payload.
         */
        public void postTerminateAll() {
            this.sendEmptyMessage(300);
        }
    }
    
}
