/*
 * Sends an upload-token request and reports the result through a callback. toJson wraps the ids in
 * a GenerateUploadTokenMessage, and createResponseHandler returns a handler bound to this request.
 * That handler parses ms.UploadToken replies, routes StringResponse replies to an inner handler,
 * and reports success, error responses and lost sockets through responseCallback. setCallback must
 * be called before any response or loss event arrives, because each path calls
 * getCallback(...).onError or onSuccess, which throws NullPointerException on a null callback.
 */
package app.request4;

import android.text.TextUtils;

import app.foreground.Callback2;
import app.logging.Logger2;
import handler.BaseEventHandler;
import handler.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateUploadTokenRequest extends NamedRequest<GenerateUploadTokenMessage.GenerateUploadTokenResponse, GenerateUploadTokenRequest> {

    public String dialogId;
    public Callback2<Object, Throwable> responseCallback;
    public String formId;
    public String invitationId;

    public GenerateUploadTokenRequest(String name, String dialogId, String formId, String invitationId) {
        super(name);
        this.dialogId = dialogId;
        this.formId = formId;
        this.invitationId = invitationId;
    }

    /**
     * The id from getRequestId() is used as the envelope id, so the response can be matched to this
     * request.
     */
    @Override
    public String toJson() {
        GenerateUploadTokenMessage generateUploadTokenMessage = new GenerateUploadTokenMessage(dialogId, formId, invitationId);
        return generateUploadTokenMessage.toJsonString(getRequestId());
    }

    /**
     * Static accessor that the anonymous handlers below use to reach the callback of their
     * enclosing request.
     */
    public static Callback2 getCallback(GenerateUploadTokenRequest generateUploadTokenRequest) {
        return generateUploadTokenRequest.responseCallback;
    }

    @Override
    public String getRequestName() {
        return "GenerateUploadTokenRequest";
    }

    @Override
    public BaseEventHandler<GenerateUploadTokenMessage.GenerateUploadTokenResponse, GenerateUploadTokenRequest> createResponseHandler() {
        // The handler is an anonymous class, so GenerateUploadTokenRequest.this refers to the
        // request that created it. Each request therefore reports to its own callback.
        return new BaseEventHandler<GenerateUploadTokenMessage.GenerateUploadTokenResponse, GenerateUploadTokenRequest>() {

            @Override
            public String getResponseType() {
                return GenerateUploadTokenMessage.GenerateUploadTokenResponse.tokenType;
            }

            // Only the type "StringResponse" gets the inner handler. Every other type is left to
            // the base class lookup.
            @Override
            public BaseEventHandler findHandler(final String type) {
                if (TextUtils.equals(type, "StringResponse")) {
                    return new BaseEventHandler<StringResponse, BaseRequest>() {

                        @Override
                        public String getResponseType() {
                            return "StringResponse";
                        }

                        @Override
                        public StringResponse parse(JSONObject json) throws JSONException {
                            return new StringResponse(json);
                        }

                        @Override
                        public boolean handle(StringResponse response) {
                            Logger2 logger = Logger2.INSTANCE;
                            logger.debug("GenerateUploadTokenRequest", "Received String response (" + response.code + ").");
                            // Codes above 201 count as failures. For example, 400 calls onError
                            // and returns true, while 200 or 201 return false, so this handler
                            // does not claim the response.
                            if (response.code > 201) {
                                logger.warn("GenerateUploadTokenRequest", "Received bad response (" + response.code + ").");
                                getCallback(GenerateUploadTokenRequest.this).onError(new Exception());
                                return true;
                            } else {
                                return false;
                            }
                        }
                    };
                }
                else {
                    return super.findHandler(type);
                }
            }

            @Override
            public GenerateUploadTokenMessage.GenerateUploadTokenResponse parse(JSONObject json) throws JSONException {
                Logger2.INSTANCE.debug("GenerateUploadTokenRequest", "Got resolve response: " + json.optString("code"));
                if (json.optString("code").equalsIgnoreCase("200")) {
                    return new GenerateUploadTokenMessage.GenerateUploadTokenResponse(json);
                } else {
                    return null;
                }
            }

            @Override
            public boolean handle(GenerateUploadTokenMessage.GenerateUploadTokenResponse message) {
                // The token is logged masked, so the OTK values do not appear in plain text.
                Logger2.INSTANCE.debug("GenerateUploadTokenRequest", "Got resolve response: " + Logger2.INSTANCE.mask(message.getToken()));
                getCallback(GenerateUploadTokenRequest.this).onSuccess(message.getToken());
                return true;
            }

            @Override
            public void onRequestLost() {
                super.onRequestLost();
                Logger2.INSTANCE.debug("GenerateUploadTokenRequest", "Giving up - socket closed");
                getCallback(GenerateUploadTokenRequest.this).onError(new Exception());
            }

            @Override
            public BaseEventHandler resolveHandler(String type) {
                BaseEventHandler handler = findHandler(type);
                if (handler != null) {
                    return handler;
                }

                return this;
            }
        };
    }

    /**
     * Must be called before the request is sent; see the class overview.
     */
    public void setCallback(Callback2<Object, Throwable> callback) {
        this.responseCallback = callback;
    }
}
