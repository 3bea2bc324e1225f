/*
 * Sends one outgoing SMS test and turns its progress into an EQSmsKpi. The constructor registers a
 * sent-result receiver, a local receiver for technical reply SMS and a radio logcat reader; run
 * starts the reader and sends the text in parts, recording timestamped events in a
 * SmsKpiAggregator. Each part's sent result lowers pendingParts, and at zero completeStep either
 * finishes at once or, for end-to-end content, waits for a matching reply or a timer.
 * finishSession runs at most once under the instance lock, releases every listener and hands the
 * filled KPI to SmsKpiHandler.postKpi; stop closes the session without posting.
 */
package step.sms;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;

import app.kernel.KpiBuilder;

import com.v3d.zalveren.internal.configuration.model.scenario.step.SmsStepConfig;
import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.kpi.base.EQSmsKpi;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import com.v3d.zalveren.internal.scenario.step.sms.model.EQSMSEvent;
import com.v3d.zalveren.internal.scenario.step.sms.model.SmsKpiAggregator;
import com.v3d.zalveren.internal.utils.sms.EQTechnicalSmsReceiver;

import kernel.KernelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kpi.provider.KpiProviderService;

import app.net2.StringUtils;

import logcat.LogcatReader;

import logcat.LogLineListener;

import sim.identity.SimInfoProvider;

import intents2.PendingIntents;

import app.log.LogHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.v3d.zalveren.internal.kpi.part.EQSmsKpiPart;

public class SmsTestTask implements Runnable {
    public final LocalBroadcastManager broadcastManager;
    public final Context context;
    public final KpiProviderService kpiService;
    public SmsKpiHandler kpiHandler;
    public LogcatReader logMonitor;
    public BroadcastReceiver sentReceiver;
    public SmsManager smsManager;
    public BroadcastReceiver technicalReceiver;
    public Timer timeoutTimer;
    public final SimInfoProvider simInfoProvider;
    public SmsStepConfig config;
    public EQSmsKpi kpi;
    /**
     * Set to the number of message parts in startSending and lowered once per sent-result
     * broadcast; the step completes on the call that brings it to zero.
     */
    public int pendingParts;
    /**
     * Set by completeStep and stop; once true, logcat lines are ignored, though sent results still
     * count down.
     */
    public boolean finished;
    public long startTime;
    public final SmsKpiAggregator sessionModel = new SmsKpiAggregator();
    public int repeatCount;
    /**
     * Last failing end id across all parts; stays 1 unless some part reports a known error code.
     */
    private int failedEndId = 1;
    private String failedTerminaisonCode = "";
    /**
     * Read and written only under this object's lock; once true, the timeout, the end-to-end reply
     * and finishSession all return without effect.
     */
    private boolean sessionClosed;

    public SmsTestTask(Context context, KpiProviderService service, SmsKpiHandler handler, SmsStepConfig config, EQSmsKpi kpi, SimInfoProvider simInfoProvider, long startTime, int repeatCount) {
        this.kpiService = service;
        this.kpi = kpi;
        this.kpiHandler = handler;
        this.config = config;
        this.simInfoProvider = simInfoProvider;
        this.startTime = startTime;
        this.repeatCount = repeatCount;
        this.context = context;
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
        // Receivers are registered in the constructor, before run sends anything, so no sent
        // result or reply can arrive unheard.
        registerReceivers();
    }

    public static String getOngoingAction() {
        return KernelManager.getInstance().getKernel(KernelMode.FULL).getPackageName() + ".SMS_TASK_ONGOING";
    }

    public static String getSentAction() {
        return KernelManager.getInstance().getKernel(KernelMode.FULL).getPackageName() + ".SENT_SMS_ACTION";
    }

    public void registerReceivers() {
        this.finished = false;
        this.sessionModel.setStepConfig(this.config);
        this.smsManager = SmsManager.getDefault();
        this.sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long timestamp = System.currentTimeMillis();
                // partId is -1 for a null intent and -2 when the part extra is missing; it is only
                // logged, since completion is counted, not matched per part.
                int partId = -1;
                if (intent != null) {
                    partId = intent.getIntExtra("com.v3d.equalone.NUMBER", -2);
                }
                SmsTestTask.this.onSmsSendResult(timestamp, getResultCode(), partId);
            }
        };
        // From Android 13 the receiver is registered as not exported; the sent intents name this
        // package explicitly, so they still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(this.sentReceiver, new IntentFilter(getSentAction()), Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(this.sentReceiver, new IntentFilter(getSentAction()));
        }
        this.technicalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (EQTechnicalSmsReceiver.getBroadcastV3De2eSmsName().equals(intent.getAction())) {
                    String content = intent.getStringExtra("message");
                    Long timestamp = Long.valueOf(intent.getLongExtra("receptionTimestamp", -1L));
                    // Only bodies with the technical prefix and version 2 are handled; a version 1
                    // body, the form this class itself sends, is silently ignored.
                    if (content == null || !content.startsWith("V3D;TECH_SMS;")) {
                        LogHelper.warn("V3D-EQ-SMS-SSM", "Received SMS without bundle");
                    } else if (content.startsWith("V3D;TECH_SMS;2")) {
                        LogHelper.info("V3D-EQ-SMS-SSM", "Receive a technical SMS (" + content + ")");
                        // Fields split on ';': for V3D;TECH_SMS;2;42;1000, value[3] is 42, the
                        // session id, and value[4] is 1000, the start time; the reception
                        // timestamp, -1 if absent, goes in as the third argument.
                        String[] value = content.split(";");
                        LogHelper.info("V3D-EQ-SMS-SSM", "Receive the E2E information");
                        SmsTestTask.this.onEndToEndReceived(Long.parseLong(value[3]), Long.parseLong(value[4]), timestamp.longValue());
                    }
                }
            }
        };
        this.broadcastManager.registerReceiver(this.technicalReceiver, new IntentFilter(EQTechnicalSmsReceiver.getBroadcastV3De2eSmsName()));
        // The filter spec keeps RILJ lines at every level and silences all other tags.
        this.logMonitor = new LogcatReader(this.context, "radio", new String[]{"RILJ:*", "*:S"}, true);
        this.logMonitor.addListener(".*D/RILJ .*> SEND_SMS.*", new LogLineListener() {
            @Override
            public void onLine(long timestamp, String log) {
                if (!SmsTestTask.this.finished) {
                    SmsTestTask.this.onLogReceived(timestamp, log);
                }
            }
        });
        this.logMonitor.addListener(".*D/RILJ .*< SEND_SMS.*", new LogLineListener() {
            @Override
            public void onLine(long timestamp, String log) {
                if (!SmsTestTask.this.finished) {
                    SmsTestTask.this.onLogStatusReceived(timestamp, log);
                }
            }
        });
    }

    /**
     * Called once per sent part. A failed part decides endId even when a later part succeeds, so
     * the step ends with the last failure seen. Unknown result codes count the part but keep
     * endId 1.
     */
    public final void onSmsSendResult(long timestamp, int resultCode, int partId) {
        LogHelper.debug("V3D-EQ-SMS-SSM", "onReceiveBroadcastResult(" + timestamp + ", " + resultCode + ", " + partId + ")");
        int endId = 1;
        String terminaisonCode = "";
        // -1 is the success code and 1 to 4 are the SmsManager errors named in each terminaison
        // code; only -1 raises partsSuccess.
        switch (resultCode) {
            case -1:
                LogHelper.info("V3D-EQ-SMS-SSM", "SMS Sended (" + timestamp + ") : " + resultCode);
                this.sessionModel.addEvent(buildEvent(System.currentTimeMillis(), -1, EQSMSEvent.Provider.DATABASE, EQSMSEvent.State.TRANSFERED, this.kpi));
                this.sessionModel.setPartsSuccess(this.sessionModel.getPartsSuccess() + 1);
                break;
            case 1:
                LogHelper.info("V3D-EQ-SMS-SSM", "SMS Failed GENERIC (" + timestamp + ") : " + resultCode);
                this.sessionModel.addEvent(buildEvent(System.currentTimeMillis(), -1, EQSMSEvent.Provider.DATABASE, EQSMSEvent.State.FAILED, this.kpi));
                endId = 2;
                terminaisonCode = "RESULT_ERROR_GENERIC_FAILURE";
                break;
            case 2:
                LogHelper.info("V3D-EQ-SMS-SSM", "SMS Failed RADIO OFF (" + timestamp + ") : " + resultCode);
                this.sessionModel.addEvent(buildEvent(System.currentTimeMillis(), -1, EQSMSEvent.Provider.DATABASE, EQSMSEvent.State.FAILED, this.kpi));
                endId = 2;
                terminaisonCode = "RESULT_ERROR_RADIO_OFF";
                break;
            case 3:
                LogHelper.info("V3D-EQ-SMS-SSM", "SMS Failed PDU (" + timestamp + ") : " + resultCode);
                this.sessionModel.addEvent(buildEvent(System.currentTimeMillis(), -1, EQSMSEvent.Provider.DATABASE, EQSMSEvent.State.FAILED, this.kpi));
                endId = 2;
                terminaisonCode = "RESULT_ERROR_NULL_PDU";
                break;
            case 4:
                LogHelper.info("V3D-EQ-SMS-SSM", "SMS Failed NO_SERVICE (" + timestamp + ") : " + resultCode);
                this.sessionModel.addEvent(buildEvent(System.currentTimeMillis(), -1, EQSMSEvent.Provider.DATABASE, EQSMSEvent.State.FAILED, this.kpi));
                endId = 2;
                terminaisonCode = "RESULT_ERROR_NO_SERVICE";
                break;
        }
        // For three parts reporting -1, 2 and -1, the radio-off failure is kept, pendingParts goes
        // 3, 2, 1, 0, and the step completes with endId 2.
        if (endId != 1) {
            this.failedEndId = endId;
            this.failedTerminaisonCode = terminaisonCode;
        }
        this.pendingParts--;
        // Only the exact step to zero completes the step; further callbacks take the count below
        // zero and never complete it again.
        if (this.pendingParts == 0) {
            completeStep(this.failedEndId, this.failedTerminaisonCode);
        }
    }

    public final void completeStep(int endId, String terminaisonCode) {
        // Marking finished first stops logcat events from being added while the step closes or
        // waits for a reply.
        this.finished = true;
        this.kpi.getSmsKpiPart().setEndId(endId);
        this.kpi.getSmsKpiPart().setTerminaisonCode(terminaisonCode);
        // Only a successful end-to-end send waits: config.getTimeout() is in seconds, so 30
        // schedules a 30000 ms timer; any failure or plain content finishes now.
        if (endId == 1 && "V3;SMS;E2E".equals(this.config.getContent())) {
            scheduleTimeout(this.config.getTimeout());
        } else {
            finishSession();
        }
    }

    public final void onEndToEndReceived(long sessionId, long startTime, long duration) {
        LogHelper.debug("V3D-EQ-SMS-SSM", "receive a end-to-end message for SMS (" + sessionId + ", " + startTime + ", " + duration + ")");
        // The session id is the send timestamp set in startSending and embedded in the outgoing
        // body, so a reply for another run is only logged.
        if (this.kpi.getSessionId().longValue() == sessionId) {
            // This lock is shared with the timeout task, stop and finishSession, so the reply and
            // the timeout cannot both close the session; finishSession re-enters the same monitor.
            synchronized (this) {
                if (this.sessionClosed) {
                    return;
                }
                this.kpi.getSmsKpiPart().setEndId(EQSmsKpiPart.END_ID_SUCCESS);
                cancelTimeout();
                // The reply's start time and third value are stored in the aggregator as the
                // end-to-end end and the device connection time.
                this.sessionModel.setE2eEnd(startTime);
                this.sessionModel.setDeviceConnectionTime(duration);
                finishSession();
            }
            return;
        }
        LogHelper.info("V3D-EQ-SMS-SSM", "Receive response for a unknown SMS session");
    }

    public final void onLogReceived(long timestamp, String log) {
        LogHelper.debug("V3D-EQ-SMS-SSM", "LOG received (" + timestamp + ") : " + log);
        int id = -1;
        try {
            // If extracting or parsing the id throws, id stays -1 and the event is still recorded.
            id = Integer.parseInt(StringUtils.substringAfter(StringUtils.substringBefore(log, "]"), "["));
        } catch (Exception e) {
            LogHelper.warn("V3D-EQ-SMS-SSM", "Can't retrieve the id");
        }
        this.sessionModel.addEvent(buildEvent(timestamp, id, EQSMSEvent.Provider.LOG, EQSMSEvent.State.TRANSFERING, this.kpi));
    }

    public boolean stop(String reason) {
        LogHelper.debug("V3D-EQ-SMS-SSM", "stop : " + reason);
        // stop marks the session closed without posting a KPI, so a later finishSession, reply or
        // timeout returns early and nothing reaches kpiHandler.
        synchronized (this) {
            if (!this.sessionClosed) {
                this.sessionClosed = true;
                this.finished = true;
                releaseListeners();
            }
        }
        // Final collection stops run on every call, outside the lock, even when the session was
        // already closed.
        collectFinalInfos();
        return true;
    }

    public final void onLogStatusReceived(long timestamp, String log) {
        LogHelper.debug("V3D-EQ-SMS-SSM", "LOG received (" + timestamp + ") : " + log);
        int id = -1;
        try {
            id = Integer.parseInt(StringUtils.substringAfter(StringUtils.substringBefore(log, "]"), "["));
        } catch (Exception e) {
            LogHelper.warn("V3D-EQ-SMS-SSM", "Can't retrieve the id");
        }
        // A response line containing 'error:' counts as a failed part; any other counts as
        // transferred.
        if (log.contains("error:")) {
            this.sessionModel.addEvent(buildEvent(timestamp, id, EQSMSEvent.Provider.LOG, EQSMSEvent.State.FAILED, this.kpi));
        } else {
            this.sessionModel.addEvent(buildEvent(timestamp, id, EQSMSEvent.Provider.LOG, EQSMSEvent.State.TRANSFERED, this.kpi));
        }
    }

    public final void cancelTimeout() {
        LogHelper.debug("V3D-EQ-SMS-SSM", "Cancel timeout");
        if (this.timeoutTimer != null) {
            // Timer.cancel discards pending tasks and ends the timer thread, but a task already
            // running still finishes; its sessionClosed check handles that case.
            this.timeoutTimer.cancel();
        }
    }

    public final void scheduleTimeout(int timeout) {
        LogHelper.debug("V3D-EQ-SMS-SSM", "schedule a timeout in " + timeout + " s for SMS");
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
        }
        this.timeoutTimer = new Timer("TIMER_SmsTask_StartTimeout_" + System.currentTimeMillis());
        this.timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (SmsTestTask.this) {
                    if (SmsTestTask.this.sessionClosed) {
                        return;
                    }
                    LogHelper.info("V3D-EQ-SMS-SSM", "Timeout reached!");
                    SmsTestTask.this.kpi.getSmsKpiPart().setEndId(EQSmsKpiPart.END_ID_TIMEOUT);
                    SmsTestTask.this.finishSession();
                }
            }
        }, timeout * 1000);
    }

    public final EQSMSEvent buildEvent(long timestampMillis, int id, EQSMSEvent.Provider provider, EQSMSEvent.State state, EQSmsKpi smsKpi) {
        // The slot is resolved on every event, and fillEndKpi updates the KPI's end parts each
        // time, so the latest event leaves the latest end state.
        int slotIndex = resolveSimSlot();
        EQSimKpiPart simInfoPart = this.kpiService.fillKpiForSim(slotIndex, smsKpi.getSimInfos());
        EQLorviNexPart radioInfoPart = this.kpiService.fillKpiForSim(slotIndex, smsKpi.getRadioInfoStart());
        KpiBuilder.getInstance().fillEndKpi(smsKpi, slotIndex, this.kpiService);
        return new EQSMSEvent(timestampMillis, id, provider, state, this.kpiService.fillKpi(smsKpi.getBatteryInfoStart()), radioInfoPart, this.kpiService.fillKpi(smsKpi.getWifiInfoStart()), simInfoPart, new EQGpsKpiPart());
    }

    @Override
    public void run() {
        if (this.logMonitor != null) {
            this.logMonitor.start();
        }
        startSending();
    }

    public final int resolveSimSlot() {
        // Slot lookup order: the default SmsManager's subscription id matched to a known SIM, then
        // the SMS provider, then the empty identifier's slot.
        int id = this.smsManager.getSubscriptionId();
        Integer slotIndex = findSlotIndex(id);
        LogHelper.verbose("V3D-EQ-SMS-SSM", "get SIM Slot index(" + slotIndex + ") with SmsManager");
        if (slotIndex == null) {
            slotIndex = querySimSlotFromSms();
            LogHelper.verbose("V3D-EQ-SMS-SSM", "get SIM Slot index(" + slotIndex + ") with contentResolver before lollipop or failure");
        }
        return slotIndex == null ? SimIdentifier.empty.getSlotIndex() : slotIndex.intValue();
    }

    public final Integer querySimSlotFromSms() {
        Cursor cursor = null;
        try {
            // Needs READ_SMS, one of the step's required permissions; the first row in the
            // provider's default order is used.
            cursor = this.context.getApplicationContext().getContentResolver().query(Uri.parse("content://sms/"), null, null, null, null);
            if (cursor != null) {
                List<String> columnName = Arrays.asList(cursor.getColumnNames());
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (columnName.contains("phone_id")) {
                        // A negative phone_id is treated as unknown and falls through to sub_id.
                        int slotIndex = cursor.getInt(cursor.getColumnIndex("phone_id"));
                        if (slotIndex > -1) {
                            return Integer.valueOf(slotIndex);
                        }
                    }
                    if (columnName.contains("sub_id")) {
                        // sub_id is returned as is; null comes back when the cursor is null or
                        // empty or has neither column.
                        return Integer.valueOf(cursor.getInt(cursor.getColumnIndex("sub_id")));
                    }
                }
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final Integer findSlotIndex(int subscriptionId) {
        for (SimIdentifier identifier : this.simInfoProvider.getSimIdentifiers()) {
            // The first identifier with a matching subscription id wins; no match returns null and
            // triggers the provider fallback.
            if (identifier.getSubscriptionId() == subscriptionId) {
                LogHelper.verbose("V3D-EQ-SMS-SSM", "get SIM Slot index(" + identifier.getSlotIndex() + ") with contentResolver");
                return Integer.valueOf(identifier.getSlotIndex());
            }
        }
        return null;
    }

    public final void finishSession() {
        // Claiming the flag under the lock lets exactly one caller proceed; the rest of the method
        // runs once.
        synchronized (this) {
            if (this.sessionClosed) {
                return;
            }
            this.sessionClosed = true;
        }
        LogHelper.debug("V3D-EQ-SMS-SSM", "Send session finished");
        releaseListeners();
        collectFinalInfos();
        // postKpi sends message 20, so publish runs on the handler's looper, with GPS data when
        // the step config enables it.
        this.kpiHandler.postKpi(this.sessionModel.fillKpi(this.kpi));
    }

    private void releaseListeners() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is logged so the remaining cleanup still runs.
        try {
            if (this.sentReceiver != null) {
                this.context.unregisterReceiver(this.sentReceiver);
            }
        } catch (IllegalArgumentException e) {
            LogHelper.error("V3D-EQ-SMS-SSM", String.valueOf(e));
        }
        try {
            if (this.technicalReceiver != null) {
                this.broadcastManager.unregisterReceiver(this.technicalReceiver);
            }
        } catch (IllegalArgumentException e2) {
            LogHelper.error("V3D-EQ-SMS-SSM", String.valueOf(e2));
        }
        cancelTimeout();
        if (this.logMonitor != null) {
            this.logMonitor.stop();
        }
    }

    public final void sendOngoingBroadcast() {
        // A local broadcast, so only receivers in this process see the target number.
        Intent intent = new Intent(getOngoingAction());
        intent.putExtra("ONGOING_SMS_NUMBER", this.config.getNumber());
        this.broadcastManager.sendBroadcast(intent);
    }

    public final void startSending() {
        LogHelper.debug("V3D-EQ-SMS-SSM", "Start the test");
        long timeStampMillis = System.currentTimeMillis();
        // The session id is the send start time in milliseconds; with E2E content a session id of
        // 1000 produces the body V3D;TECH_SMS;1;1000.
        this.kpi.setSessionId(timeStampMillis);
        KpiBuilder.getInstance().fillStartKpi(this.kpi, timeStampMillis, this.startTime, this.repeatCount, resolveSimSlot(), this.kpiService);
        // Preset to success; completeStep, a reply, the timeout or the catch below overwrite it.
        this.kpi.getSmsKpiPart().setEndId(EQSmsKpiPart.END_ID_SUCCESS);
        StringBuilder content = new StringBuilder();
        if ("V3;SMS;E2E".equals(this.config.getContent())) {
            content.append("V3D;TECH_SMS;1;").append(this.kpi.getSessionId());
        } else {
            content.append(this.config.getContent());
        }
        this.kpi.getSmsKpiPart().setDirection(EQSmsKpiPart.DIRECTION_OUTGOING);
        // divideMessage splits the text into SMS-sized parts; pendingParts must be set before
        // sending, since sent results count it down.
        ArrayList<String> parts = this.smsManager.divideMessage(content.toString());
        this.pendingParts = parts.size();
        LogHelper.info("V3D-EQ-SMS-SSM", "Send a SMS to " + this.config.getNumber() + " with content " + content + " (" + content.length() + ") with size " + this.pendingParts);
        this.kpi.getSmsKpiPart().setParts(this.pendingParts);
        this.kpi.getSmsKpiPart().setSize((long) content.length());
        ArrayList<PendingIntent> sentPi = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            LogHelper.debug("V3D-EQ-SMS-SSM", "parts=" + parts.get(i));
            Intent sentIntent = new Intent(getSentAction());
            sentIntent.setPackage(this.context.getPackageName());
            // The part index travels as an extra and comes back to the sent receiver as partId.
            sentIntent.putExtra("com.v3d.equalone.NUMBER", i);
            PendingIntent sentIntentPendingIntent = PendingIntents.getBroadcastIntent(this.context.getApplicationContext(), 0, sentIntent, 0);
            if (sentIntentPendingIntent != null) {
                sentPi.add(sentIntentPendingIntent);
            }
        }
        this.kpiHandler.sendPing();
        try {
            LogHelper.verbose("V3D-EQ-SMS-SSM", "number=" + this.config.getNumber() + " sentIntent=" + sentPi + " parts==" + parts);
            // No delivery intents are passed, so only sent results drive completion.
            this.smsManager.sendMultipartTextMessage(this.config.getNumber(), null, parts, sentPi, null);
            sendOngoingBroadcast();
        } catch (Exception e) {
            LogHelper.error("V3D-EQ-SMS-SSM", String.valueOf(e));
            this.kpi.getSmsKpiPart().setEndId(EQSmsKpiPart.END_ID_FAIL);
            this.kpi.getSmsKpiPart().setTerminaisonCode(e.getMessage());
            finishSession();
        }
        this.sessionModel.addEvent(buildEvent(System.currentTimeMillis(), -1, EQSMSEvent.Provider.DATABASE, EQSMSEvent.State.TRANSFERING, this.kpi));
    }

    public final void collectFinalInfos() {
        // GPS and activity collection stop only when GPS is enabled, the same condition under
        // which the executor started it.
        if (this.config.getGps().isEnabled()) {
            this.kpiService.stopKpiCollection(this.kpi.getGpsInfos());
            this.kpiService.stopKpiCollection(this.kpi.getActivity());
        }
        // Network collection stops for the KPI's SIM slot when it is known, otherwise through the
        // slot-less call.
        Integer slotIndex = this.kpi.getSimInfos().getSlotNumber();
        if (slotIndex != null) {
            this.kpiService.stopCollecting(slotIndex.intValue(), this.kpi.getNetworkInfos());
        } else {
            this.kpiService.stopKpiCollection(this.kpi.getNetworkInfos());
        }
    }
}
