/*
 * Tracks one voice call from setup to hang-up and turns what it observes into a filled EQVoiceKpi
 * record. The constructor snapshots radio info for every SIM slot and starts the phone-state
 * listener, the radio event collector, an optional ping task and a one-second timer that samples
 * audio mode and call state. While the call runs, setters and event callbacks record timestamps,
 * voice-over-data events, error codes and the phone number into shared fields. Near the end,
 * stopCall fills missing timestamps and onCallEnd takes the end radio snapshot per slot and stops
 * listening. finalizeSession then reads all of this to pick the call's SIM slot, derive durations
 * and radio timings, run the configured coverage rules and return the KPI.
 */
package voice.kpi;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import anonymous.AnonymousConfig;
import app.voicecall.CallLogReader;
import calllog.VoiceCallFormatter;
import vallelix.event.model.ClusterMapCondition;
import voice.call.VoiceCallEvent;
import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.net2.ConnectivityHelper;
import app.net2.Optional;
import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;
import app.voice.slm.ExtraCollector;
import voice.classifier.CoverageRule;
import sim.identity.SimInfoProvider;
import app.voice3.HandOverCollector;
import app.voice3.VoiceCallTypeClassifier;
import app.voice3.VoiceEventChecker;
import app.voice3.VoiceEventTracker;
import app.voice3.VoiceKpiBearerUpdater;
import app.voice3.VoiceOverDataResolver;
import app.voice3.WifiCallDurationCalculator;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.handsfreedetection.enums.HandsFreeVoiceKit;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.enums.EQMultiRabStatus;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQVoiceKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQAggregateBearerChanged;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQRadioBearerChanged;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import com.v3d.zalveren.internal.provider.impl.voice.utils.VoiceCallState;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.VoiceOverDataType;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Receives KPI provider events through the KpiProviderCallback methods near the end, after the
 * constructor passes this session to the recorder with applyConfigChange.
 */
public class VoiceCallSession implements KpiProviderCallback {

    public final SimInfoProvider simProvider;
    /**
     * Not final: setDirectionStatus and the call log lookup in finalizeSession can replace it, and
     * finalizeSession writes the final value back into the KPI.
     */
    public EQDirection direction;
    public final HandOverCollector eventDispatcher;
    public final ClusterMapCondition dqaConfig;
    /**
     * Set by onVoLteDetected and read by analyseCall and computeFastReturnTime, where it lets 4G
     * radio events count as voice-carrying.
     */
    public boolean volte;
    public final KpiProviderService kpiRecorder;
    public final AnonymousConfig anonymousFilter;
    public final VoiceOverDataResolver volteDetector;
    public final VoiceKpiBearerUpdater kpiWriter;

    public final Context context;

    public final RadioEventCollector lorviNexCollector;
    public final ExtraCollector radioSampler;

    public final VoiceEventChecker csFallbackResolver;

    public final VoiceCallTypeClassifier callTypeResolver;

    public final VoiceEventTracker voiceOverDataResolver;


    public final CallLogReader callTimeResolver;

    /**
     * Call timestamps share the System.currentTimeMillis clock, since stopCall fills gaps with
     * that value, and 0 means not yet known. The duration helpers treat any value of 0 or less as
     * missing.
     */
    public long offhookTime;
    public long pickUpTime;
    public long hangUpTime;
    public int callIndex;
    public String phoneNumber;
    public long setupTime;

    public boolean ringing;

    public long disconnectTime;
    public HandsFreeVoiceKit handsFreeKit = HandsFreeVoiceKit.NO_KIT;
    /**
     * One TelephonyManager call state is appended each second by the analysis timer. Kind-5 rules
     * in applyVoiceRule check this list together with audioModes.
     */
    public ArrayList<Integer> callStates = new ArrayList();
    /**
     * One AudioManager mode is appended each second by the same timer tick that fills callStates,
     * so the two lists grow in step.
     */
    public ArrayList<Integer> audioModes = new ArrayList();

    public PingScheduler pingTask;

    public EQVoiceKpi voiceKpi;

    /**
     * Start-of-call radio snapshots keyed by SIM slot index, filled once per known SIM in the
     * constructor.
     */
    public final SparseArray<EQLorviNexPart> radioStartBySlot;
    /**
     * End-of-call radio snapshots keyed by SIM slot index, filled only in onCallEnd. A slot with
     * no entry makes finalizeSession skip the radio analysis.
     */
    public final SparseArray<EQLorviNexPart> radioEndBySlot;

    public TelephonyManager telephonyManager;
    /**
     * Stays null until finalizeSession assigns it from the call log or from the active
     * subscription.
     */
    public Optional<Integer> subscriptionId;

    /**
     * Registered by startPhoneStateListening and removed by stopPhoneStateListening. The only
     * callback with a body updates the multi-RAB status of the KPI.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener()
    {
        @Override
        public void onDataConnectionStateChanged(int state, int networkType)
        {
        }

        @Override
        public void onDataActivity(int activity)
        {
            LogHelper.verbose("V3D-EQ-VOICE-SLM", new StringBuilder().append("onDataActivity (").append(activity).append(")").toString());
            // Data moving in, out, or both marks the call. If the data setting cannot be read,
            // the call is marked as having data disabled by the user.
            if (activity == TelephonyManager.DATA_ACTIVITY_INOUT || activity == TelephonyManager.DATA_ACTIVITY_IN || activity == TelephonyManager.DATA_ACTIVITY_OUT) {
                try {
                    boolean mobileDataEnabled = ConnectivityHelper.isMobileDataEnabled(getContext(VoiceCallSession.this).getApplicationContext());
                    if (mobileDataEnabled) {
                        getVoiceKpi(VoiceCallSession.this).getVoiceKpiPart()
                                .setMultiRab(EQMultiRabStatus.DATA_DETECTED);
                    } else {
                        getVoiceKpi(VoiceCallSession.this).getVoiceKpiPart()
                                .setMultiRab(EQMultiRabStatus.DATA_DISABLED_BY_USER);
                    }
                } catch (Exception e) {
                    LogHelper.warn("V3D-EQ-VOICE-SLM", "can't detect Data on android settings");
                    getVoiceKpi(VoiceCallSession.this).getVoiceKpiPart()
                            .setMultiRab(EQMultiRabStatus.DATA_DISABLED_BY_USER);
                }
            }
        }


    };
    /**
     * Error codes merged in by addErrors from stopCall and passed to every rule evaluated in
     * applyVoiceRule.
     */
    public ArrayList<Integer> errorCodes;
    public long alertingTime = 0;
    /**
     * Rebuilt from scratch by analyseCall. If the analysis is skipped it stays empty and
     * finalizeSession stores an empty string.
     */
    public StringBuffer terminationCode = new StringBuffer();

    /**
     * Null whenever no sampling is running. stopTimer and stopCall both cancel it and set it back
     * to null.
     */
    public Timer analysisTimer;

    public VoiceCallSession(Context context, ClusterMapCondition dqaConfig, EQServiceMode eqServiceMode,
            EQDirection direction, int callId, long sessionId, long serviceId, EQVoiceKpi voiceKpi,
            WifiCallDurationCalculator wifiDurationResolver, VoiceCallTypeClassifier callTypeResolver,
            VoiceEventTracker voiceOverDataResolver, VoiceOverDataResolver volteDetector,
            VoiceEventChecker csFallbackResolver, VoiceKpiBearerUpdater kpiWriter,
            ExtraCollector radioSampler, KpiProviderService kpiRecorder, SimInfoProvider simProvider,
            HandOverCollector eventDispatcher, AnonymousConfig anonymousFilter) {
        // Only the application context is kept, so the session holds no reference to an activity
        // or service context.
        this.context = context.getApplicationContext();
        this.callTypeResolver = callTypeResolver;
        this.voiceOverDataResolver = voiceOverDataResolver;
        this.volteDetector = volteDetector;
        this.dqaConfig = dqaConfig;
        this.direction = direction;

        this.csFallbackResolver = csFallbackResolver;
        this.kpiWriter = kpiWriter;
        this.radioSampler = radioSampler;
        this.voiceKpi = voiceKpi;
        this.anonymousFilter = anonymousFilter;
        this.eventDispatcher = eventDispatcher;
        this.radioStartBySlot = new SparseArray();
        this.radioEndBySlot = new SparseArray();
        this.kpiRecorder = kpiRecorder;
        this.simProvider = simProvider;
        // The start parts of the main KPI are filled before any per-SIM work, so its start data
        // comes first.
        KpiBuilder.getInstance()
                .fillFullStartWithoutIteration(this.voiceKpi, sessionId, serviceId, kpiRecorder);
        // Each SIM gets a throwaway EQVoiceKpi whose only kept piece is its start radio info. This
        // gives finalizeSession a start snapshot for whichever slot the call turns out to use.
        List<SimIdentifier> simInfoList = simProvider.getSimIdentifiers();
        for (SimIdentifier simInfo : simInfoList) {
            EQKpiBase newKpi = new EQVoiceKpi(eqServiceMode);
            KpiBuilder.getInstance()
                    .fillStartKpi(newKpi, sessionId, serviceId, 0, simInfo.getSlotIndex(), this.kpiRecorder);
            this.radioStartBySlot.put(simInfo.getSlotIndex(), newKpi.getRadioInfoStart());
        }
        // Built after the start snapshots but only registered further down. Events therefore begin
        // reaching it once the listener, GPS and config steps are done.
        this.lorviNexCollector = new RadioEventCollector(this.kpiRecorder, this.simProvider.getSimIdentifiers());

        callTimeResolver = new CallLogReader();
        startPhoneStateListening();
        // GPS and activity collection start only when GPS is enabled and the location trigger
        // equals 3. Otherwise the KPI's GPS and activity parts are not collected here.
        if (this.dqaConfig.getGps().isEnabled() && this.dqaConfig.getGps()
                .getLocationTrigger() == 3) {
            this.kpiRecorder.startKpiCollection(this.voiceKpi.getGpsInfos());
            this.kpiRecorder.startKpiCollection(this.voiceKpi.getActivity());
        }
        this.kpiRecorder.applyConfigChange(this);
        this.voiceKpi.getVoiceKpiPart().setDirection(direction.getKey());
        this.errorCodes = new ArrayList<>();
        this.lorviNexCollector.register();
        // The ping task exists only when status calculation and rule 2 are both enabled. Otherwise
        // pingTask stays null, and analyseCall and stopCall skip it.
        if (this.dqaConfig.getClusterProvider().isStatusCalculationEnabled() &&
                this.dqaConfig.getClusterProvider().isRuleEnabled(2)) {
            this.pingTask = new PingScheduler(this.kpiRecorder);
            CoverageRule PingServerRule = this.dqaConfig.getClusterProvider().getRule(2);
            if (PingServerRule != null) {
                String PING_SERVER = PingServerRule.getParam("PING_SERVER");
                int pingCount = 0;
                int pingTimeOut = 0;

                // The value read from PING_DELAY is passed as pingCount. A parameter missing from
                // the rule leaves 0, which startPing rejects, so no ping starts.
                Integer integerpingCount = PingServerRule.getIntParam("PING_DELAY");
                Integer integerpingTiemOut = PingServerRule.getIntParam("PING_TIMEOUT");

                if (integerpingCount != null) {
                    pingCount = integerpingCount.intValue();
                }
                if (integerpingTiemOut != null) {
                    pingTimeOut = integerpingTiemOut.intValue();
                }
                startPing(this.pingTask, PING_SERVER, pingCount, pingTimeOut);
            }
        } else {
            LogHelper.info("V3D-EQ-VOICE-SLM", "Ping is disabled in the DQA settings");
        }

        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

        // Sampling starts only when both system services are available. Without them audioModes
        // and callStates stay empty for the whole call.
        if ((audioManager != null) && (telephonyManager != null) && (this.analysisTimer == null)) {
            this.analysisTimer = new Timer();
            // Samples the audio mode and call state every second while the call lasts
            this.analysisTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    VoiceCallSession.getAudioModes(VoiceCallSession.this)
                            .add(Integer.valueOf(audioManager.getMode()));
                    LogHelper.info("V3D-EQ-VOICE-SLM", VoiceCallFormatter.audioModeName(audioManager.getMode()));
                    VoiceCallSession.getCallStates(VoiceCallSession.this)
                            .add(Integer.valueOf(telephonyManager.getCallState()));
                    LogHelper.debug("V3D-EQ-VOICE-SLM",
                            VoiceCallFormatter.callStateName(telephonyManager.getCallState()));
                }
            }, 0L, 1000L);
        }
    }

    /**
     * These static accessors let the anonymous listener and timer classes reach the session's
     * fields through VoiceCallSession.this.
     */
    public static EQVoiceKpi getVoiceKpi(VoiceCallSession voiceCallSession) {
        return voiceCallSession.voiceKpi;
    }

    public static Context getContext(VoiceCallSession voiceCallSession) {
        return voiceCallSession.context;
    }

    public static ArrayList getAudioModes(VoiceCallSession voiceCallSession) {
        return voiceCallSession.audioModes;
    }

    public static ArrayList getCallStates(VoiceCallSession voiceCallSession) {
        return voiceCallSession.callStates;
    }

    /**
     * The result depends only on the stored phone number, and both parameters are used for logging
     * alone. A number such as "*123#" matches the pattern: it starts with a star, has digits and
     * ends with "#", so the method returns false. An empty or null number, or "0612", returns
     * true.
     */
    public boolean isNotUssdNumber(ArrayList<Integer> paramArrayList, AnonymousConfig anonymousFilter) {
        boolean ussdNumber = false;
        LogHelper.verbose("V3D-EQ-VOICE-SLM",
                "My number is anonymous:" + getPhoneNumber() + " (" + anonymousFilter + ")");
        if (!TextUtils.isEmpty(getPhoneNumber()) && (getPhoneNumber().matches(
                "^((\\*|#|\\*#|\\*\\*|##)(\\d{1,})((.*?))(\\*|#))$"))) {
            LogHelper.verbose("V3D-EQ-VOICE-SLM",
                    "My number is " + getPhoneNumber() + " and he isn't anonymous, phone number is a USSD code");
            return ussdNumber;
        }
        LogHelper.verbose("V3D-EQ-VOICE-SLM", "good but maybe is USSD if is anonymous");
        return true;
    }

    public void setAlertingTime(long alertingTime) {
        this.alertingTime = alertingTime;
    }

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }

    /**
     * Returns the time from alerting to off-hook, which finalizeSession stores as the incoming
     * connected time. For example, alerting at 2000 and off-hook at 5000 gives 3000. It returns
     * null if either time is missing or the difference is not positive.
     */
    public Long getIncomingRingDuration(long offhookTime, long alertingTime) {
        if ((offhookTime <= 0L) || (alertingTime <= 0L) || ((
                offhookTime - alertingTime) <= 0L)) {
            LogHelper.warn("V3D-EQ-VOICE-SLM",
                    "No offhook (" + this.offhookTime + ") or alerting (" + this.alertingTime
                            + ") time for this incoming call");
            return null;
        }
        return Long.valueOf(offhookTime - alertingTime);
    }

    /**
     * Returns the time from alerting to hang-up for incoming calls. For example, alerting at 2000
     * and hang-up at 9000 gives 7000. Missing times or a non-positive difference give null.
     */
    public Long getInSessionTime(long hangUpTime, long alertingTime) {
        if ((hangUpTime > 0L) && (alertingTime > 0L)) {
            long res = hangUpTime - alertingTime;
            if (res > 0L) {
                return Long.valueOf(res);
            }
        }
        return null;
    }

    /**
     * Returns the time from off-hook to hang-up for incoming calls, stored as the aggregate
     * connected time. For example, off-hook at 5000 and hang-up at 9000 gives 4000. A missing time
     * or a non-positive difference gives null.
     */
    public Long getIncomingAggregateTime(long offhookTime, long hangUpTime) {
        if ((offhookTime <= 0L) || (hangUpTime <= 0L) || ((hangUpTime - offhookTime) <= 0L)) {
            LogHelper.warn("V3D-EQ-VOICE-SLM", "No offhook time for this incoming call");
            return null;
        }
        long res = hangUpTime - offhookTime;
        return Long.valueOf(res);
    }

    /**
     * Returns hang-up minus pick-up for outgoing calls. A pick-up of 0 or less, or a non-positive
     * result, gives null. In that case computeEndStatus and isCallAnswered read an empty connected
     * time.
     */
    public Long getOutgoingAggregateTime(long pickUpTime, long hangUpTime) {
        if (pickUpTime > 0L) {
            long res = hangUpTime - pickUpTime;
            if (res > 0L) {
                return Long.valueOf(res);
            }
        }
        return null;
    }

    /**
     * The expression reduces to pickUpTime minus offhookTime, so hangUpTime cancels out. For
     * example, off-hook at 1000, pick-up at 4000 and hang-up at 10000 give 10000-1000-(10000-4000)
     * = 3000.
     */
    public Long getOutConnectedTime(long pickUpTime, long hangUpTime, long offhookTime) {
        if ((pickUpTime > 0L) && (offhookTime > 0L)) {
            long res = hangUpTime - offhookTime - (hangUpTime - pickUpTime);
            if (res > 0L) {
                return Long.valueOf(res);
            }
        }
        return null;
    }

    /**
     * Returns the time from off-hook to hang-up for outgoing calls. For example, off-hook at 1000
     * and hang-up at 10000 gives 9000. A missing time or a non-positive difference gives null.
     */
    public Long getOutSessionTime(long hangUpTime, long offhookTime) {
        if ((offhookTime > 0L) && (hangUpTime > 0L)) {
            long res = hangUpTime - offhookTime;
            if (res > 0L) {
                return Long.valueOf(res);
            }
        }
        return null;
    }

    /**
     * The steps run in a fixed order. Direction, phone number and multi-RAB come first, then
     * pick-up recovery and SIM slot choice, then radio analysis, then timings and durations, and
     * last the end status. The end status must follow the durations because computeEndStatus and
     * isCallAnswered read the connected times set just before them. radioEndBySlot is filled only
     * by onCallEnd, so without that call the radio analysis is skipped.
     */
    public EQVoiceKpi finalizeSession() {
        LogHelper.info("V3D-EQ-VOICE-SLM", "finalizeSession()");
        voiceKpi.getVoiceKpiPart()
                .setPhoneNumberForSSM(this.phoneNumber);
        ContentResolver contentResolver = this.context.getContentResolver();
        int direction = voiceKpi.getVoiceKpiPart().getDirection().intValue();
        // The KPI's direction is the one set in the constructor. If it is UNKNOWN, the call log is
        // searched with a 120000 ms window to find the direction.
        if (direction == EQDirection.UNKNOWN.getKey()) {
            this.direction = callTimeResolver
                    .searchCallDirection(contentResolver, this.phoneNumber, voiceKpi.getScenarioId(), 120000L);
        }

        // The length of the number is stored unless short codes are anonymized. A null number
        // stores a null size.
        if (!anonymousFilter.isAnonymousFor(new AnonymousFilter[]{AnonymousFilter.SHORT_CODE})) {
            EQVoiceKpiPart voiceKpiPart = this.voiceKpi.getVoiceKpiPart();
            Integer phone;
            if (this.phoneNumber != null) {
                phone = Integer.valueOf(this.phoneNumber.length());
            } else {
                phone = null;
            }
            voiceKpiPart.setPhoneNumberSize(phone);
        }
        if (!anonymousFilter.isAnonymousFor(AnonymousFilter.PHONE_NUMBER)) {
            this.voiceKpi.getVoiceKpiPart().setPhoneNumber(this.phoneNumber);
        }
        // DATA_DETECTED set by the listener during the call is kept. Otherwise, if mobile data is
        // found disabled, the status becomes DATA_DISABLED_BY_USER. A failed settings read only
        // logs and leaves the status unchanged.
        if (this.voiceKpi.getVoiceKpiPart().getMultiRab() != EQMultiRabStatus.DATA_DETECTED) {
            try {
                if (!ConnectivityHelper.isMobileDataEnabled(this.context.getApplicationContext())) {
                    this.voiceKpi.getVoiceKpiPart().setMultiRab(EQMultiRabStatus.DATA_DISABLED_BY_USER);
                }
            } catch (Exception e) {
                LogHelper.debugException("V3D-EQ-VOICE-SLM", e, "");
            }
        }

        // A missing pick-up time is rebuilt from the call log duration. For an outgoing call with
        // hang-up at 60000 and a logged duration of 45000, pick-up becomes 15000. For incoming
        // calls it copies offhookTime. A duration of -1 leaves it at 0.
        if (this.pickUpTime <= 0L) {
            long callLogDuration = callTimeResolver
                    .searchCallDuration(contentResolver, this.phoneNumber, voiceKpi.getScenarioId(),
                            this.direction, 120000L);
            if (callLogDuration > -1L) {
                if (this.direction == EQDirection.OUTGOING) {
                    this.pickUpTime = (this.hangUpTime - callLogDuration);
                } else {
                    this.pickUpTime = this.offhookTime;
                }
            }
        }
        // The subscription from the call log is kept only if it matches one of the known SIMs. An
        // empty result is compared as -1. If nothing matches, the active subscription from the
        // voice event tracker is used instead.
        subscriptionId = callTimeResolver.searchSubscriptionId(contentResolver, phoneNumber, voiceKpi.getScenarioId(), 120000L);
        boolean detected = false;
        for (SimIdentifier simIdentifier : simProvider.getSimIdentifiers()) {
            if (simIdentifier.getSubscriptionId() == subscriptionId.orElse(-1).intValue())
                detected = true;
        }
        if (!detected) {
            subscriptionId = voiceOverDataResolver.findActiveSubscription();
            LogHelper.verbose("V3D-EQ-VOICE-SLM", "Call detected for sub Id : " + subscriptionId);
        }
        // findSimBySubscription falls back to the preferred SIM or SimIdentifier.empty, so a slot
        // index is always obtained even when no SIM matches.
        final int slotIndex = findSimBySubscription(subscriptionId.orElse(-1).intValue(), simProvider, simProvider.getSimIdentifiers()).getSlotIndex();

        // A slot with no collected radio events gets a new empty part, so the later loops over its
        // event list simply find nothing.
        final EQRadioEventKpiPart radioEventCollectedPart = (EQRadioEventKpiPart) lorviNexCollector.getPart(slotIndex).orElse(new EQRadioEventKpiPart());

        EQSimKpiPart simKpiPart = kpiRecorder.fillKpiForSim(slotIndex, new EQSimKpiPart());
        voiceKpi.setSimInfos(simKpiPart);
        final EQLorviNexPart radioInfoStart = this.radioStartBySlot.get(slotIndex);
        final EQLorviNexPart radioInfoEnd = this.radioEndBySlot.get(slotIndex);
        this.voiceKpi.setRadioInfoStart(radioInfoStart);
        this.voiceKpi.setRadioInfoEnd(radioInfoEnd);

        // When the analysis runs, its result replaces the end radio info with the last
        // voice-carrying radio seen outside the post-hang-up window. The end snapshot from
        // onCallEnd is kept only when that result is null.
        if ((this.dqaConfig.getClusterProvider().isStatusCalculationEnabled()) && (radioInfoStart != null) && (radioInfoEnd != null)) {
            EQLorviNexPart lorviNexRecoveredAfterHangup = analyseCall(radioInfoStart, radioInfoEnd,
                    radioEventCollectedPart, this.volte, this.hangUpTime, this.dqaConfig,
                    this.voiceKpi);
            if (lorviNexRecoveredAfterHangup != null) {
                this.voiceKpi.setRadioInfoEnd(lorviNexRecoveredAfterHangup);
            }

        } else {
            LogHelper.warn("V3D-EQ-VOICE-SLM", "No status calculation enabled in the configuration");
        }

        // The CS fallback time is computed only when no VoLTE event was recorded. It measures from
        // the start radio info, which was just set for the chosen slot.
        boolean hasVolteEvent = this.csFallbackResolver.hasVolte(this.voiceOverDataResolver.getEvents());

        Long csFallBackTime = computeCsFallbackSwitchTime(hasVolteEvent, voiceKpi.getRadioInfoStart(),
                radioEventCollectedPart);
        int callType = this.callTypeResolver
                .classifyCallType(this.offhookTime, this.hangUpTime, this.direction,
                        this.voiceOverDataResolver.getEvents());

        // Technology bearers are corrected from the voice-over-data events before the fast return
        // time is computed and before the KPI is returned.
        recordKpi(voiceKpi);
        Long fastReturnTime = computeFastReturnTime(radioEventCollectedPart, callType, this.hangUpTime, this.volte);

        LogHelper.verbose("V3D-EQ-VOICE-SLM", "csFallBackTime = " + csFallBackTime);
        LogHelper.verbose("V3D-EQ-VOICE-SLM", "callType = " + callType);
        LogHelper.verbose("V3D-EQ-VOICE-SLM", "fastReturnTime = " + fastReturnTime);

        this.voiceKpi.getVoiceKpiPart().setCSFallbackTime(csFallBackTime);
        this.voiceKpi.getVoiceKpiPart().setCallType(callType);
        this.voiceKpi.getVoiceKpiPart().setFastReturnType(fastReturnTime);

        if (this.direction == EQDirection.OUTGOING) {
            this.voiceKpi.getVoiceKpiPart()
                    .setConnectedTimeAgg(getOutgoingAggregateTime(this.pickUpTime, this.hangUpTime));
            this.voiceKpi.getVoiceKpiPart()
                    .setOutConnectedTime(getOutConnectedTime(this.pickUpTime, this.hangUpTime, this.offhookTime));
            this.voiceKpi.getVoiceKpiPart()
                    .setOutSessionTime(getOutSessionTime(this.hangUpTime, this.offhookTime));
        } else {
            this.voiceKpi.getVoiceKpiPart()
                    .setInConnectedTime(getIncomingRingDuration(this.offhookTime, this.alertingTime));
            this.voiceKpi.getVoiceKpiPart()
                    .setConnectedTimeAgg(getIncomingAggregateTime(this.offhookTime, this.hangUpTime));
            this.voiceKpi.getVoiceKpiPart()
                    .setInSessionTime(getInSessionTime(this.hangUpTime, this.alertingTime));
        }

        EndStatus endStatus = computeEndStatus();
        this.voiceKpi.getVoiceKpiPart().setEndId(endStatus.getStatus());
        this.voiceKpi.getVoiceKpiPart().setExtendedCode(endStatus.getExtendedCode());

        // Only statuses other than CAF and DROP are checked again. Such a call with a zero
        // connected time is changed to NOT_CONNECTED, whatever rule result came before.
        if ((this.voiceKpi.getVoiceKpiPart().getEndId() != EQVoiceKpiPart.END_ID_CAF) && (this.voiceKpi.getVoiceKpiPart().getEndId() != EQVoiceKpiPart.END_ID_DROP)) {
            if (!isCallAnswered()) {
                LogHelper.info("V3D-EQ-VOICE-SLM", "Considered not answered");
                this.voiceKpi.getVoiceKpiPart().setEndId(EQVoiceKpiPart.END_ID_NOT_CONNECTED);
            } else {
                LogHelper.info("V3D-EQ-VOICE-SLM", new StringBuilder().append("Considered as answered , status is : ")
                        .append(this.voiceKpi.getVoiceKpiPart().getEndId()).toString());
            }
        }

        this.voiceKpi.getVoiceKpiPart().setTerminaisonCode(String.valueOf(this.terminationCode));
        // Written again because the call log lookup above may have replaced the direction set in
        // the constructor.
        this.voiceKpi.getVoiceKpiPart().setDirection(this.direction.getKey());
        this.voiceKpi.getVoiceKpiPart().setHasDetectedHandset(this.handsFreeKit);
        return this.voiceKpi;
    }

    /**
     * Returns the SIM whose subscription ID equals the given one. If none matches, it returns the
     * provider's preferred SIM, or SimIdentifier.empty when there is no preferred SIM. The -1 used
     * for a missing subscription therefore always ends in one of these fallbacks.
     */
    public SimIdentifier findSimBySubscription(int subscriptionId, SimInfoProvider simProvider, List<SimIdentifier> infos) {
        for (SimIdentifier si : infos) {
            if (si.getSubscriptionId() == subscriptionId) {
                return si;
            }
        }
        return (SimIdentifier) simProvider.getPreferredSim().orElse(SimIdentifier.empty);
    }

    /**
     * Rules run in ascending order of the keys in the rule order map, because the TreeMap sorts
     * them. The first enabled rule that returns anything other than 1 decides the status, and its
     * rule ID is kept. If every rule passes, the forced success option gives status 1. Without it,
     * or when calculation is off, the status is 4 when the direction's connected time is positive
     * and 5 otherwise.
     */
    public EndStatus computeEndStatus() {
        if (this.dqaConfig.getClusterProvider().isStatusCalculationEnabled()) {
            for (Integer ruleId : new TreeMap<>(this.dqaConfig.getClusterProvider().getRuleOrder()).values()) {
                if (dqaConfig.getClusterProvider().isRuleEnabled(ruleId)) {
                    LogHelper.debug("V3D-EQ-VOICE-SLM", "Rule is enabled : " + ruleId);
                    CoverageRule rule = this.dqaConfig.getClusterProvider().getRule(ruleId);
                    int callStatus = applyVoiceRule(rule, voiceKpi,
                            voiceOverDataResolver.getEvents(), radioSampler
                                    .getEvents());
                    if (callStatus == 1) {
                        LogHelper.debug("V3D-EQ-VOICE-SLM", "Rule Checked");
                    } else {
                        LogHelper.debug("V3D-EQ-VOICE-SLM", "Rule Doesn't match");
                        return new EndStatus(callStatus, ruleId);
                    }
                } else {
                    LogHelper.debug("V3D-EQ-VOICE-SLM", "Rule is not enabled : " + ruleId);
                }
            }

            if ((this.dqaConfig.getClusterProvider().isStatusCalculationEnabled()) && (this.dqaConfig.getClusterProvider().isForceSuccessEnabled())) {
                LogHelper.debug("V3D-EQ-VOICE-SLM", "No rule matched, force success status");
                return new EndStatus(1);
            }
        } else {
            LogHelper.warn("V3D-EQ-VOICE-SLM", "No status calculation enabled in the configuration");
        }

        if ((this.direction == EQDirection.INCOMING) &&
                (this.voiceKpi.getVoiceKpiPart().getInConnectedTime().longValue() > 0L)) {
            return new EndStatus(4);
        }
        if ((this.direction == EQDirection.OUTGOING) &&
                (this.voiceKpi.getVoiceKpiPart().getConnectedTimeAgg().longValue() > 0L)) {
            return new EndStatus(4);
        }
        return new EndStatus(5);
    }

    /**
     * A null rule counts as passed (1). Kind 5 rules check only the audio mode and call state
     * lists sampled by the timer. Every other kind is evaluated with the ping task, the error
     * codes and both event lists.
     */
    public final int applyVoiceRule(CoverageRule rule, EQVoiceKpi voiceKpi, ArrayList<VoiceCallEvent> voiceEvents,
            ArrayList<VoiceCallEvent> cellularEvents) {
        LogHelper.verbose("V3D-EQ-VOICE-SLM", "applyVoiceRule : " + rule);
        if (rule == null) {
            return 1;
        }
        int kind = rule.getKind();
        if (kind == 5) {
            return rule.checkCallLists(voiceKpi, this.audioModes, this.callStates);
        }
        return rule
                .evaluate(this.dqaConfig.getClusterProvider().getEvaluationSettings(), voiceKpi, this.pingTask, this.errorCodes,
                        this.dqaConfig.getClusterProvider().getEvaluationOptions(), voiceEvents, cellularEvents);
    }

    /**
     * Walks the collected radio events once. radioWhenTakeTheCall ends as the last event before
     * pick-up that differs from the start snapshot in cell, technology, network state or data
     * state. Events in the window from hang-up to hang-up plus extra time are gathered for
     * selectFirstRadioAfterHangup. Every other non-4G event, or any event during a VoLTE call,
     * becomes radioBeforeHangUp, which is returned.
     */
    public EQLorviNexPart analyseCall(EQLorviNexPart radioInfoStart, EQLorviNexPart radioInfoEnd,
            EQRadioEventKpiPart radioEventsCollected, boolean volte, long hangUpTime,
            ClusterMapCondition dqaConfig, EQVoiceKpi voiceKpi) {
        LogHelper.info("V3D-EQ-VOICE-SLM", "analyseCall(), radio info begin = " + radioInfoStart
                + "; radio info end = " + radioInfoEnd + " ; + Pick up time = " + this.pickUpTime
                + " ; Hang up time = " + this.hangUpTime);
        // The buffer is reset on each run so that a second analysis does not append to the first
        // one's text.
        this.terminationCode = new StringBuffer();

        EQLorviNexPart radioBeforeHangUp = null;
        EQLorviNexPart radioWhenTakeTheCall = null;
        ArrayList<EQLorviNexPart> cellularCollected = new ArrayList<>();
        for (EQLorviNexPart eqLorviNexPart : radioEventsCollected.getRadioEventList()) {
            LogHelper.debug("V3D-EQ-VOICE-SLM", "Radio event: " + eqLorviNexPart.getTimestamp() + ";" + eqLorviNexPart);
            if ((hasCellChanged(eqLorviNexPart, radioInfoStart)) ||
                    (isTechnologyChanged(eqLorviNexPart, radioInfoStart))
                    || (hasNetStateChanged(eqLorviNexPart, radioInfoStart)) ||
                    (hasDataStateChanged(eqLorviNexPart, radioInfoStart))) {

                if (eqLorviNexPart.getTimestamp() < this.pickUpTime) {
                    LogHelper.debug("V3D-EQ-VOICE-SLM",
                            "Set Last radio collected after pick up : " + eqLorviNexPart);
                    radioWhenTakeTheCall = eqLorviNexPart;
                }

            }
            if ((eqLorviNexPart.getTimestamp() >= hangUpTime) &&
                    (isCollectedDuringExtraTime(voiceKpi, eqLorviNexPart, hangUpTime, dqaConfig))) {
                LogHelper.info("V3D-EQ-VOICE-SLM", "NO LTE cell, Add this item to the list");
                cellularCollected.add(eqLorviNexPart);
            } else {
                if ((eqLorviNexPart.getTechnology().getGeneration() != EQNetworkGeneration.NORM_4G) || (volte)) {
                    radioBeforeHangUp = eqLorviNexPart;
                }
                LogHelper.info("V3D-EQ-VOICE-SLM", "Set radioBeforeHangup = " + radioBeforeHangUp);
            }
        }

        EQLorviNexPart eqLorviNexPartSelected = selectFirstRadioAfterHangup(cellularCollected, radioInfoEnd);

        // The text has the form "(ts;radio),(ts;radio)", with "(null)" for a missing entry. When a
        // ping task exists, ",(failed,timeouts,count,cancelled)" follows. Semicolons are then
        // replaced with commas before the text is stored.
        String terminaisonCodeBuffer = "";

        if (radioWhenTakeTheCall != null) {
            terminaisonCodeBuffer += "(" + radioWhenTakeTheCall.getTimestamp() + ";" +
                    radioWhenTakeTheCall.toString() + ")" + ",";

            this.voiceKpi.getVoiceKpiPart().setRadioWhenTakeTheCall(radioWhenTakeTheCall);

        } else {
            terminaisonCodeBuffer += "(null)" + ",";
        }

        if (eqLorviNexPartSelected != null) {
            terminaisonCodeBuffer += "(" + eqLorviNexPartSelected.getTimestamp() + ";" +
                    eqLorviNexPartSelected.toString() + ")";
            this.voiceKpi.getVoiceKpiPart().setFirstRadioAfterHangup(eqLorviNexPartSelected);

        } else {
            terminaisonCodeBuffer += "(null)";
        }

        if (this.pingTask != null) {
            terminaisonCodeBuffer += ",(" + this.pingTask.countFailed() + "," + this.pingTask.countTimeouts() + "," +
                    this.pingTask.getPingCount() + "," + this.pingTask.countCancelled() + ")";
        }
        String commaSeparatedDataForCSVExport = terminaisonCodeBuffer.replace(";", ",");
        this.terminationCode.append(commaSeparatedDataForCSVExport);
        LogHelper.warn("V3D-EQ-VOICE-SLM", terminaisonCodeBuffer);
        return radioBeforeHangUp;
    }

    /**
     * Treats a change of either cell ID or LAC as a cell change.
     */
    public final boolean hasCellChanged(EQLorviNexPart radio, EQLorviNexPart reference) {
        return (radio.getCellId() != reference.getCellId())
                || (radio.getLac() != reference.getLac());
    }

    /**
     * UNKNOWN technology on either side never counts as a change. For example, LTE against UNKNOWN
     * gives false, and LTE against UMTS gives true.
     */
    public final boolean isTechnologyChanged(EQLorviNexPart radio, EQLorviNexPart reference) {
        return (!radio.getTechnology().equals(EQNetworkType.UNKNOWN))
                && (!reference.getTechnology().equals(EQNetworkType.UNKNOWN))
                && (!radio.getTechnology().equals(reference.getTechnology()));
    }

    public final boolean hasNetStateChanged(EQLorviNexPart radio, EQLorviNexPart reference) {
        return !radio.getNetState()
                .equals(reference.getNetState());
    }

    public final boolean hasDataStateChanged(EQLorviNexPart radio, EQLorviNexPart reference) {
        return !radio.getDataState().equals(reference.getDataState());
    }

    /**
     * An empty or null list gives null and a single entry is returned as is. Otherwise the first
     * entry not under coverage wins. If all are under coverage, the lowest RSSI is kept: entries
     * at -80, -90 and -85 with the technology unchanged give -90. If the very first entry already
     * has a different technology from the end snapshot, the result is null.
     */
    public EQLorviNexPart selectFirstRadioAfterHangup(ArrayList<EQLorviNexPart> cellularCollected,
            EQLorviNexPart radioInfoEnd) {
        EQLorviNexPart lorviNex = null;

        if ((cellularCollected == null) || (cellularCollected.isEmpty())) {
            return lorviNex;
        }
        if (cellularCollected.size() == 1) {
            return cellularCollected.get(0);
        }
        for (EQLorviNexPart eqLorviNexPart : cellularCollected) {
            if (!eqLorviNexPart.isUnderCoverage()) {
                return eqLorviNexPart;
            }
        }
        // Keeps the weakest signal until a technology change is met
        for (EQLorviNexPart eqLorviNexPart : cellularCollected) {
            if (lorviNex != null || isTechnologyChanged(eqLorviNexPart, radioInfoEnd)) {
                if (isTechnologyChanged(eqLorviNexPart, radioInfoEnd)) {
                    return lorviNex;
                }
                if (lorviNex == null || eqLorviNexPart.getRssi() >= lorviNex.getRssi()) {
                    continue;
                }
            }
            lorviNex = eqLorviNexPart;
        }
        return lorviNex;
    }

    /**
     * An event qualifies only if it comes strictly after hang-up and is either not on 4G or occurs
     * during a VoLTE call.
     */
    public final boolean isFastReturnCandidate(long eventTime, long hangUpTime,
            EQNetworkGeneration generation, boolean volte) {
        return (eventTime > hangUpTime) &&
                (generation != EQNetworkGeneration.NORM_4G || volte);
    }

    /**
     * Combined with the hang-up check in analyseCall, this keeps events in the half-open window
     * from hang-up to hang-up plus extra time. For example, hang-up at 10000 with extra time 5000
     * keeps events from 10000 up to 14999. It is always false when status calculation is off or
     * the KPI is null.
     */
    public final boolean isCollectedDuringExtraTime(EQVoiceKpi voiceKpi, EQLorviNexPart eqLorviNexPart,
            long hangUpTime, ClusterMapCondition dqaConfig) {
        LogHelper.verbose("V3D-EQ-VOICE-SLM", "isCollectedDuringExtraTime(" + eqLorviNexPart + ")");
        return (voiceKpi != null) &&
                (dqaConfig.getClusterProvider().isStatusCalculationEnabled()) && (eqLorviNexPart.getTimestamp() < hangUpTime +
                dqaConfig.getClusterProvider().getExtraTime());
    }

    /**
     * OUTGOING always replaces the current direction. Any other value replaces only UNKNOWN, so a
     * call already marked INCOMING is not changed by a later INCOMING or UNKNOWN.
     */
    public void setDirectionStatus(EQDirection newDirection) {
        LogHelper.info("V3D-EQ-VOICE-SLM",
                "set Direction Status: " + newDirection + " current:" + this.direction);
        if (newDirection == EQDirection.OUTGOING) {
            this.direction = newDirection;
        } else if (this.direction == EQDirection.UNKNOWN) {
            this.direction = newDirection;
        }
        LogHelper.info("V3D-EQ-VOICE-SLM", "current Direction Status: " + this.direction);
    }

    /**
     * Returns the delay from hang-up to the first radio event that qualifies under
     * isFastReturnCandidate. For example, hang-up at 10000 and a 3G event at 12500 give 2500. A
     * VoLTE-capable device with call type 3 gets null without any scan.
     */
    public Long computeFastReturnTime(EQRadioEventKpiPart radioEvents, int callType, long hangUpTime,
            boolean volte) {
        if ((this.volteDetector.isVolteCapable()) && (callType == 3)) {
            LogHelper.debug("V3D-EQ-VOICE-SLM", "VoLTE Call, no Fast Return time");
            return null;
        }
        for (EQLorviNexPart radioEvent : radioEvents.getRadioEventList()) {
            if ((isFastReturnCandidate(radioEvent.getTimestamp(), hangUpTime,
                    radioEvent.getTechnology().getGeneration(), volte))
                    && (radioEvent.getTimestamp() > hangUpTime)) {
                LogHelper.debug("V3D-EQ-VOICE-SLM",
                        "Call switch 4G at " + radioEvent.getTimestamp() + " fast return detected ("
                                + hangUpTime + ")");
                return Long.valueOf(radioEvent.getTimestamp() - hangUpTime);
            }
        }
        return null;
    }

    /**
     * Applies only when no VoLTE event was seen and the call started on 4G. It returns the delay
     * to the first non-4G event after the start snapshot. For example, a start at 1000 and a 3G
     * event at 1800 give 800. Otherwise, or when no such event exists, it returns null.
     */
    public final Long computeCsFallbackSwitchTime(boolean hasVolte, EQLorviNexPart radioStart,
            EQRadioEventKpiPart radioEvents) {
        if ((!hasVolte) && (radioStart.getTechnology().getGeneration() == EQNetworkGeneration.NORM_4G)) {
            for (EQLorviNexPart radioEvent : radioEvents.getRadioEventList()) {
                if ((radioEvent.getTechnology().getGeneration() != EQNetworkGeneration.NORM_4G) &&
                        (radioEvent.getTimestamp() > radioStart.getTimestamp())) {
                    LogHelper.debug("V3D-EQ-VOICE-SLM", new StringBuilder().append("Call switch to 2G/3G (")
                            .append(radioEvent.getTimestamp()).append(") - ")
                            .append(radioStart.getTimestamp()).toString());
                    return Long.valueOf(
                            radioEvent.getTimestamp() - radioStart.getTimestamp());
                }
            }
            LogHelper.debug("V3D-EQ-VOICE-SLM", "Call doesn't switch to 3G/2G");
        } else {
            LogHelper.debug("V3D-EQ-VOICE-SLM",
                    "Call started in 4G or VoLTE call (" + hasVolte + ")");
        }
        return null;
    }

    public void startPing(PingScheduler task, String PING_SERVER, int pingCount, int pingTimeOut) {
        try {
            if ((PING_SERVER != null) && (pingTimeOut > 0) && (pingCount > 0)) {
                LogHelper.verbose("V3D-EQ-VOICE-SLM", "Ping Server = " + PING_SERVER);
                task.start(new URL(new StringBuilder().append("http://").append(PING_SERVER).toString()),
                        pingCount, pingTimeOut);
            } else {
                LogHelper.warn("V3D-EQ-VOICE-SLM",
                        "Ping Task won't be triggered because of bad args, server = " + PING_SERVER
                                + ", delay = " + pingCount + ", timeout = " + pingTimeOut);
            }
        } catch (MalformedURLException e) {
            LogHelper.debug("V3D-EQ-VOICE-SLM", e.getLocalizedMessage());
        }
    }

    /**
     * The sampler's events become the cellular event list given to every rule in computeEndStatus.
     */
    public void startRadioSampling() {
        this.radioSampler.start(1000L);
    }

    /**
     * Undoes the register in the constructor and the start in startRadioSampling.
     */
    public void stopRadioCollect() {
        LogHelper.verbose("V3D-EQ-VOICE-SLM", "stopRadioCollect()");
        this.lorviNexCollector.unregister();
        this.radioSampler.stop();
    }

    /**
     * The manager is stored in the field so that stopPhoneStateListening can unregister the same
     * listener later. It must run before stopPhoneStateListening, which uses the field.
     */
    public final void startPhoneStateListening() {
        this.telephonyManager = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE));
        this.telephonyManager.listen(this.phoneStateListener, 193);
    }

    /**
     * A mask of 0 stops all updates to this listener.
     */
    public final void stopPhoneStateListening() {
        this.telephonyManager.listen(this.phoneStateListener, 0);
    }

    /**
     * After listening stops, the recorder is told this provider's status through
     * updateProviderStatus.
     */
    public void stopListening() {
        stopPhoneStateListening();
        this.eventDispatcher.stopCollecting();

        this.kpiRecorder.updateProviderStatus(this);
    }

    /**
     * Calling it again is harmless, because the null check skips the cancel and the finally block
     * always clears the field. Exceptions from purge or cancel are ignored.
     */
    public void stopTimer() {
        try {
            if (this.analysisTimer != null) {
                this.analysisTimer.purge();
                this.analysisTimer.cancel();
            }
        } catch (Exception e) {
        } finally {
            this.analysisTimer = null;
        }
    }

    /**
     * The end parts are sent first. Then each SIM gets an end radio snapshot in radioEndBySlot,
     * which finalizeSession needs for the radio analysis, and listening stops.
     */
    public void onCallEnd() {
        KpiBuilder.getInstance().sendFullEndParts(this.voiceKpi, this.kpiRecorder);
        List<SimIdentifier> simInfoList = this.simProvider.getSimIdentifiers();
        for (SimIdentifier simIdentifier : simInfoList) {
            EQVoiceKpi newKpi = new EQVoiceKpi(voiceKpi.getMode());
            KpiBuilder.getInstance().fillFullEnd(newKpi, simIdentifier.getSlotIndex(), this.kpiRecorder);
            this.radioEndBySlot.put(simIdentifier.getSlotIndex(), newKpi.getRadioInfoEnd());
        }
        stopListening();
    }

    /**
     * A call counts as not answered only when its direction's connected time is exactly 0. A call
     * whose direction is UNKNOWN always counts as answered.
     */
    public final boolean isCallAnswered() {
        if ((this.direction == EQDirection.INCOMING) && (this.voiceKpi.getVoiceKpiPart().getInConnectedTime()
                .longValue() == 0L)) {
            return false;
        }
        if ((this.direction == EQDirection.OUTGOING) && (this.voiceKpi.getVoiceKpiPart().getConnectedTimeAgg()
                .longValue() == 0L)) {
            return false;
        }
        return true;
    }

    /**
     * Each state change is recorded as a voice-over-data event with its WiFi snapshot. The
     * dispatcher is told about the change only when a network type came with the event.
     */
    public void onVoiceStateEvent(long timestamp, EQKpiEventInterface eventInterface,
            EQNetworkType networkType, EQWiFiKpiPart wiFiKpiPart, VoiceCallState state,
            EQNetworkType eqNetworkType) {
        LogHelper.debug("V3D-EQ-VOICE-SLM", "Received onEvent, call state from telephonyManager = " + state);
        VoiceOverDataType voiceOverDataType = this.voiceOverDataResolver
                .resolveVoiceOverDataType(state, eqNetworkType);
        this.voiceOverDataResolver.addEvent(timestamp, eventInterface, wiFiKpiPart, voiceOverDataType);
        if (networkType != null) {
            this.eventDispatcher.onVoiceOverDataChanged(voiceOverDataType, networkType, timestamp);
        }
    }

    /**
     * Only the first non-null number is kept, so later numbers reported for the same session are
     * ignored.
     */
    public void setPhoneNumber(String phoneNumber) {
        if ((phoneNumber != null) && (this.phoneNumber == null)) {
            this.phoneNumber = phoneNumber;
        }
    }

    /**
     * The current time fills gaps: a missing hang-up time becomes now. For outgoing calls, a
     * missing off-hook time also becomes now, but only when hangUpTime is not earlier than now.
     * For example, if both are 0, both become now. If hang-up was set earlier and off-hook is 0,
     * off-hook stays 0.
     */
    public void stopCall(ArrayList<Integer> errorCodes) {
        long now = System.currentTimeMillis();
        LogHelper.info("V3D-EQ-VOICE-SLM", "stopCall(" + errorCodes + ")");
        if (this.pingTask != null) {
            this.pingTask.stop();
        }
        try {
            if (this.analysisTimer != null) {
                this.analysisTimer.purge();
                this.analysisTimer.cancel();
            }
        } catch (Exception e) {
        } finally {
            this.analysisTimer = null;
        }

        addErrors(errorCodes);
        if (this.direction == EQDirection.OUTGOING) {
            if (this.hangUpTime == 0L) {
                LogHelper.warn("V3D-EQ-VOICE-SLM", "No idle time for this outgoing call");
                this.hangUpTime = now;
            }
            if ((now > this.hangUpTime) || (this.offhookTime != 0L))
            {
                return;
            }
            LogHelper.warn("V3D-EQ-VOICE-SLM", "No offhook time for this outgoing call");
            this.offhookTime = now;
            return;
        }
        if (this.hangUpTime == 0L) {
            LogHelper.warn("V3D-EQ-VOICE-SLM", "No idle time for this incoming call");
            this.hangUpTime = now;
        }
    }

    /**
     * Each element is cast to Integer, so the list must hold only Integers. A null list is ignored
     * and logs nothing.
     */
    public final void addErrors(List<?> errors) {
        if (errors != null) {
            for (Object item : errors) {
                int errorCode = ((Integer) item).intValue();
                if (this.errorCodes == null) {
                    this.errorCodes = new ArrayList();
                }
                this.errorCodes.add(Integer.valueOf(errorCode));
            }
            LogHelper.info("V3D-EQ-VOICE-SLM",
                    "Receive a list of errors for the last call (" + errors + ")");
        }
    }

    public long getAlertingTime() {
        return this.alertingTime;
    }

    public long getOffhookTime() {
        return this.offhookTime;
    }

    public long getPickUpTime() {
        return this.pickUpTime;
    }

    public long getHangUpTime() {
        return this.hangUpTime;
    }

    public long getSetupTime() {
        return this.setupTime;
    }

    public long getDisconnectTime() {
        return this.disconnectTime;
    }

    public HandsFreeVoiceKit getHandsFreeKit() {
        return this.handsFreeKit;
    }

    public int getCallIndex() {
        return this.callIndex;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public boolean isRinging() {
        return this.ringing;
    }

    /**
     * The first non-zero value wins. A call with 0 leaves the field unset, so a later call can
     * still set it.
     */
    public void setOffhookTimeIfUnset(long offhookTime) {
        if (this.offhookTime == 0L) {
            this.offhookTime = offhookTime;
        }
    }

    public void setVolteState(boolean volteFlag) {
    }

    public void setSetupTime(long setupTime) {
        this.setupTime = setupTime;
    }

    public void setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public void setCallIndex(int index) {
        this.callIndex = index;
    }

    /**
     * Bearers are corrected from the voice-over-data events recorded so far, so events that arrive
     * after finalizeSession are not taken into account.
     */
    public void recordKpi(EQVoiceKpi voiceKpiPart) {
        this.kpiWriter.fixTechnologyBearers(voiceKpiPart, this.voiceOverDataResolver.getEvents());
    }

    public void setHangUpTime(long hangUpTime) {
        this.hangUpTime = hangUpTime;
    }

    /**
     * The volte flag follows the latest detection and is true only when the resolved type is
     * VOLTE, so a later non-VoLTE result clears it. The event is recorded with a fresh WiFi
     * snapshot, and the dispatcher gets the current technology bearer.
     */
    public void onVoLteDetected(long volteTimestamp, VoiceCallState callState) {
        EQWiFiKpiPart wifiPart = new EQWiFiKpiPart();
        EQTechnologyKpiPart technologyPart = this.kpiRecorder.fillKpi(new EQTechnologyKpiPart());
        LogHelper.warn("V3D-EQ-VOICE-SLM", new StringBuilder().append("addVoLTEDetected() : ").append(volteTimestamp).toString());

        EQLorviNexPart lorviNexPart = this.kpiRecorder.fillKpi(new EQLorviNexPart());

        VoiceOverDataType voiceOverDataType = this.voiceOverDataResolver
                .resolveVoiceOverDataType(callState, lorviNexPart.getTechnology());
        this.volte = (voiceOverDataType == VoiceOverDataType.VOLTE);
        this.voiceOverDataResolver
                .addEvent(volteTimestamp, null, this.kpiRecorder.fillKpi(wifiPart),
                        voiceOverDataType);
        this.eventDispatcher.onVoiceOverDataChanged(voiceOverDataType, technologyPart
                .getTechnologyBearer(), volteTimestamp);
    }

    public void setPickUpTime(long pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public void setHandsFreeKit(HandsFreeVoiceKit handsFreeKit) {
        this.handsFreeKit = handsFreeKit;
    }

    /**
     * A session equals a String exactly when that string equals its stored phone number. A null
     * number never matches, and other objects fall back to identity.
     */
    @Override
    public boolean equals(Object other) {
        if ((other instanceof String)) {
            return (this.phoneNumber != null) && (this.phoneNumber.equals(other));
        }
        return super.equals(other);
    }

    public void setDoubleCall(boolean detected) {
        this.voiceKpi.getVoiceKpiPart().setDoubleCallDetected(detected);
    }

    /**
     * The call state passed on is IDLE only when the telephony service reports idle, and null
     * otherwise. A network type is taken only from the two bearer-changed events. When
     * useTimestamp is true, the current time replaces the given timestamp. Fresh WiFi and radio
     * snapshots go along with the event.
     */
    @Override
    public void onEventReceived(EQKpiEvents eqKpiEvents, long timestamp, boolean useTimestamp,
            EQKpiEventInterface event, EQSnapshotKpi snapshotKpi) {
        EQNetworkType networkType = null;

        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        VoiceCallState voiceCallState = null;
        if ((telephonyManager != null) && (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE)) {
            voiceCallState = VoiceCallState.IDLE;
        }
        switch (eqKpiEvents) {
            case RADIO_BEARER_CHANGED:
                networkType = ((EQRadioBearerChanged) event).getNetworkType();
                break;
            case AGGREGATE_BEARER_CHANGED:
                networkType = ((EQAggregateBearerChanged) event).getNetworkType();
                break;
            default:
                break;
        }

        if (useTimestamp) {
            timestamp = System.currentTimeMillis();
        }
        EQWiFiKpiPart wiFiKpiPart = this.kpiRecorder.fillKpi(new EQWiFiKpiPart());
        EQLorviNexPart lorviNexPart = this.kpiRecorder.fillKpi(new EQLorviNexPart());

        onVoiceStateEvent(timestamp, event, networkType, wiFiKpiPart, voiceCallState,
                lorviNexPart.getTechnology());
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        HashSet<EQKpiEvents> events = new HashSet(1);
        events.add(EQKpiEvents.RADIO_BEARER_CHANGED);
        events.add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
        events.add(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED);
        events.add(EQKpiEvents.WIFI_STATUS_CHANGED);
        events.add(EQKpiEvents.VOICE_CALL_STATE_CHANGED);
        return events;
    }

    @Override
    public String getId() {
        return "VOICE_RADIO";
    }


    /**
     * Reads subscriptionId, which finalizeSession assigns, so this should be called only after
     * finalizeSession. It uses the same fallback to the preferred SIM as finalizeSession does.
     */
    public SimIdentifier getSimIdentifier() {
        return findSimBySubscription(this.subscriptionId.orElse(-1).intValue(), this.simProvider, this.simProvider.getSimIdentifiers());
    }
}
