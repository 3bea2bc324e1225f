package command;

import com.evdedex.api.response.types.ConversationState;
import com.evdedex.infra.errors.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import app.foreground.Callback2;
import app.foreground.Executable;
import app.logging.Logger2;
import app.profile.Conversation;
import app.profile.ConversationManager;
import app.request4.NamedRequest;
import app.request4.StringResponse;
import app.request4.UpdateConversationFieldRequest;
import handler.BaseEventHandler;
import handler.MessageRepository;

/**
 * Closes (resolves) the target's current conversation on the server. The callback gets the
 * answer's body, or the failure.
 */
public class ResolveConversationCommand implements Executable {

    public final ConversationManager conversations;
    public final String targetId;
    public final String socketUrl;
    public Callback2<String, Throwable> callback;

    public ResolveConversationCommand(ConversationManager conversations, String targetId, String socketUrl) {
        this.conversations = conversations;
        this.targetId = targetId;
        this.socketUrl = socketUrl;
    }

    public void setCallback(Callback2<String, Throwable> callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        Conversation conversation = conversations.getConversation(targetId);
        if (conversation == null || conversation.getState() != ConversationState.OPEN) {
            Logger2.instance.error("ResolveConversationCommand", ErrorCode.ERR_000000E4,
                    "No open conversation found. Aborting resolve conversation command.");
            if (callback != null) {
                callback.onError(new Exception("No open conversation"));
            }
            return;
        }
        final String conversationId = conversation.getConversationId();
        MessageRepository.getInstance().send(new ResolveRequest(socketUrl, conversationId));
    }

    /** The "close conversation" update of the conversation's state field. */
    public class ResolveRequest extends NamedRequest<StringResponse, ResolveRequest> {

        private final String conversationId;

        ResolveRequest(String socketUrl, String conversationId) {
            super(socketUrl);
            this.conversationId = conversationId;
        }

        @Override
        public String toJson() {
            return new UpdateConversationFieldRequest(conversationId, UpdateConversationFieldRequest.getDefaultField(),
                    ConversationState.CLOSE).toJsonString(getRequestId());
        }

        @Override
        public String getRequestName() {
            return "ResolveConversationRequest";
        }

        @Override
        public BaseEventHandler<StringResponse, ResolveRequest> createResponseHandler() {
            return new BaseEventHandler<StringResponse, ResolveRequest>() {
                @Override
                public String getResponseType() {
                    return null;
                }

                @Override
                public StringResponse parse(JSONObject message) throws JSONException {
                    return new StringResponse(message);
                }

                @Override
                public boolean handle(StringResponse response) {
                    if (callback != null) {
                        if (response.code >= 200 && response.code < 300) {
                            callback.onSuccess(response.getBody());
                        } else {
                            callback.onError(new Exception(String.valueOf(response.code)));
                        }
                    }
                    return true;
                }
            };
        }
    }
}
