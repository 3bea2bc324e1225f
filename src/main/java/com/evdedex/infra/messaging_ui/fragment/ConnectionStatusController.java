package com.evdedex.infra.messaging_ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The bar at the top of the conversation that shows while the chat is connecting; it hides once
 * the connection is up. A tap while disconnected asks the screen to authenticate again.
 */
public class ConnectionStatusController extends AppCompatTextView {

    private ConversationView listener;
    private boolean connected = true;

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
    }

    /** Shown while not connected and a connection is in progress; hidden otherwise. */
    public void updateStatus(boolean connected, boolean connecting) {
        this.connected = connected;
        setVisibility(!connected && connecting ? View.VISIBLE : View.GONE);
    }

    public void release() {
        listener = null;
    }
}
