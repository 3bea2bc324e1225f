package authtasks;

import org.json.JSONObject;

import app.foreground.Callback2;
import app.network.RequestDispatcher;
import body.JsonObjectBody;
import com.evdedex.infra.network.http.request.HttpPostRequest;
import preferences2.PreferenceStore;

/**
 * A call of the push service (domain stored as "pusher" for the brand): POST
 * {pusher}/api/account/{brandId}/device/{action} with the given body, signed with the consumer's
 * token. The callback is not told once the request was cancelled (see TaskCleaner).
 */
final class PushRequest {

    private PushRequest() {
    }

    static void send(String brandId, String action, String token, JSONObject body, Callback2<Void, Exception> callback) {
        String domain = PreferenceStore.getInstance().getString("pusher", brandId, null);
        if (domain == null || domain.isEmpty()) {
            if (callback != null) {
                callback.onError(new Exception("No push service domain for brand " + brandId));
            }
            return;
        }
        String base = domain.startsWith("http") ? domain : "https://" + domain;
        HttpPostRequest request = new HttpPostRequest(base + "/api/account/" + brandId + "/device/" + action);
        if (token != null) {
            request.addHeader("Authorization", "Bearer " + token);
        }
        request.setBody(new JsonObjectBody(body));
        final boolean[] cancelled = {false};
        final Runnable canceller = () -> cancelled[0] = true;
        TaskCleaner.add(canceller);
        request.setCallback(new Callback2<String, Exception>() {
            @Override
            public void onSuccess(String result) {
                TaskCleaner.remove(canceller);
                if (!cancelled[0] && callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(Exception error) {
                TaskCleaner.remove(canceller);
                if (!cancelled[0] && callback != null) {
                    callback.onError(error);
                }
            }
        });
        RequestDispatcher.dispatch(request);
    }
}
