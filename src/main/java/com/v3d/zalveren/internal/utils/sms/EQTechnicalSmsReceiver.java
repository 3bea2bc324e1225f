/*
 * Watches incoming SMS for messages whose body starts with V3D;TECH_SMS; and handles two kinds of
 * them. A type 1 message gets an automatic SMS reply to its sender, carrying its identifier and
 * the reception time. A type 2 message is passed on inside the app as a local broadcast whose
 * action comes from getBroadcastV3De2eSmsName. In both cases the ordered system broadcast is
 * aborted. The static manage method switches the receiver component on or off.
 */
package com.v3d.zalveren.internal.utils.sms;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import app.kernel.ProtectedReceiver;

import com.v3d.zalveren.internal.kernel.KernelMode;

import kernel.KernelManager;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.log.LogHelper;

public class EQTechnicalSmsReceiver extends ProtectedReceiver {
    public static final String DEBUG_TAG = "V3D-EQ-TECH-SMS";
    public static final String SMS_E2E_SUFFIX = ".V3D_SMS_E2E";
    public static final String SMS_RECEIVED = Telephony.Sms.Intents.SMS_RECEIVED_ACTION;

    // Replies with the identifier from the received message and the local timestamp.
    private void responseE2E(long receptionTimestamp, String body, String originatingAddress) {
        LogHelper.verbose(DEBUG_TAG, "Response to the SSM SMS with reception timestamp");
        SmsManager smsManager = SmsManager.getDefault();
        StringBuilder sb = new StringBuilder();
        String[] split = body.split(";");
        // The identifier must sit at index 3 of the semicolon-separated body. V3D;TECH_SMS;1;ABC
        // splits into four parts and yields the reply V3D;TECH_SMS;2;ABC;<timestamp>, while
        // V3D;TECH_SMS;1 alone gives three parts and no reply.
        if (split.length < 4) {
            LogHelper.warn(DEBUG_TAG, "Received SMS without identifier");
            return;
        }
        sb.append("V3D;TECH_SMS;2;");
        sb.append(split[3]);
        sb.append(";");
        sb.append(receptionTimestamp);
        ArrayList<String> divideMessage = smsManager.divideMessage(sb.toString());
        int size = divideMessage.size();
        LogHelper.info(DEBUG_TAG, "Send a SMS to " + originatingAddress + " with content " + sb.toString() + " with size " + size);
        // divideMessage reports how many SMS parts the reply needs: a single part goes out as a
        // plain text message, and a longer reply as a multipart message.
        if (size == 1) {
            smsManager.sendTextMessage(originatingAddress, null, sb.toString(), null, null);
        } else {
            smsManager.sendMultipartTextMessage(originatingAddress, null, divideMessage, null, null);
        }
    }

    /**
     * Enables or disables this receiver in the package manager, so SMS broadcasts reach it only
     * while it is enabled. DONT_KILL_APP keeps the app's process running through the change.
     */
    public static void manage(Context context, boolean enabled) {
        StringBuilder sb = new StringBuilder();
        sb.append("start service (");
        sb.append(enabled);
        sb.append(")");
        LogHelper.debug(DEBUG_TAG, sb.toString());
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, EQTechnicalSmsReceiver.class), enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public void onReceiveProtected(Context context, Intent intent) {
        // Taken before any parsing, so the reply reports when the SMS arrived; the type 2 path
        // instead stamps a fresh time when it rebroadcasts.
        long currentTimeMillis = System.currentTimeMillis();
        if (!SMS_RECEIVED.equals(intent.getAction())) {
            return;
        }
        LogHelper.info(DEBUG_TAG, "Receive a new SMS");
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            Object[] pdus = (Object[]) extras.get("pdus");
            // Each PDU in the extras is decoded and checked against the prefix on its own.
            for (int i = 0; i < pdus.length; i++) {
                SmsMessage message = SmsMessage.createFromPdu((byte[]) pdus[i]);
                if (message != null && message.getDisplayMessageBody() != null && message.getDisplayMessageBody().startsWith("V3D;TECH_SMS;")) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("SMS (");
                    sb.append(message.getDisplayMessageBody());
                    sb.append(" from ");
                    sb.append(message.getDisplayOriginatingAddress());
                    sb.append(")");
                    LogHelper.verbose(DEBUG_TAG, sb.toString());
                    if (message.getDisplayMessageBody().startsWith("V3D;TECH_SMS;1")) {
                        responseE2E(currentTimeMillis, message.getDisplayMessageBody(), message.getDisplayOriginatingAddress());
                        // Stops the ordered SMS broadcast here, so lower-priority receivers never
                        // get this technical message.
                        abortBroadcast();
                    } else if (message.getDisplayMessageBody().startsWith("V3D;TECH_SMS;2")) {
                        // The action name comes from getBroadcastV3De2eSmsName, so listeners
                        // inside the app must register for that same name.
                        Intent broadcastIntent = new Intent(getBroadcastV3De2eSmsName());
                        broadcastIntent.putExtra("message", message.getDisplayMessageBody());
                        broadcastIntent.putExtra("receptionTimestamp", System.currentTimeMillis());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                        abortBroadcast();
                    }
                }
            }
            return;
        }
        LogHelper.warn(DEBUG_TAG, "Received SMS without bundle");
    }

    /**
     * Builds the action as the package name of the FULL kernel plus the suffix, and both sender
     * and listeners must derive it the same way.
     */
    public static String getBroadcastV3De2eSmsName() {
        return KernelManager.getInstance().getKernel(KernelMode.FULL).getPackageName() + SMS_E2E_SUFFIX;
    }
}
