package linkpreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdedex.infra.Infra;

/**
 * Sends in-process (local) broadcasts of the messaging infrastructure, with or without extras;
 * receivers register through ActionReceiverRegistry. Nothing is sent before the infrastructure has
 * a context.
 */
public final class Broadcaster {

    private Broadcaster() {
    }

    public static void send(String action) {
        send(action, null);
    }

    public static void send(String action, Bundle extras) {
        Context context = Infra.instance.getApplicationContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendBroadcast(String action) {
        send(action, null);
    }

    public static void sendBroadcastWithExtras(String action, Bundle extras) {
        send(action, extras);
    }

    public static void broadcast(String action, Bundle extras) {
        send(action, extras);
    }
}
