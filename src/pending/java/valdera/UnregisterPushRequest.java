/*
 * Builds and interprets a request that deletes a device's push registration. The constructor
 * passes null for two of the superclass arguments. toJson sends the app id, lpid and platform,
 * plus a softDelete flag that is true only for an agent-type unregister whose auth type equals
 * AUTH. handleError treats a failure whose message contains "Token not found" as success and any
 * other failure as an error. handleSuccess reports success only for a non-empty body.
 */
package valdera;

import android.text.TextUtils;

import app.logging.Logger2;
import com.evdedex.infra.PushUnregisterType;
import com.evdedex.infra.auth.LPAuthenticationType;
import com.evdedex.infra.errors.ErrorCode;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request and response of deleting push registration token
 */
public class UnregisterPushRequest extends PushRequest {

    /**
     * Read by toJson; it stays null unless setUnregisterType is called, and null makes softDelete
     * false.
     */
    public PushUnregisterType unregisterType;

    public UnregisterPushRequest(String brandId,
                                 String appId,
                                 String accountId,
                                 String platform,
                                 String deviceId,
                                 List<String> certificatePinningKeys) {
        super(brandId, appId, accountId, null, null, platform, deviceId, certificatePinningKeys);
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public UnregisterPushRequest setUnregisterType(PushUnregisterType unregisterType) {
        this.unregisterType = unregisterType;
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A JSONException is ignored, and the partly filled object is returned.
        try {
            json.put("appId", this.appId);
            json.put("lpid", this.lpId);
            json.put("platform", this.platform);
            // Objects.equals accepts a null authType, which is compared with the enum constant's
            // name. Example: AGENT with authType "AUTH" gives softDelete true. AGENT with any
            // other or null auth type, or any other unregister type, gives false.
            if (unregisterType == PushUnregisterType.AGENT && Objects.equals(authType, LPAuthenticationType.AUTH.name())) {
                json.put("softDelete", true);
            } else {
                json.put("softDelete", false);
            }
        } catch (JSONException ignored) {
        }
        return json;

    }

    @Override
    public void handleError(Exception exception) {
        // A null exception, or a null callback below, means nothing is reported.
        if (exception != null) {

            Logger2.instance.debugWithThrowable("UnregisterPushRequest", "onError ", exception);


            if (callback != null) {
                // A "Token not found" reply means nothing is registered, so it is reported as
                // success. An exception without a message is reported as an error.
                if (exception.getMessage() != null && exception.getMessage().contains("Token not found")) {
                    Logger2.instance.debug("UnregisterPushRequest", "handleError: token not found on pusher. Return success");
                    callback.onSuccess(null);
                } else {
                    // Any other failure is wrapped in a new exception, with the original exception
                    // attached as its cause.
                    callback.onError(new Exception("Failed to unregister to pusher. response message = ", exception));
                }
            }
        }
    }

    @Override
    public void handleSuccess(String response) {
        // An empty or null body is only logged as an error.
        if (!TextUtils.isEmpty(response)) {
            Logger2.instance.debug("UnregisterPushRequest", "onSuccess " + response);
            if (callback != null) {
                // Success passes null, the same as the token-not-found case.
                callback.onSuccess(null);
            }
        } else {
            Logger2.instance.error("UnregisterPushRequest", ErrorCode.ERR_0000004D, "Unregister pusher with empty response");
        }
    }
}
