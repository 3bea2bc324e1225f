package app.request3;

import com.evdedex.api.response.types.DialogState;

import org.json.JSONException;
import org.json.JSONObject;

import app.foreground.Callback2;
import app.request4.NamedRequest;
import app.request4.UpdateConversationFieldRequest;
import app.request4.StringResponse;
import handler.BaseEventHandler;

/**
 * Asks the server to close one dialog of a conversation (a "DialogChange" update of the
 * conversation, closed by the consumer; the cause is kept for the logs). The callback gets the
 * answer's code; a failure's message is the code.
 */
public class CloseDialogRequest extends NamedRequest<StringResponse, CloseDialogRequest> {

    public final String dialogId;
    public final String conversationId;
    public final String closedCause;
    public Callback2<Integer, Exception> callback;

    public CloseDialogRequest(String socketUrl, String dialogId, String conversationId, String closedCause) {
        super(socketUrl);
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.closedCause = closedCause;
    }

    public void setCallback(Callback2<Integer, Exception> callback) {
        this.callback = callback;
    }

    @Override
    public String toJson() {
        return new UpdateConversationFieldRequest(dialogId, conversationId, "DialogChange", null, DialogState.CLOSE)
                .toJsonString(getRequestId());
    }

    @Override
    public String getRequestName() {
        return "CloseDialogRequest";
    }

    @Override
    public BaseEventHandler<StringResponse, CloseDialogRequest> createResponseHandler() {
        return new BaseEventHandler<StringResponse, CloseDialogRequest>() {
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
                Callback2<Integer, Exception> current = callback;
                if (current != null) {
                    if (response.code >= 200 && response.code < 300) {
                        current.onSuccess(response.code);
                    } else {
                        current.onError(new Exception(String.valueOf(response.code)));
                    }
                }
                return true;
            }
        };
    }
}
