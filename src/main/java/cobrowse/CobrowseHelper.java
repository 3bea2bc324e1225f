package cobrowse;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdedex.api.response.model.DialogData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.conversation2.ConversationEvent;
import app.logging.Logger2;
import app.profile.CobrowseSession;
import core.MessagingManager;
import linkpreview.Broadcaster;

/**
 * Keeps the cobrowse session of each cobrowse dialog as the conversation updates report it, and
 * tells the chat screen (BROADCAST_COBROWSE_RECEIVED) when a tracked session ends.
 */
public class CobrowseHelper {

    private static final String TAG = "CobrowseHelper";

    public static final CobrowseHelper instance = new CobrowseHelper();

    private final Map<String, CobrowseSession> sessions = new ConcurrentHashMap<>();

    /**
     * An active session becomes the tracked cobrowse dialog; an ended one is dropped, and if it
     * was the tracked one the screen is told to remove its card.
     */
    public void handleCobrowseEvent(String brandId, MessagingManager manager, DialogData dialog, ConversationEvent event, String agentId) {
        CobrowseSession session = dialog.metaData;
        if (session == null || TextUtils.isEmpty(dialog.dialogId)) {
            return;
        }
        if (session.dialogId == null) {
            session.dialogId = dialog.dialogId;
        }
        if (session.isActive()) {
            sessions.put(dialog.dialogId, session);
            manager.dialogManager.setCobrowseDialogId(dialog.dialogId);
        } else {
            sessions.remove(dialog.dialogId);
            if (dialog.dialogId.equals(manager.dialogManager.getCobrowseDialogId())) {
                notifyEnded(dialog.dialogId, "COLLABORATION_CALL_ENDED");
            }
        }
    }

    /**
     * The session of the dialog, or null when none is kept or its url differs from the given one.
     */
    public CobrowseSession getSession(String url, String dialogId) {
        CobrowseSession session = dialogId == null ? null : sessions.get(dialogId);
        if (session == null || (url != null && session.url != null && !url.equals(session.url))) {
            return null;
        }
        return session;
    }

    /**
     * The consumer ends ("endCall") or declines ("declineCall") the session of this url; it is
     * dropped and the screen is told to remove its card.
     */
    public void handleAction(String brandId, String url, String action) {
        for (Map.Entry<String, CobrowseSession> entry : sessions.entrySet()) {
            if (TextUtils.equals(url, entry.getValue().url)) {
                sessions.remove(entry.getKey());
                Logger2.INSTANCE.debug(TAG, "handleAction: " + action + " for dialog " + entry.getKey());
                notifyEnded(entry.getKey(), "declineCall".equals(action) ? "COLLABORATION_CALL_DECLINED" : "COLLABORATION_CALL_ENDED_BY_CONSUMER");
                return;
            }
        }
    }

    private void notifyEnded(String dialogId, String automaticMessageKey) {
        Bundle data = new Bundle();
        data.putString("dialogId", dialogId);
        data.putString("automaticMessageKey", automaticMessageKey);
        data.putBoolean("newMessages", false);
        Broadcaster.send("BROADCAST_COBROWSE_RECEIVED", data);
    }
}
