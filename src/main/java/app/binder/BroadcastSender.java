/*
 * Sends explicit broadcasts to a receiver class whose name comes from SdkConfig, resolved once
 * when the sender is built.
 */
package app.binder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.config5.SdkConfig;
import app.log.LogHelper;

public class BroadcastSender {

    public final Class receiverClass;

    public BroadcastSender(SdkConfig sdkConfig) {
        String receiverClassName = sdkConfig.getBroadcastReceiverClassName();
        Class receiverClassTmp = null;
        try {
            receiverClassTmp = Class.forName(receiverClassName);
        } catch (ClassNotFoundException e) {
            // An unknown class name leaves receiverClass null, after which buildIntent returns
            // null and every send becomes a no-op.
            LogHelper.warn("V3D-EQ-BROADCAST", e.toString());
        }
        this.receiverClass = receiverClassTmp;
    }

    /**
     * Envoie une action.
     *
     * @param action    l'action
     */
    public void sendAction(Context context, String action) {
        sendBroadcast(context, action, null);
    }

    /**
     * Envoie un broadcast.
     */
    public void sendBroadcast(Context context, String action, Bundle extra) {
        final Intent intent = buildIntent(context, action, extra);
        // The intent is null when the receiver class is missing or context is null; nothing is
        // then sent or logged.
        if (intent != null) {
            LogHelper.info("V3D-EQ-BROADCAST", "sendBroadcast : " + action);
            context.sendBroadcast(intent);
        }
    }


    public final Intent buildIntent(Context context, String action, Bundle extras) {
        Intent intent = null;
        if (receiverClass != null && context != null) {
            intent = new Intent(context, receiverClass);
            intent.setAction(action);
            // Null extras, as sendAction passes, leave the intent carrying only its action and
            // target class.
            if (extras != null) {
                intent.putExtras(extras);
            }
        }
        return intent;
    }
}
