/*
 * Subscribes to conversation updates for one account and ties the resulting server subscription to
 * a stored connection. toJson serializes the current account, timestamp, filters, key and limit
 * together with three conversation states: open, close and locked. The handler reads the
 * subscription id from the reply. It renames the stored target for the subscription key to that
 * id, enables auto reconnect for the key, and reports success or error to the optional callback.
 */
package app.request3;

import android.text.TextUtils;

import com.evdedex.api.response.types.ConversationState;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger2;
import app.request4.NamedRequest;
import app.request4.SubscribeExConversationsRequest.SubscribeExConversationsResponse;
import handler.BaseEventHandler;
import handler.RequestCallback;
import handler.RequestParams;
import controllers.ConnectionsController;

public class SubscribeExConversationsRequest extends NamedRequest<SubscribeExConversationsResponse, SubscribeExConversationsRequest>
        implements RequestParams<SubscribeExConversationsResponse, SubscribeExConversationsRequest> {
    public RequestCallback<SubscribeExConversationsResponse> responseCallback;
    public ConnectionsController subscriptionStore;
    public long accountId;
    /**
     * These defaults are serialized as they stand unless changed before toJson: sinceTimestamp -1,
     * a filter array holding one empty string, and limit 0.
     */
    public long sinceTimestamp = -1;
    public String[] filters = new String[] {""};
    public int limit = 0;
    public String subscriptionKey;
    public String brandName;

    public SubscribeExConversationsRequest(
        ConnectionsController connectionsController,
        long accountId,
        String subscriptionKey,
        String brandId,
        String brandName) {
        // The brand id goes straight to the base request, unlike SendMessageRequest, which
        // resolves a connection URL first.
        super(brandId);
        this.subscriptionStore = connectionsController;
        this.accountId = accountId;
        this.subscriptionKey = subscriptionKey;
        this.brandName = brandName;
    }

    @Override
    public String toJson() {
        // The state list is fixed; these three names are sent whatever the field values.
        String[] conversationStates = new String[] {ConversationState.OPEN.name(), ConversationState.CLOSE.name(), ConversationState.LOCKED.name()};
        return new app.request4.SubscribeExConversationsRequest(brandName, sinceTimestamp, accountId, filters, subscriptionKey, limit, conversationStates)
            .toJsonString(getRequestId());
    }

    @Override
    public String getRequestName() {
        return "SubscribeExConversationsRequest";
    }

    @Override
    public BaseEventHandler<SubscribeExConversationsResponse, SubscribeExConversationsRequest> createResponseHandler() {
        return new BaseEventHandler<SubscribeExConversationsResponse, SubscribeExConversationsRequest>() {
            @Override
            public String getResponseType() {
                return "cqm.SubscribeExConversationsResponse";
            }

            @Override
            public SubscribeExConversationsResponse parse(JSONObject jsonObject) throws JSONException {
                return new SubscribeExConversationsResponse(jsonObject);
            }

            @Override
            public boolean handle(SubscribeExConversationsResponse response) {
                String subscriptionId = response.data.subscriptionId;

                // TextUtils.isEmpty treats both null and an empty string as missing, so either
                // leads to the error callback and leaves the store unchanged.
                if (TextUtils.isEmpty(subscriptionId)) {
                    Logger2.instance.warn("SubscribeExConversationsRequest", "No subscription Id! can't get updates!");
                    if (responseCallback != null) {
                        responseCallback.onError();
                    }
                } else {
                    // Rename comes before enabling auto reconnect, and both are keyed by the
                    // subscription key passed to the constructor.
                    subscriptionStoreOf(SubscribeExConversationsRequest.this).renameTarget(subscriptionKeyOf(SubscribeExConversationsRequest.this), subscriptionId);
                    subscriptionStoreOf(SubscribeExConversationsRequest.this).setAutoReconnect(subscriptionKeyOf(SubscribeExConversationsRequest.this), true);
                    if (responseCallback != null) {
                        responseCallback.onSuccess(response);
                    }
                }
                // The response is reported as handled on both paths; failure is signalled only
                // through the callback.
                return true;
            }
        };
    }

    @Override
    public void setResponseCallback(RequestCallback<SubscribeExConversationsResponse> callback) {
        // The callback is optional: with none set, the handler still updates the store but
        // notifies no one.
        this.responseCallback = callback;
    }

    public static String subscriptionKeyOf(SubscribeExConversationsRequest subscribeExConversationsRequest) {
        return subscribeExConversationsRequest.subscriptionKey;
    }

    public static ConnectionsController subscriptionStoreOf(SubscribeExConversationsRequest subscribeExConversationsRequest) {
        return subscribeExConversationsRequest.subscriptionStore;
    }
}
