package com.evdedex.infra.messaging_ui.notification;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evdedex.infra.Infra;

/**
 * Keeps the push messages of each brand shown in the status bar (one notification per brand),
 * and clears them when the conversation is seen or the consumer logs out.
 */
public class NotificationController {

    public static final NotificationController instance = new NotificationController();

    private final Map<String, List<String>> messagesByBrand = new HashMap<>();

    /** Records a message shown in the brand's notification. */
    public synchronized void addMessage(String brandId, String message) {
        List<String> messages = messagesByBrand.get(brandId);
        if (messages == null) {
            messages = new ArrayList<>();
            messagesByBrand.put(brandId, messages);
        }
        messages.add(message);
    }

    /** The messages shown in the brand's notification. */
    public synchronized List<String> getMessages(String brandId) {
        List<String> messages = messagesByBrand.get(brandId);
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    /** The id of the brand's notification. */
    public static int notificationId(String brandId) {
        return brandId == null ? 0 : brandId.hashCode();
    }

    /** The brand's conversation is on screen: its notification goes away. */
    public synchronized void clearMessagesForBrand(Context context, String brandId) {
        messagesByBrand.remove(brandId);
        NotificationManager manager = context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId(brandId));
        }
    }

    /** Removes every brand's notification. */
    public synchronized void clear() {
        Context context = Infra.instance.getApplicationContext();
        for (String brandId : new ArrayList<>(messagesByBrand.keySet())) {
            clearMessagesForBrand(context, brandId);
        }
    }

    /** Forgets the shown messages (the notifications stay until dismissed). */
    public synchronized void reset() {
        messagesByBrand.clear();
    }
}
