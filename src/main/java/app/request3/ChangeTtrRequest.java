package app.request3;

import com.evdedex.api.response.types.TTRType;

import app.request4.NamedRequest;
import app.request4.UpdateConversationFieldRequest;
import handler.BaseRequest;

/**
 * Changes the urgency (time to response) of a conversation ("TTRField" update).
 */
public class ChangeTtrRequest extends NamedRequest<Object, BaseRequest> {

    public final String conversationId;
    public final TTRType ttrType;
    public final int value;

    public ChangeTtrRequest(String socketUrl, String conversationId, TTRType ttrType, int value) {
        super(socketUrl);
        this.conversationId = conversationId;
        this.ttrType = ttrType;
        this.value = value;
    }

    @Override
    public String toJson() {
        return new UpdateConversationFieldRequest(conversationId, "TTRField", ttrType, value).toJsonString(getRequestId());
    }

    @Override
    public String getRequestName() {
        return "ChangeTtrRequest";
    }
}
