/*
 * Builds the request a consumer sends to open a conversation. fillBody first calls
 * useOutboundCampaignIfAvailable, which may replace campaignInfo with the one from a stored push
 * message and set the outbound fields. It then writes the context, campaign, TTR, brand and skill
 * fields into the inherited body object and attaches that object under "body". The push store is
 * shared state: a message that gets used is cleared from it, so a later call for the same token
 * finds nothing.
 */
package app.request4;

import android.text.TextUtils;

import runtimeconfig.AppEncryptionConfig;
import resources.FeatureFlags;
import app.logging.Logger2;
import app.push.PushStore;

import com.evdedex.api.response.types.TTRType;
import com.evdedex.infra.CampaignInfo;
import com.evdedex.infra.model.PushMessage;

import linkpreview.OnPushClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumerRequestConversation extends ConversationRequest {

    public TTRType ttrType;
    public String appId;
    public String brandId;
    public String skillId;
    public CampaignInfo campaignInfo;
    /**
     * Set only by useOutboundCampaignIfAvailable, together with outboundHasPayload and
     * outboundMessage. All three stay at their defaults until fillBody or that method has run.
     */
    public boolean outboundCampaignUsed = false;
    public boolean outboundHasPayload = false;
    public String outboundMessage;

    /**
     * The campaignInfo given here may be null. It may also be replaced later by a stored outbound
     * campaign.
     */
    public ConsumerRequestConversation(String appId, TTRType ttrType, String brandId, String skillId, CampaignInfo campaignInfo) {
        this.ttrType = ttrType;
        this.appId = appId;
        this.brandId = brandId;
        this.skillId = skillId;
        this.campaignInfo = campaignInfo;
    }

    @Override
    public void fillBody(JSONObject json) throws JSONException {
        JSONObject context = new JSONObject();
        context.put("APP_ID", appId);

        // A pending outbound campaign, if valid, replaces the campaign info given to the constructor
        JSONObject convCtx = new JSONObject();
        // This call must come before the campaign check below, because it may swap in the campaign
        // that the check and the following puts read.
        useOutboundCampaignIfAvailable();
        // Campaign fields are sent only when both the campaign and engagement ids are non-null; otherwise the context
        // falls back to MobileAppContext with no campaignInfo.
        if (campaignInfo != null && campaignInfo.getCampaignId() != null && campaignInfo.getEngagementId() != null) {
            // This local shadows the field of the same name, which is why the reads below use
            // this.campaignInfo.
            JSONObject campaignInfo = new JSONObject();
            campaignInfo.put("campaignId", this.campaignInfo.getCampaignId());
            campaignInfo.put("engagementId", this.campaignInfo.getEngagementId());
            body.put("campaignInfo", campaignInfo);

            // getActive() selects the context type: true gives MobileAppContext, false gives SharkContext.
            if (this.campaignInfo.getActive()) {
                convCtx.put("type", "MobileAppContext");
            } else {
                convCtx.put("type", "SharkContext");
            }
            if (!TextUtils.isEmpty(this.campaignInfo.getContextId())) {
                convCtx.put("interactionContextId", this.campaignInfo.getContextId());
            }
            if (this.campaignInfo.getSessionId() != null) {
                convCtx.put("sessionId", this.campaignInfo.getSessionId());
            }
            if (this.campaignInfo.getVisitorId() != null) {
                convCtx.put("visitorId", this.campaignInfo.getVisitorId());
            }
        } else {
            convCtx.put("type", "MobileAppContext");
        }
        // The language is sent on both branches, so every conversationContext carries lang.
        convCtx.put("lang", OnPushClickListener.getInstance().getLanguage());

        body.put("conversationContext", convCtx);
        body.put("context", context);
        body.put("ttrDefName", ttrType.name());
        body.put("brandId", brandId);
        // An empty or null skillId is sent as the number -1. For example, skillId "" gives
        // "skillId": -1, while "42" is sent as the string "42".
        if (TextUtils.isEmpty(skillId)) {
            body.put("skillId", -1);
        } else {
            body.put("skillId", skillId);
        }

        json.put("body", body);
    }

    @Override
    public String getType() {
        return "cm.ConsumerRequestConversation";
    }

    /**
     * Looks up a pending outbound message id for this brand and uses its campaign only if it
     * passes the checks below. If no message qualifies, campaignInfo and the outbound fields are
     * left as they were.
     */
    public final void useOutboundCampaignIfAvailable() {
        String outboundToken = PushStore.INSTANCE.getOutboundMessageId();
        // The fallback id is read only when the primary id is empty and the ENCRYPTED_TOKEN flag
        // is enabled.
        if (TextUtils.isEmpty(outboundToken) && AppEncryptionConfig.isEnabled(FeatureFlags.ENCRYPTED_TOKEN)) {
            outboundToken = PushStore.INSTANCE.getFallbackMessageId();
        }

        // Only an unexpired push message with active campaign info is used; it is then cleared from the store
        if (!TextUtils.isEmpty(outboundToken)) {
            PushMessage pushMessage = PushStore.INSTANCE.getPushMessage(outboundToken, brandId);
            // Requires a non-null message whose campaign info is active and o() false; o() true
            // is logged as expired.
            if (pushMessage!=null && pushMessage.getCampaignInfo().getActive() && !pushMessage.isLookBackPeriodOver()) {
                Logger2.INSTANCE.debug("ConsumerRequestConversation", "useOutboundCampaignIfAvailable: We have a valid outbound Campaign Info. Use it for consumer's conversation request.");
                outboundCampaignUsed = true;
                campaignInfo = pushMessage.getCampaignInfo();
                // outboundHasPayload is set only when rich content is present. The outbound
                // message text is copied in either case.
                this.outboundMessage = pushMessage.getOutboundMessage();
                if (pushMessage.getRichMessageContent() != null) {
                    outboundHasPayload = true;
                }
                // Clearing the message ensures it seeds at most one conversation request. A second
                // call with the same token then gets no message back.
                PushStore.INSTANCE.clearPushMessage(brandId, outboundToken);
            } else {
                if(pushMessage!=null && pushMessage.isLookBackPeriodOver()) {
                    Logger2.INSTANCE.debug("ConsumerRequestConversation", "useOutboundCampaignIfAvailable: Outbound campaign has expired...");
                }
            }
        }
    }
}
