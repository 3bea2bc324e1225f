/*
 * Collects broadcast action names through Builder and registers one receiver for all of them with
 * the app-wide LocalBroadcastManager, forwarding every received intent to a single ActionListener.
 * Registration happens inside the constructor, so a built registry is already listening; start and
 * stop toggle the started flag around registerAll and unregisterAll.
 */
package app.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdedex.infra.Infra;

import java.util.ArrayList;
import java.util.List;

public class ActionReceiverRegistry {

    private final List<String> actions;
    private final ActionListener listener;
    public final ActionBroadcastReceiver receiver;
    public boolean started;

    private ActionReceiverRegistry(Builder builder, ActionListener listener) {
        actions = builder.actions;
        this.listener = listener;
        this.receiver = new ActionBroadcastReceiver();
        // Already started on construction; calling start() again has no effect until stop() is
        // called.
        start();
    }

    public void start() {
        // The guard keeps repeated start calls from registering the same receiver again for each
        // action.
        if (started) {
            return;
        }
        started = true;
        receiver.registerAll();
    }

    public void stop() {
        started = false;
        receiver.unregisterAll();
    }

    public boolean isStarted() {
        return started;
    }

    public class ActionBroadcastReceiver extends BroadcastReceiver {

        public LocalBroadcastManager receiverHelper = LocalBroadcastManager.getInstance(Infra.instance.getApplicationContext());

        public void registerAll() {
            // Each action gets its own IntentFilter; a Builder with no actions registers nothing,
            // yet started still becomes true.
            for (String eachAction : actions) {
                receiverHelper.registerReceiver(this, new IntentFilter(eachAction));
            }
        }

        public void unregisterAll() {
            // One call removes this receiver from every filter it was registered with.
            receiverHelper.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            listener.onAction(context, intent);
        }
    }

    public static class Builder {
        List<String> actions = new ArrayList<>();

        public Builder addAction(String action) {
            actions.add(action);
            return this;
        }

        public ActionReceiverRegistry build(ActionListener listener) {
            return new ActionReceiverRegistry(this, listener);
        }
    }

    public interface ActionListener {
        void onAction(Context context, Intent intent);
    }
}
