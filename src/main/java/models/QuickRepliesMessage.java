package models;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger2;
import conversation3.EventItem;
import preferences2.PreferenceStore;

/**
 * The quick replies (answer buttons) an agent sent with a message: the buttons' JSON, the
 * message's sequence and time. The newest one is kept for the brand (in the preferences) until
 * the consumer answers.
 */
public class QuickRepliesMessage {

    private static final String KEY = "KEY_QUICK_REPLIES";

    private final String brandId;
    private final String quickReplies;
    private final int sequence;
    private final long timestamp;

    public QuickRepliesMessage(String brandId, String quickReplies, int sequence, long timestamp) {
        this.brandId = brandId;
        this.quickReplies = quickReplies;
        this.sequence = sequence;
        this.timestamp = timestamp;
    }

    /** The quick replies of an agent's event, or null when it has none. */
    public static QuickRepliesMessage fromEvent(String brandId, EventItem item) {
        if (item.event == null || item.event.quickReplies == null) {
            return null;
        }
        return new QuickRepliesMessage(brandId, item.event.quickReplies.toString(), item.sequence, item.timestamp);
    }

    /** The quick replies kept for the brand, or null. */
    public static QuickRepliesMessage load(String brandId) {
        String stored = PreferenceStore.getInstance().getStringValue(KEY, brandId, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            return new QuickRepliesMessage(brandId, json.getString("quickReplies"), json.optInt("sequence", -1),
                    json.optLong("timestamp"));
        } catch (JSONException e) {
            Logger2.instance.warning("QuickRepliesMessage", "Stored quick replies unreadable: " + e.getMessage());
            return null;
        }
    }

    /** Keeps these quick replies for the brand. */
    public void save() {
        JSONObject json = new JSONObject();
        try {
            json.put("quickReplies", quickReplies);
            json.put("sequence", sequence);
            json.put("timestamp", timestamp);
        } catch (JSONException e) {
            return;
        }
        PreferenceStore.getInstance().setStringValue(KEY, brandId, json.toString());
    }

    public boolean isNewerThan(QuickRepliesMessage other) {
        return other == null || sequence > other.sequence || (sequence == other.sequence && timestamp > other.timestamp);
    }

    public String getQuickReplies() {
        return quickReplies;
    }

    public int getSequence() {
        return sequence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "QuickRepliesMessage{seq " + sequence + ", " + quickReplies + "}";
    }
}
