package app.request3;

import com.evdedex.api.response.types.TTRType;
import com.evdedex.infra.CampaignInfo;
import com.evdedex.infra.ConversationViewParams;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger2;
import app.request4.ConsumerRequestConversation;
import app.request4.NamedRequest;
import core.MessagingManager;
import handler.BaseEventHandler;

/**
 * Asks the server to open a new conversation for the consumer. Until the conversation change
 * notification brings it, the message waits on a temporary conversation and dialog
 * (tempConversationId / tempDialogId).
 */
public class CreateConversationRequest extends NamedRequest<JSONObject, CreateConversationRequest> {

    public final MessagingManager context;
    public final String targetId;
    public final String brandId;
    public final String tempConversationId;
    public final String tempDialogId;
    public Long ttr;

    public CreateConversationRequest(MessagingManager context, String targetId, String brandId,
                                     String tempConversationId, String tempDialogId) {
        super(context.brandManager.getConnectionUrl(brandId));
        this.context = context;
        this.targetId = targetId;
        this.brandId = brandId;
        this.tempConversationId = tempConversationId;
        this.tempDialogId = tempDialogId;
    }

    /** The urgency asked for the new conversation. */
    public void setTtr(Long ttr) {
        this.ttr = ttr;
    }

    @Override
    public String toJson() {
        ConversationViewParams viewParams = context.getConversationViewParams();
        CampaignInfo campaignInfo = viewParams == null ? null : viewParams.getCampaignInfo();
        TTRType ttrType = ttr != null && ttr > 0 ? TTRType.URGENT : TTRType.NORMAL;
        return new ConsumerRequestConversation(context.clientProperties == null ? null : context.clientProperties.appId,
                ttrType, brandId, null, campaignInfo).toJsonString(getRequestId());
    }

    @Override
    public String getRequestName() {
        return "CreateConversationRequest";
    }

    @Override
    public BaseEventHandler<JSONObject, CreateConversationRequest> createResponseHandler() {
        return new BaseEventHandler<JSONObject, CreateConversationRequest>() {
            @Override
            public String getResponseType() {
                return "cm.RequestConversationResponse";
            }

            @Override
            public JSONObject parse(JSONObject message) throws JSONException {
                return message;
            }

            @Override
            public boolean handle(JSONObject message) {
                JSONObject body = message.optJSONObject("body");
                Logger2.instance.debug("CreateConversationRequest", "New conversation: "
                        + (body == null ? "no body" : body.optString("conversationId")));
                return true;
            }
        };
    }
}
