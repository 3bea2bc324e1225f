package pusher;

import org.json.JSONException;
import org.json.JSONObject;

import app.foreground.Callback2;
import app.foreground.Executable;
import app.network.RequestDispatcher;
import body.JsonObjectBody;
import com.evdedex.infra.network.http.request.HttpPostRequest;
import core.MessagingManager;

/**
 * Tells the push service the consumer read a dialog, so its pushed-message count goes back to 0:
 * POST {pusher}/api/account/{brandId}/device/read with the dialog and conversation. The callback
 * gets the conversation id the service answers (or "").
 */
public class RouteHelper implements Executable {

    private final MessagingManager controller;
    private final String brandId;
    private final String dialogId;
    private final String conversationId;
    private final Callback2<String, Exception> callback;

    public RouteHelper(MessagingManager controller, String brandId, String dialogId, String conversationId,
                       Callback2<String, Exception> callback) {
        this.controller = controller;
        this.brandId = brandId;
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.callback = callback;
    }

    @Override
    public void execute() {
        String base = PusherUrls.base(brandId);
        if (base == null) {
            callback.onError(new Exception("No push service domain for brand " + brandId));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("dialogId", dialogId);
            body.put("conversationId", conversationId);
            body.put("consumerId", controller.participantManager.getConsumerId(brandId));
        } catch (JSONException e) {
            callback.onError(e);
            return;
        }
        HttpPostRequest request = new HttpPostRequest(base + "/device/read");
        String token = controller.brandManager.getToken(brandId);
        if (token != null) {
            request.addHeader("Authorization", "Bearer " + token);
        }
        request.setBody(new JsonObjectBody(body));
        request.setCallback(new Callback2<String, Exception>() {
            @Override
            public void onSuccess(String result) {
                String answered = "";
                try {
                    answered = new JSONObject(result == null || result.isEmpty() ? "{}" : result).optString("conversationId");
                } catch (JSONException ignored) {
                    // an answer without JSON body keeps the stored conversation id
                }
                callback.onSuccess(answered);
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
        RequestDispatcher.dispatch(request);
    }
}
