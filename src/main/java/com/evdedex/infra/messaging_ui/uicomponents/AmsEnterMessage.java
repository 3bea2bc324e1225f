package com.evdedex.infra.messaging_ui.uicomponents;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.orange.orangeetmoi.R;

import core.ServiceLocator;
import db.BrandIdProvider;
import db.EnterMessageListener;
import preferences2.PreferenceStore;

/**
 * The message input of the conversation: an attach button that opens the attachment menu, the
 * text field and the send button. The typed text is kept per brand while the screen is paused.
 */
public class AmsEnterMessage extends LinearLayout {

    private static final String TYPED_TEXT_KEY = "KEY_TYPED_TEXT";

    private final Button attachButton;
    private final EditText textInput;
    private final Button sendButton;

    private BrandIdProvider brandIdProvider;
    private EnterMessageListener listener;
    private AttachmentMenu overflowMenu;
    private boolean inputEnabled = true;
    private boolean socketOpen;

    public AmsEnterMessage(Context context) {
        this(context, null);
    }

    public AmsEnterMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        attachButton = new Button(context);
        attachButton.setText(R.string.lp_attach);
        attachButton.setOnClickListener(v -> {
            if (overflowMenu != null) {
                overflowMenu.toggle();
            }
        });
        addView(attachButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textInput = new EditText(context);
        textInput.setHint(R.string.lp_enter_message_hint);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before == 0 && count > 0 && start == 0 && listener != null) {
                    listener.onTypingStarted();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtons();
            }
        });
        addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        sendButton = new Button(context);
        sendButton.setText(R.string.lp_send);
        sendButton.setOnClickListener(v -> send());
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        updateButtons();
    }

    /** Told of every change of the typed text. */
    public void addTextWatcher(TextWatcher watcher) {
        textInput.addTextChangedListener(watcher);
    }

    public void removeTextWatcher(TextWatcher watcher) {
        textInput.removeTextChangedListener(watcher);
    }

    public void setBrandIdProvider(BrandIdProvider brandIdProvider) {
        this.brandIdProvider = brandIdProvider;
    }

    public void setEnterMessageListener(EnterMessageListener listener) {
        this.listener = listener;
    }

    public void setOverflowMenu(AttachmentMenu menu) {
        this.overflowMenu = menu;
    }

    public void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
        textInput.setEnabled(enabled);
        updateButtons();
    }

    /** Files can only be attached while the socket is open. */
    public void setSocketOpen(boolean open) {
        this.socketOpen = open;
        updateButtons();
    }

    public void onConnectionChanged(boolean connected) {
        setSocketOpen(connected);
    }

    public void onPause() {
        if (brandIdProvider != null) {
            PreferenceStore.getInstance().setString(TYPED_TEXT_KEY, brandIdProvider.getBrandId(), textInput.getText().toString());
        }
    }

    public void onResume() {
        if (brandIdProvider != null && TextUtils.isEmpty(textInput.getText())) {
            textInput.setText(PreferenceStore.getInstance().getString(TYPED_TEXT_KEY, brandIdProvider.getBrandId(), ""));
        }
    }

    /** The text as typed, trimmed, goes to the brand; the field is emptied. */
    public void send() {
        String text = textInput.getText().toString().trim();
        if (text.isEmpty() || brandIdProvider == null) {
            return;
        }
        ServiceLocator.getInstance().getMessagingManager().sendTextMessage(brandIdProvider.getTargetId(), brandIdProvider.getBrandId(), text, null);
        textInput.setText("");
        PreferenceStore.getInstance().remove(TYPED_TEXT_KEY, brandIdProvider.getBrandId());
    }

    private void updateButtons() {
        sendButton.setEnabled(inputEnabled && textInput.getText().toString().trim().length() > 0);
        attachButton.setEnabled(inputEnabled && socketOpen);
        if (!attachButton.isEnabled() && overflowMenu != null) {
            overflowMenu.hide();
        }
    }
}
