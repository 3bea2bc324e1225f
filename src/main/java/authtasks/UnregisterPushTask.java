package authtasks;

import com.evdedex.infra.PushUnregisterType;

import org.json.JSONException;
import org.json.JSONObject;

import app.foreground.Callback2;
import app.foreground.Executable;
import core.MessagingManager;

/**
 * Unregisters the device from the brand's push messages (all of them, or the agent's), or just
 * tells the push service the consumer logged out.
 */
public class UnregisterPushTask implements Executable {

    private final MessagingManager manager;
    private final String brandId;
    private final String appInstallId;
    private final PushUnregisterType unregisterType;
    private final Callback2<Void, Exception> callback;
    private final boolean sendUnregister;

    public UnregisterPushTask(MessagingManager manager, String brandId, String appInstallId, PushUnregisterType unregisterType,
                              Callback2<Void, Exception> callback, boolean sendUnregister) {
        this.manager = manager;
        this.brandId = brandId;
        this.appInstallId = appInstallId;
        this.unregisterType = unregisterType;
        this.callback = callback;
        this.sendUnregister = sendUnregister;
    }

    /** The logout notice only. */
    public UnregisterPushTask(MessagingManager manager, String brandId, String appInstallId) {
        this(manager, brandId, appInstallId, PushUnregisterType.NONE, null, false);
    }

    @Override
    public void execute() {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appInstallId);
            body.put("consumerId", manager.participantManager.getConsumerId(brandId));
            body.put("type", unregisterType.name());
        } catch (JSONException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        String action = sendUnregister && unregisterType != PushUnregisterType.NONE ? "unregister" : "logout";
        PushRequest.send(brandId, action, manager.brandManager.getToken(brandId), body, callback);
    }
}
