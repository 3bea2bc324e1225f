package typing;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;
import com.evdedex.infra.model.types.ChatState;

import core.ServiceLocator;
import db.BrandIdProvider;
import sdk.IdRes;

/**
 * Tells the agent when the consumer is typing: COMPOSING when the text changes, ACTIVE again
 * after a pause in typing, when the screen stops or when the conversation ends.
 */
public class TypingController {

    private static final long PAUSE_MS = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BrandIdProvider brandIdProvider;
    private final AmsEnterMessage enterMessage;
    private final Runnable pauseTask = this::sendActive;
    private boolean started;
    private boolean composing;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onTyped(s.length() > 0);
        }
    };

    public TypingController(Activity activity, Resources resources, View rootView, BrandIdProvider brandIdProvider) {
        this.brandIdProvider = brandIdProvider;
        View input = rootView == null ? null : rootView.findViewById(IdRes.enterMessage);
        this.enterMessage = input instanceof AmsEnterMessage ? (AmsEnterMessage) input : null;
        if (enterMessage != null) {
            enterMessage.addTextWatcher(watcher);
        }
    }

    public void start(String brandId) {
        started = true;
    }

    public void stop() {
        dismiss();
        started = false;
    }

    /** The consumer is no longer typing. */
    public void dismiss() {
        handler.removeCallbacks(pauseTask);
        if (composing) {
            sendActive();
        }
    }

    public void release() {
        stop();
        if (enterMessage != null) {
            enterMessage.removeTextWatcher(watcher);
        }
    }

    private void onTyped(boolean hasText) {
        if (!started) {
            return;
        }
        handler.removeCallbacks(pauseTask);
        if (!hasText) {
            if (composing) {
                sendActive();
            }
            return;
        }
        if (!composing) {
            composing = true;
            send(ChatState.COMPOSING);
        }
        handler.postDelayed(pauseTask, PAUSE_MS);
    }

    private void sendActive() {
        composing = false;
        send(ChatState.ACTIVE);
    }

    private void send(ChatState state) {
        ServiceLocator.getInstance().getMessagingManager().sendChatState(brandIdProvider.getTargetId(), brandIdProvider.getBrandId(), state);
    }
}
