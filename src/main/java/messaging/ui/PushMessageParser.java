/*
 * Turns an incoming push notification, given as a string map or a Bundle, into a PushMessage. The
 * map entry point copies the entries into a Bundle and delegates, turning any exception into a
 * logged error and a null result. The Bundle parser splits the display text, reads optional fields
 * from a JSON payload string, and copies them onto the message. When both campaign ids are present
 * and a Context is given, the message is also handed to PushStore and a delivery event is logged
 * through Infra.
 */
package messaging.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import markdown.MarkdownConverter;

import com.evdedex.infra.CampaignInfo;
import com.evdedex.infra.Infra;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.eventmanager.Event;
import com.evdedex.infra.model.PushMessage;

import linkpreview.TextUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger2;

import app.push.PushStore;

public class PushMessageParser {


    public static final String TAG = "z";

    /**
     * Each map entry becomes a string extra under the same key, so the Bundle parser can read the
     * same keys the map carried.
     */
    public static Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /**
     * Returns null on any failure, including malformed payload JSON and non-numeric campaign or
     * look-back ids, so callers must check for null.
     */
    public static PushMessage parsePushMessageMap(String brandId, Context context, Map<String, String> data) {
        try {
            Bundle bundle = toBundle(data);
            return parsePushMessageBundle(brandId, context, bundle);
        } catch (Exception e) {
            Logger2.instance.errorWithThrowable(TAG, ErrorCode.ERR_0000010A, "Push message parsing error", e);
            return null;
        }
    }

    public static PushMessage parsePushMessageBundle(String brandId, Context context, Bundle pushNotificationBundle) throws JSONException {
        String appTitle = "";
        String appText = "";
        String pushText = pushNotificationBundle.getString("message");
        String collapseKey = pushNotificationBundle.getString("collapse_key");
        String contentTitle = pushNotificationBundle.getString("title");
        // Reconstruct 'message_title' and 'message_text' if possible:
        if (!TextUtils.isEmpty(pushText)) {
            // Only the first colon splits: "Agent: Hi: there" gives title "Agent" and text "Hi:
            // there"; text without a colon is kept whole, untrimmed and without markdown
            // conversion.
            int index = pushText.indexOf(":");
            if (index != -1) {
                appTitle = pushText.substring(0, index).trim();
                appText = pushText.substring(index + 1).trim();
                if (TextUtil.isMarkdownMessage(appText)) {
                    appText = MarkdownConverter.Companion.convert(appText);
                }
            } else {
                appText = pushText;
            }
        }

        PushMessage pushMessage = new PushMessage(brandId, appTitle, appText);
        String payload = pushNotificationBundle.getString("payload");

        String conversationId = "";
        String pushOrigin = "";
        String badge = "";
        String leEngagementId = "";
        String leCampaignId = "";
        boolean isProactivePush = false;
        String lookBackPeriod = "";
        String agentPid = "";
        String transactionId = "";
        String event = "";


        // A non-empty title extra is applied after the message was built with the split title.
        if (!TextUtils.isEmpty(contentTitle)) {
            pushMessage.setTitle(contentTitle);
        }


        // Without a payload every payload-derived field stays an empty string or false, and those
        // empty values are still passed to the setters below.
        if (!TextUtils.isEmpty(payload)) {
            // Throws JSONException on a malformed payload; optString and optBoolean give "" and
            // false for missing keys, so absent fields keep their defaults.
            JSONObject payloadObject = new JSONObject(payload);
            conversationId = payloadObject.optString("conversationId");
            pushOrigin = payloadObject.optString("backendService");
            leEngagementId = payloadObject.optString("leEngagementId");
            leCampaignId = payloadObject.optString("leCampaignId");
            isProactivePush = payloadObject.optBoolean("isProactivePush");
            if (!isProactivePush) {
                // c2m pushes count as proactive even without the flag
                isProactivePush = pushOrigin.equals("c2m");
            }
            lookBackPeriod = payloadObject.optString("lookBackPeriod");
            agentPid = payloadObject.optString("agentPid");
            transactionId = payloadObject.optString("transactionId");
            event = payloadObject.optString("event");
            badge = payloadObject.optString("badge");

            // Update badge if exists
            if (!TextUtils.isEmpty(badge)) {
                // Only plain digit strings are parsed: "5" sets badge 5, while "-1" or "5a" leave
                // the badge untouched.
                if (TextUtils.isDigitsOnly(badge)) {
                    pushMessage.setBadge(Integer.parseInt(badge));
                }
            }

            // Update event if exists
            if (!TextUtils.isEmpty(event)) {
                pushMessage.setRichMessageContent(event);
            }

        }

        // Update conversation id
        pushMessage.setConversationId(conversationId);

        // Update collapse key
        pushMessage.setCollapseKey(collapseKey);

        // Update push origin
        pushMessage.setPushOrigin(pushOrigin);

        // Update transaction id
        pushMessage.setTransactionId(transactionId);

        // Campaign info needs both the engagement id and the campaign id
        if (!TextUtils.isEmpty(leEngagementId) && !TextUtils.isEmpty(leCampaignId)) {
            // The outbound message is the raw "message" extra, colon prefix included, not the
            // split text.
            pushMessage.setOutboundMessage(pushText);
            // Long.valueOf throws NumberFormatException for non-numeric ids, which escapes this
            // method and becomes a null result in parsePushMessageMap.
            pushMessage.setCampaignInfo(new CampaignInfo(Long.valueOf(leCampaignId), Long.valueOf(leEngagementId),
                    isProactivePush));

            if (!TextUtils.isEmpty(lookBackPeriod)) {
                // Set only when present, and it must also be numeric.
                pushMessage.setLookBackPeriod(Long.valueOf(lookBackPeriod));
            }

            // Update agent PID
            pushMessage.setAgentPid(agentPid);

            // Without a context, the push is not stored and the delivery event is skipped, but the
            // campaign fields above are still set.
            if (context != null) {
                // init runs immediately before each hand-off from this path, using the application
                // context rather than the caller's.
                PushStore.INSTANCE.init(context.getApplicationContext());
                PushStore.INSTANCE.handlePushMessage(brandId, pushMessage);

                // The delivery event carries the payload transaction id and is logged after the
                // message is stored.
                Infra.instance.getEventManagerService().logEvent(brandId, transactionId,
                        true, Event.DELIVERY, null, null, context.getApplicationContext());
            }
        }

        // Without both campaign ids the message is returned unstored and no event is logged.
        return pushMessage;
    }

}
