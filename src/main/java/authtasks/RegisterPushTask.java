package authtasks;

import com.evdedex.infra.LPAuthenticationParams;
import com.evdedex.infra.PushType;

import org.json.JSONException;
import org.json.JSONObject;

import app.foreground.Callback2;
import app.foreground.Executable;
import core.MessagingManager;

/**
 * Registers the device's push token for the brand's messages.
 */
public class RegisterPushTask implements Executable {

    private final MessagingManager manager;
    private final String brandId;
    private final String appInstallId;
    private final String pushToken;
    private final PushType pushType;
    private final LPAuthenticationParams authParams;
    private final Callback2<Void, Exception> callback;

    public RegisterPushTask(MessagingManager manager, String brandId, String appInstallId, String pushToken, PushType pushType,
                            LPAuthenticationParams authParams, Callback2<Void, Exception> callback) {
        this.manager = manager;
        this.brandId = brandId;
        this.appInstallId = appInstallId;
        this.pushToken = pushToken;
        this.pushType = pushType;
        this.authParams = authParams;
        this.callback = callback;
    }

    @Override
    public void execute() {
        if (authParams != null) {
            manager.brandManager.setLPAuthenticationParams(brandId, authParams);
        }
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appInstallId);
            body.put("platform", pushType.name());
            body.put("token", pushToken);
            body.put("consumerId", manager.participantManager.getConsumerId(brandId));
        } catch (JSONException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        PushRequest.send(brandId, "register", manager.brandManager.getToken(brandId), body, callback);
    }
}
