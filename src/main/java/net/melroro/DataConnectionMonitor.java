/*
 * Listens for Android connectivity broadcasts and turns them into ConnectionEvent objects, which
 * it hands to the CallEventHandler through the inherited dispatch. onStart registers an inner
 * ConnectivityIntentReceiver for connectivity changes and data connection failures, plus data
 * state changes unless the AnonymousConfig anonymizes private IPs; onStop unregisters it. Each
 * broadcast is routed by action: a connectivity change becomes a NetworkInfoConnectionEvent, and a
 * data state change becomes a StringConnectionEvent once its APN is matched to a NetworkInfo.
 * Failures are only logged. Every event carries the time the broadcast arrived, taken before any
 * processing.
 */
package net.melroro;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.internal.provider.impl.connection.source.ConnectionEvent;

import anonymous.AnonymousConfig;

import app.log.LogHelper;

import app.voice.BaseCallDispatcher;
import app.voice.CallEventHandler;

import net.elrara.NetworkAddresses;

public class DataConnectionMonitor extends BaseCallDispatcher {
    private static final String LOG_TAG = "ACME-EQ-PDP-SLM";

    public final Context context;
    public final AnonymousConfig policy;
    public final ConnectivityManager connectivityManager;
    /**
     * Set by onStart and cleared by onStop. The receiver is an inner class, so it reads isStarted
     * and calls the handlers of this monitor.
     */
    public ConnectivityIntentReceiver receiver;

    public DataConnectionMonitor(Context context,
                                 CallEventHandler callback,
                                 AnonymousConfig policy) {
        super(callback);
        this.context = context;
        this.policy = policy;
        // Resolved once here; if it is null, findNetworkInfoByApn finds nothing.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean onStart() {
        LogHelper.verbose(LOG_TAG, "onAllSocketStarted()");
        try {
            this.receiver = new ConnectivityIntentReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("android.intent.action.DATA_CONNECTION_FAILED");
            if (!this.policy.isAnonymousFor(AnonymousFilter.IP_PRIVATE)) {
                // Data state changes are only listened to when private IPs are not anonymized
                filter.addAction("android.intent.action.ANY_DATA_STATE");
            }

            // The started flag is raised before registration because the receiver drops and
            // unregisters itself on any broadcast that arrives while isStarted is false.
            started = true;
            context.registerReceiver(receiver, filter);
            return true;
        } catch (Exception exc) {
            LogHelper.debug(LOG_TAG, "Failed to start " + exc);
            return false;
        }
    }

    @Override
    public void onStop() {
        LogHelper.verbose(LOG_TAG, "onStop()");
        try {
            // Errors from unregistering are caught and logged, so the field is still cleared when
            // the receiver was never registered.
            context.unregisterReceiver(receiver);
        } catch (Exception exc) {
            LogHelper.debug(LOG_TAG, "Failed to stop " + exc);
        }
        receiver = null;
    }

    @SuppressLint("MissingPermission")
    public final NetworkInfo findNetworkInfoByApn(String apn) {
        if (connectivityManager != null) {
            NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
            if (infos.length > 0) {
                for (NetworkInfo info : infos) {
                    if (apn.equals(info.getExtraInfo())) {
                        return info;
                    }
                }
            }
        }

        return null;
    }

    public final void onAnyDataStateReceived(Context context,
                                             long beforeProcessingTS,
                                             Intent intent) {
        LogHelper.verbose(LOG_TAG, "onReceiveAnyDataState()");

        // Retrieve APN name.
        String apn = intent.getStringExtra("apn");
        // Without the APN the NetworkInfo lookup cannot run, so the broadcast is dropped.
        if (apn == null) {
            // APN name not set in broadcast intent. Unable to process event.
            LogHelper.info(LOG_TAG, "Receive broadcast information without APN");
            return;
        }

        // Retrieve other parameters.
        String state = intent.getStringExtra("state");
        String reason = intent.getStringExtra("reason");
        String interfaceName = intent.getStringExtra("iface");

        // Retrieve network information
        NetworkInfo networkInfos = findNetworkInfoByApn(apn);
        if (networkInfos != null) {
            // Create event and dispatch it.
            ConnectionEvent event = new StringConnectionEvent(beforeProcessingTS, apn, state, networkInfos.getType(), reason, NetworkAddresses.resolveAddress(context, networkInfos.getType(), interfaceName));
            dispatch(event);
        } else {
            LogHelper.info(LOG_TAG, "networkInfo=NULL,state=" + state + ",reason=" + reason);
        }
    }

    public final void onConnectivityChanged(Context context,
                                            long beforeProcessingTS,
                                            Intent intent) {
        LogHelper.verbose(LOG_TAG, "onReceiveConnectivityAction()");

        NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        // Unlike the data state path, no interface name is known here, so resolveAddress gets
        // null. The APN, type, reason and state all come from the NetworkInfo extra.
        ConnectionEvent event = new NetworkInfoConnectionEvent(beforeProcessingTS, netInfo.getExtraInfo(), netInfo.getType(), netInfo.getReason(), netInfo.getState(), NetworkAddresses.resolveAddress(context, netInfo.getType(), null));
        dispatch(event);

        // The reason and failover extras are only logged; they do not reach the event.
        LogHelper.info(LOG_TAG, "networkInfo=" + netInfo.toString() + ",reason=" + intent.getStringExtra(ConnectivityManager.EXTRA_REASON) + ",isFailOver=" + intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false));
    }

    public final void onConnectionFailed(long beforeProcessingTS, Intent intent) {
        LogHelper.info(LOG_TAG, "Connection failed (" + intent.getStringExtra("reason") + ")");
    }

    public class ConnectivityIntentReceiver extends BroadcastReceiver {

        /**
         * {@inheritDoc}
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Create time stamp before processing
            LogHelper.verbose(LOG_TAG, "onReceive()");
            // Taken first so that the event time reflects arrival, not the time spent logging and
            // resolving addresses.
            long beforeProcessingTS = System.currentTimeMillis();
            if (!isStarted()) {
                // Running flag not set, try to unregister myself.
                LogHelper.debug(LOG_TAG, "Not running, try to unregister broadcast");
                // The application context is used to unregister. An IllegalArgumentException means
                // the receiver was already gone, and it is ignored.
                Context appContext = context.getApplicationContext();
                if (appContext != null) {
                    try {
                        appContext.unregisterReceiver(this);
                    } catch (IllegalArgumentException e) {
                        LogHelper.debug(LOG_TAG, "Receiver already unregistered");
                    }
                }
                return;
            }

            if (intent == null) {
                // Intent is null. Nothing to do.
                return;
            }

            // Log received data for debug
            StringBuffer buffer = new StringBuffer();
            // Every extra is appended as a key and value pair, for the debug log only.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    buffer.append(key).append(": ").append(bundle.get(key)).append(", ");
                }
            }
            LogHelper.debug(LOG_TAG, "Data from broadcast [," + intent.getAction() + ",]: " + buffer);
            // Handlers receive the application context. Any action outside the three registered
            // ones is ignored.
            switch (intent.getAction()) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    onConnectivityChanged(context.getApplicationContext(), beforeProcessingTS, intent);
                    break;

                case "android.intent.action.ANY_DATA_STATE":
                    onAnyDataStateReceived(context.getApplicationContext(), beforeProcessingTS, intent);
                    break;

                case "android.intent.action.DATA_CONNECTION_FAILED":
                    onConnectionFailed(beforeProcessingTS, intent);
                    break;

                default:
                    // Do nothing
            }
        }
    }
}
