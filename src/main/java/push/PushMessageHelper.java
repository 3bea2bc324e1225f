package push;

import com.evdedex.infra.CampaignInfo;
import com.evdedex.infra.model.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.logging.Logger2;
import messaging.ui.PushMessageParser;

/**
 * The data of the chat pushes handed to the SDK, kept as JSON ("mapping") so the conversation
 * screen can show an outbound campaign's message: the pending one until it is taken, the last one
 * for good.
 */
public enum PushMessageHelper {
    instance;

    private static final String TAG = "PushMessageHelper";

    private String pendingMapping;
    private String lastMapping;

    /** Keeps the data of a push just received. */
    public synchronized void onPushReceived(Map<String, String> data) {
        String mapping = new JSONObject(data).toString();
        pendingMapping = mapping;
        lastMapping = mapping;
    }

    public synchronized boolean hasPendingMessage() {
        return pendingMapping != null;
    }

    /** The pending push's data; it is no longer pending once taken. */
    public synchronized String getPendingMapping() {
        String mapping = pendingMapping;
        pendingMapping = null;
        return mapping;
    }

    public synchronized String getLastMapping() {
        return lastMapping;
    }

    /** The push message of the data, or null when it can't be read. */
    public PushMessage parsePushMessage(String mappingJson, String brandId) {
        Map<String, String> data = toMap(mappingJson);
        return data == null ? null : PushMessageParser.parsePushMessageMap(brandId, null, data);
    }

    public String getMessageText(String mappingJson, String brandId) {
        PushMessage pushMessage = parsePushMessage(mappingJson, brandId);
        return pushMessage == null ? null : pushMessage.getMessage();
    }

    public String getCampaignId(String mappingJson, String brandId) {
        PushMessage pushMessage = parsePushMessage(mappingJson, brandId);
        CampaignInfo campaignInfo = pushMessage == null ? null : pushMessage.getCampaignInfo();
        return campaignInfo == null || campaignInfo.getCampaignId() == null ? null : String.valueOf(campaignInfo.getCampaignId());
    }

    private static Map<String, String> toMap(String mappingJson) {
        if (mappingJson == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(mappingJson);
            Map<String, String> data = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, json.optString(key));
            }
            return data;
        } catch (JSONException e) {
            Logger2.instance.warning(TAG, "Could not read the push data: " + e.getMessage());
            return null;
        }
    }
}
