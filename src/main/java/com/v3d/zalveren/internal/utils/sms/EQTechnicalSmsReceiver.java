package com.v3d.zalveren.internal.utils.sms;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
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
    public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    // Replies with the identifier from the received message and the local timestamp.
    private void responseE2E(long j, String str, String str2) {
        LogHelper.verbose(DEBUG_TAG, "Response to the SSM SMS with reception timestamp");
        SmsManager smsManager = SmsManager.getDefault();
        StringBuilder sb = new StringBuilder();
        String[] split = str.split(";");
        if (split.length < 4) {
            LogHelper.warn(DEBUG_TAG, "Received SMS without identifier");
            return;
        }
        sb.append("V3D;TECH_SMS;2;");
        sb.append(split[3]);
        sb.append(";");
        sb.append(j);
        ArrayList<String> divideMessage = smsManager.divideMessage(sb.toString());
        int size = divideMessage.size();
        LogHelper.info(DEBUG_TAG, "Send a SMS to " + str2 + " with content " + sb.toString() + " with size " + size);
        if (size == 1) {
            smsManager.sendTextMessage(str2, null, sb.toString(), null, null);
        } else {
            smsManager.sendMultipartTextMessage(str2, null, divideMessage, null, null);
        }
    }

    public static void manage(Context context, boolean z) {
        String str = DEBUG_TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("start service (");
        sb.append(z);
        sb.append(")");
        LogHelper.debug(str, sb.toString());
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, EQTechnicalSmsReceiver.class), z ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public void onReceiveProtected(Context context, Intent intent) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!SMS_RECEIVED.equals(intent.getAction())) {
            return;
        }
        LogHelper.info(DEBUG_TAG, "Receive a new SMS");
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            Object[] objArr = (Object[]) extras.get("pdus");
            for (int i = 0; i < objArr.length; i++) {
                SmsMessage createFromPdu = SmsMessage.createFromPdu((byte[]) objArr[i]);
                if (createFromPdu != null && createFromPdu.getDisplayMessageBody() != null && createFromPdu.getDisplayMessageBody().startsWith("V3D;TECH_SMS;")) {
                    String str = DEBUG_TAG;
                    StringBuilder sb = new StringBuilder();
                    sb.append("SMS (");
                    sb.append(createFromPdu.getDisplayMessageBody());
                    sb.append(" from ");
                    sb.append(createFromPdu.getDisplayOriginatingAddress());
                    sb.append(")");
                    LogHelper.verbose(str, sb.toString());
                    if (createFromPdu.getDisplayMessageBody().startsWith("V3D;TECH_SMS;1")) {
                        responseE2E(currentTimeMillis, createFromPdu.getDisplayMessageBody(), createFromPdu.getDisplayOriginatingAddress());
                        abortBroadcast();
                    } else if (createFromPdu.getDisplayMessageBody().startsWith("V3D;TECH_SMS;2")) {
                        Intent intent2 = new Intent(getBroadcastV3De2eSmsName());
                        intent2.putExtra("message", createFromPdu.getDisplayMessageBody());
                        intent2.putExtra("receptionTimestamp", System.currentTimeMillis());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                        abortBroadcast();
                    }
                }
            }
            return;
        }
        LogHelper.warn(DEBUG_TAG, "Received SMS without bundle");
    }

    public static String getBroadcastV3De2eSmsName() {
        return KernelManager.getInstance().getKernel(KernelMode.FULL).getPackageName() + SMS_E2E_SUFFIX;
    }
}
