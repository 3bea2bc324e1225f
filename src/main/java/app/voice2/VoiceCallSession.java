package app.voice2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.kernel.KpiBuilder;

import app.log.LogHelper;

import app.net2.ConnectivityHelper;

import anonymous.AnonymousConfig;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.enums.EQMultiRabStatus;
import com.v3d.zalveren.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQVoiceKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.impl.voice.utils.VoiceCallState;
import com.v3d.zalveren.internal.scenario.step.voice.excluded.EQVoiceErrorCodeStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;

import app.voice3.VoiceCallTypeClassifier;
import app.voice3.VoiceEventChecker;
import app.voice3.VoiceEventTracker;
import app.voice3.VoiceKpiBearerUpdater;
import app.voice3.VoiceOverDataResolver;
import app.voice3.WifiCallDurationCalculator;

import voice.errorrules.ErrorStatusParser;

/**
 * Per-call voice session: collects radio, Wi-Fi and bearer events while the call runs, then turns
 * the recorded timestamps and error codes into one EQVoiceKpi in finalizeSession. It registers
 * itself as a KPI callback in the constructor, so the same instance receives onEventReceived until
 * stopMonitoring updates the provider status.
 */
public class VoiceCallSession implements KpiProviderCallback {

    /**
     * Slot of session
     */
    public int index;

    /**
     * Start time of session (milliseconds)
     */
    public long startTime;

    /**
     * Dialing time of call (milliseconds)
     */
    public long dialTime;

    /**
     * Alerting time of call (milliseconds)
     */
    public long alertingTime;

    /**
     * Offhook Time of call (milliseconds)
     */
    public long offHookTime;

    /**
     * Connected time of call (milliseconds)
     */
    public long connectedTime;

    /**
     * End time of call (milliseconds)
     */
    public long endTime;

    /**
     * Phone number called or received
     */
    public String phoneNumber;

    /**
     * Call outgoing/incoming
     */
    public EQDirection direction;

    /**
     * Current Call is anonymous or not
     */
    public boolean anonymous;

    /**
     * Call error codes texts
     */
    public String errorCodesText;

    /**
     * Error code list
     */
    public ArrayList<Integer> errorCodes;

    /**
     * Error reason list
     */
    public ArrayList<String> errorReasons;

    /**
     * Special status of the call
     */
    public EQVoiceErrorCodeStatus specialStatus = null;

    /**
     * Termination code
     */
    public StringBuffer terminationCodes = new StringBuffer();

    /**
     * Volte capabilities
     */
    public boolean volte = false;

    /**
     * Current Call snapshot
     */
    public EQVoiceKpi voiceKpi;

    /**
     * The local context
     */
    public final Context context;

    /**
     * The call filter
     */
    public final AnonymousConfig callFilter;

    /**
     * The event part
     */
    public final EQRadioEventKpiPart radioEventPart;

    /**
     *  Helper
     */
    public final WifiCallDurationCalculator wifiTimeProvider;
    public final VoiceCallTypeClassifier callTypeResolver;
    public final VoiceEventTracker networkInfoProvider;
    public final VoiceOverDataResolver stateChecker;
    public final VoiceEventChecker wifiChecker;
    public final VoiceKpiBearerUpdater kpiAggregator;

    public final KpiProviderService kpiManager;

    /**
     * CONSTRUCTOR
     */
    public VoiceCallSession(Context context, EQServiceMode serviceMode, EQDirection direction, int index, long currentFilteringTime, long currentTime, EQVoiceKpi voiceKpi, WifiCallDurationCalculator wifiTimeProvider, VoiceCallTypeClassifier callTypeResolver, VoiceEventTracker networkInfoProvider, VoiceOverDataResolver stateChecker, VoiceEventChecker wifiChecker, VoiceKpiBearerUpdater kpiAggregator, KpiProviderService kpiManager, AnonymousConfig callFilter) {
        // Context
        this.context = context.getApplicationContext();

        this.alertingTime = 0;

        // Type
        this.direction = direction;

        // Error code
        this.errorCodesText = "";

        // Voice KPI
        this.voiceKpi = voiceKpi;

        // Manager
        this.kpiManager = kpiManager;

        // The filter
        this.callFilter = callFilter;

        // The KPI start part is filled before network-info collection and listener registration,
        // so events that arrive right away land on a KPI that already has its start filled.
        KpiBuilder.getInstance().fillFullStartWithIdentifiers(this.voiceKpi, currentFilteringTime, currentTime, this.kpiManager);

        // Modules
        this.wifiTimeProvider = wifiTimeProvider;
        this.callTypeResolver = callTypeResolver;
        this.networkInfoProvider = networkInfoProvider;
        this.stateChecker = stateChecker;
        this.wifiChecker = wifiChecker;
        this.kpiAggregator = kpiAggregator;

        /**
         * Start collecting network info KPI
         */
        kpiManager.startKpiCollection(this.voiceKpi.getNetworkInfos());

        /**
         * Register events listener
         */
        kpiManager.applyConfigChange(this);

        // Direction
        this.voiceKpi.getVoiceKpiPart().setDirection(direction.getKey());

        // Errors
        this.errorCodes = new ArrayList<>();
        this.errorReasons = new ArrayList<>();

        /**
         * Initialize event list
         * it will be used to report radio switch (CS fallback/fast return)
         */
        this.radioEventPart = new EQRadioEventKpiPart();
        // The radio event list gathered here feeds both getCsFallbackTime and getFastReturnTime.
        // It keeps collecting until stopRadioCollect is called, which stopMonitoring does not do.
        kpiManager.startKpiCollection(radioEventPart);
    }

    /**
     * Set Offhook time of current call
     *
     * @param offhookTime
     */
    public void setOffHookTime(long offhookTime) {
        // Only the first off-hook time is kept; later calls are ignored. A value of 0 means unset,
        // so an explicit 0 can never be stored, and a real stamp can never be overwritten.
        if (this.offHookTime == 0) {
            this.offHookTime = offhookTime;
        }
    }

    /**
     * Stop radio collect
     */
    public void stopRadioCollect() {
        LogHelper.verbose("ACME-EQ-VOICE-SLM", "stopRadioCollect()");

        if (!kpiManager.stopKpiCollection(radioEventPart)) LogHelper.warn("ACME-EQ-VOICE-SLM", "Can't stop collecting radio event list");
    }

    /**
     * Returns the delay between the end of the call and the first 4G radio event at or after it,
     * or null when there is none or when the call is classified as type 3 while the device is
     * VoLTE capable. For example, endTime 10000 and a 4G event at 10800 give 800.
     */
    public final Long getFastReturnTime() {
        // Detect VoLTE call
        if (stateChecker.isVolteCapable() &&
                callTypeResolver.classifyCallType(this.connectedTime, this.endTime, this.direction, networkInfoProvider.getEvents()) == 3) {
            LogHelper.debug("ACME-EQ-VOICE-SLM", "VoLTE Call, no Fast Return time");
        } else {
            // Browse in radio event
            synchronized (this.radioEventPart) {
                for (EQLorviNexPart kpi : radioEventPart.getRadioEventList()) {
                    // Check if a 4G is triggered after end of call
                    if (kpi.getTimestamp() >= this.endTime && kpi.getTechnology().getGeneration() == EQNetworkGeneration.NORM_4G) {
                        // Return the supposed time
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "Call switch 4G at " + kpi.getTimestamp() + " fast return detected (" + this.endTime + ")");
                        return kpi.getTimestamp() - this.endTime;
                    }
                }
            }

            LogHelper.debug("ACME-EQ-VOICE-SLM", "No 4G found for fast return KPI");
        }

        return null;
    }

    /**
     * Get the communication time (without ringing)
     */
    public final long getTalkTime() {
        // A connectedTime of 0 or less means the call never connected, so the talk time is 0. If
        // endTime is still 0 at that point the result is negative. For example, connectedTime 5000
        // and endTime 65000 give 60000.
        return this.connectedTime > 0 ? this.endTime - this.connectedTime : 0;
    }

    /**
     * This method allows to know that the call is answered with one of these following criteria:
     * <ul>
     * <li>MOC: the communication time is superior to 0
     * <li>MTC: the communication is superior to 0
     * </ul>
     *
     * @return true if the call is responded.
     */
    public final boolean isAnswered() {
        // The two directions use different sources. For an incoming call the local talk time is
        // used; for an outgoing call the aggregate connected time already written into the KPI
        // part is used, and that value is only set in finalizeSession. UNKNOWN and any other
        // direction always count as answered.
        if ((this.direction == EQDirection.INCOMING && getTalkTime() == 0) ||
                (this.direction == EQDirection.OUTGOING && this.voiceKpi.getVoiceKpiPart().getConnectedTimeAgg() == 0))
            return false;
        else
            return true;
    }


    /**
     * Compute the end id of the call from the error codes, the talk time and the special status
     *
     * @param codes       the error codes
     * @param reasons     the disconnect reasons
     * @param talkTime    the communication time
     * @param specialRule the special status of the call
     * @return the end id
     */
    public final int getEndId(ArrayList<Integer> codes, ArrayList<String> reasons, long talkTime, EQVoiceErrorCodeStatus specialRule) {
        LogHelper.info("ACME-EQ-VOICE-SLM", "getEndId for Codes : " + codes + "; For Status : " + specialRule);


        // A special status from ErrorStatusParser takes precedence over the raw codes. The return
        // values are 1 success, 2 CAF, 3 drop, 4 connected, 5 not connected, and Integer.MAX_VALUE
        // when the call should not be monitored.
        if (specialRule != null) {
            switch (specialRule) {
                case CODE_ERROR:
                    // Whether an error counts as a drop or a CAF depends only on whether alerting
                    // was reached, not on talk time.
                    if (this.alertingTime > 0) {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "Alerting > 0 : This is a DROP");
                        return 3; // 3 = DROP
                    } else {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "Alerting == 0 : This is a CAF");
                        return 2; // 2 = CAF
                    }

                case CODE_NORMAL:
                    if (talkTime > 0) {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "SpeechTime > 0 : This is a SUCCESS");
                        return 1; // 1 = SUCCESS
                    }else {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "SpeechTime == 0 : Don't monitor this call");
                        return Integer.MAX_VALUE;
                    }
                default:
                    if (talkTime > 0) {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "SpeechTime > 0 : This is a CONNECTED CALL");
                        return 4; // 4 = CONNECTED_CALL
                    } else {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "SpeechTime == 0 : This is a NOT_CONNECTED CALL");
                        return 5; // 5 = NOT_CONNECTED CALL
                    }

            }
        }
        else {
            LogHelper.debug("ACME-EQ-VOICE-SLM", "No Special rule, try to get classic code error");
            // With no special status, only codes above 31 (see hasClassicError) make the call a
            // failure. Reasons alone never do.
            if (codes != null && codes.size() > 0) {
                if (hasClassicError(codes, reasons)) {
                    LogHelper.debug("ACME-EQ-VOICE-SLM", "Classic code error found");
                    if (this.alertingTime > 0) {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "Alerting > 0 : This is a DROP");
                        return 3; // 3 = DROP
                    } else {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "Alerting == 0 : This is a CAF");
                        return 2; // 2 = CAF
                    }
                } else {
                    if (talkTime > 0) {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "No classic code error found, and SpeechTime > 0 : This is a SUCCESS");
                        return 1; // 1 = SUCCESS
                    }else {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "No classic code error found, and SpeechTime == 0 : Don't Monitor this call");
                        return Integer.MAX_VALUE;
                    }

                }
            } else {
                if (talkTime > 0) {
                    LogHelper.debug("ACME-EQ-VOICE-SLM", "Didn't receive error code, and SpeechTime > 0 : This is a SUCCESS");
                    return 1; // 1 = SUCCESS
                }else {
                    LogHelper.debug("ACME-EQ-VOICE-SLM", "Didn't receive error code, and SpeechTime == 0 :  Don't Monitor this call");
                    return Integer.MAX_VALUE;
                }

            }
        }
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        HashSet<EQKpiEvents> events = new HashSet<>(1);

        // The duplicate add has no effect because this is a set. Exactly four event kinds are
        // subscribed.
        events.add(EQKpiEvents.RADIO_BEARER_CHANGED);
        events.add(EQKpiEvents.RADIO_BEARER_CHANGED);
        events.add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
        events.add(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED);
        events.add(EQKpiEvents.WIFI_STATUS_CHANGED);

        return events;
    }

    /**
     * Looks in the call log for a call to or from this number in the two minutes before
     * scenarioId, newest first, and maps its log type to a direction. Any other log type, no
     * match, or a query failure gives UNKNOWN. The logged method name refers to duration, but the
     * lookup is for direction.
     */
    public final EQDirection searchDirectionFromDatabase(String phone, long scenarioId) {
        LogHelper.info("ACME-EQ-VOICE-SLM", "searchCallDurationFromDatabase(" + phone + ", " + scenarioId + ")");

        // Model
        Uri callLogUri = Uri.parse("content://call_log/calls");
        // scenarioId is used here as a millisecond timestamp; 120000 ms is 2 minutes. For
        // example, a scenarioId of 1,000,000 selects rows with date >= 880,000.
        String selection = "date >= " + (scenarioId - 120000); // -> 2 minutes before kpi

        // Query to call log
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(callLogUri, null, selection, null,
                    "date DESC");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Type
                        int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));

                        // Number
                        String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));

                        // Date
                        String date = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));
                        if (date != null) {
                            LogHelper.debug("ACME-EQ-VOICE-SLM", "Date from DB : " + date);
                        }

                        // Check if numbers are the same
                        if (phone != null && number != null
                                && PhoneNumberUtils.compare(phone, number)) {
                            LogHelper.verbose("ACME-EQ-VOICE-SLM",
                                    "Phone numbers seems to be the same, set the duration info");

                            switch (type) { // Scenario is concerned by outgoing or an incoming call
                                case CallLog.Calls.INCOMING_TYPE:
                                    return EQDirection.INCOMING;

                                case CallLog.Calls.OUTGOING_TYPE:
                                    return EQDirection.OUTGOING;

                                default:
                                    return EQDirection.UNKNOWN;
                            }
                        } else {
                            LogHelper.verbose("ACME-EQ-VOICE-SLM",
                                    "Phone numbers are different ones, don't keep duration value");
                        }

                    } while (cursor.moveToNext());
                } else {
                    LogHelper.warn("ACME-EQ-VOICE-SLM", "Cursor empty");
                }
            }
        } catch (Exception e) {
            LogHelper.info("ACME-EQ-VOICE-SLM", "Failed to get call in DB : " + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        return EQDirection.UNKNOWN;
    }

    /**
     * Returns the delay from the start radio snapshot to the first non-4G radio event after it,
     * but only when the call started on 4G and was not VoLTE; otherwise it returns null. For
     * example, a start at 2000 and a 3G event at 2600 give 600. The log line in the else branch
     * prints this.volte, not the volte parameter.
     */
    public final Long getCsFallbackTime(boolean volte, EQLorviNexPart startInfo) {
        // Means that call was in 4G
        if (!volte && startInfo.getTechnology().getGeneration() == EQNetworkGeneration.NORM_4G) {
            // Browse in radio event
            synchronized (radioEventPart) {
                for (EQLorviNexPart kpi : radioEventPart.getRadioEventList()) {
                    // Check if a fallback of 2G/3G/GAN is triggered during the call
                    if (kpi.getTechnology().getGeneration() != EQNetworkGeneration.NORM_4G && kpi.getTimestamp() > startInfo.getTimestamp()) {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "Call switch to 2G/3G (" + kpi.getTimestamp() + ") - " + startInfo.getTimestamp());
                        return kpi.getTimestamp() - startInfo.getTimestamp();
                    }
                }

                LogHelper.debug("ACME-EQ-VOICE-SLM", "Call doesn't switch to 3G/2G");
            }
        } else {
            LogHelper.debug("ACME-EQ-VOICE-SLM", "Call started in 4G or VoLTE call (" + this.volte + ")");
        }

        return null;
    }


    /**
     * Stop current Voice monitoring
     */
    public void stopMonitoring() {
        // Fill end part
        KpiBuilder.getInstance().sendFullEndParts(this.voiceKpi, kpiManager);

        // Stop  collect
        kpiManager.stopKpiCollection(voiceKpi.getNetworkInfos());

        // Network-info collection is stopped before fillWifiInfo runs, so the Wi-Fi duration is
        // computed only from events that were already tracked.
        kpiManager.updateProviderStatus(this);

        // Update VoWifi info
        fillWifiInfo(this.voiceKpi);
    }

    /**
     * Override equals method
     *
     * @return true if phone number is the same
     */
    @Override
    public boolean equals(Object object) {
        // Phone number
        if (object instanceof String)
            return this.phoneNumber != null
                    && this.phoneNumber.equals(((String) object));

        return super.equals(object);
    }

    public void reportRadioState(long timestamp, VoiceCallState callState) {
        EQWiFiKpiPart wifiInfos = new EQWiFiKpiPart();
        EQLorviNexPart radioSnapshot = kpiManager.fillKpi(new EQLorviNexPart());

        networkInfoProvider.addEventWithoutKpi(timestamp, kpiManager.fillKpi(wifiInfos), callState, radioSnapshot.getTechnology());
    }


    /**
     * Fill wifi Info part of kpi
     *
     * @param voiceKpi
     */
    public final void fillWifiInfo(EQVoiceKpi voiceKpi) {
        // Fill bearer info part from other events
        kpiAggregator.fixTechnologyBearers(voiceKpi, networkInfoProvider.getEvents());

        // See in events all the wifi status change
        if (wifiChecker.hasVoWifi(networkInfoProvider.getEvents())) {
            // The Wi-Fi call duration is written only when the tracked events show VoWiFi;
            // otherwise the field is left untouched.
            voiceKpi.getNetworkInfos().setWifiTimeValue((long) wifiTimeProvider.computeWifiCallDuration(networkInfoProvider.getEvents()));
        }
    }


    /**
     * @param direction
     */
    public void setDirection(EQDirection direction) {
        LogHelper.info("ACME-EQ-VOICE-SLM", "set Direction Status: " + direction + " " +
                "current:" + this.direction);

        // OUTGOING always overrides the current direction. Any other value is only applied while
        // the current direction is UNKNOWN, so an outgoing call can never be turned back to
        // incoming.
        if (direction == EQDirection.OUTGOING) {
            this.direction = direction;
        } else {

            // Only replace an unknown direction
            if (this.direction == EQDirection.UNKNOWN) {
                this.direction = direction;
            }
        }

        LogHelper.info("ACME-EQ-VOICE-SLM", "current Direction Status: " + this.direction);
    }

    public void reportCallState(EQKpiEvents key,long timestamp, boolean force, EQKpiEventInterface kpiPart, EQSnapshotKpi snapshot, EQWiFiKpiPart wifiInfos) {
        // Call state to report
        VoiceCallState callState = null;

        // Get call state
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // The state is reported as IDLE only when the telephony service says the phone is idle.
        // Otherwise null is passed and no state is asserted.
        if (telephonyManager != null && telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            callState = VoiceCallState.IDLE;
        }

        networkInfoProvider.addEventWithKpi(timestamp, kpiPart, wifiInfos, callState, snapshot.getRadioInfo().getTechnology());
    }

    /**
     * Set the phone number if it is not already set
     *
     * @param phoneNumber
     */
    public void setPhoneNumber(String phoneNumber) {
        // Null input is ignored, and the first non-null number is kept for the whole session.
        if (phoneNumber != null) {
            if (this.phoneNumber == null)
                this.phoneNumber = phoneNumber;
        }
    }

    /**
     * Stop current call session
     *
     * @param errorCodes list of all error code returned
     */
    public void stopCall(ArrayList<?> errorCodes, ArrayList<String> disconnectReasons) {
        long timeNow = System.currentTimeMillis();
        LogHelper.info("ACME-EQ-VOICE-SLM", "stopCall(" + errorCodes + ")");

        // The codes and reasons are added to the lists that finalizeSession reads, so calling
        // this twice records the errors twice.
        addErrors(errorCodes);
        addErrors(disconnectReasons);

        if (this.direction == EQDirection.OUTGOING) { // Outgoing call
            // Check that KPI bugs happened
            if (this.endTime == 0) {
                LogHelper.warn("ACME-EQ-VOICE-SLM", "No idle time for this outgoing call");
                this.endTime = timeNow;
            }

            // check that KPI bugs happened
            if (timeNow <= this.endTime && offHookTime == 0) {
                LogHelper.warn("ACME-EQ-VOICE-SLM", "No offhook time for this outgoing call");
                offHookTime = timeNow;
            }

        } else {
            // Check that KPI bugs happened
            if (this.endTime == 0) {
                LogHelper.warn("ACME-EQ-VOICE-SLM", "No idle time for this incoming call");
                this.endTime = timeNow;
            }
        }

    }

    /**
     * Integers are sent to errorCodes and Strings to errorReasons, and both are also appended to
     * errorCodesText with a trailing comma each. For example, [16, "busy"] gives "16,busy,".
     * Elements of any other type are skipped.
     */
    public final void addErrors(List<?> errors) {
        if (errors != null) {
            for (Object error : errors) {
                if (error instanceof Integer) {
                    int errorCode = (Integer) error;
                    // Add all the error codes
                    this.errorCodesText += errorCode + ",";

                    if (this.errorCodes == null) {
                        this.errorCodes = new ArrayList<>();
                    }

                    this.errorCodes.add(errorCode);
                } else if (error instanceof String) {
                    String errorCode = (String) error;
                    // Add all the error codes
                    this.errorCodesText += errorCode + ",";

                    if (this.errorReasons == null) {
                        this.errorReasons = new ArrayList<>();
                    }

                    this.errorReasons.add(errorCode);
                }
            }

            LogHelper.info("ACME-EQ-VOICE-SLM", "Receive a list of errors for the last call (" + errors + ")");
        }
    }

    public void onSessionStart(boolean b) {

    }

    /**
     * A number that looks like a USSD or MMI code, for example one starting with * or # and ending
     * with * or #, returns false without computing a status. For any other number, specialStatus
     * is set as a side effect; the getEndId result is computed and discarded. The isAnonymous
     * value is only logged.
     */
    public boolean checkPhoneNumber(ArrayList<Integer> errorCodes,ArrayList<String> errorReason, AnonymousConfig anonymousConfig) {
        boolean isAnonymous = anonymousConfig.isAnonymousFor(AnonymousFilter.PHONE_NUMBER);
        LogHelper.verbose("ACME-EQ-VOICE-SLM", "My number is anonymous: " + getPhoneNumber() + " (" + isAnonymous + ")");
        if (!TextUtils.isEmpty(getPhoneNumber()) && (getPhoneNumber().matches("^((\\*|#|\\*#|\\*\\*|##)(\\d{1,})((.*?))(\\*|#))$"))) {
            LogHelper.verbose("ACME-EQ-VOICE-SLM", "My number is " + getPhoneNumber() + " and he isn't anonymous, phone number is a USSD code");
            return false;
        } else {
            LogHelper.verbose("ACME-EQ-VOICE-SLM", "good but maybe is USSD if is anonymous");
            specialStatus = getSpecialCallStatus(errorCodes, errorReason);
            getEndId(errorCodes, errorReason, getTalkTime(), this.specialStatus);
            return true;
        }

    }

    public final boolean hasClassicError(List<Integer> errorCodes, List<String> disconnectReasons) {
        if (errorCodes != null) {
            for (Integer errorCode : errorCodes) {
                // Only numeric codes above 31 count as classic errors. The disconnectReasons
                // parameter is not consulted.
                if (errorCode > 31) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Joins non-null codes and then reasons with commas, for example [16, 41] and ["busy"] give
     * "16,41,busy". If errorCodes is null the result is null, even when reasons exist. If both
     * lists end up contributing nothing, String.valueOf turns the null builder into the text
     * "null".
     */
    public final String joinErrorCodes(ArrayList<Integer> errorCodes, ArrayList<String> disconnectReasons) {
        if (errorCodes != null) {
            StringBuilder errorCodeString = null;
            for (Integer errorCode : errorCodes) {
                if (errorCode != null) {
                    if (errorCodeString == null) {
                        errorCodeString = new StringBuilder();
                    } else {
                        errorCodeString.append(",");
                    }

                    errorCodeString.append(errorCode);
                }
            }

            if (disconnectReasons != null) {
                for (String disconnectReason : disconnectReasons) {
                    if (errorCodeString == null) {
                        errorCodeString = new StringBuilder();
                    } else {
                        errorCodeString.append(",");
                    }

                    errorCodeString.append(disconnectReason);
                }
            }

            return String.valueOf(errorCodeString);
        }

        return null;
    }


    /***
     * Get term ID for call
     */
    public EQVoiceKpi finalizeSession() {
        LogHelper.info("ACME-EQ-VOICE-SLM", "finalizeSession()");

        // Set phone number
        voiceKpi.getVoiceKpiPart().setPhoneNumberForSSM(this.phoneNumber);

        // Prevent direction problem
        if (this.voiceKpi.getVoiceKpiPart().getDirection() == EQDirection.UNKNOWN.getKey()) {
            // Only a KPI whose stored direction is UNKNOWN is corrected from the call log. The
            // lookup can itself return UNKNOWN, in which case the direction stays unknown.
            this.direction = this.searchDirectionFromDatabase(this.phoneNumber, this.voiceKpi.getScenarioId());
            this.voiceKpi.getVoiceKpiPart().setDirection(this.direction.getKey());
        }

        // Set phone number size
        if (!callFilter.isAnonymousFor(AnonymousFilter.SHORT_CODE)) {
            // The size is written whenever short-code anonymisation is off, even when the number
            // itself is withheld below.
            voiceKpi.getVoiceKpiPart().setPhoneNumberSize(this.phoneNumber != null ? this.phoneNumber.length() : null);
        }

        if (!callFilter.isAnonymousFor(AnonymousFilter.PHONE_NUMBER)) {
            // Set phone number
            voiceKpi.getVoiceKpiPart().setPhoneNumber(this.phoneNumber);
        }

        // Check if Data is activated or not
        if (this.voiceKpi.getVoiceKpiPart().getMultiRab() != EQMultiRabStatus.DATA_DETECTED) {
            try {
                if (!ConnectivityHelper.isMobileDataEnabled(context.getApplicationContext())) {
                    this.voiceKpi.getVoiceKpiPart().setMultiRab(EQMultiRabStatus.DATA_DISABLED_BY_USER);
                }
            } catch (Exception e) {
                LogHelper.debugException("ACME-EQ-VOICE-SLM", e, "");
            }
        }

        // Check connected time KPI
        if (this.connectedTime <= 0) {
            long durationFromCallLog = searchDurationFromDatabase(this.phoneNumber, this.voiceKpi.getScenarioId(), direction);

            if (durationFromCallLog > -1) {
                if (this.direction == EQDirection.OUTGOING) {
                    this.connectedTime = this.endTime - durationFromCallLog;
                } else {
                    this.connectedTime = this.offHookTime;
                }
            }
        }

        // Initialize every duration
        if (this.direction == EQDirection.OUTGOING) {
            if (startTime > 0) {
                if (dialTime > 0) {
                    this.voiceKpi.getVoiceKpiPart().setDialingTime(dialTime - startTime);
                }
                if (alertingTime > 0) {
                    this.voiceKpi.getVoiceKpiPart().setOutSetupTime(alertingTime - startTime);
                }
                if (connectedTime > 0) {
                    this.voiceKpi.getVoiceKpiPart().setOutConnectedTime(connectedTime - startTime);
                }
                if (endTime > 0) {
                    voiceKpi.getVoiceKpiPart().setOutSessionTime(endTime - startTime);
                }
            }

            if (dialTime > 0) {
                if (alertingTime > 0) {
                    this.voiceKpi.getVoiceKpiPart().setEstablishingTime(alertingTime - dialTime);
                }
                if (connectedTime > 0) {
                    this.voiceKpi.getVoiceKpiPart().setOutRemoteAlertTime(connectedTime - dialTime);
                }
                if (endTime > 0) {
                    this.voiceKpi.getVoiceKpiPart().setOutNetworkReleasedTime(endTime - dialTime);
                }
            }
        }

        if (this.alertingTime > 0) {

            if (this.connectedTime > 0) {
                // The ringing time is kept only when it is positive, so a connected time that
                // precedes alerting is dropped.
                if (connectedTime - alertingTime > 0) {
                    this.voiceKpi.getVoiceKpiPart().setRingingTime(connectedTime - alertingTime);
                }
            }

            if (this.endTime > 0) {
                if (this.direction == EQDirection.OUTGOING) {
                    this.voiceKpi.getVoiceKpiPart().setOutRemoteReleasedActivityTime(endTime - alertingTime);
                } else {
                    this.voiceKpi.getVoiceKpiPart().setInSessionTime(endTime - alertingTime);
                }
            }
        }

        if (this.connectedTime > 0) {
            // This has to be written before isAnswered runs below, because for outgoing calls
            // isAnswered reads this aggregate.
            this.voiceKpi.getVoiceKpiPart().setConnectedTimeAgg(endTime - connectedTime);
        }

        //Get special State
        if (specialStatus == null) {
            specialStatus = getSpecialCallStatus(this.errorCodes, this.errorReasons);
        }

        // Fill termination Id
        voiceKpi.getVoiceKpiPart().setEndId(
                getEndId(this.errorCodes, this.errorReasons, getTalkTime(), specialStatus));

        // Check end Id
        if (voiceKpi.getVoiceKpiPart().getEndId() == 2 || voiceKpi.getVoiceKpiPart().getEndId() == 3) {

            // Drop or CAF call
        } else {
            if (!isAnswered()) { // The call is not answered
                LogHelper.info("ACME-EQ-VOICE-SLM", "Considered not answered");
                voiceKpi.getVoiceKpiPart().setEndId(5); // 5 = NOT_CONNECTED_CALL
            }else {
                LogHelper.info("ACME-EQ-VOICE-SLM", "Considered as answered , status is : " + voiceKpi.getVoiceKpiPart().getEndId());
            }
        }

        // Get end time kpi
        Long csFallbackTime = getCsFallbackTime(wifiChecker.hasVolte(networkInfoProvider.getEvents()), this.voiceKpi.getRadioInfoStart());
        // The call type is taken from the off-hook time, while getFastReturnTime classifies from
        // connectedTime.
        int callType        = callTypeResolver.classifyCallType(this.offHookTime, this.endTime, this.direction, networkInfoProvider.getEvents());
        Long fastReturnTime = getFastReturnTime();

        LogHelper.verbose("ACME-EQ-VOICE-SLM", "csFallBackTime = " + csFallbackTime);
        LogHelper.verbose("ACME-EQ-VOICE-SLM", "callType = " + callType);
        LogHelper.verbose("ACME-EQ-VOICE-SLM", "fastReturnTime = " + fastReturnTime);

        // Set all data
        voiceKpi.getVoiceKpiPart().setCSFallbackTime(csFallbackTime);
        voiceKpi.getVoiceKpiPart().setCallType(callType);
        voiceKpi.getVoiceKpiPart().setFastReturnType(fastReturnTime);

        // Fill error codes
        terminationCodes.append("error_codes=").append(joinErrorCodes(errorCodes, errorReasons));
        voiceKpi.getVoiceKpiPart().setTerminaisonCode(String.valueOf(terminationCodes));

        // return the VoiceKpi object
        return voiceKpi;
    }

    public final EQVoiceErrorCodeStatus getSpecialCallStatus(ArrayList<Integer> errorCodes, ArrayList<String> disconnectReason) {
        LogHelper.info("ACME-EQ-VOICE-SLM",
                "getSpecialCallStatus : " + errorCodes + " reasons : " + disconnectReason);
        String errorCodeStr = joinErrorCodes(errorCodes, disconnectReason);
        // Without codes there is no special status. Because joinErrorCodes returns null whenever
        // errorCodes is null, reasons alone never reach the parser.
        if (errorCodeStr != null) {
            return ErrorStatusParser.getStatusForCode(errorCodeStr);
        }

        return null;
    }

    /**
     * Search duration in the database
     *
     * @param phone
     * @param scenarioId
     * @return the duration in milliseconds, -1 if not found
     */
    public final long searchDurationFromDatabase(String phone, long scenarioId, EQDirection callType) {
        int duration = -1;

        LogHelper.info("ACME-EQ-VOICE-SLM", "searchCallDurationFromDatabase(" + phone + ", " + scenarioId + "," + callType + ")");

        // Model
        Uri callLogUri = Uri.parse("content://call_log/calls");
        String[] selectionArgs = new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                CallLog.Calls.DURATION};
        // This is the same two-minute window as in the direction search. The query is narrowed to
        // incoming or missed, or to outgoing, depending on the direction; an UNKNOWN direction
        // matches any type.
        String selection = "date >= " + (scenarioId - 120000); // -> 2 minutes before kpi
        if (callType == EQDirection.INCOMING) {
            selection += " and (type = " + CallLog.Calls.INCOMING_TYPE + " or type = " + CallLog.Calls.MISSED_TYPE + ")";

        } else if (callType == EQDirection.OUTGOING) {
            selection += " and type = " + CallLog.Calls.OUTGOING_TYPE;
        }

        // Query to call log
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(callLogUri, selectionArgs, selection,
                    null, "date DESC");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Duration
                    String durationStr = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));
                    // Number
                    String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    // Date
                    String date = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));

                    if (date != null)
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "Date from DB : " + date);

                    // Check duration
                    if (durationStr != null) {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "Duration from DB : " + durationStr);

                        LogHelper.info("ACME-EQ-VOICE-SLM", "Number Searched : " + phone + " ; Number from Db : " + number);
                        // Check if numbers are the same
                        if (phone != null && number != null && PhoneNumberUtils.compare(phone, number)) {
                            LogHelper.verbose("ACME-EQ-VOICE-SLM", "Phone numbers seems to be the same, set the duration info");

                            // The call log stores the duration in seconds, so it is scaled to
                            // milliseconds, for example "45" becomes 45000. The product is an int,
                            // so a duration above about 2,147,483 s would overflow. A non-numeric
                            // value throws and is caught below, leaving -1.
                            duration = Integer.parseInt(durationStr) * 1000; // Convert in milliseconds
                            break;
                        } else {
                            LogHelper.verbose("ACME-EQ-VOICE-SLM", "Phone numbers are different ones, don't keep duration value");
                        }
                    } else {
                        LogHelper.warn("ACME-EQ-VOICE-SLM", "Duration field was null");
                    }
                } while (cursor.moveToNext());
            } else {
                LogHelper.warn("ACME-EQ-VOICE-SLM", "Cursor empty");
            }
        } catch (Exception e) {
            LogHelper.info("ACME-EQ-VOICE-SLM", "Failed to get call in DB : " + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        return duration;
    }

    /**
     * Get classic alerting time
     */
    public long getAlertingTime() {
        return alertingTime;
    }

    /**
     * Set end time of current call
     *
     * @param endTime in milliseconds
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * get start time of current call
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Get dialing time of current call
     *
     * @return in milliseconds
     */
    public long getDialTime() {
        return dialTime;
    }

    /**
     * Get end time of current call
     *
     * @return in milliseconds
     */
    public long getEndTime() {
        return endTime;
    }


    public int getIndex() {
        return index;
    }

    /**
     * Get phone number of current call
     *
     * @return the phone number
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Get offhook time of current call
     *
     * @return in milliseconds
     */
    public long getOffHookTime() {
        return offHookTime;
    }

    /**
     * get anonymous state
     *
     * @return true if phone is anonymous
     */
    public boolean isAnonymous() {
        return anonymous;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Set connected time of current call
     *
     * @param connectedTime
     */
    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }



    public void setAlertingTime(long alertingTime) {
        this.alertingTime = alertingTime;
    }

    /**
     * Set anonymous state of current call
     */
    public void setAnonymous(boolean isAnonymous) {
        this.anonymous = isAnonymous;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getConnectedTime() {
        return connectedTime;
    }


    @Override
    public String getId() {
        // This fixed id is what identifies this callback to the KPI provider service.
        return "VOICE_RADIO";
    }

    @Override
    public void onEventReceived(EQKpiEvents key,long timestamp, boolean force, EQKpiEventInterface kpiPart, EQSnapshotKpi snapshot) {
        EQWiFiKpiPart wifiInfos = kpiManager.fillKpi(new EQWiFiKpiPart());

        reportCallState(key,timestamp, force, kpiPart, snapshot, wifiInfos);

    }

    public void setDialTime(long dialTime) {
        this.dialTime = dialTime;
    }


}
