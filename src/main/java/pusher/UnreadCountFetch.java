package pusher;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.foreground.Callback2;
import app.network.RequestDispatcher;
import com.evdedex.infra.network.http.request.UrlHttpRequest;
import core.MessagingManager;

/**
 * Fetches from the push service how many pushed messages the consumer has not read: GET
 * {pusher}/api/account/{brandId}/device/unread-count?appId=..&consumerId=.. answering
 * {"unreadCount": n, "dialogs": {dialogId: n}}. The per-dialog counts of the last answer are kept.
 */
public class UnreadCountFetch {

    private static volatile Map<String, Integer> unreadCountMapping;

    private final MessagingManager controller;
    private final String brandId;
    private final String appId;
    private final String token;
    private final Callback2<Integer, Exception> callback;

    public UnreadCountFetch(MessagingManager controller, String brandId, String appId, String token,
                            Callback2<Integer, Exception> callback) {
        this.controller = controller;
        this.brandId = brandId;
        this.appId = appId;
        this.token = token;
        this.callback = callback;
    }

    /** The unread counts by dialog id of the last answer, or null before one came. */
    public static Map<String, Integer> getUnreadCountMapping() {
        return unreadCountMapping;
    }

    public void fetch() {
        String base = PusherUrls.base(brandId);
        if (base == null) {
            callback.onError(new Exception("No push service domain for brand " + brandId));
            return;
        }
        String consumerId = controller.participantManager.getConsumerId(brandId);
        UrlHttpRequest request = new UrlHttpRequest(base + "/device/unread-count?appId=" + (appId == null ? "" : appId)
                + "&consumerId=" + (consumerId == null ? "" : consumerId));
        String bearer = token != null ? token : controller.brandManager.getToken(brandId);
        if (bearer != null) {
            request.addHeader("Authorization", "Bearer " + bearer);
        }
        request.setCallback(new Callback2<String, Exception>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result == null ? "{}" : result);
                    Map<String, Integer> mapping = new HashMap<>();
                    JSONObject dialogs = json.optJSONObject("dialogs");
                    if (dialogs != null) {
                        Iterator<String> keys = dialogs.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            mapping.put(key, dialogs.optInt(key));
                        }
                    }
                    unreadCountMapping = mapping;
                    callback.onSuccess(json.optInt("unreadCount"));
                } catch (Exception e) {
                    callback.onError(e);
                }
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
        RequestDispatcher.dispatch(request);
    }
}
