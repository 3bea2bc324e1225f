package com.evdedex.infra.messaging_ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.foreground.ActionReceiverRegistry;
import core.MessagingManager;
import core.ServiceLocator;

/**
 * The bar at the top of the conversation that shows while the chat is connecting; it hides once
 * the connection is up. A tap while disconnected asks the screen to authenticate again. The screen
 * sets it on resume; from setListener to release it follows the socket-ready broadcast itself.
 */
public class ConnectionStatusController extends AppCompatTextView {

    private ConversationView listener;
    private boolean connected = true;
    private ActionReceiverRegistry socketReceiver;

    public ConnectionStatusController(Context context) {
        this(context, null);
    }

    public ConnectionStatusController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (!connected && listener != null) {
                listener.startAuthentication();
            }
        });
    }

    public void setListener(ConversationView listener) {
        this.listener = listener;
        if (socketReceiver == null) {
            socketReceiver = new ActionReceiverRegistry.Builder().addAction("BROADCAST_KEY_SOCKET_READY_ACTION").build(this::onSocketReady);
        }
    }

    /** As the screen's onResume: shown while the brand's socket is not ready and a connection is on its way. */
    private void onSocketReady(Context context, Intent intent) {
        String brandId = intent.getStringExtra("BROADCAST_KEY_BRAND_ID");
        MessagingManager manager = ServiceLocator.getInstance().getMessagingManager();
        updateStatus(intent.getBooleanExtra("BROADCAST_KEY_SOCKET_READY_EXTRA", false),
                manager.connectionManager.hasPendingConnection(brandId) | manager.brandManager.isInUnAuthMode(brandId));
    }

    /** Shown while not connected and a connection is in progress; hidden otherwise. */
    public void updateStatus(boolean connected, boolean connecting) {
        this.connected = connected;
        setVisibility(!connected && connecting ? View.VISIBLE : View.GONE);
    }

    public void release() {
        listener = null;
        if (socketReceiver != null) {
            socketReceiver.stop();
            socketReceiver = null;
        }
    }
}
